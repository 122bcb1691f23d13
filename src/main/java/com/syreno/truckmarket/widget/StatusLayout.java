/*
 * FrameLayout that can cover its content with a full-size white panel holding an icon and a hint,
 * shown by show and hidden by hide; the panel is built on the first show and reused afterwards.
 */
package com.syreno.truckmarket.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *    desc   : 状态布局（加载中、空数据、请求出错），盖在内容之上
 */
public final class StatusLayout extends FrameLayout {

    private LinearLayout statusView;
    private ImageView iconView;
    private TextView hintView;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示状态：图标、提示文字，有重试监听时点击重试
     */
    public void show(Drawable icon, CharSequence hint, OnRetryListener listener) {
        // Lazy creation: the panel and its two views exist only after the first show, which is why
        // hide checks for null and does nothing before it.
        if (statusView == null) {
            iconView = new ImageView(getContext());
            hintView = new TextView(getContext());
            hintView.setGravity(Gravity.CENTER);
            statusView = new LinearLayout(getContext());
            statusView.setOrientation(LinearLayout.VERTICAL);
            statusView.setGravity(Gravity.CENTER);
            statusView.setBackgroundColor(Color.WHITE);
            statusView.addView(iconView);
            statusView.addView(hintView);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        iconView.setImageDrawable(icon);
        hintView.setText(hint);
        // A null listener clears any retry handler left from an earlier show, so tapping retries
        // only in states that pass one.
        statusView.setOnClickListener(listener == null ? null : v -> listener.onRetry(this));
        // 状态布局拦截点击，不透到下面的内容
        statusView.setClickable(true);
        statusView.setVisibility(VISIBLE);
        // bringToFront keeps the panel above children added after it was created.
        statusView.bringToFront();
    }

    /**
     * 隐藏状态，显示内容
     */
    public void hide() {
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {

        void onRetry(StatusLayout layout);
    }
}
