/*
 * Converts dp to whole pixels with the system display density, rounded.
 */
package c.app.ui.util;

import android.content.res.Resources;

public class DimenUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
