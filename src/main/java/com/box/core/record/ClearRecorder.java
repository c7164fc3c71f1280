package com.box.core.record;

import android.content.Context;

import com.core.common.util.SPUtils;

/**
 * Records when a clean of a kind last ran, in the "clear_record" preferences.
 */
public class ClearRecorder {

    public static void record(Context context, String key) {
        SPUtils.getInstance("clear_record").putLong(key, System.currentTimeMillis());
    }
}
