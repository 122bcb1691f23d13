// Stand-in for androidx.core's ContextCompat (obfuscated c.k.d.e_2).
package c.k.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class e_2 {

    /** getDrawable */
    public static Drawable i(Context context, int id) {
        return context.getDrawable(id);
    }
}
