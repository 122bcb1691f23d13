// Stand-in for the FlowHelper tab library's TabConfig (obfuscated e.t.a.c.c_2) and its Builder b_2: the pager a tab row drives and the tab text colours.
package e.t.a.c;

import androidx.viewpager2.widget.ViewPager2;

public final class c_2 {

    public final ViewPager2 viewPager;
    public final int textId;
    public final int selectedColor;
    public final int unSelectedColor;
    public final int visibleCount;

    private c_2(b_2 builder) {
        viewPager = builder.viewPager;
        textId = builder.textId;
        selectedColor = builder.selectedColor;
        unSelectedColor = builder.unSelectedColor;
        visibleCount = builder.visibleCount;
    }

    public static final class b_2 {

        private ViewPager2 viewPager;
        private int textId;
        private int selectedColor;
        private int unSelectedColor;
        private int visibleCount;

        /** setViewPager */
        public b_2 r(ViewPager2 viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /** setTextId */
        public b_2 o(int textId) {
            this.textId = textId;
            return this;
        }

        /** setSelectedColor */
        public b_2 m(int color) {
            selectedColor = color;
            return this;
        }

        /** setUnSelectedColor */
        public b_2 p(int color) {
            unSelectedColor = color;
            return this;
        }

        /** setVisibleCount: tabs share the row equally when above 0 */
        public b_2 k(int count) {
            visibleCount = count;
            return this;
        }

        /** build */
        public c_2 j() {
            return new c_2(this);
        }
    }
}
