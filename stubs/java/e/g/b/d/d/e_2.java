// Stand-in for AndroidPicker's DateEntity (obfuscated e.g.b.d.d.e_2): a year, month (1-12) and day.
package e.g.b.d.d;

import java.util.Calendar;

public final class e_2 {

    private final int year;
    private final int month;
    private final int day;

    private e_2(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static e_2 target(int year, int month, int day) {
        return new e_2(year, month, day);
    }

    public static e_2 today() {
        Calendar now = Calendar.getInstance();
        return new e_2(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
