// Stand-in for the network library's process helper: the real name of the current process.
package com.bytedance.frameworks.baselib.network.http.util;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {

    public static String getCurProcessName(Context context) {
        return Application.getProcessName();
    }
}
