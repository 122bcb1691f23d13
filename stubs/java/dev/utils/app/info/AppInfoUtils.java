// Stand-in for the DevUtils library (dev.utils.app.info.AppInfoUtils): the app's own package info.
package dev.utils.app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoUtils {

    private static Context context;

    /** Called by the app's Application with its context. */
    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static AppInfoBean getAppInfoBean() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return new AppInfoBean(info.versionName, info.versionCode,
                    String.valueOf(info.applicationInfo.loadLabel(manager)));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
