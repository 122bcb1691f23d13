// Stand-in for the XPopup library (com.lxj.xpopup): SimpleCallback, told when a popup shows (c) and after it is dismissed (g).
package e.o.b.g;

import com.lxj.xpopup.core.BasePopupView;

public class i_2 {
    public void c(BasePopupView popupView) {
    }

    public void g(BasePopupView popupView) {
    }
}
