// Stand-in for the hjq toast library (Toaster, obfuscated e.j.g.p): shows texts as framework toasts from the application's context.
package e.j.g;

import android.app.Application;
import android.widget.Toast;

public final class p {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** show */
    public static void F(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }

    /** showLong */
    public static void C(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_LONG).show();
    }
}
