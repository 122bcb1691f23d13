// Stand-in for the XXPermissions library (com.hjq.permissions): the callback of the app's settings page (granted, denied).
package e.j.e;

public interface m_2 {

    void a();

    void b();
}
