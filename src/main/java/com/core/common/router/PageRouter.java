package com.core.common.router;

import android.content.Context;
import android.content.Intent;

import com.box.wifihomelib.view.activity.MSGJCleanActivity;

/**
 * Opens a page by its key: "clearafter" is the clean page.
 */
public class PageRouter {

    public static void open(Context context, String key) {
        if ("clearafter".equals(key) && context != null) {
            context.startActivity(new Intent(context, MSGJCleanActivity.class));
        }
    }
}
