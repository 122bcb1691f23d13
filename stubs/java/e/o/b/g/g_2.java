// Stand-in for the XPopup library (com.lxj.xpopup): OnSelectListener, called with the list popup's chosen row.
package e.o.b.g;

public interface g_2 {
    void a(int position, String text);
}
