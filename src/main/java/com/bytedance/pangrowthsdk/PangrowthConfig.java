/*
 * Holds the embedding app's settings as plain mutable fields. Each setter returns this, so calls
 * chain, as in new PangrowthConfig().setAppId(id).setDebug(true).setChannel(name). Nothing is
 * validated or copied: a setter stores exactly the value or reference it receives, and any field
 * never set keeps the Java default of null, false or 0. The nested interfaces are the callback
 * types the config carries, through which the host receives events.
 */
package com.bytedance.pangrowthsdk;

/**
 * What the embedding app sets up for PangrowthSDK.initEmpower: each value has a fluent setter and
 * the getter the SDK reads.
 */
public class PangrowthConfig {
    /**
     * No field is final and the class has only the implicit no-argument constructor, so a config
     * starts empty and is filled by setters in any order.
     */
    private String gameScheme;
    /**
     * Each boolean here reads false until its setter is called, so every such switch is off by
     * default.
     */
    private boolean enableEvent;
    private String appId;
    private boolean debug;
    /**
     * The float and int sizes read 0 until set, so a caller cannot tell an unset size from one set
     * to 0.
     */
    private float expressViewAcceptedHeight;
    private float expressViewAcceptedWidth;
    private int imageAcceptedWith;
    private int imageAcceptedHeight;
    private String excitingVideoId;
    /**
     * Callback fields hold the host's objects by reference, so the config keeps them reachable for
     * as long as it is itself reachable.
     */
    private LuckyCatCallback luckyCatCallback;
    private CommonCallback commonCallback;
    private LuckycatAdVideoEventCallback luckycatAdVideoEventCallback;
    private String dpPartner;
    private String dpSecureKey;
    private String mockSessionId;
    /**
     * These three init switches are independent; setting one does not fill the keys or callbacks
     * stored in the other fields.
     */
    private boolean initDpSDK;
    private boolean initLuckyCat;
    private boolean initMicroGame;
    private String luckycatSecureKey;
    private PendantClickListener pendantClickListener;
    /**
     * versionCode and versionName are separate fields, and setting one leaves the other untouched.
     */
    private int versionCode;
    private String versionName;
    private String appName;
    private String channel;
    private String siteId;
    private String configName;
    private GameCallback gameCallback;
    private boolean hideFeedbackMenu;
    private boolean hideShareMenu;
    private String hostAppName;
    private String fileProviderAuthority;

    public String getGameScheme() {
        return gameScheme;
    }

    /**
     * Returns this object rather than a copy, so a chain and a later setter call on the same
     * reference change the one shared config.
     */
    public PangrowthConfig setGameScheme(String gameScheme) {
        this.gameScheme = gameScheme;
        return this;
    }

    public boolean isEnableEvent() {
        return enableEvent;
    }

