// Stand-in for the XPopup library (com.lxj.xpopup): OnSrcViewUpdateListener, told when the image viewer turns to another page.
package e.o.b.g;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface h_2 {
    void a(ImageViewerPopupView popupView, int position);
}
