package c.e.h.b;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Which ad SDK the host app has started: a() the open ad SDK, b() its VF edition.
 */
public class b_2 {

    public static boolean a() {
        return TTAdSdk.isInitSuccess();
    }

    public static boolean b() {
        return TTVfSdk.isInitSuccess();
    }
}
