// Stand-in for androidx.lifecycle's LifecycleOwner: a thing whose lifecycle others can watch.
package androidx.lifecycle;

public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
