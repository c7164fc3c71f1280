/*
 * Registers a receiver at construction for network-state and supplicant-state broadcasts, and
 * turns both into a DetailedState on detailState. Each network-state change also rebuilds wifiData
 * from WifiAccessPoint. connect adds a WifiConfiguration for the SSID and enables it, while
 * removeWifi finds the saved configuration by SSID and removes it. The receiver stays registered
 * until onCleared.
 */
package com.box.wifihomelib.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import c.d.c.z.i1.WifiAccessPoint;
import c.d.c.z.i1.WifiInfo;
import shared.lib.core.base.AppContextHolder;

import java.util.List;

/**
 * The Wi-Fi state, followed through the system's broadcasts, and the connect and forget actions,
 * all through WifiManager.
 */
public class WifiViewModel extends ViewModel {
    public final MutableLiveData<NetworkInfo.DetailedState> detailState = new MutableLiveData<>();
    /** The connected Wi-Fi, or null when there is none. */
    public final MutableLiveData<WifiInfo> wifiData = new MutableLiveData<>();
    /**
     * The receiver is registered on this context and onCleared unregisters from the same one.
     */
    private final Context context = AppContextHolder.context();
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // setValue works here because a receiver registered without a handler runs on
                    // the main thread.
                    detailState.setValue(info.getDetailedState());
                }
                // Only network-state changes can mean a different connected network, so wifiData
                // is rebuilt on this branch alone.
                wifiData.setValue(buildWifi());
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Supplicant states are finer-grained; the platform maps them onto the same
                // DetailedState values, so one LiveData serves both broadcasts.
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (state != null) {
                    detailState.setValue(android.net.wifi.WifiInfo.getDetailedStateOf(state));
                }
            }
        }
    };

    public WifiViewModel() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        // Seeds the current network so that observers have a value before any broadcast arrives.
        wifiData.setValue(buildWifi());
    }

    public WifiInfo buildWifi() {
        return WifiAccessPoint.current(context);
    }

    /** Connects to an open network. */
    public boolean connect(WifiInfo wifi) {
        return connect(wifi, null);
    }

    /** Connects with the password, or to an open network when it is null. */
    public boolean connect(WifiInfo wifi, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes a text SSID wrapped in double quotes, so Home becomes "Home";
        // the password is quoted the same way as a passphrase.
        config.SSID = "\"" + wifi.SSID() + "\"";
        if (password == null) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // addNetwork gives -1 on failure. Passing true to enableNetwork asks the system to connect
        // to this network over the others.
        int networkId = wifiManager.addNetwork(config);
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    /** Forgets the saved network; false when the system refuses. */
    public boolean removeWifi(WifiInfo wifi) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        String quoted = "\"" + wifi.SSID() + "\"";
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved SSIDs may be stored quoted or bare, so both forms are compared. Only the
                // first match is removed, and no match gives false.
                if (quoted.equals(config.SSID) || wifi.SSID().equals(config.SSID)) {
                    return wifiManager.removeNetwork(config.networkId);
                }
            }
        }
        return false;
    }

    @Override
    protected void onCleared() {
        // Undoes the constructor's registration; without it the receiver, and this view model
        // through it, would outlive the screen.
        context.unregisterReceiver(receiver);
    }
}
