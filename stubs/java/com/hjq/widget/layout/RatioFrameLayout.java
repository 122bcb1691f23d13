// Stand-in for the hjq widget library's RatioFrameLayout: the framework FrameLayout.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {

    /**
     * The ratio attribute is ignored, so no aspect ratio is kept.
     */
    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
