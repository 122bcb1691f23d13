// Stand-in for the XPopup library (com.lxj.xpopup): OnCancelListener, called by the confirm popup's left (cancel) button.
package e.o.b.g;

public interface a_2 {
    void onCancel();
}
