package c.e.i;

import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * The growth SDK's view of the config.
 */
public class d_2 {
    public final String appId;
    public final String channel;
    public final String secureKey;

    public d_2(PangrowthConfig config) {
        appId = config.getAppId();
        channel = config.getChannel();
        secureKey = config.getLuckycatSecureKey();
    }
}
