// Stand-in for the XPopup library (com.lxj.xpopup): OnInputConfirmListener, called with the input popup's text.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
