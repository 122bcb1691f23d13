// Stand-in for the XPopup library (com.lxj.xpopup): XPopup and its Builder, building confirm, input, list, image-viewer and custom popups.
package com.lxj.xpopup;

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

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;
        private SimpleCallback callback;
        private Boolean dismissOnTouchOutside = true;
        private Boolean dismissOnBackPressed = true;
        private boolean destroyOnDismiss;
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Flags of the input popup that change nothing here */
        public Builder hasStatusBarShadow(boolean flag) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean flag) {
            return this;
        }

        public Builder isDarkTheme(boolean flag) {
            return this;
        }

        public Builder moveUpToKeyboard(boolean flag) {
            return this;
        }

        /** maxHeight of a list */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.callback = callback;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.destroyOnDismiss = destroyOnDismiss;
            return popupView;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
            return asConfirm(title, content, null, null, confirmListener, cancelListener, false);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                               OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
            BasePopupView popup = popup(title, content, false);
            // A null confirmListener throws here in this stub. XPopup's confirm popup accepts a
            // null listener and just closes.
            addButtons(popup, cancelText, confirmText, confirmListener::onConfirm, cancelListener, hideCancel);
            return popup;
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent, CharSequence hint,
                               OnInputConfirmListener inputListener) {
            BasePopupView popup = popup(title, content, false);
            EditText input = new EditText(context);
            input.setText(inputContent);
            input.setHint(hint);
            body(popup).addView(input);
            addButtons(popup, null, null, () -> inputListener.onConfirm(input.getText().toString().trim()), null, false);
            return popup;
        }

        public BasePopupView asCenterList(CharSequence title, String[] items, OnSelectListener selectListener) {
            return list(title, items, selectListener, false);
        }

        public BasePopupView asBottomList(CharSequence title, String[] items, OnSelectListener selectListener) {
            return list(title, items, selectListener, true);
        }

        /** asImageViewer of a list */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls, boolean isInfinite,
                                      boolean isShowPlaceholder, int placeholderColor, int placeholderStroke,
                                      int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                                      OnSrcViewUpdateListener srcViewUpdateListener, SmartGlideImageLoader imageLoader, Object longPressListener) {
            // isInfinite, the placeholder arguments, isShowSaveBtn and longPressListener are
            // ignored in this stub, so paging stops at both ends and no save button is shown,
            // unlike XPopup's viewer.
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, srcView, currentPosition, urls, bgColor,
                    srcViewUpdateListener, imageLoader));
        }

        /** asImageViewer of one image */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                      int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                                      SmartGlideImageLoader imageLoader, Object longPressListener) {
            // As in the list form, looping, placeholders, the save button and the long-press
            // listener are ignored here.
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, srcView, 0, Collections.singletonList(url),
                    bgColor, null, imageLoader));
        }

        private BasePopupView list(CharSequence title, String[] items, OnSelectListener selectListener, boolean atBottom) {
            BasePopupView popup = popup(title, null, atBottom);
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.length; i++) {
                int position = i;
                TextView row = text(rows, items[i], 15);
                row.setPadding(dp(16), dp(12), dp(16), dp(12));
                row.setOnClickListener(v -> {
                    selectListener.onSelect(position, items[position]);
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
            BasePopupView popup = asCustom(new BasePopupView(context));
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
                                Runnable onConfirm, OnCancelListener cancelListener, boolean hideCancel) {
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
