// Stand-in for the DevUtils library (dev.utils.app.ScreenUtils, obfuscated f.b.f.l2): screen size.
package f.b.f;

import android.content.res.Resources;

public final class l2 {

    /** The screen height in pixels. */
    public static int i() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
