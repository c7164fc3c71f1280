package c.e.i;

import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * The content (dp) SDK's view of the config.
 */
public class DpConfig {
    public final String appId;
    public final String partner;
    public final String secureKey;

    public DpConfig(PangrowthConfig config) {
        appId = config.getAppId();
        partner = config.getDpPartner();
        secureKey = config.getDpSecureKey();
    }
}
