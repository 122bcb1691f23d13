// Stand-in for androidx.appcompat's LinearLayoutCompat: the framework LinearLayout under the appcompat name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Extends LinearLayout here; androidx's extends ViewGroup directly.
 */
public class LinearLayoutCompat extends LinearLayout {

    public LinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
