package c.d.c.z.i1;

import android.content.Context;
import android.util.Pair;

import java.io.Serializable;
import java.util.List;

/**
 * A Wi-Fi network as the screens show it.
 */
public interface WifiInfo extends Serializable {
    String SSID();

    boolean isConnected();

    boolean isEncrypt();

    /** The network's details as label and value rows. */
    List<Pair<String, String>> createArgsList(Context context);
}
