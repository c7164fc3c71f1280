// Stand-in for the network layer (TTNet): no network stack is brought up; it records the start.
package com.bytedance.pangrowth.ttnet;

import android.app.Application;
import android.content.Context;

public class InitTTNetHelper {
    private static boolean inited;

    public static void initTtnet(Context context, Application application) {
        inited = true;
    }

    public static boolean hasInit() {
        return inited;
    }
}
