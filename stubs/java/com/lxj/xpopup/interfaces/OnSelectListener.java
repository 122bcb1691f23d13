// Stand-in for the XPopup library (com.lxj.xpopup): OnSelectListener, called with the list popup's chosen row.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
