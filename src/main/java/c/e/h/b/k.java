package c.e.h.b;

import android.app.Application;

import c.e.i.d_2;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Brings up the growth (luckycat) SDK with its registered config and tells it the login state.
 */
public class k {
    public static final k b = new k();
    public d_2 config;

    public void a(d_2 config) {
        this.config = config;
    }

    public void a(Application application) {
        LuckyCatToBSDK.init(application);
        LuckyCatToBSDK.onConfigUpdate(config.appId, config.channel);
    }

    public static void a(boolean isLogin) {
        LuckyCatToBSDK.onAccountRefresh(isLogin);
    }
}
