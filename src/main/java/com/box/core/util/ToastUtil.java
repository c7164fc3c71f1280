/*
 * Shows a short toast through the application context, from a message string or from a string
 * resource looked up in that context.
 */
package com.box.core.util;

import android.widget.Toast;

import shared.lib.core.base.AppContextHolder;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppContextHolder.context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContextHolder.context().getString(resId));
    }
}
