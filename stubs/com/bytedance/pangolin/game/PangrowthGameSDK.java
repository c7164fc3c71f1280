// Stand-in for the mini-game SDK: no game runtime; it keeps its config and the current user.
package com.bytedance.pangolin.game;

import android.app.Application;

import com.bytedance.pangolin.game.user.UserInfo;

public class PangrowthGameSDK {
    private static PangrowthGameConfig config;
    private static UserInfo user;

    public static void init(Application application, PangrowthGameConfig gameConfig) {
        config = gameConfig;
    }

    public static PangrowthGameConfig getConfig() {
        return config;
    }

    public static void updateUserInfo(UserInfo userInfo) {
        user = userInfo;
    }

    public static UserInfo getUserInfo() {
        return user;
    }
}
