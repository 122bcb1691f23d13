// Stand-in for the hjq TitleBar library's OnTitleBarListener (obfuscated e.j.a.c_2): told of clicks on the bar's left and right items.
package e.j.a;

import com.hjq.bar.TitleBar;

public interface c_2 {

    /** onLeftClick */
    default void j(TitleBar titleBar) {
    }

    /** onRightClick */
    default void k(TitleBar titleBar) {
    }
}
