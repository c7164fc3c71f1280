/*
 * Runs the main cleaner screen: on view creation it binds to an activity-scoped
 * AppRubbishViewModel and, when both storage permissions are held, starts a rubbish scan half a
 * second later while shrinking the one-key button away. LiveData observers then show the app being
 * scanned and the formatted size, and finally turn the button into a scan or clean action with a
 * pop-in animation. A "scan_start_file" RxBus message can restart the scan, and an EventBus
 * RubbishEvent restarts only the apk or residue part. Without permission a randomly generated size
 * is shown, and a separate button opens the "clearafter" page; on return, onResume refreshes that
 * size once.
 */
package com.box.wifihomelib.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.core.stat.EventTracker;
import com.box.core.util.SizeFormatter;
import com.box.core.util.StatusBarUtil;

import com.core.common.clean.CleanManager;
import com.core.common.router.PageRouter;
import com.core.common.router.task.MainCleanerRunnable;
import com.core.common.ui.screen.ScreenUtils;
import com.core.common.util.ClickUtils;
import com.core.common.util.RandomUtils;
import com.core.common.util.RubbishEvent;
import com.core.common.util.SPUtils;
import com.core.common.util.TimeUtils;
import com.core.common.util.UiThreadUtils;
import com.core.common.util.permission.PermissionUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.entity.AppRubbishInfo;
import com.box.wifihomelib.entity.RubbishGroupData;
import com.box.wifihomelib.view.activity.MSGJCleanActivity;
import com.box.wifihomelib.view.activity.MSGJSettingsActivity;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.wifimaster.AppRubbishViewModel;
import com.xiangzi.adsdk.utils.JkLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import shared.lib.core.util.bus.RxBus;


import java.util.List;

public class MSGJMainCleanerFragment extends MSGJBaseBKFragment {

    @BindView(R.id.vs_finger_guide)
    public ViewStub mFingerGuideVs;
    @BindView(R.id.tv_one_key_clean)
    public TextView mTvOneKeyClean;
    @BindView(R.id.tv_one_key_clean_not_permission)
    public TextView mTvOneKeyCleanNotPermission;
    @BindView(R.id.tv_rubbish_detail)
    public TextView mTvRubbishDetail;
    @BindView(R.id.tv_rubbish_size)
    public TextView mTvRubbishSize;
    /**
     * Set false when a scan starts and true when group results arrive; while false,
     * ScanInfoObserver keeps replacing the detail text with the app being scanned.
     */
    public boolean scanFinish = false;
    public Observable<Object> mScanStartObservable;
    /**
     * Set true by onOneKeyClick when isTodayCleaner() reports that the stored widget time is not
     * today; cleaner() clears it, but only while the fragment is resumed.
     */
    public boolean isTodayCleaner = false;
    /**
     * Together with isNotPermission, this makes onResume call updateClean once after the user
     * returns from the page opened by the no-permission button; onResume resets both flags there.
     */
    public boolean isPause = false;
    public boolean isNotPermission = false;

    /**
     * Built with the looper of the thread that constructs the fragment; it only posts
     * mainCleanerRunable from onResume.
     */
    public Handler mHandler = new Handler();

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted.
     */
    public boolean storagePermissonCheck() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Mirrors the "sp_key_has_used_one_key_clean" preference; while false, the finger guide stub
     * is shown when the button's pop-in animation ends.
     */
    public boolean oneKeyClean;

