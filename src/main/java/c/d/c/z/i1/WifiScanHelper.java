package c.d.c.z.i1;

import android.content.Context;

/**
 * The name of the Wi-Fi the device is on.
 */
public class WifiScanHelper {

    /** The connected Wi-Fi's name, or null when there is none. */
    public static String scan(Context context) {
        WifiAccessPoint current = WifiAccessPoint.current(context);
        return current == null ? null : current.SSID();
    }
}
