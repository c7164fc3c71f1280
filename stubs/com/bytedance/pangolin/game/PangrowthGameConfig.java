// Stand-in for the mini-game SDK's config and its builder; the two interfaces are the host
// callbacks the game runtime would call.
package com.bytedance.pangolin.game;

public class PangrowthGameConfig {
    public AdVideoEventCallback adVideoEventCallback;
    public AppbrandProvider appbrandProvider;
    public String excitingVideoId;
    public boolean hideFeedbackMenu;
    public boolean hideShareMenu;
    public float expressViewAcceptedHeight;
    public float expressViewAcceptedWidth;
    public int imageAcceptedHeight;
    public int imageAcceptedWith;
    public String appId;
    public String siteId;
    public String channel;
    public String hostAppName;
    public String versionName;
    public int versionCode;
    public boolean debug;
    public String fileProviderAuthority;

    public interface AdVideoEventCallback {
        void onAdVideoEvent(String event);
    }

    public interface AppbrandProvider {
        void onCommonEvent(String event);

        void onGameEvent(String event);
    }

    public static class Builder {
        private final PangrowthGameConfig config = new PangrowthGameConfig();

        public Builder AdVideoEventCallback(AdVideoEventCallback value) {
            config.adVideoEventCallback = value;
            return this;
        }

        public Builder appbrandProvider(AppbrandProvider value) {
            config.appbrandProvider = value;
            return this;
        }

        public Builder excitingVideoId(String value) {
            config.excitingVideoId = value;
            return this;
        }

        public Builder hideFeedbackMenu(boolean value) {
            config.hideFeedbackMenu = value;
            return this;
        }

        public Builder hideShareMenu(boolean value) {
            config.hideShareMenu = value;
            return this;
        }

        public Builder expressViewAcceptedHeight(float value) {
            config.expressViewAcceptedHeight = value;
            return this;
        }

        public Builder expressViewAcceptedWidth(float value) {
            config.expressViewAcceptedWidth = value;
            return this;
        }

        public Builder imageAcceptedHeight(int value) {
            config.imageAcceptedHeight = value;
            return this;
        }

        public Builder imageAcceptedWith(int value) {
            config.imageAcceptedWith = value;
            return this;
        }

        public Builder appId(String value) {
            config.appId = value;
            return this;
        }

        public Builder siteId(String value) {
            config.siteId = value;
            return this;
        }

        public Builder channel(String value) {
            config.channel = value;
            return this;
        }

        public Builder hostAppName(String value) {
            config.hostAppName = value;
            return this;
        }

        public Builder versionName(String value) {
            config.versionName = value;
            return this;
        }

        public Builder versionCode(int value) {
            config.versionCode = value;
            return this;
        }

        public Builder debug(boolean value) {
            config.debug = value;
            return this;
        }

        public Builder fileProviderAuthority(String value) {
            config.fileProviderAuthority = value;
            return this;
        }

        public PangrowthGameConfig build() {
            return config;
        }
    }
}
