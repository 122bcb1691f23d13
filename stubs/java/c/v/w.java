// Stand-in for androidx.lifecycle's Observer (obfuscated c.v.w): receives each value posted to what it observes.
package c.v;

public interface w<T> {

    void a(T t);
}
