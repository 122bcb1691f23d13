// Stand-in for the XPopup library (com.lxj.xpopup): OnConfirmListener, called by the confirm popup's right (ok) button.
package e.o.b.g;

public interface c_2 {
    void a();
}
