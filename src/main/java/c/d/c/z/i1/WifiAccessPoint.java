/*
 * Builds a Wi-Fi network record from WifiManager data and turns it into label and value rows for a
 * screen. current() reads the connection info, then looks up the scan result with the same name to
 * learn its capabilities. nearby() picks the scan result with the strongest signal. Both read the
 * scan list through scanResults(). isEncrypt() and security() both test the capabilities string,
 * and createArgsList() combines them, adding speed and IP rows only for a connected network.
 */
package c.d.c.z.i1;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.box.wifihomelib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A Wi-Fi network built from the system's Wi-Fi data: the current connection and the scan results.
 */
public class WifiAccessPoint implements WifiInfo {
    public final String ssid;
    public final boolean connected;
    /** The scan result's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]"; empty when unknown. */
    public String capabilities = "";
    /**
     * Signal strength in dBm, as RSSI from the connection or level from a scan.
     */
    public int level;
    public int frequency;
    /**
     * Stays -1 unless current() fills it from the connection info.
     */
    public int linkSpeed = -1;
    public int ipAddress;

    public WifiAccessPoint(String ssid, boolean connected) {
        this.ssid = ssid;
        this.connected = connected;
    }

    /** The network the device is connected to, or null when there is none. */
    public static WifiAccessPoint current(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A network id of -1 or an IP of 0 means no usable connection, so null is returned rather
        // than an empty record.
        if (info == null || info.getNetworkId() == -1 || info.getIpAddress() == 0) {
            return null;
        }
        // The connection info may report the name wrapped in quotes; unquote strips them so the
        // name can match a scan result's SSID.
        WifiAccessPoint ap = new WifiAccessPoint(unquote(info.getSSID()), true);
        ap.level = info.getRssi();
        ap.frequency = info.getFrequency();
        ap.linkSpeed = info.getLinkSpeed();
        ap.ipAddress = info.getIpAddress();
        // The connection info carries no capabilities, so they come from the scan list; if no scan
        // matches, capabilities stay empty and the network reads as open.
        ScanResult scan = findScanResult(wifiManager, ap.ssid);
        if (scan != null) {
            ap.capabilities = scan.capabilities;
        }
        return ap;
    }

    /** The strongest network in the last scan that the device is not connected to, or null. */
    public static WifiAccessPoint nearby(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ScanResult best = null;
        for (ScanResult scan : scanResults(wifiManager)) {
            // Strictly greater keeps the first of equal levels; an empty list leaves best null.
            if (best == null || scan.level > best.level) {
                best = scan;
            }
        }
        if (best == null) {
            return null;
        }
        WifiAccessPoint ap = new WifiAccessPoint(best.SSID, false);
        ap.capabilities = best.capabilities;
        ap.level = best.level;
        ap.frequency = best.frequency;
        return ap;
    }

    private static List<ScanResult> scanResults(WifiManager wifiManager) {
        List<ScanResult> results = wifiManager.getScanResults();
        // A null scan list becomes an empty one, so callers can loop without a null check.
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    private static ScanResult findScanResult(WifiManager wifiManager, String ssid) {
        for (ScanResult scan : scanResults(wifiManager)) {
            if (ssid.equals(scan.SSID)) {
                return scan;
            }
        }
        return null;
    }

    static String unquote(String ssid) {
        // Only a name of two or more characters wrapped in quotes is stripped, e.g. "\"Home\""
        // gives "Home"; a lone quote or null comes back unchanged.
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

    @Override
    public boolean isEncrypt() {
        // Any of the four markers counts as encrypted; empty capabilities give false.
        return capabilities.contains("WEP") || capabilities.contains("PSK")
                || capabilities.contains("EAP") || capabilities.contains("SAE");
    }

    public String security() {
        // SAE is tested first, and WPA2 before WPA, because "WPA" is also found inside "WPA2"
        // strings; e.g. "[WPA2-PSK-CCMP][ESS]" gives "WPA2".
        if (capabilities.contains("SAE")) return "WPA3";
        if (capabilities.contains("WPA2")) return "WPA2";
        if (capabilities.contains("WPA")) return "WPA";
        if (capabilities.contains("WEP")) return "WEP";
        if (capabilities.contains("EAP")) return "802.1x EAP";
        return "";
    }

    @Override
    public List<Pair<String, String>> createArgsList(Context context) {
        List<Pair<String, String>> args = new ArrayList<>();
        args.add(Pair.create(context.getString(R.string.wifi_arg_name), ssid));
        args.add(Pair.create(context.getString(R.string.wifi_arg_signal), level + "dBm"));
        args.add(Pair.create(context.getString(R.string.wifi_arg_security),
                isEncrypt() ? security() : context.getString(R.string.wifi_open)));
        args.add(Pair.create(context.getString(R.string.wifi_arg_frequency), frequency + "MHz"));
        if (connected) {
            args.add(Pair.create(context.getString(R.string.wifi_arg_speed), linkSpeed + "Mbps"));
            args.add(Pair.create(context.getString(R.string.wifi_arg_ip), String.format(Locale.US, "%d.%d.%d.%d",
                    ipAddress & 0xFF, (ipAddress >> 8) & 0xFF, (ipAddress >> 16) & 0xFF, (ipAddress >> 24) & 0xFF)));
        }
        return args;
    }
}
