// Stand-in for the DevUtils library (dev.utils.app.info.AppInfoUtils, obfuscated f.b.f.j3.a_2): the app's own package info.
package f.b.f.j3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class a_2 {

    private static Context context;

    /** Called by the app's Application with its context. */
    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static AppInfoBean c() {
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
