package app.lib.core.util.bus;

import shared.lib.core.util.bus.RxBus;

/**
 * Posts tagged values on the app's RxBus.
 */
public class LiveBus {
    private static final LiveBus INSTANCE = new LiveBus();

    public static LiveBus get() {
        return INSTANCE;
    }

    public void post(String tag, Object value) {
        RxBus.getInstance().post(tag, value);
    }
}
