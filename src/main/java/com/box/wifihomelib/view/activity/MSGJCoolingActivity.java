/*
 * Reuses the speed-up scan flow, swapping in the cooling title, result list and finish page
 * through the parent's hooks.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.fragment.MSGJCoolingScanResultFragment;

/**
 * 手机降温: the same app scan, listing the apps that warm the phone, ending on the cooling finish.
 */
public class MSGJCoolingActivity extends MSGJAnimationActivity {

    /**
     * Static methods are not overridden, so this one exists to build the intent for this class
     * rather than the parent.
     */
    public static void startActivity(Activity activity, boolean isIntent) {
        Intent intent = new Intent(activity, MSGJCoolingActivity.class);
        intent.putExtra("isIntent", isIntent);
        activity.startActivity(intent);
    }

    @Override
    public int titleRes() {
        return R.string.phone_cooling;
    }

    @Override
    public Fragment resultFragment() {
        return new MSGJCoolingScanResultFragment();
    }

    @Override
    public String finishPage() {
        return MSGJFinishActivity.PAGE_FROM_BATTERY_COOL;
    }
}
