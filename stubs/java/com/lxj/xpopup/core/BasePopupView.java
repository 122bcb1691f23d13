// Stand-in for the XPopup library (com.lxj.xpopup): a popup view shown in a framework Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class BasePopupView extends FrameLayout {

    /** Set by the builder XPopup.Builder. */
    public SimpleCallback callback;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean destroyOnDismiss;
    public boolean atBottom;

    private boolean created;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            if (atBottom) dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onDismiss(this);
                if (destroyOnDismiss) destroy();
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
            if (callback != null) callback.onShow(this);
        }
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Dismisses and lets the dialog go */
    public void destroy() {
        dismiss();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        dialog = null;
    }
}
