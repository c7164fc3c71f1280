package com.android.server;

import android.app.Application;

import com.box.wifihomelib.R;
import com.core.common.clean.CleanManager;

import lib.common.core.util.NetSpeedUtil;
import shared.lib.core.ad.cpu.CpuAdManager;
import shared.lib.core.base.AppContextHolder;

/**
 * The application: fills the shared context holder and records when start-up began.
 */
public class Raptor extends Application {
    public static long initViewTime;

    @Override
    public void onCreate() {
        super.onCreate();
        initViewTime = System.currentTimeMillis();
        AppContextHolder.init(this);
        // Starts sampling the traffic counters, so the current rate is known when a screen asks.
        NetSpeedUtil.getInstance();
        CleanManager.getInstance().init(this);
        CpuAdManager.bdAppId = getString(R.string.cpu_app_id);
    }
}
