package c.e.i;

import android.app.Application;

import com.bytedance.pangrowthsdk.PangrowthConfig;

/**
 * The SDK's config store. Setter names carry no meaning and overloads differ by argument type,
 * as PangrowthSDK.saveConfig pairs them; each getter returns its setter's value.
 */
public class c_2 {
    public static final c_2 k = new c_2();

    public Application application;
    public String gameScheme;
    public boolean enableEvent;
    public String appId;
    public boolean debug;
    public float expressViewAcceptedHeight;
    public float expressViewAcceptedWidth;
    public int imageAcceptedWith;
    public int imageAcceptedHeight;
    public String excitingVideoId;
    public PangrowthConfig.LuckyCatCallback luckyCatCallback;
    public PangrowthConfig.CommonCallback commonCallback;
    public PangrowthConfig.LuckycatAdVideoEventCallback adVideoEventCallback;
    public String dpPartner;
    public String dpSecureKey;
    public String mockSessionId;
    public boolean initDpSDK;
    public boolean initLuckyCat;
    public boolean initMicroGame;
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

    public void a(Application application) {
        this.application = application;
    }

    public Application a() {
        return application;
    }

    public void k(String gameScheme) {
        this.gameScheme = gameScheme;
    }

    public void c(boolean enableEvent) {
        this.enableEvent = enableEvent;
    }

    public void a(String appId) {
        this.appId = appId;
    }

    public void a(boolean debug) {
        this.debug = debug;
    }

    public void a(float expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
    }

    public void b(float expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    public void b(int imageAcceptedWith) {
        this.imageAcceptedWith = imageAcceptedWith;
    }

    public void a(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public void j(String excitingVideoId) {
        this.excitingVideoId = excitingVideoId;
    }

    public void a(PangrowthConfig.LuckyCatCallback luckyCatCallback) {
        this.luckyCatCallback = luckyCatCallback;
    }

    public void a(PangrowthConfig.CommonCallback commonCallback) {
        this.commonCallback = commonCallback;
    }

    public void a(PangrowthConfig.LuckycatAdVideoEventCallback adVideoEventCallback) {
        this.adVideoEventCallback = adVideoEventCallback;
    }

    public void e(String dpPartner) {
        this.dpPartner = dpPartner;
    }

    public void f(String dpSecureKey) {
        this.dpSecureKey = dpSecureKey;
    }

    public void i(String mockSessionId) {
        this.mockSessionId = mockSessionId;
    }

    public void d(boolean initDpSDK) {
        this.initDpSDK = initDpSDK;
    }

    public void e(boolean initLuckyCat) {
        this.initLuckyCat = initLuckyCat;
    }

    /** Whether the growth SDK is to run (set by e(boolean)). */
    public boolean g() {
        return initLuckyCat;
    }

    public void f(boolean initMicroGame) {
        this.initMicroGame = initMicroGame;
    }

    /** Whether the mini-game SDK is to run (set by f(boolean)). */
    public boolean h() {
        return initMicroGame;
    }

    public void h(String luckycatSecureKey) {
        this.luckycatSecureKey = luckycatSecureKey;
    }

    /** The growth SDK's secure key (set by h(String)). */
    public String d() {
        return luckycatSecureKey;
    }

    public void a(PangrowthConfig.PendantClickListener pendantClickListener) {
        this.pendantClickListener = pendantClickListener;
    }

    public void c(int versionCode) {
        this.versionCode = versionCode;
    }

    public void n(String versionName) {
        this.versionName = versionName;
    }

    public void b(String appName) {
        this.appName = appName;
    }

    public void c(String channel) {
        this.channel = channel;
    }

    public void l(String siteId) {
        this.siteId = siteId;
    }

    public void d(String configName) {
        this.configName = configName;
    }

    public void m(String uid) {
        this.uid = uid;
    }

    public void g(String luckycatKey) {
        this.luckycatKey = luckycatKey;
    }
}
