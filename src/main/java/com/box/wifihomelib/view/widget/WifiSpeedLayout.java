/*
 * Hosts one MSGJCircleProgressView filling the layout and animates it through a list of speeds
 * mapped onto a logarithmic 0 to 1 scale. showSpeeds chains one animator per speed into an
 * AnimatorSet, each starting where the previous one ended, and reports every frame and the natural
 * end to the listener. reset, also run on detach, cancels the set and returns the gauge to zero.
 */
package com.box.wifihomelib.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.box.core.listener.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed gauge: it swings through the given speeds in turn, then tells its listener.
 */
public class WifiSpeedLayout extends FrameLayout {
    /**
     * Length of each speed's swing; a list of n speeds takes n × 300 ms.
     */
    public static final long STEP_MILLIS = 300;
    /** The speed at the end of the scale, in bytes per second (100 MB/s); the scale is logarithmic. */
    public static final double FULL_SCALE = 100.0 * 1024 * 1024;
    public final MSGJCircleProgressView progressView;
    private AnimatorSet animatorSet;

    public WifiSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new MSGJCircleProgressView(context, null);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    static float toProgress(long speed) {
        if (speed <= 0) {
            return 0f;
        }
        // Divides log1p of the speed by log1p of FULL_SCALE: 1 MB/s (1048576) gives about 13.86 /
        // 18.47 ≈ 0.75; speeds at or above FULL_SCALE are capped at 1.
        return (float) Math.min(1.0, Math.log1p(speed) / Math.log1p(FULL_SCALE));
    }

    public void showSpeeds(List<Long> speeds, final MSGJCircleProgressView.ProgressListener listener) {
        reset();
        List<Animator> steps = new ArrayList<>();
        // reset has just set progress to 0, so the first swing starts from zero.
        float from = progressView.progress;
        for (Long speed : speeds) {
            float to = toProgress(speed);
            ValueAnimator step = ValueAnimator.ofFloat(from, to).setDuration(STEP_MILLIS);
            step.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    progressView.setProgress(value);
                    listener.onProgress(value);
                }
            });
            steps.add(step);
            from = to;
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(steps);
        animatorSet.addListener(new SimpleAnimatorListener() {
            // AnimatorSet calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
            // cancelled run from reaching init.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    listener.init();
                }
            }
        });
        animatorSet.start();
    }

    /** The gauge stops when it leaves the window, so no listener is told after its screen is gone. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void reset() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        progressView.setProgress(0f);
    }
}
