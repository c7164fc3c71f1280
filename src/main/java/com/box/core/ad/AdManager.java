package com.box.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.core.ad.listener.AdLoadListener;
import com.xiangzi.adsdk.core.XzAdSdkManager;

import lib.common.core.ad.listener.AdListener;

/**
 * Loads the app's ads through the ad SDK, one scene name per ad place.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Puts the scene's native ad into the container. */
    public void loadAd(Activity activity, String scene, String extra, ViewGroup container, AdLoadListener listener) {
        XzAdSdkManager.get().loadNativeAd(activity, scene, container, new SdkListener(listener));
    }

    /** Shows the scene's full-screen ad. */
    public void showAd(Activity activity, String scene, AdListener listener) {
        XzAdSdkManager.get().showFullScreenAd(activity, scene, new SdkListener(listener));
    }

    public void release() {
        XzAdSdkManager.get().destroy(0);
    }

    /** Hands the SDK's callbacks to the app's listener; a close reaches full-screen listeners only. */
    private static class SdkListener implements XzAdSdkManager.Listener {
        private final AdLoadListener listener;

        SdkListener(AdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            listener.onAdLoaded();
        }

        @Override
        public void onAdShow() {
            listener.onAdShow();
        }

        @Override
        public void onAdClose() {
            if (listener instanceof AdListener) {
                ((AdListener) listener).onAdClose();
            }
        }

        @Override
        public void onAdError(String msg) {
            listener.onAdError(msg);
        }
    }
}
