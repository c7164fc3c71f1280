/*
 * Binds the speed-test activity's views to its fields and wires the operate button to its onClick.
 * The constructor looks up each required view under a root view, which defaults to the window's
 * decor view, and stores the button so unbind can detach its listener. unbind nulls every bound
 * field, which the activity's null checks rely on after teardown, and it may run only once.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.view.widget.WifiSpeedLayout;

public class MSGJWifiSpeedTestActivity_ViewBinding implements Unbinder {

    public MSGJWifiSpeedTestActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View operateButton;

    @UiThread
    public MSGJWifiSpeedTestActivity_ViewBinding(MSGJWifiSpeedTestActivity target) {
        // Binds against the whole window, so the ids must exist somewhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MSGJWifiSpeedTestActivity_ViewBinding(final MSGJWifiSpeedTestActivity activity, View source) {
        this.target = activity;
        View view;
        // Required lookup: a missing view fails here with the given description rather than
        // leaving the field null.
        view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
        activity.mBtnOperate = Utils.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        this.operateButton = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick, which toggles
        // between stopping and restarting the test.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
        activity.mLottieDelay = Utils.findRequiredViewAsType(source, R.id.lottie_delay, "field 'mLottieDelay'", LottieAnimationView.class);
        activity.mLottieDownload = Utils.findRequiredViewAsType(source, R.id.lottie_download, "field 'mLottieDownload'", LottieAnimationView.class);
        activity.mLottieUpload = Utils.findRequiredViewAsType(source, R.id.lottie_upload, "field 'mLottieUpload'", LottieAnimationView.class);
        activity.mRootLay = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'mRootLay'", ViewGroup.class);
        activity.mTestingLay = Utils.findRequiredViewAsType(source, R.id.lay_testing, "field 'mTestingLay'", ViewGroup.class);
        activity.mTvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'mTvCurSpeed'", TextView.class);
        activity.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay_v, "field 'mTvDelay'", TextView.class);
        activity.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download_v, "field 'mTvDownload'", TextView.class);
        activity.mTvSpeedTesting = Utils.findRequiredViewAsType(source, R.id.tv_speed_testing, "field 'mTvSpeedTesting'", TextView.class);
        activity.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload_v, "field 'mTvUpload'", TextView.class);
        activity.mWifiSpeedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'mWifiSpeedLayout'", WifiSpeedLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MSGJWifiSpeedTestActivity target = this.target;
        if (target == null) {
            // Clearing target first turns a second unbind call into this exception.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnOperate = null;
        target.mHeaderView = null;
        target.mLottieDelay = null;
        target.mLottieDownload = null;
        target.mLottieUpload = null;
        target.mRootLay = null;
        target.mTestingLay = null;
        target.mTvCurSpeed = null;
        target.mTvDelay = null;
        target.mTvDownload = null;
        target.mTvSpeedTesting = null;
        target.mTvUpload = null;
        target.mWifiSpeedLayout = null;

        // Detaching the listener stops a later click from reaching an activity whose fields are
        // now null.
        this.operateButton.setOnClickListener(null);
        this.operateButton = null;
    }
}
