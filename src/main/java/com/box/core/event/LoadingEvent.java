package com.box.core.event;

/**
 * Tells a loading view to show (true) or hide (false).
 */
public class LoadingEvent {
    public final boolean show;

    public LoadingEvent(boolean show) {
        this.show = show;
    }
}
