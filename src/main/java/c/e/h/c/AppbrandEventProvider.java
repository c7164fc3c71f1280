/*
 * Adapts the host's common and game callbacks to the mini-game config's provider, sending common
 * events to one and game events to the other.
 */
package c.e.h.c;

import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * Hands the mini-games' host events to the host's common and game callbacks.
 */
public class AppbrandEventProvider implements PangrowthGameConfig.AppbrandProvider {
    public final PangrowthConfig.CommonCallback commonCallback;
    public final PangrowthConfig.GameCallback gameCallback;

    /**
     * Either callback may be null; each is checked on its own.
     */
    public AppbrandEventProvider(PangrowthConfig.CommonCallback commonCallback, PangrowthConfig.GameCallback gameCallback) {
        this.commonCallback = commonCallback;
        this.gameCallback = gameCallback;
    }

    @Override
    public void onCommonEvent(String event) {
        // A missing common callback drops the event.
        if (commonCallback != null) {
            commonCallback.onEvent(event);
        }
    }

    @Override
    public void onGameEvent(String event) {
        // A missing game callback drops the event.
        if (gameCallback != null) {
            gameCallback.onEvent(event);
        }
    }
}
