/*
 * Activity base for the app's screens. On create it applies the immersive status bar, and after
 * setContentView or setTitle it finds the first TitleBar in the content tree to wire back
 * navigation and show the title. It owns one lazily created loading dialog, shown and hidden by
 * its own request callbacks and by every BaseFragment attached to it. It also has toast helpers
 * and intent-extra getters, and clicks on views registered through setOnClickListener all arrive
 * at onClick, which subclasses override.
 */
package com.syreno.truckmarket.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;

import java.io.Serializable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import okhttp3.Call;

/**
 *    desc   : Activity 业务基类（状态栏、吐司、加载对话框、请求回调）
 */
public abstract class AppActivity extends BaseActivity
        implements OnHttpListener<Object>, View.OnClickListener {

    /**
     * Bound to the main looper, so postDelayed runs on the UI thread whichever thread calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 加载对话框 */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses customize the bar by overriding createStatusBarConfig; init applies it here,
        // after super.onCreate.
        createStatusBarConfig().init();
    }

    /**
     * 标题栏左侧按钮返回上一页（界面可另设标题栏监听）
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation so the search can find the TitleBar. Only this int overload does
        // it.
        TitleBar titleBar = obtainTitleBar(findViewById(android.R.id.content));
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(TitleBar bar) {
                    // The left button behaves like the system back press.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /**
     * 标题显示在界面的标题栏上
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // If called before setContentView, no TitleBar is found and only the window title changes.
        TitleBar titleBar = obtainTitleBar(findViewById(android.R.id.content));
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * Depth-first and pre-order: the first TitleBar in child order wins, and a tree without one
     * gives null.
     */
    private static TitleBar obtainTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = obtainTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * Returns the activity itself, so code written for fragments can call the same method name.
     */
    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String key) {
        // Unchecked cast: null when the extra is absent, and a wrong type only fails with
        // ClassCastException where the caller assigns the result.
        return (S) getIntent().getSerializableExtra(key);
    }

    public <P extends Parcelable> P getParcelable(String key) {
        return getIntent().getParcelableExtra(key);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Returns false when the runnable could not be queued.
        return handler.postDelayed(runnable, delayMillis);
    }

    public void toast(CharSequence text) {
        Toaster.show(text);
    }

    public void toast(int id) {
        // Resolves the string resource, then toasts it like any other text.
        toast(getString(id));
    }

    public void toastWarning(CharSequence text) {
        toast(tint(text, R.color.toast_warn_color));
    }

    public void toastError(CharSequence text) {
        toast(tint(text, R.color.toast_error_color));
    }

    private CharSequence tint(CharSequence text, int colorId) {
        SpannableString span = new SpannableString(text);
        // Colors the whole text; Toaster shows it with the span.
        span.setSpan(new ForegroundColorSpan(getColor(colorId)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 提示对话框（只有确定按钮）
     */
    public void showMessage(String message) {
        // The button has a null click listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        showDialog(getString(R.string.status_layout_loading));
    }

    public void showDialog(String message) {
        if (dialog == null) {
            // Created once per activity and reused. It is not cancelable, so back presses and
            // outside touches don't dismiss it.
            dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
        }
        // The message is updated even while the dialog is showing, and show runs only when it is
        // hidden, so repeated calls never stack dialogs.
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view in the window works.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onHttpStart(Call call) {
        // Every request that uses this activity as listener shows the shared loading dialog on
        // start and hides it on end; a failure toasts the exception message.
        showDialog();
    }

    @Override
    public void onHttpFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onHttpEnd(Call call) {
        hideDialog();
    }
}
