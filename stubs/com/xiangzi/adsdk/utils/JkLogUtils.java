// Stand-in for the ad SDK's logger (com.xiangzi.adsdk): hands its messages to android.util.Log.
package com.xiangzi.adsdk.utils;

import android.util.Log;

import java.util.Arrays;

public class JkLogUtils {

    public static void e(String tag, Object... msg) {
        Log.e(tag, text(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, text(msg));
    }

    private static String text(Object[] msg) {
        return msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg);
    }
}
