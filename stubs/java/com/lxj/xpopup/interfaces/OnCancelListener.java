// Stand-in for the XPopup library (com.lxj.xpopup): OnCancelListener, called by the confirm popup's left (cancel) button.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
