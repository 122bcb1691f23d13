// Stand-in for the hjq ShapeView library's ShapeButton: the framework Button.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ShapeButton extends Button {

    /**
     * Shape attributes in the layout are ignored here, unlike ShapeView's ShapeButton.
     */
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
