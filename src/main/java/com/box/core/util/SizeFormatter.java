package com.box.core.util;

import java.util.Locale;

/**
 * A byte count as text in the largest unit that keeps it at 1 or more, e.g. 1536 is "1.5KB".
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatSize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + UNITS[0] : String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }
}
