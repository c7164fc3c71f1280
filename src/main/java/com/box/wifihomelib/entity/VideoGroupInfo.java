/*
 * Holds one app's cached video files with a selection flag, and totals their size on each getSize
 * call.
 */
package com.box.wifihomelib.entity;

import com.box.core.util.FileScanner;

import java.io.File;
import java.util.List;

/**
 * One short-video app's cached video files.
 */
public class VideoGroupInfo {
    public final String appName;
    public final List<File> files;
    /**
     * A new group starts selected.
     */
    public boolean isSelected = true;

    public VideoGroupInfo(String appName, List<File> files) {
        this.appName = appName;
        this.files = files;
    }

    public long getSize() {
        // Recomputed from the files on every call, not cached.
        return FileScanner.sizeOf(files);
    }
}
