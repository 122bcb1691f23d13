// Stand-in for ImmersionBar: sets an activity's status bar colour.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;

public class ImmersionBar {

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = activity.getColor(colorRes);
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        // Sets only the colour; the library's init also sets bar flags.
        activity.getWindow().setStatusBarColor(statusBarColor);
    }
}
