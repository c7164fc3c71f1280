package app.lib.core.event;

/**
 * Posted when a Wi-Fi optimization has shown its result.
 */
public class NetOptimizeFinishEvent {
    public final boolean isAuto;

    public NetOptimizeFinishEvent(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
