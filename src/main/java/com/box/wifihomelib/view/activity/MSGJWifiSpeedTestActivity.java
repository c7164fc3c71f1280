/*
 * Runs a Wi-Fi speed test screen in three stages: delay, download, then upload. Delay and download
 * values come from SpeedTestViewModel LiveData through the inner observers. The upload figure is
 * derived here from the download speed, and the gauge is fed a list of points around it. The
 * shared flag istest is checked by the observers and stage methods, so once stopTest clears it,
 * late values and pending steps are ignored. A network disconnect reported by WifiViewModel also
 * stops the test. When the upload gauge reports init, stopAnimation posts showTestResult, which
 * swaps in a result fragment and sets showad so that finish() opens the full-screen ad activity.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.core.ad.scene.AdScene;
import com.box.core.util.NetCheckHelper;
import com.box.core.util.SpeedFormatter;
import com.box.core.util.StatusBarUtil;
import com.box.core.util.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.box.wifihomelib.view.widget.MSGJCircleProgressView;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.view.widget.WifiSpeedLayout;
import com.box.wifihomelib.viewmodel.SpeedTestViewModel;
import com.box.wifihomelib.viewmodel.WifiViewModel;
import com.xiangzi.adsdk.utils.JkLogUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Wi-Fi 测速
 */
public class MSGJWifiSpeedTestActivity extends MSGJBaseActivity {

    /**
     * Opens this screen in a new task, so any Context works. With gotoBackToMain, back opens
     * MainActivity.
     */
    public static void gotoBackToMain(Context context, boolean gotoBackToMain) {
        final Intent intent = new Intent(context, MSGJWifiSpeedTestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("goto_back_main", gotoBackToMain);
        context.startActivity(intent);
    }

    /**
     * Ad scene handed to the result fragment built in showTestResult.
     */
    public static final AdScene adScene = AdScene.NATIVE_NET_SPEED_TEST;
    @BindView(R.id.btn_operate)
    public TextView mBtnOperate;
    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.lottie_delay)
    public LottieAnimationView mLottieDelay;
    @BindView(R.id.lottie_download)
    public LottieAnimationView mLottieDownload;
    @BindView(R.id.lottie_upload)
    public LottieAnimationView mLottieUpload;
    @BindView(R.id.lay_root)
    public ViewGroup mRootLay;
    @BindView(R.id.lay_testing)
    public ViewGroup mTestingLay;
    @BindView(R.id.tv_cur_speed)
    public TextView mTvCurSpeed;
    @BindView(R.id.tv_delay_v)
    public TextView mTvDelay;
    @BindView(R.id.tv_download_v)
    public TextView mTvDownload;
    @BindView(R.id.tv_speed_testing)
    public TextView mTvSpeedTesting;
    @BindView(R.id.tv_upload_v)
    public TextView mTvUpload;
    @BindView(R.id.speed_layout)
    public WifiSpeedLayout mWifiSpeedLayout;

    /**
     * Kept in fields so that stopTest can remove the same observer instances that speedTest
     * attached.
     */
    public Observer<Long> wifiTestDelayObserver;
    public Observer<Long> wifiTestDownObserver;
    public SpeedTestViewModel speedTestViewModel;
    /**
     * True from speedTest until stopTest. The delay, download and upload steps and the delayed
     * result step all do nothing while it is false.
     */
    public boolean istest;
    /**
     * Last download value received, including zero or negative ones. showTestResult formats it for
     * the result subtitle.
     */
    public long speed;
    public boolean isAuto;
    /**
     * Set only by showTestResult, so the ad activity opens on finish only after a result has been
     * shown.
     */
    public boolean showad;
    public boolean backToMain;
    /**
     * Previous network state, null until the first emission. Because of this, the first
     * DISCONNECTED or CONNECTED report only records the state and does not stop the test.
     */
    public NetworkInfo.DetailedState detailedState;

