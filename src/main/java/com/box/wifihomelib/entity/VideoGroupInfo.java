package com.box.wifihomelib.entity;

import java.io.File;
import java.util.List;

/**
 * One short-video app's cached video files.
 */
public class VideoGroupInfo {
    public final String appName;
    public final List<File> files;
    public boolean isSelected = true;

    public VideoGroupInfo(String appName, List<File> files) {
        this.appName = appName;
        this.files = files;
    }

    public long getSize() {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }
}
