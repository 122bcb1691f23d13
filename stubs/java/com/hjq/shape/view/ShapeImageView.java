// Stand-in for the hjq ShapeView library's ShapeImageView: the framework image view.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {

    /**
     * Shape attributes are ignored here, unlike ShapeView's ShapeImageView.
     */
    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
