package c.d.c.z.i1;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * A Wi-Fi network built from the system's Wi-Fi data.
 */
public class WifiAccessPoint implements WifiInfo {
    public final String ssid;
    public final boolean connected;

    public WifiAccessPoint(String ssid, boolean connected) {
        this.ssid = ssid;
        this.connected = connected;
    }

    /** The network the device is connected to, or null when there is none. */
    public static WifiAccessPoint current(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1 || info.getIpAddress() == 0) {
            return null;
        }
        return new WifiAccessPoint(unquote(info.getSSID()), true);
    }

    static String unquote(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public String SSID() {
        return ssid;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
