/*
 * Shows a success screen after a cleanup or speed-up task and closes it on its own unless an ad
 * takes over. dealIntent picks the headline from the source page in the launching intent,
 * startAnimation scales and fades in the icons, and a delayed runnable closes the page. A Boolean
 * posted on the RxBus key SHOW_REWARD_VIDEO either requests the "clearafter" ad, with this
 * activity as its AdListener, or closes the page at once. The isAdShow flag is shared by the
 * delayed close, the ad callbacks and onResume, and it decides which of them finishes the page.
 */
package com.box.wifihomelib.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.core.ad.listener.AdListener;
import lib.common.core.util.rx.RxHelper;
import shared.lib.core.util.bus.RxBus;

import com.box.core.ad.AdManager;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.MSGJBaseActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.xiangzi.adsdk.core.XzAdSdkManager;
import com.xiangzi.adsdk.utils.JkLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MSGJFinishActivity extends MSGJBaseActivity implements AdListener {

    /**
     * Headline chosen by dealIntent from sFrom; stays null for an unknown source, so the layout's
     * own text is kept.
     */
    public String sSuccess;
    public String sFrom;
    /**
     * Read only to shorten the auto-close delay when it equals "locked_full_video"; goFinish never
     * sets it, so it is null on that path.
     */
    public String sType;
    public static final String KEY_PAGE_FROM = "page_from";
    public static final String KEY_PAGE_TYPE = "page_type";
    /**
     * RxBus key whose payload is cast to Boolean in the subscriber, so posters must send a
     * Boolean.
     */
    public static final String SHOW_REWARD_VIDEO = "show_reward_video";

    /**
     * Compared against the KEY_PAGE_FROM extra; these four cleanup sources share one headline.
     */
    public static final String PAGE_FROM_WECHAT_CLEAN = "page_from_wechat_clean";
    public static final String PAGE_FROM_GARBAGE_CLEAN = "page_from_garbage_clean";
    public static final String PAGE_FROM_VIDEO_CLEAN = "page_from_video_clean";
    public static final String PAGE_FROM_PICTURE_CLEAN = "page_from_picture_clean";

    public static final String PAGE_FROM_MEMORY_CLEAN = "page_from_memory_clean";
    public static final String PAGE_FROM_VIRUS_KILL = "page_from_virus_kill";
    public static final String PAGE_FROM_NETWORK_SPEED = "page_from_network_speed";
    public static final String PAGE_FROM_BATTERY_COOL = "page_from_battery_cool";

    public static final String PAGE_FROM_BATTERY_CHARGE = "page_from_battery_charge";
    public static final String PAGE_FROM_WIFI_SPEED_UP = "page_from_wifi_speed_up";

    public ImageView iv_hook_l;
    public ImageView iv_smile_face;
    public ImageView iv_hook_r_b;
    public ImageView iv_star_l;
    public ImageView iv_hook_r_t;
    public ImageView iv_star_r_b;
    public ImageView iv_star_r_t;
    public TextView tv_success;

    /**
     * Kept as fields only so onDestroy can cancel them.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    /**
     * Reassigned by every startAlphaAnimation call, so after startAnimation it holds the last fade
     * started, the one on iv_star_r_t.
     */
    public ObjectAnimator alphaAnimator;

    /**
     * Set in onPause and never cleared, so any later onResume sees it as true.
     */
    public boolean isPause;
    /**
     * True once onAdShow fires; it stops the delayed auto-close and lets onResume close the page.
     */
    public boolean isAdShow;
    public Observable<Object> showRewardVideoObservable;

    @Override
    public void initView() {
        //监听是否展示了激励视频
        showRewardVideoObservable = RxBus.getInstance().observe(SHOW_REWARD_VIDEO);
        // Delivered on the main thread because both branches show an ad or finish the activity;
        // true requests the ad, false closes the page at once.
        showRewardVideoObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Unboxing a null payload here throws a NullPointerException.
                    boolean showReward = (Boolean) o;
                    if (showReward) {
                        AdManager.getInstance().showAd(this, "clearafter", this);
                    } else {
                        isAdShow = false;
                        onFinish();
                    }
                });
        // The views must be found before dealIntent and startAnimation, which write to tv_success
        // and animate these images.
        iv_hook_l = findViewById(R.id.mi);
        iv_hook_r_b = findViewById(R.id.mm);
        iv_hook_r_t = findViewById(R.id.mk);
        iv_smile_face = findViewById(R.id.mh);
        iv_star_l = findViewById(R.id.mj);
        iv_star_r_b = findViewById(R.id.mn);
        iv_star_r_t = findViewById(R.id.ml);

        tv_success = findViewById(R.id.kd);

        dealIntent();
        startAnimation();

        JkLogUtils.e("LJQ", "sFrom:" + sFrom);
        JkLogUtils.e("LJQ", "sType:" + sType);
        //未展示广告时延时关闭页面
        int delay = 3500;
        if ("locked_full_video".equals(sType)) {
            delay = 3300;
        }
        // isAdShow is read when the runnable runs, not when it is posted. If onAdShow fired before
        // then, the page stays open for the ad; otherwise it finishes, for example 3500 ms after
        // start with no ad.
        iv_smile_face.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdShow) {
                    onFinish();
                }
            }
        }, delay);
    }

    /**
     * A null intent leaves sFrom, sType and sSuccess null; an empty sFrom skips the headline, so
     * the layout text stays.
     */
    private void dealIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        sFrom = intent.getStringExtra(KEY_PAGE_FROM);
        sType = intent.getStringExtra(KEY_PAGE_TYPE);
        if (!TextUtils.isEmpty(sFrom)) {
            if (PAGE_FROM_WECHAT_CLEAN.equals(sFrom) || PAGE_FROM_GARBAGE_CLEAN.equals(sFrom)
                    || PAGE_FROM_PICTURE_CLEAN.equals(sFrom) || PAGE_FROM_VIDEO_CLEAN.equals(sFrom)) {
                sSuccess = "清理成功";
            } else if (PAGE_FROM_VIRUS_KILL.equals(sFrom)) {
                sSuccess = "优化成功";
            } else if (PAGE_FROM_NETWORK_SPEED.equals(sFrom)) {
                sSuccess = "提速成功";
            } else if (PAGE_FROM_BATTERY_COOL.equals(sFrom)) {
                sSuccess = "降温成功";
            } else if (PAGE_FROM_BATTERY_CHARGE.equals(sFrom)) {
                sSuccess = "快充成功";
            } else if (PAGE_FROM_WIFI_SPEED_UP.equals(sFrom)) {
                sSuccess = "加速完成";
            }

            // An unmatched sFrom leaves sSuccess null, so tv_success keeps its layout text.
            if (!TextUtils.isEmpty(sSuccess)) {
                tv_success.setText(sSuccess);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_style_msgj;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * The smiley grows from 30% to full size over 1000 ms. Seven views also fade in for 300 ms
     * each, with delays from 500 to 1200 ms, so the last two finish at 1500 ms, well before the
     * 3300 or 3500 ms auto-close.
     */
    private void startAnimation() {
        scaleXAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleX", 0.3f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleY", 0.3f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleXAnimator).with(scaleYAnimator);
        animSet.setDuration(1000);
        animSet.start();

        startAlphaAnimation(iv_hook_l, 500);
        startAlphaAnimation(iv_smile_face, 500);
        startAlphaAnimation(iv_hook_r_b, 900);
        startAlphaAnimation(iv_star_l, 1000);
        startAlphaAnimation(iv_hook_r_t, 1100);
        startAlphaAnimation(iv_star_r_b, 1200);
        startAlphaAnimation(iv_star_r_t, 1200);
    }

    private void startAlphaAnimation(View view, int startDelay) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.start();
    }


    /**
     * Does nothing for a null activity. It passes only KEY_PAGE_FROM, and when isFinish is set it
     * finishes the caller after starting this page.
     */
    public static void goFinish(Activity activity, String from, boolean isFinish) {
        if (activity == null)
            return;
        Intent intent = new Intent();
        intent.setClass(activity, MSGJFinishActivity.class);
        intent.putExtra(KEY_PAGE_FROM, from);
        activity.startActivity(intent);
        if (isFinish)
            activity.finish();
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * A failed ad load clears the flag and closes right away, so the user is not left waiting.
     */
    @Override
    public void onAdError(String s) {
        isAdShow = false;
        onFinish();
    }

    /**
     * isAdShow is left as it is; onFinish's guard makes a second close from onResume harmless.
     */
    @Override
    public void onAdClose() {
        onFinish();
    }

    /**
     * Uses the same "clearafter" key that showAd was called with.
     */
    @Override
    public void onAdShow() {
        isAdShow = true;
        ControlManager.getInstance().changeShowStatus("clearafter");
    }

    /**
     * Several paths can ask to close: the timer, the bus, the ad callbacks and onResume. Checking
     * isFinishing lets only the first of them call finish.
     */
    private void onFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        RxHelper.clear();
        if (showRewardVideoObservable != null) {
            RxBus.getInstance().unregister(SHOW_REWARD_VIDEO, showRewardVideoObservable);
        }
        XzAdSdkManager.get().destroy(5100);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * On the first resume isPause is still false. After the ad has shown and the user leaves and
     * comes back, both flags are true and the page closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPause && isAdShow) {
            onFinish();
        }
    }
}
