package lib.common.core.util;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The device's current network rate, read from the system's traffic counters: from its creation it
 * samples them about once a second on the main thread, and gives the rate of the last full window
 * in kilobits per second (0 before a first window, or when the counters did not grow).
 */
public class NetSpeedUtil {
    private static final long WINDOW_MILLIS = 1000;
    private static NetSpeedUtil sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            nextWindow();
            handler.postDelayed(this, WINDOW_MILLIS);
        }
    };
    private long lastBytes;
    private long lastTime;
    private long speed;

    private NetSpeedUtil() {
        sample();
        handler.postDelayed(sampler, WINDOW_MILLIS);
    }

    public static synchronized NetSpeedUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NetSpeedUtil();
        }
        return sInstance;
    }

    private long totalBytes() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        return (rx == TrafficStats.UNSUPPORTED ? 0 : rx) + (tx == TrafficStats.UNSUPPORTED ? 0 : tx);
    }

    private void sample() {
        lastBytes = totalBytes();
        lastTime = SystemClock.elapsedRealtime();
    }

    /** Ends a window: its rate becomes the current one, and the next window starts. */
    private synchronized void nextWindow() {
        long bytes = totalBytes() - lastBytes;
        long millis = SystemClock.elapsedRealtime() - lastTime;
        sample();
        speed = millis <= 0 || bytes <= 0 ? 0 : bytes * 8 * 1000 / 1024 / millis;
    }

    public synchronized long getSpeed() {
        return speed;
    }
}
