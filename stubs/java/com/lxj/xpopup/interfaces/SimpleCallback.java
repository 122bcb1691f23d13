// Stand-in for the XPopup library (com.lxj.xpopup): SimpleCallback, told when a popup shows (c) and after it is dismissed (g).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Has only onShow and onDismiss here. XPopup's SimpleCallback also has hooks such as onCreated and
 * beforeDismiss.
 */
public class SimpleCallback {
    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
