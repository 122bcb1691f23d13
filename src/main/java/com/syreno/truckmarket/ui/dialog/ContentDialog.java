/*
 * Builds and shows a confirm/cancel dialog whose message may contain clickable links. The Builder
 * setters store the content, both button texts and the listener. show() inflates content_dialog
 * into a BaseDialog, binds the stored values, shows the dialog and returns it.
 */
package com.syreno.truckmarket.ui.dialog;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.syreno.truckmarket.R;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 内容对话框（可点击链接的内容，确定和取消按钮）
 */
public final class ContentDialog {

    /**
     * Values that are never set stay null and are passed to the views as they are, which then show
     * no text.
     */
    public static final class Builder {

        private final Activity activity;
        private CharSequence content;
        private CharSequence confirm;
        private CharSequence cancel;
        private OnListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 显示对话框：确定先关闭对话框再回调，取消只回调（由监听关闭）
         */
        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(activity);
            dialog.setContentView(R.layout.content_dialog);
            TextView contentView = dialog.findViewById(R.id.tv_content_message);
            contentView.setText(content);
            // 内容里的链接可以点击
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            TextView confirmView = dialog.findViewById(R.id.btn_content_confirm);
            confirmView.setText(confirm);
            // Confirm dismisses the dialog before notifying the listener and passes the content
            // through String.valueOf, so a null content arrives as "null".
            confirmView.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(dialog, String.valueOf(content));
                }
            });
            TextView cancelView = dialog.findViewById(R.id.btn_content_cancel);
            cancelView.setText(cancel);
            // Cancel does not dismiss; the listener has to close the dialog itself, and with no
            // listener this button leaves the dialog open.
            cancelView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
            dialog.show();
            return dialog;
        }
    }

    /**
     * onConfirm receives the already dismissed dialog plus the message text; onCancel receives the
     * dialog while it is still open.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog, String value);

        void onCancel(BaseDialog dialog);
    }
}
