package c.e.c.b;

import android.util.Log;

/**
 * The SDK's log switch and logger: messages at or above the set level go to Log.
 */
public class j {
    /** Log.ASSERT + 1 keeps everything quiet until a level is set. */
    public static int level = Log.ASSERT + 1;

    public static void a(int newLevel) {
        level = newLevel;
    }

    public static void a(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }
}
