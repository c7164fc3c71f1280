package app.lib.core.ad;

import android.content.Intent;

/**
 * Carries the page a screen was opened from in its intent.
 */
public class SplashFromUtils {
    public static final String KEY_SPLASH_FROM = "splash_from";

    public static void putSplashFrom(Intent intent, int splashFrom) {
        intent.putExtra(KEY_SPLASH_FROM, splashFrom);
    }

    public static int getSplashFrom(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(KEY_SPLASH_FROM, 0);
    }
}
