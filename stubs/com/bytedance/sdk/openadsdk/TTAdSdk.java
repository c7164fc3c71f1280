// Stand-in for the ad SDK: no ad network is reached; it keeps whether the host app started it
// and the last config update it was given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static boolean initSuccess;
    private static TTAdConfig lastConfig;

    public static void init(Context context, TTAdConfig config) {
        initSuccess = true;
        lastConfig = config;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTAdConfig config) {
        lastConfig = config;
    }

    public static TTAdConfig getLastConfig() {
        return lastConfig;
    }
}
