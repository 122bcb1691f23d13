// Stand-in for SmartRefreshLayout's RefreshLayout interface (obfuscated e.r.a.a.b.a.f_2): the layout as its refresh listener sees it.
package e.r.a.a.b.a;

public interface f_2 {
}
