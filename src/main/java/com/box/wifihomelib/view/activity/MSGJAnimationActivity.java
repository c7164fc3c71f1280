/*
 * Runs the phone speed-up flow. It reads the isIntent flag and starts an app scan in an
 * AppScanViewModel scoped to this activity. When the app list arrives, it hides the scanning
 * animation and adds the result fragment. It opens the finish screen once the result page posts an
 * app count. titleRes, resultFragment and finishPage are the hooks a subclass overrides to reuse
 * this flow, as the cooling screen does.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.entity.AppBean;
import com.box.wifihomelib.view.fragment.MSGJAccelerateScanResultFragment;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.viewmodel.AppScanViewModel;

import java.util.List;

/**
 * 手机加速: scans the running and launchable apps, lists them for the speed-up and ends on the
 * finish screen.
 */
public class MSGJAnimationActivity extends MSGJBaseActivity {
    /**
     * Passed on to the speed-up result fragment; filled from the intent in afterSetContentView,
     * default false, before any app list can arrive.
     */
    public boolean isIntent;

    public static void startActivity(Activity activity, boolean isIntent) {
        Intent intent = new Intent(activity, MSGJAnimationActivity.class);
        intent.putExtra("isIntent", isIntent);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_app_scan_msgj;
    }

    @Override
    public View getStatusBarImageView() {
        return findViewById(R.id.tool_bar);
    }

    public int titleRes() {
        return R.string.phone_speed_up;
    }

    public Fragment resultFragment() {
        return MSGJAccelerateScanResultFragment.buildAccelerateScanResultFragment(isIntent);
    }

    public String finishPage() {
        return MSGJFinishActivity.PAGE_FROM_MEMORY_CLEAN;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        isIntent = getIntent().getBooleanExtra("isIntent", false);
        MSGJCommonHeaderView header = findViewById(R.id.tool_bar);
        header.setTitle(getString(titleRes()));
        header.setOnIconClickListener(new MSGJCommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                finish();
            }
        });
        AppScanViewModel viewModel = new ViewModelProvider(this).get(AppScanViewModel.class);
        viewModel.appBeans.observe(this, new Observer<List<AppBean>>() {
            @Override
            public void onChanged(List<AppBean> apps) {
                findViewById(R.id.lottie_scanning).setVisibility(View.GONE);
                // Only the first list adds the result fragment; later emissions, or a restored
                // screen that already holds one, leave it as it is, and allowing state loss keeps
                // a late emission from throwing.
                if (getSupportFragmentManager().findFragmentById(R.id.fl_scan_result) == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_scan_result, resultFragment())
                            .commitAllowingStateLoss();
                }
            }
        });
        // Any posted count, whatever its value, ends the flow; the result fragment posts it from
        // its action button.
        viewModel.appnumber.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                MSGJFinishActivity.goFinish(MSGJAnimationActivity.this, finishPage(), true);
            }
        });
        // Started after both observers are registered; it runs again on every setup, a re-created
        // screen included.
        viewModel.scan();
    }
}
