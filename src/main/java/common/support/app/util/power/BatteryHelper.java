/*
 * Opens the system dialog asking to exempt this app from battery optimization, targeting it
 * through a package URI built from the activity's package name.
 */
package common.support.app.util.power;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 *    desc   : 电池优化白名单
 */
public final class BatteryHelper {

    private final Activity activity;

    public BatteryHelper(Activity activity) {
        this.activity = activity;
    }

    /** 打开系统的“忽略电池优化”申请 */
    @SuppressLint("BatteryLife")
    public void requestIgnoreBatteryOptimizations() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // startActivity throws ActivityNotFoundException if no app on the device handles this
        // intent.
        activity.startActivity(intent);
    }
}
