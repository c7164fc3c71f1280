/*
 * Wraps one private SharedPreferences file, opened through the application context that
 * AppContextHolder holds. Its typed getters and setters write asynchronously.
 */
package com.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import shared.lib.core.base.AppContextHolder;

/**
 * A named preferences file; getInstance() is the app's default one.
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "app_prefs";
    private final SharedPreferences prefs;

    /**
     * AppContextHolder.init must have run first; otherwise context() returns null and this line
     * throws a NullPointerException.
     */
    private SPUtils(String name) {
        prefs = AppContextHolder.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        // Builds a new wrapper on every call, which is cheap because the platform returns the same
        // SharedPreferences object for the same name.
        return new SPUtils(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this call already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
