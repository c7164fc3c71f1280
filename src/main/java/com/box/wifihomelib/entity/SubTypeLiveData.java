package com.box.wifihomelib.entity;

import com.box.core.util.FileScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One kind of a chat app's files (images, videos, ...) with the files found so far.
 */
public class SubTypeLiveData {
    public final int type;
    public final String name;
    public final List<File> files = new ArrayList<>();

    public SubTypeLiveData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public long getSize() {
        return FileScanner.sizeOf(files);
    }
}
