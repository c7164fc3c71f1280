package com.box.wifihomelib.ad.cpu;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.HashMap;
import java.util.List;

import shared.lib.core.ad.cpu.CpuAdManager;

/**
 * Puts a channel's content feed view into a container.
 */
public class CpuAdLoader {
    private static final CpuAdLoader INSTANCE = new CpuAdLoader();

    /** What a feed page's host hears: the load's start, its error, its first show and a tap. */
    public interface CpuAdListener {
        void onStart();

        void onAdError(String msg, int errorCode);

        void onAdLoaded(List<IBasicCPUData> list);

        void onClick(HashMap<String, Object> extra);
    }

    public static CpuAdLoader getInstance() {
        return INSTANCE;
    }

    public CpuAdView loadAd(Context context, ViewGroup container, int channelId,
                            CpuAdView.CpuAdViewInternalStatusListener listener) {
        CpuAdView cpuAdView = new CpuAdView(context, CpuAdManager.bdAppId, channelId, listener);
        container.removeAllViews();
        container.addView(cpuAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return cpuAdView;
    }
}
