// Stand-in for PhotoView under the package the app names; the registry serves the same widget as
// com.github.chrisbanes.photoview:library (package uk.co.senab.photoview), which this hands on to.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
