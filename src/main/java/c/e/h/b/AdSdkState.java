package c.e.h.b;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Which ad SDK the host app has started: isAdSdkStarted() the open ad SDK, isVfSdkStarted() its
 * VF edition.
 */
public class AdSdkState {

    public static boolean isAdSdkStarted() {
        return TTAdSdk.isInitSuccess();
    }

    public static boolean isVfSdkStarted() {
        return TTVfSdk.isInitSuccess();
    }
}
