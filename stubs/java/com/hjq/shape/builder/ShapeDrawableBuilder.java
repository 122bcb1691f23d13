// Stand-in for the hjq ShapeView library's ShapeDrawableBuilder: sets a view's background fill colour, keeping the background's shape.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void intoBackground() {
        Drawable background = view.getBackground();
        GradientDrawable drawable = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        drawable.setColor(solidColor);
        view.setBackground(drawable);
    }
}
