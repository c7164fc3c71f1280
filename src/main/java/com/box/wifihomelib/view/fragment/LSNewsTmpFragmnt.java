/*
 * Shows a CpuAdView content feed for one channel inside a frame of its layout and relays the
 * feed's status to an optional CpuAdLoader.CpuAdListener. The constructor stores the channel in
 * the arguments, and initView reads it back, signals onStart and asks CpuAdLoader to load the
 * feed. From then on the SDK callbacks hide the loading animation and report the first impression,
 * load errors and ad clicks. onDestroy passes destruction on to the feed view.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.box.wifihomelib.ad.cpu.CpuAdLoader;
import shared.lib.core.base.AppContextHolder;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseFragment;
import com.box.wifihomelib.view.widget.MSGJSafeLottieAnimationView;

import java.util.Map;

public class LSNewsTmpFragmnt extends MSGJBaseFragment {

    public int channelId;

    public MSGJSafeLottieAnimationView cpuLoadingView;
    public FrameLayout layoutLockCenter;

    public CpuAdView mCpuView;

    public boolean isLoadEvent = false;
    public CpuAdLoader.CpuAdListener xzcpuAdListener;

    /** For the system, which makes the fragment anew with its arguments; the listener is not kept. */
    public LSNewsTmpFragmnt() {
    }

    /**
     * Puts the channel in the arguments, which initView reads back, so the field and the arguments
     * agree for a fragment built this way.
     */
    public LSNewsTmpFragmnt(int channelId, CpuAdLoader.CpuAdListener xzcpuAdListener) {
        this.channelId = channelId;
        this.xzcpuAdListener = xzcpuAdListener;
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        setArguments(args);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_lock_bd_tmp_msgj;
    }

    @Override
    public void initView(View root) {
        if (getArguments() != null) channelId = getArguments().getInt("channel_id");
        cpuLoadingView = root.findViewById(R.id.cpuLoadingView);
        layoutLockCenter = root.findViewById(R.id.layout_lock_center);
        if (xzcpuAdListener != null) xzcpuAdListener.onStart();
        // The feed is placed in layoutLockCenter; the returned view is kept so onDestroy can pass
        // destruction on to it.
        mCpuView = CpuAdLoader.getInstance().loadAd(AppContextHolder.context(), layoutLockCenter, channelId, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                // Errors reach the listener with the SDK's message and a code of 0 in every case.
                if (xzcpuAdListener != null) xzcpuAdListener.onAdError(s, 0);
            }

            @Override
            public void onContentImpression(String s) {
                if (cpuLoadingView != null) cpuLoadingView.setVisibility(View.INVISIBLE);
                // report the load only once, on the first impression
                if (xzcpuAdListener != null && !isLoadEvent) {
                    xzcpuAdListener.onAdLoaded(null);
                    isLoadEvent = true;
                }
            }

            @Override
            public void onContentClick() {
            }

            @Override
            public void onAdImpression(String s) {
                if (cpuLoadingView != null) cpuLoadingView.setVisibility(View.INVISIBLE);
                // Shares isLoadEvent with onContentImpression, so whichever impression comes first
                // reports onAdLoaded and later impressions of either kind report nothing.
                if (xzcpuAdListener != null && !isLoadEvent) {
                    xzcpuAdListener.onAdLoaded(null);
                    isLoadEvent = true;
                }
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
            }

            @Override
            public void onAdClick() {
                if (xzcpuAdListener != null) xzcpuAdListener.onClick(null);
            }

            @Override
            public void onExitLp() {
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCpuView stays null if initView never ran, so the check covers a fragment destroyed
        // before its view was made.
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

}
