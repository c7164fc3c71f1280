// Stand-in for the ad (VF edition) SDK: no ad network is reached; it keeps whether the host app started it
// and the last config update it was given.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    private static boolean initSuccess;
    private static TTVfConfig lastConfig;

    public static void init(Context context, TTVfConfig config) {
        initSuccess = true;
        lastConfig = config;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTVfConfig config) {
        lastConfig = config;
    }

    public static TTVfConfig getLastConfig() {
        return lastConfig;
    }
}
