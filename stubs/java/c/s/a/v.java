// Stand-in for androidx.fragment's FragmentTransaction (obfuscated c.s.a.v), on the framework's transaction.
package c.s.a;

import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

public class v {

    private final FragmentTransaction transaction;

    public v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public v D(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int r() {
        return transaction.commit();
    }
}
