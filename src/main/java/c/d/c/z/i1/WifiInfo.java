package c.d.c.z.i1;

import java.io.Serializable;

/**
 * A Wi-Fi network as the screens show it.
 */
public interface WifiInfo extends Serializable {
    String SSID();

    boolean isConnected();
}