    @Override
    public boolean enableStatusBar() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_speed_test_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        StatusBarUtil.setColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        //主题风格
        final boolean lightMode = getResources().getBoolean(R.bool.speed_test_light_mode);
        if (lightMode) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
        // Set only by startWifiSpeedTestActivity(Activity, boolean), and forwarded to the result
        // fragment.
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        backToMain = getIntent().getBooleanExtra("goto_back_main", false);
        StatusBarUtil.setStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new BackIconClickListener());
        speedTestViewModel = new ViewModelProvider(this).get(SpeedTestViewModel.class);
        wifiTestDelayObserver = new DelayObserver();
        wifiTestDownObserver = new DownloadSpeedObserver();

        final WifiViewModel wifiViewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        // Lets a network change stop the test or re-enable the button while the screen is open.
        wifiViewModel.detailState.observe(this, new NetworkStateObserver());
        // The test starts as soon as the screen is created, with no tap needed.
        speedTest();
    }

    /**
     * Starts the chain: delay result, then downloading(), then the download speed, then
     * upWifiSpeed(), then the result screen. Observers are attached before delayTest() so they catch
     * its values.
     */
    private void speedTest() {
        speedTestViewModel.delay.observe(this, wifiTestDelayObserver);
        speedTestViewModel.downSpeed.observe(this, wifiTestDownObserver);
        istest = true;
        mTvDelay.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_delay_testing);
        mTvCurSpeed.setText(null);
        speedTestViewModel.delayTest();
        mBtnOperate.setText(R.string.wifi_speed_test_stop);
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorSpeedTestDivider));
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn_msgj);
        mBtnOperate.setEnabled(true);
        mLottieDelay.setVisibility(View.VISIBLE);
        mLottieDelay.playAnimation();
    }

    @OnClick(R.id.btn_operate)
    public void onClick(View v) {
        // While offline a tap does nothing, so the button cannot start a test.
        final boolean isConnected = NetCheckHelper.getInstance().isConnected();
        if (isConnected) {
            // The same button toggles between stop and continue, based on istest.
            if (istest) {
                stopTest(true);
            } else {
                speedTest();
            }
        }
    }

    @Override
    public View getStatusBarImageView() {
        return mHeaderView;
    }

    @Override
    public void onBackPressed() {
        // Starting MainActivity before finish() avoids leaving an empty task when the screen was
        // opened with NEW_TASK and the back flag.
        if (backToMain) {
            final Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Checked before super.finish(), so the ad is launched from this activity's context while
        // it still exists.
        if (showad) {
            MSGJNativeAdWithFullScreenActivity.startActivity(this, 0);
        }
        super.finish();
    }

    /**
     * Called by DelayObserver after a positive delay. It swaps the delay animation for the
     * download one, and the download result returns through downSpeed to DownloadSpeedObserver.
     */
    public void downloading() {
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.VISIBLE);
        mLottieDownload.playAnimation();
        mTvDownload.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_download_testing);
        speedTestViewModel.downTest();
    }

    /**
     * Reached through DownloadProgressListener.init. The view null checks cover the case where the
     * bindings have been cleared by then.
     */
    public void upWifiSpeed(long downloadSpeed) {
        if (istest) {
            if (mTvSpeedTesting != null) {
                mTvSpeedTesting.setText(R.string.wifi_upload_testing);
            }
            if (mLottieUpload != null) {
                mLottieUpload.setVisibility(View.VISIBLE);
                mLottieUpload.playAnimation();
            }
            if (mTvUpload != null) {
                mTvUpload.setText(null);
            }
            // largeStep falls in 512–1023 and smallStep in 256–511, both in KiB. The list makes
            // the gauge swing above and below uploadSpeed before it settles back on it.
            final Random random = new Random();
            int largeStep = 512 + random.nextInt(512);
            final int smallStep = 256 + random.nextInt(256);
            // Clamped to at least largeOffset, so uploadSpeed - largeOffset below is never
            // negative. For example, downloadSpeed 600,000 gives about 199,999. With largeStep 600,
            // largeOffset is 614,400, so the list becomes 0, 614400, 1228800, 0, and so on.
            long uploadSpeed = (long) (downloadSpeed * 0.333333);
            // The product is computed in int. The largest value, 1023 × 1024 = 1,047,552, fits.
            final long largeOffset = largeStep * 1024;
            uploadSpeed = uploadSpeed >= largeOffset ? uploadSpeed : largeOffset;
            final ArrayList<Long> list = new ArrayList<>();
            list.add(0L);
            list.add(uploadSpeed);
            list.add(uploadSpeed + largeOffset);
            list.add(uploadSpeed - largeOffset);
            final long smallOffset = smallStep * 1024;
            list.add(uploadSpeed + smallOffset);
            list.add(uploadSpeed - smallOffset);
            list.add(uploadSpeed);

            // This text matches the list's final value, which is where the gauge comes to rest.
            final String uploadText = SpeedFormatter.formatSpeed(uploadSpeed);
            if (mTvCurSpeed != null) {
                mTvCurSpeed.setText(uploadText);
            }
            if (mWifiSpeedLayout != null) {
                // The listener carries the text so its init() can fill the upload label and move
                // on to the result.
                mWifiSpeedLayout.showSpeeds(list, new UploadProgressListener(uploadText));
            }
        }
    }

    /**
     * Removing both observers before stop() means any value the view model still emits cannot
     * restart a stage. With connected false, the button stays at 0.5 alpha and disabled until
     * NetworkStateObserver calls stopTest(true).
     */
    public void stopTest(boolean connected) {
        speedTestViewModel.delay.removeObserver(wifiTestDelayObserver);
        speedTestViewModel.downSpeed.removeObserver(wifiTestDownObserver);
        speedTestViewModel.stop();
        istest = false;
        mTvDelay.setText("--ms");
        mTvDownload.setText("--/S");
        mTvUpload.setText("--/S");
        mTvCurSpeed.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_test_stopped);
        mBtnOperate.setText(R.string.wifi_speed_test_continue);
        mBtnOperate.setTextColor(Color.WHITE);
        mBtnOperate.setBackgroundResource(R.drawable.bg_home_speedup2_msgj);
        mBtnOperate.setAlpha(connected ? 1 : .5f);
        mBtnOperate.setEnabled(connected);
        mWifiSpeedLayout.reset();
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.INVISIBLE);
        mLottieDownload.cancelAnimation();
        mLottieUpload.setVisibility(View.INVISIBLE);
        mLottieUpload.cancelAnimation();
    }

    /**
     * Gives the gauge 500 ms before the result replaces the testing layout, unless the test has
     * stopped or the screen has closed (its views unbound) by then.
     */
    public void stopAnimation() {
        // Without this check, a gauge finishing after a stop would still post the result.
        if (istest) {
            if (mTestingLay != null) {
                mTestingLay.postDelayed(() -> {
                    if (mTestingLay != null && istest) {
                        showTestResult();
                    }
                }, 500);
            }
            JkLogUtils.e("DEV", "UMAgent", "动画结束");
        }
    }

    public void showTestResult() {
        // From here on, leaving the screen also opens the ad activity, through finish().
        showad = true;
        StatusBarUtil.setDarkMode(this);
        mTestingLay.setVisibility(View.INVISIBLE);
        mRootLay.setBackgroundResource(R.drawable.bg_app_main_msgj);
        mHeaderView.setLeftIcon(R.drawable.ic_home_back_msgj);
        mHeaderView.setTitleColor(Color.WHITE);

        // The title reuses the download label's already formatted text. The subtitle formats the
        // raw speed value instead.
        final Spanned title = Html.fromHtml(getString(R.string.wifi_speed_test_result_title, mTvDownload.getText().toString()));
        final String subtitle = getString(R.string.wifi_speed_test_result_subtitle, SpeedFormatter.formatSpeedValue(speed));
        final MSGJCommonCleanResultFragment fragment
                = MSGJCommonCleanResultFragment.buildFragment(title, subtitle, "网络测速", isAuto, adScene);
        // Allowing state loss matters because this runs from a delayed post that may land after
        // the activity has saved its state.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * NEW_TASK lets a non-Activity context start it. isAuto and the back-to-main extras stay
     * false.
     */
    public static void startWifiSpeedTestActivity(Context context) {
        final Intent activityIntent = new Intent(context, MSGJWifiSpeedTestActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }

    public static void startWifiSpeedTestActivity(Activity activity) {
        startWifiSpeedTestActivity(activity, false);
    }

    /**
     * No NEW_TASK flag here, so the new screen joins the caller's task.
     */
    public static void startWifiSpeedTestActivity(Activity activity, boolean isAuto) {
        final Intent activityIntent = new Intent(activity, MSGJWifiSpeedTestActivity.class);
        activityIntent.putExtra("isAuto", isAuto);
        activity.startActivity(activityIntent);
    }

    /**
     * DISCONNECTED after a known state stops the test and disables the button. CONNECTED while no
     * test runs calls stopTest(true), which re-enables the button. Other states are only recorded.
     */
    public class NetworkStateObserver implements Observer<NetworkInfo.DetailedState> {

        @Override
        public void onChanged(NetworkInfo.DetailedState detailState) {
            if (detailState == NetworkInfo.DetailedState.DISCONNECTED) {
                if (detailedState != null) {
                    ToastUtil.show("网络变化，停止测速");
                    stopTest(false);
                }
            } else if (detailState == NetworkInfo.DetailedState.CONNECTED) {
                if (!istest && detailedState != null) {
                    stopTest(true);
                }
            }
            detailedState = detailState;
        }
    }

    /**
     * The last stage's listener. Its init() fills in the final upload text and hands off to
     * stopAnimation.
     */
    public class UploadProgressListener implements MSGJCircleProgressView.ProgressListener {

        public final String text;

        public UploadProgressListener(String text) {
            this.text = text;
        }

        @Override
        public void init() {
            mLottieUpload.setVisibility(View.INVISIBLE);
            mLottieUpload.cancelAnimation();
            mTvUpload.setText(text);
            stopAnimation();
        }

        @Override
        public void onProgress(float progress) {

        }
    }

    /**
     * Receives the download speed. A positive value drives the gauge and then the upload stage,
     * while zero or less stops the test. For example, 5,000,000 with randomStep 100 gives an
     * offset of 612 × 1024 = 626,688, and the list 5,000,000, 5,626,688, 4,373,312, 5,000,000.
     */
    public class DownloadSpeedObserver implements Observer<Long> {

        @Override
        public void onChanged(Long speedValue) {
            if (istest) {
                speed = speedValue;
                if (speedValue > 0L) {
                    mLottieDownload.setVisibility(View.INVISIBLE);
                    mLottieDownload.cancelAnimation();
                    final String speedStr = SpeedFormatter.formatSpeed(speedValue);
                    mTvDownload.setText(speedStr);
                    mTvCurSpeed.setText(speedStr);
                    final Random random = new Random();
                    final int randomStep = random.nextInt(512);
                    final ArrayList<Long> speedList = new ArrayList<>();
                    speedList.add(speedValue);
                    speedList.add(speedValue + (512 + randomStep) * 1024);
                    speedList.add(speedValue - (512 + randomStep) * 1024);
                    speedList.add(speedValue);
                    mWifiSpeedLayout.showSpeeds(speedList, new DownloadProgressListener(speedValue));
                } else {
                    JkLogUtils.e("DEV", "网络不稳定 2");
                    ToastUtil.show("网络不稳定，建议重新测速");
                    stopTest(true);
                }
            }
        }

        /**
         * Its init() hands the download speed on to upWifiSpeed.
         */
        public class DownloadProgressListener implements MSGJCircleProgressView.ProgressListener {

            public final Long speedValue;

            public DownloadProgressListener(Long speedValue) {
                this.speedValue = speedValue;
            }

            @Override
            public void init() {
                upWifiSpeed(speedValue);
            }

            @Override
            public void onProgress(float progress) {

            }
        }
    }

    /**
     * Receives the delay in ms. A positive value advances to the download test.
     */
    public class DelayObserver implements Observer<Long> {

        @Override
        public void onChanged(Long delay) {
            if (istest) {
                if (delay > 0L) {
                    mTvDelay.setText(delay + "ms");
                    downloading();
                } else {
                    JkLogUtils.e("DEV", "网络不稳定 1");
                    ToastUtil.show("网络不稳定，建议重新测速");
                    stopTest(true);
                }
            }
        }
    }

    /**
     * The header's back icon calls finish() directly, so unlike onBackPressed it never opens
     * MainActivity.
     */
    public class BackIconClickListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onIconClick(View view) {
            finish();
        }
    }
}
