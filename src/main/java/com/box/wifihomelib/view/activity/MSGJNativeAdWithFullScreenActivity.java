/*
 * Shows one native ad for the AD_SCENE scene in a full-screen container; the activity is its own
 * load listener and closes itself when loading fails.
 */
package com.box.wifihomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.lib.core.ad.SplashFromUtils;

import butterknife.BindView;

import com.box.core.ad.AdManager;
import com.box.core.ad.listener.AdLoadListener;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;

/**
 * A full-screen page that shows one native ad after a task; it closes when the ad fails or on back.
 */
public class MSGJNativeAdWithFullScreenActivity extends MSGJBaseActivity implements AdLoadListener {
    public static final String AD_SCENE = "native_full_screen";

    /**
     * Bound by ButterKnife from the layout; it must be bound before afterSetContentView hands it
     * to the ad manager.
     */
    @BindView(R.id.fl_ad_container)
    public FrameLayout mFlAdContainer;

    public static void startActivity(Context context, int splashFrom) {
        Intent intent = new Intent(context, MSGJNativeAdWithFullScreenActivity.class);
        // NEW_TASK lets a context that is not an activity start this page; the splash source is
        // stored on the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SplashFromUtils.putSplashFrom(intent, splashFrom);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_native_ad_full_screen_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        AdManager.getInstance().loadAd(this, AD_SCENE, "", mFlAdContainer, this);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdError(String msg) {
        // Without an ad the page would stay empty, so an error closes it.
        finish();
    }
}
