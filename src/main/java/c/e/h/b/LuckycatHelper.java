package c.e.h.b;

import android.app.Application;

import c.e.i.LuckycatConfig;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Brings up the growth (luckycat) SDK with its registered config and tells it the login state.
 */
public class LuckycatHelper {
    public static final LuckycatHelper INSTANCE = new LuckycatHelper();
    public LuckycatConfig config;

    public void register(LuckycatConfig config) {
        this.config = config;
    }

    public void init(Application application) {
        LuckyCatToBSDK.init(application);
        LuckyCatToBSDK.onConfigUpdate(config.appId, config.channel);
    }

    public static void onAccountRefresh(boolean isLogin) {
        LuckyCatToBSDK.onAccountRefresh(isLogin);
    }
}
