package com.box.wifihomelib.config.control;

import android.content.Context;
import android.content.SharedPreferences;

import shared.lib.core.base.AppContextHolder;

/**
 * Decides per ad scene whether an ad may show: a scene that has shown is held back for
 * SHOW_INTERVAL_MILLIS.
 */
public class ControlManager {
    public static final long SHOW_INTERVAL_MILLIS = 60 * 1000L;
    private static final ControlManager INSTANCE = new ControlManager();

    public static ControlManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.context().getSharedPreferences("ad_control", Context.MODE_PRIVATE);
    }

    public boolean canShow(String scene) {
        long last = prefs().getLong(scene, 0L);
        return System.currentTimeMillis() - last >= SHOW_INTERVAL_MILLIS;
    }

    /** Records that the scene's ad has just shown. */
    public void changeShowStatus(String scene) {
        prefs().edit().putLong(scene, System.currentTimeMillis()).apply();
    }
}
