/*
 * Holds one shared, mutable copy of the SDK settings in a single instance. Nothing is derived or
 * checked: each setter stores its argument as given, so the last call wins and null is accepted.
 * Readers such as TTNetConfig read the public fields directly, so they see whatever was set before
 * the read, or the Java default (null, false or 0) if nothing was.
 */
package c.e.i;

import android.app.Application;

import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * The SDK's config store, filled in by PangrowthSDK.saveConfig.
 */
public class SdkConfig {
    /**
     * The only instance the SDK code shown here reads; it is created when the class loads.
     */
    public static final SdkConfig INSTANCE = new SdkConfig();

    /**
     * Null until setApplication is called.
     */
    public Application application;
    public String gameScheme;
    public boolean enableEvent;
    public String appId;
    public boolean debug;
    /**
     * 0 until set, like the other numeric fields.
     */
    public float expressViewAcceptedHeight;
    public float expressViewAcceptedWidth;
    public int imageAcceptedWith;
    public int imageAcceptedHeight;
    public String excitingVideoId;
    /**
     * The host callbacks stay null until set; code that uses them has to handle null.
     */
    public PangrowthConfig.LuckyCatCallback luckyCatCallback;
    public PangrowthConfig.CommonCallback commonCallback;
    public PangrowthConfig.LuckycatAdVideoEventCallback adVideoEventCallback;
    public String dpPartner;
    public String dpSecureKey;
    public String mockSessionId;
    /**
     * The start flags default to false, so an SDK stays off until its flag is set to true.
     */
    public boolean initDpSDK;
    public boolean initLuckyCat;
    public boolean initMicroGame;
    /**
     * Null until set; getLuckycatSecureKey returns it unchanged.
     */
    public String luckycatSecureKey;
    public PangrowthConfig.PendantClickListener pendantClickListener;
    public int versionCode;
    public String versionName;
    public String appName;
    public String channel;
    public String siteId;
    public String configName;
    public String uid;
    public String luckycatKey;

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Returns null if called before setApplication.
     */
    public Application getApplication() {
        return application;
    }

    public void setGameScheme(String gameScheme) {
        this.gameScheme = gameScheme;
    }

    public void setEnableEvent(boolean enableEvent) {
        this.enableEvent = enableEvent;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setExpressViewAcceptedHeight(float expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
    }

    public void setExpressViewAcceptedWidth(float expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    public void setImageAcceptedWith(int imageAcceptedWith) {
        this.imageAcceptedWith = imageAcceptedWith;
    }

    public void setImageAcceptedHeight(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public void setExcitingVideoId(String excitingVideoId) {
        this.excitingVideoId = excitingVideoId;
    }

    public void setLuckyCatCallback(PangrowthConfig.LuckyCatCallback luckyCatCallback) {
        this.luckyCatCallback = luckyCatCallback;
    }

    public void setCommonCallback(PangrowthConfig.CommonCallback commonCallback) {
        this.commonCallback = commonCallback;
    }

    public void setAdVideoEventCallback(PangrowthConfig.LuckycatAdVideoEventCallback adVideoEventCallback) {
        this.adVideoEventCallback = adVideoEventCallback;
    }

    public void setDpPartner(String dpPartner) {
        this.dpPartner = dpPartner;
    }

    public void setDpSecureKey(String dpSecureKey) {
        this.dpSecureKey = dpSecureKey;
    }

    public void setMockSessionId(String mockSessionId) {
        this.mockSessionId = mockSessionId;
    }

    public void setInitDpSDK(boolean initDpSDK) {
        this.initDpSDK = initDpSDK;
    }

    public void setInitLuckyCat(boolean initLuckyCat) {
        // Read back through isInitLuckyCat; the flag starts false.
        this.initLuckyCat = initLuckyCat;
    }

    /** Whether the growth SDK is to run. */
    public boolean isInitLuckyCat() {
        // False until setInitLuckyCat(true).
        return initLuckyCat;
    }

    public void setInitMicroGame(boolean initMicroGame) {
        this.initMicroGame = initMicroGame;
    }

    /** Whether the mini-game SDK is to run. */
    public boolean isInitMicroGame() {
        // False until setInitMicroGame(true).
        return initMicroGame;
    }

    public void setLuckycatSecureKey(String luckycatSecureKey) {
        this.luckycatSecureKey = luckycatSecureKey;
    }

    /** The growth SDK's secure key. */
    public String getLuckycatSecureKey() {
        // Null until setLuckycatSecureKey is called.
        return luckycatSecureKey;
    }

    public void setPendantClickListener(PangrowthConfig.PendantClickListener pendantClickListener) {
        this.pendantClickListener = pendantClickListener;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    /**
     * Stored as given; nothing here derives or checks it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLuckycatKey(String luckycatKey) {
        // Stored as given, separate from luckycatSecureKey.
        this.luckycatKey = luckycatKey;
    }
}
