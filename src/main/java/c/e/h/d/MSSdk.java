package c.e.h.d;

import android.app.Application;

import c.e.c.b.Logger;

/**
 * The MS (security) SDK's entry: started with the app id, then told each config or login change.
 */
public class MSSdk {
    public static Application application;
    public static String appId;
    /** The last report: app id, channel and its tag ("init" or "login"). */
    public static String[] lastReport;

    public static void init(Application app, String id) {
        application = app;
        appId = id;
    }

    public static void report(String reportAppId, String channel, String tag) {
        lastReport = new String[]{reportAppId, channel, tag};
        Logger.i("pangrowthSDK", "ms report " + tag);
    }
}
