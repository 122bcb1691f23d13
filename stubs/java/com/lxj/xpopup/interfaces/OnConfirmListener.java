// Stand-in for the XPopup library (com.lxj.xpopup): OnConfirmListener, called by the confirm popup's right (ok) button.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
