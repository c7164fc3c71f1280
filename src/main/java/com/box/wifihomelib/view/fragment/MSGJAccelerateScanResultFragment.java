/*
 * Lists the apps found by a scan, lets the user toggle each one, and runs a speed-up animation
 * that slides the rows away and then publishes how many apps were selected. It shares
 * AppScanViewModel with its activity. Scan results arrive through AccelerateScanResultObserver
 * into setAppBeans, and the final count goes out through appnumber. In auto mode it starts the
 * speed-up by itself after pulsing the button; otherwise it waits for a tap. isspeed lets only one
 * run start, and only in manual mode is destruction announced on the EventBus.
 */
package com.box.wifihomelib.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.core.listener.item.ItemClickListener;
import com.box.wifihomelib.event.AccelerateFinishEvent;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.InstalledAppAdapterHT;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.entity.AppBean;
import com.box.wifihomelib.viewmodel.AppScanViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MSGJAccelerateScanResultFragment extends MSGJBaseBKFragment implements ItemClickListener<AppBean> {
    @BindView(6827)
    public RecyclerView mRecyclerView;
    @BindView(5203)
    public TextView mAccBtn;
    @BindView(7847)
    public TextView mTvTitle;

    public InstalledAppAdapterHT installedAppAdapter;
    public List<AppBean> appBeans = new ArrayList<>();
    public LinearLayoutManager linearLayoutManager;
    /**
     * isauto comes from the arguments. isspeed is set at the start of phoneSpeed and never
     * cleared, so at most one speed-up runs per fragment instance.
     */
    public boolean isauto, isspeed;
    public AppScanViewModel appScanViewModel;


    public class AutoSpeedListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // A tap during the pulse has already started the speed-up.
            if (!isspeed) {
                phoneSpeed();
            }
        }
    }

    // pulses the button once, then starts the speed-up on its own
    private void autoPhoneSpeed() {
        // With a 1200 ms delay and a 400 ms duration, the pulse ends and phoneSpeed starts about
        // 1.6 s after the view is set up, unless a tap came first.
        if (isauto && !isspeed) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorSx = ObjectAnimator.ofFloat(mAccBtn, "scaleX", 1.0f, .7f, 1.0f);
            ObjectAnimator objectAnimatorSy = ObjectAnimator.ofFloat(mAccBtn, "scaleY", 1.0f, .7f, 1.0f);
            animatorSet.addListener(new AutoSpeedListener());
            animatorSet.playTogether(objectAnimatorSx, objectAnimatorSy);
            animatorSet.setStartDelay(1200);
            animatorSet.setDuration(400);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
    }

    /**
     * doViewCreated reads IS_AUTO from the arguments without a null check, so the fragment needs
     * to be built here.
     */
    public static MSGJAccelerateScanResultFragment buildAccelerateScanResultFragment(boolean isauto) {
        MSGJAccelerateScanResultFragment accelerateScanResultFragment = new MSGJAccelerateScanResultFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_AUTO", isauto);
        accelerateScanResultFragment.setArguments(bundle);
        return accelerateScanResultFragment;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        isauto = getArguments().getBoolean("IS_AUTO");
        appScanViewModel = ViewModelProviders.of(requireActivity()).get(AppScanViewModel.class);
        // LiveData delivers nothing until the fragment is started, so the adapter created below
        // already exists when setAppBeans first runs.
        appScanViewModel.appBeans.observe(this, new AccelerateScanResultObserver(this));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty list; setAppBeans later hands it the scanned list.
        installedAppAdapter = new InstalledAppAdapterHT(getContext(), R.layout.item_installed_app_msgj, appBeans, true);
        installedAppAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(installedAppAdapter);
        autoPhoneSpeed();
    }

    @OnClick(5203)
    public void onClick(View view) {
        if (!isspeed) {
            phoneSpeed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only manual mode announces the end of the speed-up when the fragment is destroyed.
        if (!isauto) {
            EventBus.getDefault().post(new AccelerateFinishEvent());
        }
    }

    // slides the visible rows out to the left one after another
    public void phoneSpeed() {
        isspeed = true;
        AnimatorSet animSet = new AnimatorSet();
        long startDelay = 0;
        List<Animator> interpolatorList = new ArrayList<>();
        // Only laid-out rows return a child, so rows off screen stay put and indexes past the last
        // child yield null. With five visible rows, the delays are 0, 50, 100, 150 and 200 ms, and
        // each slide lasts 250 ms, so the set ends at 450 ms.
        for (int i = 0; i <= appBeans.size(); i++) {
            View temp = linearLayoutManager.getChildAt(i);
            if (temp != null) {
                // Each row moves left by the full width of the list, off screen.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(temp, View.TRANSLATION_X, 0, -linearLayoutManager.getWidth());
                anim1.setDuration(250);
                anim1.setStartDelay(startDelay);
                startDelay += 50;
                interpolatorList.add(anim1);
            }
        }
        animSet.playTogether(interpolatorList);
        animSet.addListener(new SpeedFinishListener());
        animSet.start();
    }

    @Override
    public void onItemClick(int position, AppBean bean) {
        // Toggling only changes the flag on the bean; speedSize reads these flags when the
        // speed-up ends.
        bean.isselected(!bean.isselected);
        installedAppAdapter.notifyItemChanged(position);
    }

    /**
     * Replaces the list reference, so speedSize and the clear in SpeedFinishListener act on the
     * delivered list. The title is the string resource filled with the count and rendered as HTML.
     */
    public void setAppBeans(List appBeans) {
        mTvTitle.setText(Html.fromHtml(getString(R.string.acc_scan_result_title, appBeans.size())));
        this.appBeans = appBeans;
        installedAppAdapter.setData(appBeans);
    }

    public int speedSize() {
        int size = 0;
        // Returns 0 for a null or empty list.
        if (appBeans != null && !appBeans.isEmpty()) {
            for (AppBean appBean : appBeans) {
                if (appBean.isselected) size++;
            }
        }
        return size;
    }

    public class SpeedFinishListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Counted before the clear, which would otherwise leave 0. postValue hands the count
            // to observers of appnumber on the main thread.
            int speedcount = speedSize();
            appBeans.clear();
            installedAppAdapter.notifyDataSetChanged();
            appScanViewModel.appnumber.postValue(speedcount);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_accelerate_scan_result_msgj;
    }
}
