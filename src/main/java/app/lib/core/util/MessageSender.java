/*
 * Posts the code message on the default EventBus for its subscribers.
 */
package app.lib.core.util;

import org.greenrobot.eventbus.EventBus;

public class MessageSender {

    public static void send(CodeMessage message) {
        EventBus.getDefault().post(message);
    }
}
