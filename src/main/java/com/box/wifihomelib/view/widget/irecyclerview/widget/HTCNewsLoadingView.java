/*
 * An empty LinearLayout subclass with only the inflation constructor, so its content comes from
 * the layout that uses it.
 */
package com.box.wifihomelib.view.widget.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The news list's pull-to-refresh header.
 */
public class HTCNewsLoadingView extends LinearLayout {
    public HTCNewsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
