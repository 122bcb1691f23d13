// Stand-in for the event bus LiveEventBus (com.jeremyliao.liveeventbus): one observable per key.
package com.jeremyliao.liveeventbus;

import java.util.HashMap;
import java.util.Map;

import com.jeremyliao.liveeventbus.core.Observable;

public class LiveEventBus {

    private static final Map<String, Observable<?>> BUS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        return (Observable<T>) BUS.computeIfAbsent(key, k -> new Observable<>());
    }
}
