// Stand-in for androidx.fragment's FragmentManager, on the framework's fragment manager.
package androidx.fragment.app;

import c.s.a.v;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public v r() {
        return new v(manager.beginTransaction());
    }
}
