package c.app.core.device;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.RoundedCorner;
import android.view.WindowManager;

import android.content.Context;

import shared.lib.core.base.AppContextHolder;

/**
 * Screen shapes that need a toast placed away from the edges.
 */
public class DeviceUtils {

    /** A device with a hinge: a foldable. */
    public static boolean isFoldScreen() {
        return AppContextHolder.context().getPackageManager()
                .hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** A tall screen, twice as long as it is wide or more. */
    public static boolean isSlantScreen() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && longSide >= 2 * shortSide;
    }

    /** A screen with rounded corners that hide its edges. */
    public static boolean isBlackEdgeScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        WindowManager wm = (WindowManager) AppContextHolder.context().getSystemService(Context.WINDOW_SERVICE);
        RoundedCorner corner = wm.getDefaultDisplay().getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
        return corner != null && corner.getRadius() > 0;
    }
}
