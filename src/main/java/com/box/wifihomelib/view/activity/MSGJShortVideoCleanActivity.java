/*
 * Plays a looping scan animation while ShortVideoViewModel loads video groups, then shows either
 * the short-video list or, when nothing was found, records "clearafter" and finishes.
 * VideoListObserver sets scanFinished and hasVideos, AnimationRepeatListener sets
 * animationRepeated after the first loop, and both call checkCleanFinished, so the result appears
 * once both flags are true, whichever comes last. Afterwards showCleanFragment adds the cleaning
 * fragment, and showCleanResult removes it and replaces the main container with a result fragment
 * titled by the freed size. Each fragment change uses commitAllowingStateLoss, so a callback
 * arriving after state was saved does not throw.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.box.core.record.ClearRecorder;
import com.box.core.ad.scene.AdScene;
import com.box.core.listener.SimpleAnimatorListener;
import com.box.core.stat.EventTracker;
import com.box.core.util.SizeFormatter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.entity.VideoGroupInfo;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.box.wifihomelib.view.fragment.shortvideo.MSGJCleanShortVideoFragment;
import com.box.wifihomelib.view.fragment.shortvideo.MSGJShortVideoListFragment;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.viewmodel.ShortVideoViewModel;

import java.util.List;

public class MSGJShortVideoCleanActivity extends MSGJBaseActivity {

    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mMSGJCommonHeaderView;
    @BindView(R.id.empty_view)
    public View mEmptyView;

    /**
     * Set when the first video-group list arrives.
     */
    public boolean scanFinished = false;
    /**
     * Set at the end of the first animation loop, so the scan animation plays at least one full
     * cycle even if the scan is faster.
     */
    public boolean animationRepeated = false;
    /**
     * True when the summed size of all groups is above zero.
     */
    public boolean hasVideos = false;
    /**
     * Assigned by showCleanFragment and read by removeCleanFragment, so removal expects
     * showCleanFragment to have run first.
     */
    public MSGJCleanShortVideoFragment cleanFragment;


    public static void startShortVideoCleanActivity(Activity activity) {
        Intent intent = new Intent(activity, MSGJShortVideoCleanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_video_clean_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // Loops without end; checkCleanFinished is what cancels it.
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnimationView.addAnimatorListener(new AnimationRepeatListener());
        mLottieAnimationView.playAnimation();

        // INVISIBLE keeps the header's space in the layout during the scan; checkCleanFinished
        // makes it visible with the result.
        mMSGJCommonHeaderView.setVisibility(View.INVISIBLE);
        mMSGJCommonHeaderView.setOnIconClickListener(new HeaderBackListener());
        ShortVideoViewModel viewModel = new ViewModelProvider(this).get(ShortVideoViewModel.class);
        viewModel.videoGroups.observe(this, new VideoListObserver());
        viewModel.loadVideoGroups();
        EventTracker.create("show_video_rubbish").send();
    }

    @Override
    public View getStatusBarImageView() {
        return mMSGJCommonHeaderView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from both callbacks; does nothing until both scanFinished and animationRepeated are
     * true.
     */
    public void checkCleanFinished() {
        if (scanFinished && animationRepeated) {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
            mMSGJCommonHeaderView.setVisibility(View.VISIBLE);
            if (hasVideos) {
                showShortVideoList();
            } else {
                ClearRecorder.record(this, "clearafter");

                // Shown just before finish, so the empty view is visible only while the activity
                // closes.
                mEmptyView.setVisibility(View.VISIBLE);
                finish();
            }
        }
    }

    private void showShortVideoList() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .add(R.id.fragment_container, MSGJShortVideoListFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * A size above zero goes through SizeFormatter into an HTML title; 0 or a negative value gives
     * the plain completed title.
     */
    public void showCleanResult(long size) {
        removeCleanFragment();

        String subtitle = getString(R.string.clean_result_completed_subtitle);
        CharSequence title;
        if (size > 0) {
            title = Html.fromHtml(getString(R.string.main_clean_result_title, SizeFormatter.formatSize(size)));
        } else {
            title = getString(R.string.clean_result_completed_title);
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .replace(R.id.fragment_container, MSGJCommonCleanResultFragment.buildFragment(title, subtitle, AdScene.NATIVE_CLEAN_SHORT_VIDEO))
                .commitAllowingStateLoss();
    }

    public void showCleanFragment() {
        cleanFragment = MSGJCleanShortVideoFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .add(R.id.fragment_clean, cleanFragment)
                .commitAllowingStateLoss();
    }

    public void removeCleanFragment() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .remove(cleanFragment)
                .commitAllowingStateLoss();
    }

    public class AnimationRepeatListener extends SimpleAnimatorListener {
        @Override
        public void onAnimationRepeat(Animator animation) {
            animationRepeated = true;
            // Removing the listener here means later loops no longer touch animationRepeated or
            // call checkCleanFinished.
            mLottieAnimationView.removeAnimatorListener(this);
            checkCleanFinished();
        }
    }

    public class VideoListObserver implements Observer<List<VideoGroupInfo>> {
        @Override
        public void onChanged(List<VideoGroupInfo> videoGroupInfos) {
            scanFinished = true;
            long size = 0;
            // Example: groups of 300 and 0 bytes sum to 300, so hasVideos is true; an empty list
            // or all-zero sizes give 0 and the empty path.
            for (VideoGroupInfo group : videoGroupInfos) {
                size += group.getSize();
            }
            hasVideos = size > 0;
            checkCleanFinished();
        }
    }

    public class HeaderBackListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onIconClick(View v) {
            finish();
        }
    }
}
