/*
 * Runs a Wi-Fi optimization screen: it reads the network name and launch flags from the intent,
 * then plays either a scanning animation with two spinning status icons or, when an earlier run in
 * the same process already finished, a finish animation that fades in a status text. Both paths
 * end in networkImproveResult, which swaps in a result fragment, sets the static isOptFinish flag
 * and posts a NetOptimizeFinishEvent, guarded by isImproveFinish so it runs at most once per
 * instance. finish() may then open a full-screen ad page, fires one-time first-run LiveBus posts
 * and sends a code message before closing.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.lib.core.ad.SplashFromUtils;
import app.lib.core.event.NetOptimizeFinishEvent;
import app.lib.core.util.CodeMessage;
import app.lib.core.util.MessageSender;
import app.lib.core.util.bus.LiveBus;

import com.airbnb.lottie.LottieAnimationView;
import com.box.core.ad.AdManager;
import com.box.core.ad.scene.AdScene;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.core.common.util.RandomUtils;
import com.core.common.util.SPUtils;
import com.xiangzi.adsdk.utils.JkLogUtils;

import org.greenrobot.eventbus.EventBus;

public class MSGJWifiOptimizeActivity extends MSGJBaseActivity {

    /**
     * Ad scene handed to the result fragment built in networkImproveResult.
     */
    public static final AdScene adScene = AdScene.NATIVE_NET_OPT;

    @BindView(R.id.lay_tips)
    public ViewGroup mTipsLay;
    @BindView(R.id.lay_finish)
    public ViewGroup mFinishLay;
    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;

    @BindView(R.id.tv_wifi_name)
    public TextView mTvWifiName;
    @BindView(R.id.lottie_wifi_opt)
    public LottieAnimationView mLottieWifiOpt;
    @BindView(R.id.iv_status_1)
    public ImageView mIvStatus1;
    @BindView(R.id.iv_status_2)
    public ImageView mIvStatus2;
    @BindView(R.id.lottie_finish)
    public LottieAnimationView mLottieFinish;
    @BindView(R.id.tv_best_status)
    public TextView mTvBestStatus;

    /**
     * Static, so it outlives the activity; set only on a first result, from
     * RandomUtils.randomInt(70, 99), and shown as a percentage in the subtitle.
     */
    public static int rate;
    /**
     * Static and never reset here, so once one instance shows a result, every later launch in the
     * process skips scanning and takes the finish-animation path with the second pair of result
     * strings.
     */
    public static boolean isOptFinish = false;
    /**
     * Read from the "goto_back_main" extra; when true, back opens MainActivity and onDestroy
     * cancels both Lottie animations.
     */
    public boolean backToMain = false;

    public int splashFrom = 0;
    /**
     * Overwritten from the "isShowAd" extra with default true, so launches that omit it
     * (startOptActivity, the Context overload) still allow the full-screen ad in finish().
     */
    public boolean isShowAd = true;

    /**
     * Same as the four-argument overload with showAd true.
     */
    public static void wifiOptimizeActivity(Activity activity, String data, boolean isAuto) {
        wifiOptimizeActivity(activity, data, isAuto, true);
    }

    public static void wifiOptimizeActivity(Activity activity, String data, boolean isAuto, boolean showAd) {
        Intent intent = new Intent(activity, MSGJWifiOptimizeActivity.class);
        intent.putExtra("wifi", data);
        intent.putExtra("is_auto", isAuto);
        intent.putExtra("isShowAd", showAd);
        activity.startActivity(intent);
    }

    /**
     * Passes only the splash source, so the name view ends up empty and is_auto stays false.
     */
    public static void startOptActivity(Activity activity, int splashFrom){
        Intent intent = new Intent(activity, MSGJWifiOptimizeActivity.class);
        SplashFromUtils.putSplashFrom(intent, splashFrom);
        activity.startActivity(intent);
        JkLogUtils.e("LJQ", "WifiOptimizeActivity", "startActivity 3");
    }


    public static void wifiOptimizeActivity(Context context) {
        Intent intent = new Intent(context, MSGJWifiOptimizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        JkLogUtils.e("LJQ", "WifiOptimizeActivity", "startActivity 3");
    }

    public static void gotoBackToMain(Context context, boolean isBackMain) {
        Intent intent = new Intent(context, MSGJWifiOptimizeActivity.class);
        //非Activity的context，需要模式这个
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only this launcher sets the flag that reroutes back navigation to MainActivity.
        intent.putExtra("goto_back_main", isBackMain);
        context.startActivity(intent);
    }

    /**
     * Both flags hold the same value after afterSetContentView; is_auto goes to the result
     * fragment, isAuto into the finish event.
     */
    public boolean is_auto;
    public boolean isAuto;


    @Override
    public int setLayoutId() {
        return R.layout.activity_wifi_optimize_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

        String msg = getIntent().getStringExtra("wifi");
        is_auto = getIntent().getBooleanExtra("is_auto", false);
        isShowAd = getIntent().getBooleanExtra("isShowAd", true);

        // Assignment inside the condition copies is_auto into isAuto and then tests it.
        if ((isAuto = is_auto)) {
            // remember that an automatic optimization has been started
            SPUtils.getInstance("cleaner_cache").putBoolean("sp_key_has_auto_start_acc", true);

        }

        splashFrom = SplashFromUtils.getSplashFrom(getIntent());
        backToMain = getIntent().getBooleanExtra("goto_back_main", false);

        mHeaderView.setOnIconClickListener(new BackIconClickListener());

        // Android reports "<unknown ssid>" when the name is unavailable; it is blanked like a
        // missing extra so the view shows nothing.
        if (TextUtils.isEmpty(msg) || "<unknown ssid>".equals(msg)) {
            msg = "";
        }

        JkLogUtils.e("LJQ", "wifiName:" + msg);
        mTvWifiName.setText(msg);

        // Chooses the path using the static flag, i.e. whether any earlier instance already
        // reached the result.
        if (isOptFinish) {
            lottieFinishAnimation();
        } else {
            lottieWifiOptAnimation();
        }
    }

    /**
     * Routes the header back icon through finish(), so the ad, first-run and message steps there
     * also run.
     */
    public class BackIconClickListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onBackIconClick(View v) {
            super.onBackIconClick(v);
            finish();
        }
    }

    /**
     * Both icons spin 600 ms per turn: the first runs 4 turns (2400 ms), the second 7 turns (4200
     * ms), and only the second triggers the result 500 ms after it stops, about 4.7 s after start.
     */
    private void lottieWifiOptAnimation() {
        //improve list animation
        mLottieWifiOpt.addAnimatorListener(new DurationLogListener(System.currentTimeMillis()));
        mLottieWifiOpt.playAnimation();

        mIvStatus1.startAnimation(buildRotateAnimation(3, mIvStatus1, false));
        mIvStatus2.startAnimation(buildRotateAnimation(6, mIvStatus2, true));
    }


    /**
     * Rotates about the view's center at constant speed; repeatCount counts extra turns, so the
     * animation runs repeatCount + 1 times.
     */
    private Animation buildRotateAnimation(int repeatCount, ImageView statusView, boolean postResult) {
        RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(600L);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(repeatCount);
        ra.setAnimationListener(new RotateAnimationListener(statusView, postResult));
        return ra;
    }

    /**
     * On end, swaps the icon to the selected drawable; only the listener built with postResult
     * true schedules the result step.
     */
    public class RotateAnimationListener implements Animation.AnimationListener {

        public final ImageView statusView;
        public final boolean postResult;

        public RotateAnimationListener(ImageView statusView, boolean postResult) {
            this.statusView = statusView;
            this.postResult = postResult;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            statusView.setImageResource(R.drawable.ic_fast_items_select_msgj);
            if (postResult) {
                // postDelayed on the view runs the callback on the main thread, where the fragment
                // transaction must happen.
                statusView.postDelayed(new ResultPostRunnable(), 500L);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        public class ResultPostRunnable implements Runnable {

            @Override
            public void run() {
                networkImproveResult();
            }
        }
    }


    /**
     * Only logs how long the Lottie animation ran; it does not affect the flow.
     */
    public class DurationLogListener extends AnimatorListenerAdapter {

        public final long startTime;

        public DurationLogListener(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            JkLogUtils.d("pkkk", "duration = " + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Hides the scanning view and tips and shows the finish layout before starting its chain.
     */
    private void lottieFinishAnimation() {
        mLottieWifiOpt.setVisibility(View.INVISIBLE);
        mTipsLay.setVisibility(View.INVISIBLE);
        mFinishLay.setVisibility(View.VISIBLE);
        mLottieFinish.addAnimatorListener(new FinishAnimationListener());
        mLottieFinish.playAnimation();
    }

    /**
     * Chain: Lottie finish ends, then a 250 ms fade of the status text from transparent to opaque,
     * then a 500 ms delay, then networkImproveResult.
     */
    public class FinishAnimationListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTvBestStatus, View.ALPHA, 0f, 1f).setDuration(250L);
            animator.addListener(new AlphaAnimationListener());
            animator.start();
        }

        public class AlphaAnimationListener extends AnimatorListenerAdapter {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLottieFinish.postDelayed(new ResultDelayRunnable(), 500L);
            }

            public class ResultDelayRunnable implements Runnable {

                @Override
                public void run() {
                    networkImproveResult();
                }
            }
        }
    }

    public boolean isImproveFinish;

    /**
     * Reached from delayed callbacks, so it can run after state is saved; the guard stops a second
     * fragment or event if both paths ever fire.
     */
    public void networkImproveResult() {
        if (!isImproveFinish) {
            isImproveFinish = true;

            String title;
            CharSequence highlight;
            mLottieWifiOpt.setVisibility(View.INVISIBLE);
            mTipsLay.setVisibility(View.INVISIBLE);
            mFinishLay.setVisibility(View.INVISIBLE);

            // On a first result, a drawn rate of 85 gives "85%", which is put into the HTML
            // subtitle.
            if (!isOptFinish) {
                rate = RandomUtils.randomInt(70, 99);
                title = getString(R.string.wifi_opt_result_title);
                highlight = Html.fromHtml(getString(R.string.wifi_opt_result_subtitle, rate + "%"));
                JkLogUtils.e("LJQ","isShowAd:"+isShowAd);
            } else {
                title = getString(R.string.net_opt_result_title_2);
                highlight = getString(R.string.net_opt_result_subtitle_2);
            }

            //show done fragment
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                    .replace(R.id.fl_result, MSGJCommonCleanResultFragment
                            .buildFragment(title, highlight, "WiFi-加速", is_auto, adScene))
                    .commitAllowingStateLoss();
            // Set after the strings are chosen, so this run still used the first-result text.
            isOptFinish = true;

            EventBus.getDefault().post(new NetOptimizeFinishEvent(isAuto));
        }
    }

    @Override
    public View getStatusBarImageView() {
        return mHeaderView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Animations are cancelled only for launches that asked to return to the main screen.
        if (backToMain) {
            if (mLottieFinish != null) {
                mLottieFinish.cancelAnimation();
            }
            if (mLottieWifiOpt != null) {
                mLottieWifiOpt.cancelAnimation();
            }
        }
    }


    @Override
    public void finish() {
        // Released on every finish, before the ad page may start.
        AdManager.getInstance().release();

        // The full-screen ad page opens only after the result has been shown, and only when the
        // screen was opened with the ad.
        if (isImproveFinish && isShowAd) {
            MSGJNativeAdWithFullScreenActivity.startActivity(this,splashFrom);
        }

        // Default-true flag cleared on the first finish, so the two LiveBus posts happen once per
        // stored preference.
        if (SPUtils.getInstance().getBoolean("first_show_wifi_speet", true)) {
            SPUtils.getInstance().putBoolean("first_show_wifi_speet", false);
            LiveBus.get().post("permission_dialog", true);
            LiveBus.get().post("scan_start", true);
        }

        // Sent on every finish, however the screen was left.
        MessageSender.send(new CodeMessage(266));

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity in a new task, then finishes through the overridden finish(), so its
        // side effects still run.
        if (backToMain) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
