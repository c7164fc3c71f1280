// Stand-in for the app-log (analytics) SDK: nothing is sent; it keeps the header it was given.
package com.bytedance.applog;

import java.util.HashMap;

public class AppLog {
    private static HashMap<String, Object> headerInfo;

    public static void setHeaderInfo(HashMap<String, Object> header) {
        headerInfo = header;
    }

    public static HashMap<String, Object> getHeaderInfo() {
        return headerInfo;
    }
}
