// Stand-in for BannerViewPager (com.zhpan.bannerview): shows the current page from its adapter with a dot per page, turning pages every 3 s while its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements LifecycleEventObserver {

    private static final long INTERVAL = 3000;

    private final FrameLayout pageContainer;
    private final LinearLayout indicator;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!data.isEmpty()) {
                showPage((current + 1) % data.size());
            }
            postDelayed(this, INTERVAL);
        }
    };
    private BaseBannerAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private int current;
    private int pageStyle;
    private int pageMargin;
    private int revealWidth;
    private int normalColor;
    private int checkedColor;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageContainer = new FrameLayout(context);
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Pages turn while the lifecycle is resumed */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            postDelayed(turnPage, INTERVAL);
        }
        return this;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        removeCallbacks(turnPage);
        if (event == Lifecycle.Event.ON_RESUME) {
            postDelayed(turnPage, INTERVAL);
        }
    }

    /** Any style but 0 (normal) insets the page by the reveal width and margin */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public void create() {
        // This only pads the single page, whereas BannerViewPager's multi-page styles also show
        // parts of the neighbouring pages.
        int inset = pageStyle == 0 ? 0 : revealWidth + pageMargin;
        pageContainer.setPadding(inset, 0, inset, 0);
    }

    public void refreshData(List<T> list) {
        data = new ArrayList<>(list);
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(6, 6, 6, 20);
            indicator.addView(new View(getContext()), params);
        }
        if (!data.isEmpty()) {
            showPage(0);
        }
    }

    /**
     * Only this one page is attached and nothing handles touch, so pages change only by the timer,
     * whereas BannerViewPager's pages sit in a ViewPager2 the user can swipe.
     */
    private void showPage(int position) {
        current = position;
        pageContainer.removeAllViews();
        View page = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(0), pageContainer, false);
        pageContainer.addView(page);
        adapter.bindData(new BaseViewHolder<>(page), data.get(position), position, data.size());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? checkedColor : normalColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }
}
