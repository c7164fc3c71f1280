package com.box.wifihomelib.entity;

import com.box.core.util.FileScanner;

import java.io.File;
import java.util.List;

/**
 * One item of rubbish: an app's cache, a stray apk or a left-over folder, with its files.
 */
public class AppRubbishInfo {
    public final String name;
    public final List<File> files;
    public final long size;

    public AppRubbishInfo(String name, List<File> files) {
        this.name = name;
        this.files = files;
        this.size = FileScanner.sizeOf(files);
    }

    public String appname() {
        return name;
    }
}
