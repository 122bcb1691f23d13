// Stand-in for the hjq toast library (Toaster): shows texts as framework toasts from the application's context.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class Toaster {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_LONG).show();
    }
}
