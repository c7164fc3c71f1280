package c.e.h.d;

import android.app.Application;

import c.e.c.b.j;

/**
 * The MS (security) SDK's entry: started with the app id, then told each config or login change.
 */
public class f_2 {
    public static Application application;
    public static String appId;
    /** The last report: app id, channel and its tag ("init" or "login"). */
    public static String[] lastReport;

    public static void a(Application app, String id) {
        application = app;
        appId = id;
    }

    public static void a(String reportAppId, String channel, String tag) {
        lastReport = new String[]{reportAppId, channel, tag};
        j.a("pangrowthSDK", "ms report " + tag);
    }
}
