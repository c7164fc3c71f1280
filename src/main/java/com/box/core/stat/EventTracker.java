package com.box.core.stat;

import android.util.Log;

/**
 * A usage event: create it by name, then send it to the app's event log.
 */
public class EventTracker {
    public static final String TAG = "EventTracker";
    private final String name;

    private EventTracker(String name) {
        this.name = name;
    }

    public static EventTracker create(String name) {
        return new EventTracker(name);
    }

    public void send() {
        Log.i(TAG, name);
    }
}
