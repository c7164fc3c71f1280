package com.box.core.util;

import java.io.File;
import java.util.List;

/**
 * Walks folders for the cleaners.
 */
public class FileScanner {

    /** Adds every file under dir, in all its sub-folders, to out. */
    public static void collectFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }

    public static long sizeOf(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }
}
