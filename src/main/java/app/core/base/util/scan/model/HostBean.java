package app.core.base.util.scan.model;

/**
 * A device found on the local network.
 */
public class HostBean {
    public final String ipAddress;
    public String hardwareAddress;
    public String hostName;

    public HostBean(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
