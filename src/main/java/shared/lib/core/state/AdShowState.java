package shared.lib.core.state;

/**
 * Whether the news feed's show has been reported this time, in the app (inside) and outside it.
 */
public class AdShowState {
    public static boolean insideAdShown;
    public static boolean outsideAdShown;
}
