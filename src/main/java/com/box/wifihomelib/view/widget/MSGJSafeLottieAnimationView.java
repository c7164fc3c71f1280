/*
 * Adds nothing to LottieAnimationView beyond the two-argument constructor, so layouts can inflate
 * it by this class name.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The app's loading animation view.
 */
public class MSGJSafeLottieAnimationView extends LottieAnimationView {
    public MSGJSafeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
