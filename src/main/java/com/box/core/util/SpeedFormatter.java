package com.box.core.util;

import java.util.Locale;

/**
 * Network speeds given in bytes per second.
 */
public class SpeedFormatter {

    /** As a size per second, e.g. "1.5MB/S". */
    public static String formatSpeed(long bytesPerSecond) {
        return SizeFormatter.formatSize(bytesPerSecond) + "/S";
    }

    /** As a line rate, e.g. "12.0Mbps". */
    public static String formatSpeedValue(long bytesPerSecond) {
        return String.format(Locale.US, "%.1fMbps", bytesPerSecond * 8 / 1000000.0);
    }
}
