// Stand-in for the growth (luckycat) SDK: no campaign server is reached; it keeps what the app told it.
package com.bytedance.ug.product.luckycat.api;

import android.app.Application;

public class LuckyCatToBSDK {
    private static Application application;
    private static String appId;
    private static String channel;
    private static boolean login;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInited() {
        return application != null;
    }

    public static void onConfigUpdate(String newAppId, String newChannel) {
        appId = newAppId;
        channel = newChannel;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static void onAccountRefresh(boolean isLogin) {
        login = isLogin;
    }

    public static boolean isLogin() {
        return login;
    }
}
