/*
 * Checks how PangrowthSDK.initEmpower spreads one PangrowthConfig into SdkConfig.INSTANCE and into
 * each SDK it starts, and how updateAccount pushes a user to those SDKs. Init is guarded by the
 * process-wide sHasInit flag and by the process name, so before each test that flag, the SDK
 * classes' static fields and the process name are reset. Tests that expect account data in the ad
 * SDKs must initialize those SDKs before calling updateAccount, because the data is only written
 * into a config that already exists.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import c.e.c.b.Logger;
import c.e.h.a.DpSdk;
import c.e.h.b.HmacUtils;
import c.e.h.d.MSSdk;
import c.e.i.SdkConfig;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.applog.AppLog;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangrowth.luckycat.Account;
import com.bytedance.pangrowth.ttnet.InitTTNetHelper;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PangrowthSDKTest {
    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // The SDK and its stand-ins keep process-wide state; each test starts as a new process.
        PangrowthSDK.sHasInit.set(false);
        ReflectionHelpers.setStaticField(TTAdSdk.class, "initSuccess", false);
        ReflectionHelpers.setStaticField(TTAdSdk.class, "lastConfig", null);
        ReflectionHelpers.setStaticField(TTVfSdk.class, "initSuccess", false);
        ReflectionHelpers.setStaticField(InitTTNetHelper.class, "inited", false);
        ReflectionHelpers.setStaticField(PangrowthGameSDK.class, "config", null);
        DpSdk.INSTANCE.started = null;
        // The main package name makes each test act as the main process unless a test overrides
        // it.
        ShadowApplication.setProcessName(app.getPackageName());
    }

    /**
     * Every field gets a distinct value, so each assertion can tell where that value ended up; all
     * three optional SDK inits are switched on.
     */
    private static PangrowthConfig config(String appId) {
        return new PangrowthConfig().setAppId(appId).setChannel("store").setDebug(true).setVersionCode(7)
                .setExpressViewAcceptedHeight(320f).setImageAcceptedWith(640).setLuckycatSecureKey("s3cret")
                .setInitMicroGame(true).setInitLuckyCat(true).setInitDpSDK(true);
    }

    private static Account account(String uid) {
        return new Account().setUserId(uid).setNickName("nick").setLogin(true).setGender(1);
    }

    @Test
    public void initEmpowerStoresTheConfigAndStartsTheAskedSdks() {
        PangrowthSDK.initEmpower(config("5001"), app);
        SdkConfig store = SdkConfig.INSTANCE;
        assertSame(app, store.getApplication());
        assertEquals("5001", store.appId);
        assertEquals(7, store.versionCode);
        assertEquals(320f, store.expressViewAcceptedHeight, 0f);
        assertEquals(640, store.imageAcceptedWith);
        assertEquals("s3cret", store.getLuckycatSecureKey());
        assertTrue(store.isInitMicroGame() && store.isInitLuckyCat());
        // The debug flag in the config raises the logger to verbose.
        assertEquals(Log.VERBOSE, Logger.level);
        assertEquals("5001", PangrowthGameSDK.getConfig().appId);
        assertTrue(InitTTNetHelper.hasInit());
        assertEquals("5001", LuckyCatToBSDK.getAppId());
        assertEquals("5001", MSSdk.appId);
        assertEquals("5001", DpSdk.INSTANCE.config.appId);
        assertSame(app, DpSdk.INSTANCE.started);

        // A second call after a completed one, and null arguments, change nothing.
        PangrowthSDK.initEmpower(config("6002"), app);
        // Clearing the flag makes the null checks count. With it still set, the two null calls
        // would be skipped by the completed-init guard and prove nothing.
        PangrowthSDK.sHasInit.set(false);
        PangrowthSDK.initEmpower(null, app);
        PangrowthSDK.initEmpower(config("6002"), null);
        assertEquals("5001", SdkConfig.INSTANCE.appId);
    }

    @Test
    public void miniappProcessStartsOnlyTheGameSdk() {
        // A process name with the ":miniapp0" suffix takes the branch that starts only the game
        // SDK.
        ShadowApplication.setProcessName(app.getPackageName() + ":miniapp0");
        PangrowthSDK.initEmpower(config("5001"), app);
        assertEquals("5001", PangrowthGameSDK.getConfig().appId);
        assertFalse(InitTTNetHelper.hasInit());
        assertNull(DpSdk.INSTANCE.started);
        // The flag stays false in this process, so init is not marked complete and the call below
        // runs again.
        assertFalse(PangrowthSDK.sHasInit.get());

        PangrowthSDK.initEmpower(config("5001"), app);
        PangrowthSDK.updateAccount(account("u1"));
        assertEquals("u1", SdkConfig.INSTANCE.uid);
        // In this process the user id is stored, but no derived key is.
        assertNull(SdkConfig.INSTANCE.luckycatKey);
    }

    @Test
    public void updateAccountSetsUserUidAndDerivedKey() {
        // Initializing the ad SDK first gives updateAccount a config to write the user data into,
        // which getLastConfig then returns.
        TTAdSdk.init(app, new TTAdConfig.Builder().build());
        PangrowthSDK.initEmpower(config("5001"), app);
        PangrowthSDK.updateAccount(account("42"));
        assertEquals("42", PangrowthGameSDK.getUserInfo().userId);
        // The user id is written as a one-element JSON array holding a name/value pair.
        assertEquals("[{\"name\":\"external_uid\",\"value\":\"42\"}]", TTAdSdk.getLastConfig().getData());
        assertEquals("42", AppLog.getHeaderInfo().get("external_uid"));
        assertEquals("42", SdkConfig.INSTANCE.uid);
        assertEquals(HmacUtils.hmacSha256Hex("42", "s3cret"), SdkConfig.INSTANCE.luckycatKey);
        // An HMAC-SHA256 digest is 32 bytes, so its hex form is 64 characters long.
        assertEquals(64, SdkConfig.INSTANCE.luckycatKey.length());
        assertTrue(LuckyCatToBSDK.isLogin());
        assertEquals("login", MSSdk.lastReport[2]);

        PangrowthSDK.updateAccount(null);
        assertNull(PangrowthGameSDK.getUserInfo());
        // A null account clears the user state and leaves an array with one empty object as the ad
        // data.
        assertEquals("[{}]", TTAdSdk.getLastConfig().getData());
        assertNull(SdkConfig.INSTANCE.uid);
        assertNull(SdkConfig.INSTANCE.luckycatKey);
        assertFalse(LuckyCatToBSDK.isLogin());
    }

    @Test
    public void keyFallsBackWithoutSecureKeyAndVfSdkGetsTheUidAlone() {
        // Only the Vf SDK is initialized here, so it is the only one that receives the user data.
        TTVfSdk.init(app, new TTVfConfig.Builder().build());
        PangrowthSDK.initEmpower(config("5001").setLuckycatSecureKey(null), app);
        PangrowthSDK.updateAccount(account("42"));
        // With no secure key in the config, the key is derived with PangrowthSDK.mLuckycatKey
        // instead.
        assertEquals(HmacUtils.hmacSha256Hex("42", PangrowthSDK.mLuckycatKey), SdkConfig.INSTANCE.luckycatKey);
        assertEquals("[{\"name\":\"external_uid\",\"value\":\"42\"}]", TTVfSdk.getLastConfig().getData());
        assertNull(TTAdSdk.getLastConfig());
    }

    @Test
    public void configUpdateAndVersion() {
        // Works without any initEmpower call: the channel is stored and an "init" report is
        // recorded.
        PangrowthSDK.onLuckyCatConfigUpdate("7001", "web");
        assertEquals("web", LuckyCatToBSDK.getChannel());
        assertEquals("init", MSSdk.lastReport[2]);
        assertEquals("1.3.0.0", PangrowthSDK.getPangrowthSDKVersion());
    }
}
