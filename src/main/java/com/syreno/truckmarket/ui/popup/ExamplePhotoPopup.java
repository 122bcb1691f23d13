/*
 * Popup that shows a title, a description, an optional example image and one tappable option per
 * TypeBean; tapping an option stores its value and dismisses the popup, and the caller then reads
 * the choice through getSelectedType.
 */
package com.syreno.truckmarket.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.TypeBean;

import java.util.List;

/**
 *    desc   : 示例照片弹窗（标题、说明、示例图和操作选项，选中后关闭）
 */
public final class ExamplePhotoPopup extends BasePopupView {

    /** 没有示例图 */
    private static final int NO_EXAMPLE = -100;

    private final String title;
    private final String desc;
    private final int exampleResId;
    private final List<TypeBean> types;

    /** 选中选项的 value，没有选择为 null */
    private String selectedType;

    public ExamplePhotoPopup(Activity activity, String title, String desc, int exampleResId, List<TypeBean> types) {
        super(activity);
        this.title = title;
        this.desc = desc;
        this.exampleResId = exampleResId;
        this.types = types;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.example_photo_popup;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.tv_example_title)).setText(title);
        ((TextView) findViewById(R.id.tv_example_desc)).setText(desc);
        ImageView exampleView = findViewById(R.id.iv_example_photo);
        // Passing NO_EXAMPLE hides the image view instead of loading a resource, so the popup
        // shows only text and options.
        if (exampleResId == NO_EXAMPLE) {
            exampleView.setVisibility(View.GONE);
        } else {
            exampleView.setImageResource(exampleResId);
        }
        LinearLayout optionsLayout = findViewById(R.id.ll_example_options);
        // Options appear top to bottom in list order; text size 16 is in sp and the vertical
        // padding of 24 is in pixels, as these TextView methods take them.
        for (TypeBean type : types) {
            TextView optionView = new TextView(getContext());
            optionView.setText(type.text);
            optionView.setTextSize(16);
            optionView.setGravity(Gravity.CENTER);
            optionView.setPadding(0, 24, 0, 24);
            optionView.setOnClickListener(v -> {
                // The value is stored before dismiss is called; if the popup is closed any other
                // way, selectedType stays null.
                selectedType = type.value;
                dismiss();
            });
            optionsLayout.addView(optionView);
        }
    }

    public String getSelectedType() {
        return selectedType;
    }
}
