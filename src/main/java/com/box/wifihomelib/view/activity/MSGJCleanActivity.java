/*
 * Plays a two-second count-down of the cleaned size from cleansize to zero, then opens the
 * garbage-clean finish screen; onDestroy stops the animator so a closed page never reaches that
 * step.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.box.core.listener.SimpleAnimatorListener;
import com.box.core.util.SizeFormatter;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;

/**
 * The clean page: counts the cleaned amount down while it animates, then ends on the finish screen.
 */
public class MSGJCleanActivity extends MSGJBaseActivity {
    public static final long ANIMATION_MILLIS = 2000;
    /** The amount being cleaned, in bytes, set by whoever opens the page. */
    public static long cleansize;
    public ValueAnimator animator;

    @Override
    public int setLayoutId() {
        return R.layout.activity_clean_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        final TextView size = findViewById(R.id.tv_clean_size);
        size.setText(SizeFormatter.formatSize(cleansize));
        // Animates a fraction from 1 to 0; each frame shows cleansize times that fraction, so with
        // cleansize 8,000,000 bytes a value of 0.25 shows the size of 2,000,000 bytes.
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                size.setText(SizeFormatter.formatSize((long) (cleansize * (Float) animation.getAnimatedValue())));
            }
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MSGJFinishActivity.goFinish(MSGJCleanActivity.this, MSGJFinishActivity.PAGE_FROM_GARBAGE_CLEAN, true);
            }
        });
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners go first because cancel also ends the animator, which would otherwise fire
        // onAnimationEnd and open the finish screen from a destroyed page.
        animator.removeAllListeners();
        animator.cancel();
    }
}
