/*
 * Checks runtime permissions against the application context from AppContextHolder and stops at
 * the first one that is not granted.
 */
package com.core.common.util.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import shared.lib.core.base.AppContextHolder;

public class PermissionUtils {

    /** True when any of the permissions is not held. */
    public static boolean lacksPermissions(String... permissions) {
        // With no arguments the loop is skipped and false is returned, meaning nothing is lacking.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContextHolder.context(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
