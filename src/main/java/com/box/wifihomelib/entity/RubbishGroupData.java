/*
 * Names a rubbish group and totals its items' sizes, which each item computed when it was built.
 */
package com.box.wifihomelib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of rubbish with its items.
 */
public class RubbishGroupData {
    public final String name;
    /**
     * Starts empty and is filled by callers; the final field only fixes which list it is.
     */
    public final List<AppRubbishInfo> items = new ArrayList<>();

    public RubbishGroupData(String name) {
        this.name = name;
    }

    public long getSize() {
        // An empty group totals 0.
        long size = 0;
        for (AppRubbishInfo item : items) {
            size += item.size;
        }
        return size;
    }
}
