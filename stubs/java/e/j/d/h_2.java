// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the entry that makes GET, POST and DELETE requests.
package e.j.d;

import androidx.lifecycle.LifecycleOwner;

import e.j.d.t.e_2;
import e.j.d.t.g_2;
import e.j.d.t.l_2;

public class h_2 {

    public static g_2 g(LifecycleOwner owner) {
        return new g_2(owner);
    }

    public static l_2 k(LifecycleOwner owner) {
        return new l_2(owner);
    }

    public static e_2 d(LifecycleOwner owner) {
        return new e_2(owner);
    }
}
