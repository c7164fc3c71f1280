/*
 * Plays a network-optimize sequence and then replaces fl_result with a result fragment. On the
 * first launch in a process, three status icons spin in turn while counters climb to the measured
 * speed and to a random expected gain. When the third spin ends, the page either closes on a zero
 * speed or shows the "best" result built from the counter texts. Later launches, tracked by the
 * static hasOptimized, play the finish Lottie, fade in mTvBestStatus and then show the second
 * result.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.box.core.ad.scene.AdScene;
import com.box.core.util.ToastUtil;
import lib.common.core.util.NetSpeedUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.xiangzi.adsdk.utils.JkLogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class MSGJNetOptimizeActivity extends MSGJBaseActivity {
    /**
     * Static, so it outlives each activity instance for the life of the process; the full sequence
     * runs only once per process.
     */
    public static boolean hasOptimized = false;
    public int netSpeed;
    /**
     * Taken from the "isAuto" extra and passed unchanged to the result fragment.
     */
    public boolean isAuto;
    @BindView(6044)
    public ViewGroup mFinishLay;
    @BindView(7028)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(5621)
    public ImageView mIvStatus1;
    @BindView(5622)
    public ImageView mIvStatus2;
    @BindView(5623)
    public ImageView mIvStatus3;
    @BindView(6170)
    public LottieAnimationView mLottieFinish;
    @BindView(6173)
    public LottieAnimationView mLottieNetOpt;
    @BindView(6047)
    public ViewGroup mNetOptimizingLay;
    @BindView(7713)
    public TextView mTvBestStatus;
    @BindView(7726)
    public TextView mTvCurSpeed;
    @BindView(7783)
    public TextView mTvOptExpect;
    @BindView(7844)
    public TextView mTvTips1;
    @BindView(7845)
    public TextView mTvTips2;
    @BindView(7846)
    public TextView mTvTips3;

    /**
     * Overload that launches with isAuto set to false.
     */
    public static void startNetOptimizeActivity(Activity activity) {
        startNetOptimizeActivity(activity, false);
    }

    public static void startNetOptimizeActivity(Activity activity, boolean isAuto) {
        Intent intent = new Intent(activity, MSGJNetOptimizeActivity.class);
        intent.putExtra("isAuto", isAuto);
        activity.startActivity(intent);
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        isAuto = this.getIntent().getBooleanExtra("isAuto", false);
        mHeaderView.setOnIconClickListener(new BackIconClickListener());
        initViews();
        // The flag is set before the animation starts, so leaving mid-animation still sends the
        // next launch to the finish path.
        if (hasOptimized) {
            showFinishAnimation();
        } else {
            hasOptimized = true;
            startOptimizeAnimation();
        }
    }

    @Override
    public View getStatusBarImageView() {
        return mHeaderView;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_net_optimize_msgj;
    }

    private void initViews() {
    }

    private void startOptimizeAnimation() {
        mNetOptimizingLay.setVisibility(View.VISIBLE);
        mFinishLay.setVisibility(View.INVISIBLE);
        mLottieNetOpt.playAnimation();
        // setRepeatCount(n) gives n+1 spins of 800 ms each: 2.4 s, 4.0 s and 5.6 s. The tips
        // therefore complete in order, and the last one ends after both 4 s counters.
        mIvStatus1.startAnimation(this.createRotateAnimation(2, mTvTips1, mIvStatus1, false));
        mIvStatus2.startAnimation(this.createRotateAnimation(4, mTvTips2, mIvStatus2, false));
        mIvStatus3.startAnimation(this.createRotateAnimation(6, mTvTips3, mIvStatus3, true));
        // Cast to int, dropping any fraction; a value of 0 or below makes the last status listener
        // close the page.
        this.netSpeed = (int) NetSpeedUtil.getInstance().getSpeed();
        ValueAnimator va1 = ValueAnimator.ofInt(0, this.netSpeed).setDuration(4000L);
        va1.addUpdateListener(this::updateSpeedText);
        // nextInt(30) gives 0 to 29, so the expected gain shown ranges from 20 to 49 percent.
        int optExpect = (new Random()).nextInt(30) + 20;
        ValueAnimator va2 = ValueAnimator.ofInt(0, optExpect).setDuration(4000L);
        va2.addUpdateListener(this::updateExpectText);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(va1, va2);
        // The interpolator on the set applies to both counters, so they move slowly at first and
        // speed up toward their targets.
        as.setInterpolator(new AccelerateInterpolator());
        as.start();
        JkLogUtils.e(TAG, this.netSpeed, optExpect);
    }

    /**
     * One full turn around the view's centre every 800 ms at constant speed; the listener fires
     * once the final repeat ends.
     */
    private Animation createRotateAnimation(int times, TextView tvTips, ImageView ivStatus, boolean isLastAnim) {
        RotateAnimation ra = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        ra.setDuration(800L);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(times);
        ra.setAnimationListener(new StatusAnimListener(tvTips, ivStatus, isLastAnim));
        return ra;
    }

    private void showFinishAnimation() {
        mNetOptimizingLay.setVisibility(View.INVISIBLE);
        mFinishLay.setVisibility(View.VISIBLE);
        mLottieFinish.addAnimatorListener(new FinishAnimListener());
        mLottieFinish.playAnimation();
    }

    public void showResult(boolean isOptimizedBest) {
        this.showResultFragment(isOptimizedBest);
    }

    /**
     * Values above 8192 are divided by 8192 and formatted with net_speed_2; all others are divided
     * by 8 and use net_speed_1. Both are cut down to one decimal. For example, 16000 becomes 1.9
     * and 800 becomes 100.0.
     */
    public void updateSpeedText(ValueAnimator va) {
        int value = (Integer) va.getAnimatedValue();
        String speedUnit;
        float v;
        if (value > 8192) {
            v = BigDecimal.valueOf(value / 8192.0F).setScale(1, RoundingMode.DOWN).floatValue();
            // The null check keeps late animator updates from failing once the views are unbound.
            if (null != this.mTvCurSpeed) {
                speedUnit = String.valueOf(v);
                this.mTvCurSpeed.setText(this.getString(R.string.net_speed_2, speedUnit));
            }

        } else {
            v = BigDecimal.valueOf(value / 8.0F).setScale(1, RoundingMode.DOWN).floatValue();
            if (null != this.mTvCurSpeed) {
                speedUnit = String.valueOf(v);
                this.mTvCurSpeed.setText(this.getString(R.string.net_speed_1, speedUnit));
            }

        }
    }

    public void updateExpectText(ValueAnimator va) {
        int value = (Integer) va.getAnimatedValue();
        if (null != this.mTvOptExpect) {
            this.mTvOptExpect.setText(value + "%");
        }

    }

    /**
     * Both layouts are hidden so only the fragment shows. commitAllowingStateLoss lets the commit
     * go through even if an animation callback fires after the state has been saved.
     */
    public void showResultFragment(boolean isOptimizedBest) {
        this.mNetOptimizingLay.setVisibility(View.INVISIBLE);
        this.mFinishLay.setVisibility(View.INVISIBLE);
        String title;
        CharSequence subTitle;
        if (isOptimizedBest) {
            title = this.getString(R.string.net_opt_result_title);
            // Uses the counters' current text, which is final by then because the last spin (5.6
            // s) ends after the 4 s counters.
            subTitle = Html.fromHtml(this.getString(R.string.net_opt_result_subtitle, this.mTvCurSpeed.getText().toString(), this.mTvOptExpect.getText().toString()));
        } else {
            title = this.getString(R.string.net_opt_result_title_2);
            subTitle = this.getString(R.string.net_opt_result_subtitle_2);
        }

        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .replace(R.id.fl_result, MSGJCommonCleanResultFragment.buildFragment(title, subTitle, this.isAuto, AdScene.NATIVE_NET_OPT))
                .commitAllowingStateLoss();

    }

    /**
     * Marks one status row as done when its spin ends; only the listener built with isLastStatus
     * goes on to end the sequence.
     */
    public class StatusAnimListener implements Animation.AnimationListener {
        public final TextView tipView;
        public final ImageView statusIcon;
        public final boolean isLastStatus;

        public StatusAnimListener(TextView tipView, ImageView statusIcon, boolean isLastStatus) {
            this.tipView = tipView;
            this.statusIcon = statusIcon;
            this.isLastStatus = isLastStatus;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tipView.setAlpha(1.0F);
            statusIcon.setImageResource(R.drawable.ic_speedup_done_msgj);
            statusIcon.setAlpha(1.0F);
            if (!this.isLastStatus)
                return;
            // A speed of 0 or below means no measurement, so a toast is shown and the page closes
            // without a result.
            if (MSGJNetOptimizeActivity.this.netSpeed <= 0) {
                ToastUtil.show("检查网络失败");
                MSGJNetOptimizeActivity.this.finish();
                return;
            }
            MSGJNetOptimizeActivity.this.showResult(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Chains the finish steps: after the Lottie ends, mTvBestStatus fades in over 250 ms, and then
     * the second result is shown.
     */
    public class FinishAnimListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ObjectAnimator oa = ObjectAnimator.ofFloat(mTvBestStatus, View.ALPHA, 0.0F, 1.0F).setDuration(250L);
            oa.addListener(new ResultShowListener());
            oa.start();
        }

        public class ResultShowListener extends AnimatorListenerAdapter {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                MSGJNetOptimizeActivity.this.showResult(false);
            }
        }
    }

    /**
     * The header's back icon closes the page after the base listener's own handling.
     */
    public class BackIconClickListener extends MSGJCommonHeaderView.OnIconClickListener {
        @Override
        public void onIconClick(View view) {
            super.onIconClick(view);
            MSGJNetOptimizeActivity.this.finish();
        }
    }
}
