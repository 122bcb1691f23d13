/*
 * Global fast-click check shared by all callers: a call within 2 s of the previous call counts as
 * fast, and every call restarts the window.
 */
package com.example.app.common;

import android.os.SystemClock;

/**
 *    desc   : 连续点击判断
 */
public final class ClickThrottle {

    private static final long INTERVAL = 2000;
    /**
     * Starts one interval in the past, so the first call is never fast. Calls at 10000 and then
     * 11500 ms give false and then true.
     */
    private static long lastClickTime = -INTERVAL;

    /** 距上次调用不到 2 秒为快速点击 */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
