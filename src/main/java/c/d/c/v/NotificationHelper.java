package c.d.c.v;

import com.box.core.stat.EventTracker;

/**
 * The app's notification: records when one of its buttons opened a screen.
 */
public class NotificationHelper {

    public static void onNotificationJump() {
        EventTracker.create("notification_jump").send();
    }
}
