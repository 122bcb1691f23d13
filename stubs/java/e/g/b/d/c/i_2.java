// Stand-in for AndroidPicker's OnDatePickedListener (obfuscated e.g.b.d.c.i_2): told the date confirmed in a date picker.
package e.g.b.d.c;

public interface i_2 {

    /** onDatePicked */
    void a(int year, int month, int day);
}
