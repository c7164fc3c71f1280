// Stand-in for the ad SDK (com.xiangzi.adsdk): no ad network is reached. A native load puts a plain
// view that says "AD" into the container; a full-screen show reports shown, then closed.
package com.xiangzi.adsdk.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class XzAdSdkManager {

    public interface Listener {
        void onAdLoaded();

        void onAdShow();

        void onAdClose();

        void onAdError(String msg);
    }

    private static final XzAdSdkManager INSTANCE = new XzAdSdkManager();

    public static XzAdSdkManager get() {
        return INSTANCE;
    }

    public void loadNativeAd(Activity activity, String adCode, ViewGroup container, Listener listener) {
        if (activity == null || container == null) {
            listener.onAdError("no container");
            return;
        }
        TextView adView = new TextView(activity);
        adView.setText("AD");
        adView.setTag(adCode);
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.DKGRAY);
        adView.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void showFullScreenAd(Activity activity, String adCode, Listener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onAdError("no activity");
            return;
        }
        listener.onAdShow();
        listener.onAdClose();
    }

    /** Releases the SDK's cached ads after the given delay; the stand-in caches none. */
    public void destroy(int delayMillis) {
    }
}
