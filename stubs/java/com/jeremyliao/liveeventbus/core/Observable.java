// Stand-in for the event bus LiveEventBus (com.jeremyliao.liveeventbus): the observable of one key; delivers on the main thread.
package com.jeremyliao.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

public class Observable<T> {

    private final List<LifecycleOwner> owners = new ArrayList<>();
    private final List<Observer<T>> observers = new ArrayList<>();
    private T last;
    private boolean posted;

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        owners.add(owner);
        observers.add(observer);
    }

    /** Also gets the last posted value */
    public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, observer);
        if (posted) {
            observer.onChanged(last);
        }
    }

    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(value);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(value));
        }
    }

    /** The form the location events use */
    public void postAcrossProcess(T value) {
        post(value);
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
        for (Observer<T> observer : new ArrayList<>(observers)) {
            // Observers of stopped but not destroyed owners are called at once, unlike
            // LiveData-based LiveEventBus, which delivers only to started owners.
            observer.onChanged(value);
        }
    }
}
