package com.box.core.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uris for the app's FileProvider, whose authority is the package name plus a suffix.
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file, String authoritySuffix) {
        return FileProvider.getUriForFile(context, context.getPackageName() + authoritySuffix, file);
    }
}
