package com.core.common.util;

import android.os.SystemClock;

public class ClickUtils {
    public static final long MIN_INTERVAL_MILLIS = 500;
    private static long lastClick;

    /** True for a click that follows the previous one within MIN_INTERVAL_MILLIS. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < MIN_INTERVAL_MILLIS;
        lastClick = now;
        return fast;
    }
}
