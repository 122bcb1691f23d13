// Stand-in for the event bus LiveEventBus (com.jeremyliao.liveeventbus): one observable per key.
package e.k.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    private static final Map<String, Observable<?>> BUS = new HashMap<>();

    /** get */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> e(String key, Class<T> type) {
        return (Observable<T>) BUS.computeIfAbsent(key, k -> new Observable<>());
    }
}
