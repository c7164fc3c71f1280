package com.box.wifihomelib.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the speed-up and cooling lists show it.
 */
public class AppBean {
    public final String packageName;
    public final String name;
    public final Drawable icon;
    public boolean isselected = true;

    public AppBean(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    public void isselected(boolean selected) {
        isselected = selected;
    }
}
