// Stand-in for the FlowHelper tab library's TabVpFlowLayout (com.zhengsr.tablib): a row of tabs from its adapter; a tapped tab takes the selected colour and turns the pager to its page; a page the pager turns to selects its tab.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

public class TabVpFlowLayout extends LinearLayout {

    private TabConfig config;

    public TabVpFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabConfig(TabConfig config) {
        this.config = config;
        config.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public <T> void setAdapter(TabFlowAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            int position = i;
            T item = adapter.getDatas().get(i);
            View tab = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.bindView(tab, item, position);
            if (config.visibleCount > 0) {
                tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            tab.setOnClickListener(v -> {
                select(position);
                config.viewPager.setCurrentItem(position);
                adapter.onItemClick(v, item, position);
            });
            addView(tab);
        }
        select(config.viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            TextView text = getChildAt(i).findViewById(config.textId);
            text.setTextColor(i == position ? config.selectedColor : config.unSelectedColor);
        }
    }
}
