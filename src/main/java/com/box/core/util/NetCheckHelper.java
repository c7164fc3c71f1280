package com.box.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import shared.lib.core.base.AppContextHolder;

/**
 * Whether the device has a working network connection.
 */
public class NetCheckHelper {
    private static final NetCheckHelper INSTANCE = new NetCheckHelper();

    public static NetCheckHelper getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the network is connected; toasts when it is not. */
    public boolean check() {
        boolean connected = isConnected();
        if (!connected) {
            ToastUtil.show("网络未连接，请检查网络");
        }
        return connected;
    }
}
