/*
 * Static entry point that copies a PangrowthConfig into the SdkConfig singleton and then starts
 * the bundled SDKs in a fixed order. initEmpower saves the config, applies logging and starts the
 * game SDK. It stops there in processes whose name contains "miniapp". Otherwise it starts TTNet,
 * Luckycat and MSSdk when Luckycat is enabled, then registers and optionally starts DpSdk.
 * updateAccount later pushes a user id to the game SDK, the ad SDKs, the AppLog headers and the
 * Luckycat key, using the application and flags that saveConfig stored.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import c.e.c.b.Logger;
import c.e.h.a.DpSdk;
import c.e.h.b.AdSdkState;
import c.e.h.b.HmacUtils;
import c.e.h.b.LuckycatHelper;
import c.e.h.c.AdVideoEventProvider;
import c.e.h.c.AppbrandEventProvider;
import c.e.h.d.MSSdk;
import c.e.h.d.TTNetRegistry;
import c.e.i.DpConfig;
import c.e.i.LuckycatConfig;
import c.e.i.SdkConfig;
import c.e.i.TTNetConfig;
import c.e.i.e.TTNet;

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
     * Set only at the end of initEmpower, so a call that returned early for null arguments or in a
     * miniapp process leaves it false, and a later call runs the steps again.
     */
    public static final AtomicBoolean sHasInit = new AtomicBoolean(false);

    /**
     * Fallback HMAC key, used when no Luckycat secure key is configured.
     */
    public static final String mLuckycatKey = "LUCKYCAT_KEY_PLACEHOLDER";

    public static void debug(boolean debug) {
        // Passing false leaves the logger level as it was; it does not lower it.
        if (debug) {
            Logger.setLevel(Log.VERBOSE);
        }
    }

    /**
     * 输入广告uid
     *
     */
    public static String getData(String uid) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // An empty or null uid still adds the object, so the result is "[{}]"; uid "42" gives
            // [{"name":"external_uid","value":"42"}].
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("name", "external_uid");
                jsonObject.put("value", uid);
            }
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if building the JSON throws.
        return "";
    }


    public static void initTTNet(Application application) {
        //初始化TTNET
        if (TTNet.Checker.isShipped() && !TTNet.Checker.hasInit()) {
            InitTTNetHelper.initTtnet(application, application);

            TTNetRegistry.INSTANCE.register(TTNetConfig.INSTANCE);
            Logger.i("pangrowthSDK", "initTTNET");
        }
    }


    public static UserInfo getUserFromAccount(Account account) {
        // A null account maps to null, which updateAccount passes on to the game SDK.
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
            // The standard ad SDK takes precedence. The Vf SDK is updated only if the ad SDK has
            // not started, and neither is touched if both are stopped.
            if (AdSdkState.isAdSdkStarted()) {
                TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                        .data(getData(uid))
                        .build());
            } else if (AdSdkState.isVfSdkStarted()) {
                TTVfSdk.updateAdConfig(new TTVfConfig.Builder().data(getData(uid)).build());
            }

            // With an empty uid the header map stays empty, so AppLog gets no external_uid entry.
            HashMap<String, Object> header = new HashMap<>();
            if (!TextUtils.isEmpty(uid)) {
                header.put("external_uid", uid);
            }
            AppLog.setHeaderInfo(header);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getPangrowthSDKVersion() {
        return "1.3.0.0";
    }

    public static void updateAccount(Account account) {
        SdkConfig sdkConfig = SdkConfig.INSTANCE;

        // The game user is refreshed first, in every process, and receives null when the account
        // is null.
        if (sdkConfig.isInitMicroGame()) {
            PangrowthGameSDK.updateUserInfo(getUserFromAccount(account));
        }

        String uid = account == null ? null : account.getUserId();
        updateUidConfig(uid);

        // Stored before the process check, so the uid is recorded even in miniapp processes and
        // before any application has been saved.
        sdkConfig.setUid(uid);

        // A missing application means saveConfig has not run; miniapp processes skip the Luckycat
        // steps below, as in initEmpower.
        if (sdkConfig.getApplication() == null || ProcessUtils.getCurProcessName(sdkConfig.getApplication()).contains("miniapp")) {
            return;
        }

        if (sdkConfig.isInitLuckyCat()) {
            if (!TextUtils.isEmpty(uid)) {
                // HMAC-SHA256 of the uid, keyed by the configured secure key or, when that is
                // empty, by the fallback constant.
                String luckKey = TextUtils.isEmpty(sdkConfig.getLuckycatSecureKey()) ?
                        HmacUtils.hmacSha256Hex(uid, mLuckycatKey) : HmacUtils.hmacSha256Hex(uid, sdkConfig.getLuckycatSecureKey());
                sdkConfig.setLuckycatKey(luckKey);

            } else {
                sdkConfig.setLuckycatKey(null);
            }
            // Equivalent to uid being non-empty, since uid is this account's user id.
            boolean isLogin = account != null && !TextUtils.isEmpty(account.getUserId());
            LuckycatHelper.onAccountRefresh(isLogin);

            // Reported after the Luckycat refresh on every account change, including one to a null
            // or empty user.
            MSSdk.report(null, null, "login");
        }
    }

    /**
     * The application is stored first.
     */
    public static void saveConfig(Application application, PangrowthConfig config) {
        SdkConfig sdkConfigStore = SdkConfig.INSTANCE;

        sdkConfigStore.setApplication(application);

        //游戏配置
        sdkConfigStore.setGameScheme(config.getGameScheme());

        sdkConfigStore.setEnableEvent(config.isEnableEvent());
        sdkConfigStore.setAppId(config.getAppId());
        sdkConfigStore.setDebug(config.isDebug());
        sdkConfigStore.setExpressViewAcceptedHeight(config.getExpressViewAcceptedHeight());
        sdkConfigStore.setExpressViewAcceptedWidth(config.getExpressViewAcceptedWidth());
        sdkConfigStore.setImageAcceptedWith(config.getImageAcceptedWith());
        sdkConfigStore.setImageAcceptedHeight(config.getImageAcceptedHeight());
        sdkConfigStore.setExcitingVideoId(config.getExcitingVideoId());
        sdkConfigStore.setLuckyCatCallback(config.getLuckyCatCallback());
        sdkConfigStore.setCommonCallback(config.getCommonCallback());
        sdkConfigStore.setAdVideoEventCallback(config.getLuckycatAdVideoEventCallback());

        //dp
        sdkConfigStore.setDpPartner(config.getDpPartner());
        sdkConfigStore.setDpSecureKey(config.getDpSecureKey());

        //luckycat
        sdkConfigStore.setMockSessionId(config.getMockSessionId());
        // These three flags decide which subsystems initEmpower and updateAccount touch.
        sdkConfigStore.setInitDpSDK(config.isInitDpSDK());
        sdkConfigStore.setInitLuckyCat(config.isInitLuckyCat());
        sdkConfigStore.setInitMicroGame(config.isInitMicroGame());

        //luckycat配置
        sdkConfigStore.setLuckycatSecureKey(config.getLuckycatSecureKey());
        //悬浮球配置
        sdkConfigStore.setPendantClickListener(config.getPendantClickListener());

        //工程配置
        sdkConfigStore.setVersionCode(config.getVersionCode());
        sdkConfigStore.setVersionName(config.getVersionName());
        sdkConfigStore.setAppName(config.getAppName());
        sdkConfigStore.setChannel(config.getChannel());
        sdkConfigStore.setSiteId(config.getSiteId());
        sdkConfigStore.setConfigName(config.getConfigName());
    }



    @Deprecated
    public static void initEmpower(PangrowthConfig config, Application application) {
        // Later calls are ignored, even when they pass a different config.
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
            initGameSdk(application, config);
        }

        // saveConfig and game init happen before this check, so miniapp processes still get the
        // game SDK but none of the services below.
        if (!TextUtils.isEmpty(ProcessUtils.getCurProcessName(application))
                && ProcessUtils.getCurProcessName(application).contains("miniapp")) {
            return;
        }
        //初始化TTNet
        if (config.isInitLuckyCat()) {
            initTTNet(application);
            initLuckycat(application, config);
            initMSSDK(application, config);
        }

        // DpSdk always receives its config, even when it is not started, so the config is
        // registered in every non-miniapp process.
        DpSdk.INSTANCE.register(new DpConfig(config));
        if (config.isInitDpSDK()) {
            DpSdk.INSTANCE.start(application);
        }
        sHasInit.set(true);
    }


    public static void initGameSdk(Application application, PangrowthConfig config) {
        // Built entirely from the passed config rather than from SdkConfig, so it does not depend
        // on saveConfig having run.
        PangrowthGameConfig gameConfig = new PangrowthGameConfig.Builder()
                //广告回调
                .AdVideoEventCallback(new AdVideoEventProvider(config.getLuckycatAdVideoEventCallback()))
                .appbrandProvider(new AppbrandEventProvider(config.getCommonCallback(), config.getGameCallback()))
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
        // The config is registered on the helper before init runs on it.
        LuckycatHelper.INSTANCE.register(new LuckycatConfig(config));
        //luckyCat init
        LuckycatHelper.INSTANCE.init(application);

    }

    public static void initMSSDK(Application application, PangrowthConfig config) {
        MSSdk.init(application, config.getAppId());
    }

    /**
     * Uses the "init" tag with real ids. updateAccount calls the same MSSdk.report with null ids and
     * the "login" tag.
     */
    public static void onLuckyCatConfigUpdate(final String appId, final String channel) {
        LuckyCatToBSDK.onConfigUpdate(appId, channel);
        MSSdk.report(appId, channel, "init");
    }


}
