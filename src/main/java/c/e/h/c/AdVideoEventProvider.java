/*
 * Adapts the host's ad video callback to the mini-game config's callback, passing each event
 * string through.
 */
package c.e.h.c;

import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * Hands the mini-games' ad video events to the host's callback.
 */
public class AdVideoEventProvider implements PangrowthGameConfig.AdVideoEventCallback {
    /**
     * May be null.
     */
    public final PangrowthConfig.LuckycatAdVideoEventCallback callback;

    public AdVideoEventProvider(PangrowthConfig.LuckycatAdVideoEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdVideoEvent(String event) {
        // With no callback, the event is dropped.
        if (callback != null) {
            callback.onAdVideoEvent(event);
        }
    }
}
