// Stand-in for the DevUtils library (dev.utils.app.ScreenUtils): screen size.
package dev.utils.app;

import android.content.res.Resources;

public final class ScreenUtils {

    /** The screen height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