    public PangrowthConfig setEnableEvent(boolean enableEvent) {
        this.enableEvent = enableEvent;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public PangrowthConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public PangrowthConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    /**
     * A float, unlike the int image sizes below, so fractional values are kept as given.
     */
    public PangrowthConfig setExpressViewAcceptedHeight(float expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
        return this;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public PangrowthConfig setExpressViewAcceptedWidth(float expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
        return this;
    }

    public int getImageAcceptedWith() {
        return imageAcceptedWith;
    }

    /**
     * An int, so a fractional size must be rounded by the caller before it is passed in.
     */
    public PangrowthConfig setImageAcceptedWith(int imageAcceptedWith) {
        this.imageAcceptedWith = imageAcceptedWith;
        return this;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public PangrowthConfig setImageAcceptedHeight(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
        return this;
    }

    public String getExcitingVideoId() {
        return excitingVideoId;
    }

    public PangrowthConfig setExcitingVideoId(String excitingVideoId) {
        this.excitingVideoId = excitingVideoId;
        return this;
    }

    public LuckyCatCallback getLuckyCatCallback() {
        return luckyCatCallback;
    }

    /**
     * Passing null clears a callback set earlier, since no setter rejects null; a second call
     * replaces the first callback.
     */
    public PangrowthConfig setLuckyCatCallback(LuckyCatCallback luckyCatCallback) {
        this.luckyCatCallback = luckyCatCallback;
        return this;
    }

    public CommonCallback getCommonCallback() {
        return commonCallback;
    }

    public PangrowthConfig setCommonCallback(CommonCallback commonCallback) {
        this.commonCallback = commonCallback;
        return this;
    }

    public LuckycatAdVideoEventCallback getLuckycatAdVideoEventCallback() {
        return luckycatAdVideoEventCallback;
    }

    public PangrowthConfig setLuckycatAdVideoEventCallback(LuckycatAdVideoEventCallback luckycatAdVideoEventCallback) {
        this.luckycatAdVideoEventCallback = luckycatAdVideoEventCallback;
        return this;
    }

    public String getDpPartner() {
        return dpPartner;
    }

    public PangrowthConfig setDpPartner(String dpPartner) {
        this.dpPartner = dpPartner;
        return this;
    }

    public String getDpSecureKey() {
        return dpSecureKey;
    }

    public PangrowthConfig setDpSecureKey(String dpSecureKey) {
        this.dpSecureKey = dpSecureKey;
        return this;
    }

    public String getMockSessionId() {
        return mockSessionId;
    }

    public PangrowthConfig setMockSessionId(String mockSessionId) {
        this.mockSessionId = mockSessionId;
        return this;
    }

    public boolean isInitDpSDK() {
        return initDpSDK;
    }

    public PangrowthConfig setInitDpSDK(boolean initDpSDK) {
        this.initDpSDK = initDpSDK;
        return this;
    }

    public boolean isInitLuckyCat() {
        return initLuckyCat;
    }

    public PangrowthConfig setInitLuckyCat(boolean initLuckyCat) {
        this.initLuckyCat = initLuckyCat;
        return this;
    }

    public boolean isInitMicroGame() {
        return initMicroGame;
    }

    public PangrowthConfig setInitMicroGame(boolean initMicroGame) {
        this.initMicroGame = initMicroGame;
        return this;
    }

    public String getLuckycatSecureKey() {
        return luckycatSecureKey;
    }

    public PangrowthConfig setLuckycatSecureKey(String luckycatSecureKey) {
        this.luckycatSecureKey = luckycatSecureKey;
        return this;
    }

    public PendantClickListener getPendantClickListener() {
        return pendantClickListener;
    }

    public PangrowthConfig setPendantClickListener(PendantClickListener pendantClickListener) {
        this.pendantClickListener = pendantClickListener;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public PangrowthConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public PangrowthConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public PangrowthConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public PangrowthConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getSiteId() {
        return siteId;
    }

    public PangrowthConfig setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public String getConfigName() {
        return configName;
    }

    public PangrowthConfig setConfigName(String configName) {
        this.configName = configName;
        return this;
    }

    public GameCallback getGameCallback() {
        return gameCallback;
    }

    public PangrowthConfig setGameCallback(GameCallback gameCallback) {
        this.gameCallback = gameCallback;
        return this;
    }

    public boolean isHideFeedbackMenu() {
        return hideFeedbackMenu;
    }

    public PangrowthConfig setHideFeedbackMenu(boolean hideFeedbackMenu) {
        this.hideFeedbackMenu = hideFeedbackMenu;
        return this;
    }

    public boolean isHideShareMenu() {
        return hideShareMenu;
    }

    public PangrowthConfig setHideShareMenu(boolean hideShareMenu) {
        this.hideShareMenu = hideShareMenu;
        return this;
    }

    public String getHostAppName() {
        return hostAppName;
    }

    public PangrowthConfig setHostAppName(String hostAppName) {
        this.hostAppName = hostAppName;
        return this;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    /**
     * Stored as given; the string is not checked against any provider the app declares.
     */
    public PangrowthConfig setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** The growth SDK's host callback. */
    public interface LuckyCatCallback {
    }

    /** Events the mini-games send to the host. */
    public interface CommonCallback {
        /**
         * Receives the event as a single string; nothing here fixes which strings arrive.
         */
        void onEvent(String event);
    }

    public interface GameCallback {
        /**
         * The same method shape as CommonCallback's, but a separate type, so an object must
         * implement both interfaces to be used as either.
         */
        void onEvent(String event);
    }

    /** Ad video events of the mini-games. */
    public interface LuckycatAdVideoEventCallback {
        /**
         * The config holds at most one such callback at a time, and each call receives the event
         * as a string.
         */
        void onAdVideoEvent(String event);
    }

    /** A tap on the floating pendant. */
    public interface PendantClickListener {
        /**
         * Takes no arguments, so the listener learns only that a tap happened.
         */
        void onClick();
    }
}
