// Stand-in for the hjq TitleBar library (com.hjq.bar.TitleBar): a back arrow, a centred title and a right text, whose clicks go to the listener.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.base.R;

public class TitleBar extends FrameLayout {

    private final TextView titleView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // The left item is a fixed arrow character and only title and rightTitle are read here,
        // whereas the library's TitleBar reads its icons, colours and sizes from many more
        // attributes.
        TextView leftView = addItem("←", Gravity.START);
        titleView = addItem(array.getText(R.styleable.TitleBar_title), Gravity.CENTER);
        TextView rightView = addItem(array.getText(R.styleable.TitleBar_rightTitle), Gravity.END);
        array.recycle();
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView addItem(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(30, 0, 30, 0);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
