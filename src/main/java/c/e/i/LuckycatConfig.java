/*
 * Copies the growth SDK's app id, channel and secure key out of the host config.
 */
package c.e.i;

import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * The growth SDK's view of the config.
 */
public class LuckycatConfig {
    public final String appId;
    public final String channel;
    public final String secureKey;

    /**
     * Reads each value once, so later changes to the config are not seen.
     */
    public LuckycatConfig(PangrowthConfig config) {
        appId = config.getAppId();
        channel = config.getChannel();
        secureKey = config.getLuckycatSecureKey();
    }
}
