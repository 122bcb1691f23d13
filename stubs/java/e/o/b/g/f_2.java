// Stand-in for the XPopup library (com.lxj.xpopup): OnInputConfirmListener, called with the input popup's text.
package e.o.b.g;

public interface f_2 {
    void a(String text);
}
