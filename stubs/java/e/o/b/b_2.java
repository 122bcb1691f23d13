// Stand-in for the XPopup library (com.lxj.xpopup): XPopup and its Builder, building confirm, input, list, image-viewer and custom popups.
package e.o.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.util.Collections;
import java.util.List;

import e.o.b.g.a_2;
import e.o.b.g.c_2;
import e.o.b.g.f_2;
import e.o.b.g.g_2;
import e.o.b.g.h_2;
import e.o.b.g.i_2;

public class b_2 {

    public static class b_3 {
        private final Context context;
        private i_2 callback;
        private Boolean dismissOnTouchOutside = true;
        private Boolean dismissOnBackPressed = true;
        private boolean destroyOnDismiss;
        private int maxHeight;

        public b_3(Context context) {
            this.context = context;
        }

        /** isDestroyOnDismiss */
        public b_3 Z(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** dismissOnTouchOutside */
        public b_3 N(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** dismissOnBackPressed */
        public b_3 M(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** U, I, Y, f0: flags of the input popup that change nothing here */
        public b_3 U(boolean flag) {
            return this;
        }

        public b_3 I(boolean flag) {
            return this;
        }

        public b_3 Y(boolean flag) {
            return this;
        }

        public b_3 f0(boolean flag) {
            return this;
        }

        /** maxHeight of a list */
        public b_3 h0(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** setPopupCallback */
        public b_3 t0(i_2 callback) {
            this.callback = callback;
            return this;
        }

        /** asCustom */
        public BasePopupView r(BasePopupView popupView) {
            popupView.callback = callback;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.destroyOnDismiss = destroyOnDismiss;
            return popupView;
        }

        /** asConfirm */
        public BasePopupView n(CharSequence title, CharSequence content, c_2 confirmListener) {
            return p(title, content, null, null, confirmListener, null, false);
        }

        public BasePopupView o(CharSequence title, CharSequence content, c_2 confirmListener, a_2 cancelListener) {
            return p(title, content, null, null, confirmListener, cancelListener, false);
        }

        public BasePopupView p(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                               c_2 confirmListener, a_2 cancelListener, boolean hideCancel) {
            BasePopupView popup = popup(title, content, false);
            addButtons(popup, cancelText, confirmText, confirmListener::a, cancelListener, hideCancel);
            return popup;
        }

        /** asInputConfirm */
        public BasePopupView y(CharSequence title, CharSequence content, CharSequence inputContent, CharSequence hint,
                               f_2 inputListener) {
            BasePopupView popup = popup(title, content, false);
            EditText input = new EditText(context);
            input.setText(inputContent);
            input.setHint(hint);
            body(popup).addView(input);
            addButtons(popup, null, null, () -> inputListener.a(input.getText().toString().trim()), null, false);
            return popup;
        }

        /** asCenterList */
        public BasePopupView f(CharSequence title, String[] items, g_2 selectListener) {
            return list(title, items, selectListener, false);
        }

        /** asBottomList */
        public BasePopupView j(CharSequence title, String[] items, g_2 selectListener) {
            return list(title, items, selectListener, true);
        }

        /** asImageViewer of a list */
        public ImageViewerPopupView t(ImageView srcView, int currentPosition, List<Object> urls, boolean isInfinite,
                                      boolean isShowPlaceholder, int placeholderColor, int placeholderStroke,
                                      int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                                      h_2 srcViewUpdateListener, e.o.b.i.g_2 imageLoader, Object longPressListener) {
            return (ImageViewerPopupView) r(new ImageViewerPopupView(context, srcView, currentPosition, urls, bgColor,
                    srcViewUpdateListener, imageLoader));
        }

        /** asImageViewer of one image */
        public ImageViewerPopupView v(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                      int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                                      e.o.b.i.g_2 imageLoader, Object longPressListener) {
            return (ImageViewerPopupView) r(new ImageViewerPopupView(context, srcView, 0, Collections.singletonList(url),
                    bgColor, null, imageLoader));
        }

        private BasePopupView list(CharSequence title, String[] items, g_2 selectListener, boolean atBottom) {
            BasePopupView popup = popup(title, null, atBottom);
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.length; i++) {
                int position = i;
                TextView row = text(rows, items[i], 15);
                row.setPadding(dp(16), dp(12), dp(16), dp(12));
                row.setOnClickListener(v -> {
                    selectListener.a(position, items[position]);
                    popup.dismiss();
                });
            }
            int max = maxHeight;
            ScrollView scroll = new ScrollView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, max > 0
                            ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : heightMeasureSpec);
                }
            };
            scroll.addView(rows);
            body(popup).addView(scroll);
            return popup;
        }

        private BasePopupView popup(CharSequence title, CharSequence content, boolean atBottom) {
            BasePopupView popup = r(new BasePopupView(context));
            popup.atBottom = atBottom;
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setBackgroundColor(Color.WHITE);
            body.setPadding(dp(16), dp(16), dp(16), dp(8));
            popup.addView(body);
            if (!TextUtils.isEmpty(title)) text(body, title, 17).setTypeface(Typeface.DEFAULT_BOLD);
            if (!TextUtils.isEmpty(content)) text(body, content, 15).setPadding(0, dp(12), 0, dp(12));
            return popup;
        }

        private void addButtons(BasePopupView popup, CharSequence cancelText, CharSequence confirmText,
                                Runnable onConfirm, a_2 cancelListener, boolean hideCancel) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.END);
            Button cancel = new Button(context);
            cancel.setText(cancelText != null ? cancelText : "取消");
            cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                popup.dismiss();
            });
            row.addView(cancel);
            Button confirm = new Button(context);
            confirm.setText(confirmText != null ? confirmText : "确定");
            confirm.setOnClickListener(v -> {
                onConfirm.run();
                popup.dismiss();
            });
            row.addView(confirm);
            body(popup).addView(row);
        }

        private LinearLayout body(BasePopupView popup) {
            return (LinearLayout) popup.getChildAt(0);
        }

        private TextView text(LinearLayout parent, CharSequence value, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sp);
            view.setTextColor(Color.BLACK);
            parent.addView(view);
            return view;
        }

        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
