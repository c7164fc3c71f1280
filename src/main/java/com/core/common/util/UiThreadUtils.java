/*
 * Posts runnables to one Handler bound to the main looper, so they run on the UI thread after
 * their delay. removeCallbacks cancels pending posts only when it is given the same Runnable
 * instance.
 */
package com.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UiThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