    public AppRubbishViewModel appRubbishViewModel;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_cleaner_msgj;
    }

    /**
     * The null check covers calls made after ButterKnife unbinds the views; resetting scanFinish
     * lets ScanInfoObserver show progress again for the new job.
     */
    public void startRubbishAnimation() {
        if (mTvOneKeyClean != null) {
            scanFinish = false;
            appRubbishViewModel.startRubbishJob();
            ViewCompat.animate(mTvOneKeyClean).scaleX(0).scaleY(0).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
            mTvOneKeyClean.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posted with a 500 ms delay by startTask; it skips the scan if the fragment is being removed
     * by then.
     */
    public class RubbishAnimationRunnable implements Runnable {

        @Override
        public void run() {
            if (!isRemoving())
                startRubbishAnimation();
        }
    }

    @Override
    public void doViewCreated(View view) {
        super.doViewCreated(view);
        mScanStartObservable = RxBus.getInstance().observe("scan_start_file");
        // A true payload schedules a new scan and false only refreshes the no-permission size;
        // null is ignored, and any non-Boolean payload would fail the cast.
        mScanStartObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o != null) {
                    boolean booleanObj = (boolean) o;
                    JkLogUtils.e("LJQ","booleanObj:"+booleanObj);
                    if (booleanObj) {
                        startTask();
                    } else {
                        updateClean();
                    }

                }
            }
        });
        setHeadView(view);
        // Scoped to the activity, so other fragments of the same activity see the same scan state
        // and LiveData values.
        appRubbishViewModel = ViewModelProviders.of(getActivity()).get(AppRubbishViewModel.class);
        oneKeyClean = SPUtils.getInstance("cleaner_cache").getBoolean("sp_key_has_used_one_key_clean", false);
        // These observers live as long as this view, so a new view does not add to them.
        appRubbishViewModel.pakageSizeData.observe(getViewLifecycleOwner(), new RubbishSizeObserver());
        appRubbishViewModel.rubbishGroupData.observe(getViewLifecycleOwner(), new RubbishGroupObserver());
        appRubbishViewModel.appRubbishInfoMutableLiveData.observe(getViewLifecycleOwner(), new ScanInfoObserver());
        startTask();

    }

    /**
     * Sizes the placeholder view under the toolbar to the full screen width and the status bar
     * height, and routes the header icon to the settings screen.
     */
    private void setHeadView(View view) {
        MSGJCommonHeaderView msgjCommonHeaderView = view.findViewById(R.id.main_tool_bar);
        View statusBar = view.findViewById(R.id.main_tool_bar_view);
        ViewGroup.LayoutParams layoutparams = statusBar.getLayoutParams();
        layoutparams.width = ScreenUtils.getScreenWidth();
        layoutparams.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(layoutparams);
        msgjCommonHeaderView.setOnIconClickListener(new SettingsClickListener());
    }

    private void startTask() {
        // Scheduling happens only when neither storage permission is lacking; otherwise the screen
        // waits for a granted request from onOneKeyClick or the no-permission path.
        if (!PermissionUtils.lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e("LJQ", "startTask: ");
            UiThreadUtils.postDelayed(rubbishAnimationRunnable, 500L);
        }
    }

    /**
     * A single shared instance, so onDestroy can cancel a post still pending through
     * UiThreadUtils.removeCallbacks.
     */
    public Runnable rubbishAnimationRunnable = new RubbishAnimationRunnable();

    public class SettingsClickListener extends MSGJCommonHeaderView.OnIconClickListener {
        @Override
        public void onIconClick(View view) {
            MSGJMainCleanerFragment.this.startActivity(MSGJSettingsActivity.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than the view's; updateRubbish depends
        // on appRubbishViewModel, which is assigned only in doViewCreated.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void updateRubbish(RubbishEvent event) {
        // 258 restarts the apk scan, 259 the residue scan
        if (event.getType() == 258) {
            appRubbishViewModel.startApkRubbishJob();
        } else if (event.getType() == 259) {
            appRubbishViewModel.startResidueRubbishJob();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a scan start still pending from startTask so it cannot run after the fragment is
        // destroyed.
        UiThreadUtils.removeCallbacks(rubbishAnimationRunnable);
        EventBus.getDefault().unregister(this);
        if (mScanStartObservable != null) {
            RxBus.getInstance().unregister("scan_start_file", mScanStartObservable);
        }
    }


    public class RubbishSizeObserver implements Observer<String> {
        @Override
        public void onChanged(String fileSize) {
            // The null check skips updates once the bound views have been cleared.
            if (mTvRubbishSize != null) {
                mTvRubbishSize.setVisibility(View.VISIBLE);
                mTvRubbishSize.setText(fileSize);
            }
        }
    }

    public class ScanInfoObserver implements Observer<AppRubbishInfo> {
        @Override
        public void onChanged(AppRubbishInfo appRubbishInfo) {
            // Progress text is shown only until RubbishGroupObserver marks the scan finished;
            // later emissions leave the detail text alone.
            if (!scanFinish) {
                mTvRubbishDetail.setVisibility(View.VISIBLE);
                mTvRubbishDetail.setText(getString(R.string.main_cleaner_scanning, appRubbishInfo.appname()));
            }
        }
    }

    public class RubbishGroupObserver implements Observer<List<RubbishGroupData>> {
        @Override
        public void onChanged(List<RubbishGroupData> rubbishGroupData) {
            // Results are applied only while storage permission is granted; otherwise scanFinish
            // stays false and the button stays as it is.
            if (storagePermissonCheck()) {
                scanFinish = true;
                // A total of 0 turns the button into a scan action, which onOneKeyClick recognises
                // by its text; any other total turns it into a clean action and shows the detail
                // link.
                if (appRubbishViewModel.getPackagesize() == 0) {
                    mTvRubbishDetail.setVisibility(View.INVISIBLE);
                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvOneKeyCleanNotPermission.setVisibility(View.GONE);
                    mTvRubbishSize.setText(storagePermissonCheck() ? "清理完成" : "缺乏权限");
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_scan));
                } else {
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_clean));
                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvOneKeyCleanNotPermission.setVisibility(View.GONE);
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_detail));
                }
                // The scale is reset to 0 first so the button always grows from nothing, even if
                // the earlier shrink animation never completed.
                mTvOneKeyClean.setScaleX(0);
                mTvOneKeyClean.setScaleY(0);
                ViewCompat.animate(mTvOneKeyClean)
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(300)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new AnimationEndListener())
                        .start();
            }
        }

        public class AnimationEndListener implements ViewPropertyAnimatorListener {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                // The guide is shown only until a one-key clean has been used; setting a ViewStub
                // visible inflates it the first time.
                if (!oneKeyClean && mFingerGuideVs != null) {
                    mFingerGuideVs.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }
    }


    @OnClick(R.id.tv_one_key_clean)
    public void onOneKeyClick() {
        if (ClickUtils.isFastClick()) return;
        // The action is chosen by the current button text: the scan label asks for write
        // permission and rescans if granted; any other text starts a one-key clean.
        if (mTvOneKeyClean.getText().equals(getString(R.string.main_one_key_scan))) {
            addDisposable(
                    new RxPermissions(MSGJMainCleanerFragment.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new PermissionResultConsumer()));
        } else {
            CleanManager.getInstance().startOneKeyClean(true);
            // The first clean is recorded in both the field and the preference, and the finger
            // guide is hidden for good.
            if (!oneKeyClean) {
                oneKeyClean = true;
                SPUtils.getInstance("cleaner_cache").putBoolean("sp_key_has_used_one_key_clean", true);
                if (mFingerGuideVs != null) {
                    mFingerGuideVs.setVisibility(View.GONE);
                }
            }
            // isTodayCleaner() returns true when the stored widget time is not today, for example
            // when no time was stored and the default 0 is passed.
            if (isTodayCleaner()) {
                isTodayCleaner = true;
            }
        }
    }

    @OnClick(R.id.tv_one_key_clean_not_permission)
    public void onOneKeyNotPermissionClick() {
        if (ClickUtils.isFastClick()) return;
        isNotPermission = true;
        // Copies the shared static size so that the page opened next can read it.
        MSGJCleanActivity.cleansize = AppRubbishViewModel.fileSize;
        PageRouter.open(getContext(), "clearafter");
        // Only the preference is written here; the oneKeyClean field keeps its value until the
        // next view creation reads it back.
        SPUtils.getInstance("cleaner_cache").putBoolean("sp_key_has_used_one_key_clean", true);
    }

    public class PermissionResultConsumer implements Consumer<Boolean> {
        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                startRubbishAnimation();
            }
        }
    }

    @OnClick(R.id.tv_rubbish_detail)
    public void onRubbishDetailClick() {
        EventTracker.create("click_main_rubbish_detail").send();
        CleanManager.getInstance().showRubbishDetail();
    }

    /**
     * Name aside, true means the "sp_key_auto_widget_time" value is not a time from today.
     */
    private boolean isTodayCleaner() {
        long cleanerTime = SPUtils.getInstance("cleaner_cache").getLong("sp_key_auto_widget_time", 0l);
        if (!TimeUtils.isToday(cleanerTime)) {
            return true;
        }
        return false;
    }

    public void cleaner() {
        if (isTodayCleaner && isResumed()) {
            isTodayCleaner = false;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new mainCleanerRunable post is queued 500 ms after every resume, whether or not the
        // flags below are set.
        mHandler.postDelayed(mainCleanerRunable, 500);
        if (isPause && isNotPermission) {
            updateClean();
            isPause = false;
            isNotPermission = false;
        }
    }

    /**
     * Built with this fragment, so the runnable can call back into it.
     */
    public Runnable mainCleanerRunable = new MainCleanerRunnable(this);

    // Without storage permission, shows a random estimated size based on the last one shown
    private void updateClean() {
        // Each call shrinks the previous value: with no stored size it picks between 100,000,000
        // and 500,000,000 bytes; after 300,000,000 the next pick lies between 150,000,000 and
        // 300,000,000.
        if (!storagePermissonCheck()) {
            long lastSize = SPUtils.getInstance().getLong("not_permisson_clean_size", 0l);
            long size;
            if (lastSize == 0) {
                 size = RandomUtils.randomBetween(100000000, 500000000);
            } else {
                 size = RandomUtils.randomBetween(lastSize / 2, lastSize);
            }
            // This is the static size that onOneKeyNotPermissionClick copies to
            // MSGJCleanActivity.cleansize; it is also saved so the next call starts from it.
            appRubbishViewModel.fileSize = size;
            mTvRubbishSize.setText(SizeFormatter.formatSize(size));
            mFingerGuideVs.setVisibility(View.VISIBLE);
            SPUtils.getInstance().putLong("not_permisson_clean_size",size);
        } else {
            // With permission granted, the no-permission button and the finger guide are hidden,
            // and the scan observers take over the display.
            mTvOneKeyCleanNotPermission.setVisibility(View.GONE);
            mFingerGuideVs.setVisibility(View.GONE);
        }
    }

}
