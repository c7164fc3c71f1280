/*
 * Tells whether a timestamp falls on today's calendar day in the device's default time zone, by
 * comparing both the year and the day of year.
 */
package com.core.common.util;

import java.util.Calendar;

public class TimeUtils {

    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
