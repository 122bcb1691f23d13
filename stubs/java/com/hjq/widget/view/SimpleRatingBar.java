// Stand-in for the hjq widget library's SimpleRatingBar: shows the grade as five stars, filled up to the rounded grade.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleRatingBar extends TextView {

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGrade(float grade) {
        // Whole stars only, so 3.5 shows four, though the library can draw halves.
        int filled = Math.max(0, Math.min(5, Math.round(grade)));
        setText("★★★★★".substring(0, filled) + "☆☆☆☆☆".substring(filled));
    }
}
