// Stand-in for AndroidPicker's DatePicker (com.github.gzuliyujiang.wheelpicker): a dialog with cancel and confirm over a date wheel; confirming reports the wheel's date.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

public class DatePicker extends Dialog {

    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        wheelLayout = new DateWheelLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(activity);
        addButton(bar, "取消", Gravity.START).setOnClickListener(v -> dismiss());
        addButton(bar, "确定", Gravity.END).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
            }
            dismiss();
        });
        root.addView(bar);
        root.addView(wheelLayout);
        // This shows as a plain centred Dialog, while the library's picker is a bottom ModalDialog
        // with a title bar.
        setContentView(root);
    }

    private static TextView addButton(FrameLayout bar, String text, int gravity) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setPadding(40, 30, 40, 30);
        bar.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }
}
