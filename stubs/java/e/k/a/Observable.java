// Stand-in for the event bus LiveEventBus (com.jeremyliao.liveeventbus): the observable of one key; delivers on the main thread.
package e.k.a;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import c.v.w;

public class Observable<T> {

    private final List<LifecycleOwner> owners = new ArrayList<>();
    private final List<w<T>> observers = new ArrayList<>();
    private T last;
    private boolean posted;

    /** observe */
    public void m(LifecycleOwner owner, w<T> observer) {
        owners.add(owner);
        observers.add(observer);
    }

    /** observe sticky: also gets the last posted value */
    public void d(LifecycleOwner owner, w<T> observer) {
        m(owner, observer);
        if (posted) {
            observer.a(last);
        }
    }

    /** post */
    public void j(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(value);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(value));
        }
    }

    /** post (the form the location events use) */
    public void f(T value) {
        j(value);
    }

    private void deliver(T value) {
        last = value;
        posted = true;
        for (int i = owners.size() - 1; i >= 0; i--) {
            if (owners.get(i).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                owners.remove(i);
                observers.remove(i);
            }
        }
        for (w<T> observer : new ArrayList<>(observers)) {
            observer.a(value);
        }
    }
}
