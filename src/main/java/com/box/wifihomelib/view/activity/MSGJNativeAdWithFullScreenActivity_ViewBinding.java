/*
 * Binds the single FrameLayout fl_ad_container of MSGJNativeAdWithFullScreenActivity into its
 * mFlAdContainer field, searching the decor view unless a source view is passed.
 * findRequiredViewAsType fails if the view is missing or has the wrong type. unbind nulls the
 * field, and calling it a second time throws IllegalStateException.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;

public class MSGJNativeAdWithFullScreenActivity_ViewBinding implements Unbinder {
    public MSGJNativeAdWithFullScreenActivity target;

    @UiThread
    public MSGJNativeAdWithFullScreenActivity_ViewBinding(MSGJNativeAdWithFullScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MSGJNativeAdWithFullScreenActivity_ViewBinding(MSGJNativeAdWithFullScreenActivity target, View source) {
        this.target = target;

        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MSGJNativeAdWithFullScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlAdContainer = null;
    }
}
