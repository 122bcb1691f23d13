// Stand-in for androidx.lifecycle's Observer: receives each value posted to what it observes.
package androidx.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
