package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.text.TextUtils;

import c.e.c.b.j;
import c.e.h.a.a_2;
import c.e.h.b.h;
import c.e.h.b.k;
import c.e.h.c.c_2;
import c.e.h.d.f_2;
import c.e.i.b_2;
import c.e.i.d_2;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.applog.AppLog;
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowth.luckycat.Account;
import com.bytedance.pangrowth.ttnet.InitTTNetHelper;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PangrowthSDK {

    /**
     * Set only at the very end of initEmpower. A call that returns early in a miniapp process
     * leaves it false, so the next call saves the config and initializes the game SDK again.
     */
    public static final AtomicBoolean sHasInit = new AtomicBoolean(false);

    public static final String mLuckycatKey = "LUCKYCAT_KEY_PLACEHOLDER";

    /**
     * Passing false does nothing. It never turns logging back down.
     */
    public static void debug(boolean debug) {
        if (debug) {
            j.a(2);
        }
    }

    /**
     * 输入广告uid
     *
     */
    public static String getData(String uid) {
        // Always yields a one-element array. For example, uid "42" gives
        // [{"name":"external_uid","value":"42"}], and an empty uid gives [{}]. "" is returned only
        // if building the JSON throws.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("name", "external_uid");
                jsonObject.put("value", uid);
            }
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void initTTNet(Application application) {
        //初始化TTNET
        if (c.e.i.e.c_2.c_4.b() && !c.e.i.e.c_2.c_4.a()) {
            InitTTNetHelper.initTtnet(application, application);

            c.e.h.d.b_2.a.a(c.e.i.a_2.a);
            j.a("pangrowthSDK", "initTTNET");
        }
    }


    /**
     * Null in gives null out. Otherwise the account fields are copied one for one.
     */
    public static UserInfo getUserFromAccount(Account account) {
        if (account == null) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.avatarUrl = account.getAvatarUrl();
        user.country = account.getCountry();
        user.gender = account.getGender();
        user.did = account.getDid();
        user.isLogin = account.isLogin();
        user.language = account.getLanguage();
        user.nickName = account.getNickName();
        user.userId = account.getUserId();
        user.sessionId = account.getSessionId();
        return user;

    }

    /**
     * 输入广告统计uid
     *
     */
    public static void updateUidConfig(String uid) {
        try {
            // At most one ad SDK is updated, and TTAdSdk wins when both checks hold. If that
            // update throws, the AppLog header below is skipped as well.
            if (c.e.h.b.b_2.a()) {
                TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                        .data(getData(uid))
                        .build());
            } else if (c.e.h.b.b_2.b()) {
                TTVfSdk.updateAdConfig(new TTVfConfig.Builder().data(getData(uid)).build());
            }

            HashMap<String, Object> header = new HashMap<>();
            if (!TextUtils.isEmpty(uid)) {
                header.put("external_uid", uid);
            }
            // Always called when reached. An empty uid sends an empty header map.
            AppLog.setHeaderInfo(header);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getPangrowthSDKVersion() {
        return "1.3.0.0";
    }

    /**
     * A null account still flows through every step. It clears the uid, marks the user logged out
     * and clears the luckycat key.
     */
    public static void updateAccount(Account account) {
        c.e.i.c_2 sdkConfig = c.e.i.c_2.k;

        if (sdkConfig.h()) {
            PangrowthGameSDK.updateUserInfo(getUserFromAccount(account));
        }

        String uid = account == null ? null : account.getUserId();
        updateUidConfig(uid);

        sdkConfig.m(uid);

        // Without a stored application, or inside a miniapp process, only the uid is updated. The
        // luckycat key and login state stay untouched.
        if (sdkConfig.a() == null || ProcessUtils.getCurProcessName(sdkConfig.a()).contains("miniapp")) {
            return;
        }

        if (sdkConfig.g()) {
            if (!TextUtils.isEmpty(uid)) {
                // The key is derived from the uid and the configured secure key. mLuckycatKey is
                // used only when no key was configured.
                String luckKey = TextUtils.isEmpty(sdkConfig.d()) ?
                        h.b(uid, mLuckycatKey) : h.b(uid, sdkConfig.d());
                sdkConfig.g(luckKey);

            } else {
                sdkConfig.g(null);
            }
            boolean isLogin = account != null && !TextUtils.isEmpty(account.getUserId());
            k.a(isLogin);

            f_2.a(null, null, "login");
        }
    }

    /**
     * Setter names carry no meaning, and many overloads are picked only by argument type. Keep
     * each getter paired with its current setter. The application is stored first.
     */
    public static void saveConfig(Application application, PangrowthConfig config) {
        c.e.i.c_2 sdkConfigStore = c.e.i.c_2.k;

        sdkConfigStore.a(application);

        //游戏配置
        sdkConfigStore.k(config.getGameScheme());

        sdkConfigStore.c(config.isEnableEvent());
        sdkConfigStore.a(config.getAppId());
        sdkConfigStore.a(config.isDebug());
        sdkConfigStore.a(config.getExpressViewAcceptedHeight());
        sdkConfigStore.b(config.getExpressViewAcceptedWidth());
        sdkConfigStore.b(config.getImageAcceptedWith());
        sdkConfigStore.a(config.getImageAcceptedHeight());
        sdkConfigStore.j(config.getExcitingVideoId());
        sdkConfigStore.a(config.getLuckyCatCallback());
        sdkConfigStore.a(config.getCommonCallback());
        sdkConfigStore.a(config.getLuckycatAdVideoEventCallback());

        //dp
        sdkConfigStore.e(config.getDpPartner());
        sdkConfigStore.f(config.getDpSecureKey());

        //luckycat
        sdkConfigStore.i(config.getMockSessionId());
        sdkConfigStore.d(config.isInitDpSDK());
        sdkConfigStore.e(config.isInitLuckyCat());
        sdkConfigStore.f(config.isInitMicroGame());

        //luckycat配置
        sdkConfigStore.h(config.getLuckycatSecureKey());
        //悬浮球配置
        sdkConfigStore.a(config.getPendantClickListener());

        //工程配置
        sdkConfigStore.c(config.getVersionCode());
        sdkConfigStore.n(config.getVersionName());
        sdkConfigStore.b(config.getAppName());
        sdkConfigStore.c(config.getChannel());
        sdkConfigStore.l(config.getSiteId());
        sdkConfigStore.d(config.getConfigName());
    }



    @Deprecated
    public static void initEmpower(PangrowthConfig config, Application application) {
        // Returns immediately after a completed initialization.
        if (sHasInit.get()) {
            return;
        }

        if (config == null || application == null) {
            return;
        }

        //保存参数
        saveConfig(application, config);
        //日志设置
        debug(config.isDebug());
        //init gameSdk
        if (config.isInitMicroGame()) {
            // Game SDK setup happens before the miniapp check, so it also runs in miniapp
            // processes. Everything after that check runs outside them only.
            initGameSdk(application, config);
        }

        if (!TextUtils.isEmpty(ProcessUtils.getCurProcessName(application))
                && ProcessUtils.getCurProcessName(application).contains("miniapp")) {
            return;
        }
        //初始化TTNet
        if (config.isInitLuckyCat()) {
            // TTNet is brought up before the luckycat and MS SDK setup.
            initTTNet(application);
            initLuckycat(application, config);
            initMSSDK(application, config);
        }

        // The config is always registered here. The dp SDK is started only when isInitDpSDK is
        // set.
        a_2.b.a(new b_2(config));
        if (config.isInitDpSDK()) {
            a_2.b.a(application);
        }
        sHasInit.set(true);
    }


    public static void initGameSdk(Application application, PangrowthConfig config) {
        PangrowthGameConfig gameConfig = new PangrowthGameConfig.Builder()
                //广告回调
                .AdVideoEventCallback(new c.e.h.c.b_2(config.getLuckycatAdVideoEventCallback()))
                .appbrandProvider(new c_2(config.getCommonCallback(), config.getGameCallback()))
                //广告配置项
                .excitingVideoId(config.getExcitingVideoId())
                .hideFeedbackMenu(config.isHideFeedbackMenu())
                .hideShareMenu(config.isHideShareMenu())
                .expressViewAcceptedHeight(config.getExpressViewAcceptedHeight())
                .expressViewAcceptedWidth(config.getExpressViewAcceptedWidth())
                .imageAcceptedHeight(config.getImageAcceptedHeight())
                .imageAcceptedWith(config.getImageAcceptedWith())
                //产品配置
                .appId(config.getAppId())
                .siteId(config.getSiteId())
                .channel(config.getChannel())
                .hostAppName(config.getHostAppName())
                .versionName(config.getVersionName())
                .versionCode(config.getVersionCode())
                .debug(config.isDebug())
                .fileProviderAuthority(config.getFileProviderAuthority())
                .build();
        PangrowthGameSDK.init(application, gameConfig);
    }

    public static void initLuckycat(Application application, PangrowthConfig config) {
        k.b.a(new d_2(config));
        //luckyCat init
        k.b.a(application);

    }

    public static void initMSSDK(Application application, PangrowthConfig config) {
        f_2.a(application, config.getAppId());
    }

    /**
     * Uses the "init" tag with real ids. updateAccount calls the same f_2 entry with null ids and
     * the "login" tag.
     */
    public static void onLuckyCatConfigUpdate(final String appId, final String channel) {
        LuckyCatToBSDK.onConfigUpdate(appId, channel);
        f_2.a(appId, channel, "init");
    }


}
