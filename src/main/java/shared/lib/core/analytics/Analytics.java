package shared.lib.core.analytics;

import com.box.core.stat.EventTracker;

/**
 * Usage reports by event id; desc is the event's display name and from where it happened. The
 * event log keeps the id.
 */
public class Analytics {
    public static void report(String event, String desc, String from) {
        EventTracker.create(event).send();
    }
}
