// Stand-in for SmartRefreshLayout's OnRefreshListener (obfuscated e.r.a.a.b.d.g_2): asked to reload when the layout refreshes.
package e.r.a.a.b.d;

import e.r.a.a.b.a.f_2;

public interface g_2 {

    /** onRefresh */
    void L(f_2 refreshLayout);
}
