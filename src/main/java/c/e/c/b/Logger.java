package c.e.c.b;

import android.util.Log;

/**
 * The SDK's log switch and logger: messages at or above the set level go to Log.
 */
public class Logger {
    /** Log.ASSERT + 1 keeps everything quiet until a level is set. */
    public static int level = Log.ASSERT + 1;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }
}
