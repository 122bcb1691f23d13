// Stand-in for the FlowHelper tab library's TabConfig and its Builder: the pager a tab row drives and the tab text colours.
package com.zhengsr.tablib.bean;

import androidx.viewpager2.widget.ViewPager2;

public final class TabConfig {

    public final ViewPager2 viewPager;
    public final int textId;
    public final int selectedColor;
    public final int unSelectedColor;
    public final int visibleCount;

    private TabConfig(Builder builder) {
        viewPager = builder.viewPager;
        textId = builder.textId;
        selectedColor = builder.selectedColor;
        unSelectedColor = builder.unSelectedColor;
        visibleCount = builder.visibleCount;
    }

    public static final class Builder {

        private ViewPager2 viewPager;
        private int textId;
        private int selectedColor;
        private int unSelectedColor;
        private int visibleCount;

        public Builder setViewPager(ViewPager2 viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setUnSelectedColor(int color) {
            unSelectedColor = color;
            return this;
        }

        /** Tabs share the row equally when above 0 */
        public Builder setVisibleCount(int count) {
            visibleCount = count;
            return this;
        }

        public TabConfig build() {
            return new TabConfig(this);
        }
    }
}
