package shared.lib.core.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application context, set once by the Application at start.
 */
public class AppContextHolder {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context context() {
        return sContext;
    }

    public static Resources resources() {
        return sContext.getResources();
    }
}
