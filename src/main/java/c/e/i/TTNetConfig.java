package c.e.i;

/**
 * The network layer's config for this SDK: it reads the app id and channel from the store.
 */
public class TTNetConfig {
    public static final TTNetConfig INSTANCE = new TTNetConfig();

    public String appId() {
        return SdkConfig.INSTANCE.appId;
    }

    public String channel() {
        return SdkConfig.INSTANCE.channel;
    }
}
