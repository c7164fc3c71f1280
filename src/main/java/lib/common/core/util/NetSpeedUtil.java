package lib.common.core.util;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * The device's network rate, read from the system's traffic counters: each reading gives the
 * rate since the one before (the first, since the app started), in kilobits per second.
 */
public class NetSpeedUtil {
    private static NetSpeedUtil sInstance;
    private long lastBytes;
    private long lastTime;

    private NetSpeedUtil() {
        sample();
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

    public synchronized long getSpeed() {
        long bytes = totalBytes() - lastBytes;
        long millis = SystemClock.elapsedRealtime() - lastTime;
        sample();
        if (millis <= 0 || bytes <= 0) {
            return 0;
        }
        return bytes * 8 * 1000 / 1024 / millis;
    }
}
