// Stand-in for ImmersionBar (obfuscated e.i.a.j_2): sets an activity's status bar colour.
package e.i.a;

import android.app.Activity;
import android.graphics.Color;

public class j_2 {

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;

    private j_2(Activity activity) {
        this.activity = activity;
    }

    public static j_2 with(Activity activity) {
        return new j_2(activity);
    }

    /** statusBarColor(colorRes) */
    public j_2 v1(int colorRes) {
        statusBarColor = activity.getColor(colorRes);
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        activity.getWindow().setStatusBarColor(statusBarColor);
    }
}
