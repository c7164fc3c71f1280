package c.d.c.q;

/**
 * Posted when a connection to a Wi-Fi network has been started.
 */
public class ConnectWifiEvent {
}
