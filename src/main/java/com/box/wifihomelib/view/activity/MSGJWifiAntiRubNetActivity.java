/*
 * Runs a scan for devices on the current Wi-Fi network and then shows a result screen.
 * afterSetContentView reads the launch flags, sets up the device list and observes three LiveData
 * values of the activity-scoped WifiAntiRubVM. A Wi-Fi info starts discovery, a growing host list
 * refreshes the count and the list, and a finished flag stops the scan. The result subtitle
 * carries a clickable span that slides in the device list fragment. After the result is shown,
 * finishing also opens a full-screen ad activity.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.core.base.util.scan.model.HostBean;
import c.d.c.z.i1.WifiInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.box.core.ad.scene.AdScene;
import com.box.core.util.ToastUtil;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.WifiAntiRubScanningAdapterHT;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.box.wifihomelib.view.main.MSGJWifiAntiRubDeviceListFragment;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.viewmodel.WifiAntiRubVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 防蹭网页面
 *
 */

public class MSGJWifiAntiRubNetActivity extends MSGJBaseActivity {

    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.lottie_anti_rub_net)
    public LottieAnimationView mLottieAntiRub;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lay_scanning)
    public ViewGroup mScanningLay;
    @BindView(R.id.tv_scanned_devices)
    public TextView mTvScannedDevices;

    /**
     * Starts empty and is replaced by each list the host observer receives. The result title reads
     * its count from here.
     */
    public List<HostBean> hostBeans = new ArrayList<>();
    public WifiAntiRubVM wifiAntiRubVM;
    public WifiAntiRubScanningAdapterHT wifiAntiRubScanningAdapter;
    /**
     * Set by WifiObserver. showCleanResult reads its SSID, so a result must only be shown after a
     * non-null Wi-Fi info has arrived.
     */
    public WifiInfo iWifi;

    public static final AdScene adScene = AdScene.NATIVE_ANTI_RUB_NET;
    public boolean isAuto;
    /**
     * Set only by showCleanResult. While it is true, finish() also launches the full-screen ad
     * activity.
     */
    public boolean showAd;
    public boolean backToMain;

    @Override
    public int setLayoutId() {
        return R.layout.activity_wifi_anti_rub_net_msgj;
    }

    /**
     * Starts the activity with no extras, so isAuto and backToMain both read as false. Without
     * NEW_TASK it needs an activity context.
     */
    public static void getWifiAntiRubNetActivity(Activity activity) {

        Intent intent = new Intent(activity, MSGJWifiAntiRubNetActivity.class);
        activity.startActivity(intent);
    }

    public static void startWifiAntiRubNetActivity(Context context, boolean isAuto) {

        Intent intent = new Intent(context, MSGJWifiAntiRubNetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAuto", isAuto);
        context.startActivity(intent);
    }

    /**
     * Desc 加入一个标记  返回进入到首页
     */
    public static void gotoBackToMain(Context context, boolean backToMain) {

        // Sets only goto_back_main, so an activity started this way has isAuto false.
        Intent intent = new Intent(context, MSGJWifiAntiRubNetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("goto_back_main", backToMain);
        context.startActivity(intent);
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        backToMain = getIntent().getBooleanExtra("goto_back_main", false);
        mHeaderView.setOnIconClickListener(new BackClickListener());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiAntiRubScanningAdapter = new WifiAntiRubScanningAdapterHT(this, hostBeans);
        mRecyclerView.setAdapter(wifiAntiRubScanningAdapter);
        // The ViewModel is scoped to this activity, so it outlives configuration changes, and its
        // LiveData hand the latest values to newly added observers.
        wifiAntiRubVM = new ViewModelProvider(this).get(WifiAntiRubVM.class);
        wifiAntiRubVM.iWifiMutableLiveData.observe(this, new WifiObserver());
        wifiAntiRubVM.hostBeanMutableLiveData.observe(this, new HostListObserver());
        wifiAntiRubVM.isFinishLiveData.observe(this, new WifiStateObserver());
    }

    @Override
    public View getStatusBarImageView() {
        return mHeaderView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation is cancelled here only for the back-to-main launch. Otherwise
        // stopWifiAntiRub cancels it.
        if (backToMain) {
            if (mLottieAntiRub != null) {
                mLottieAntiRub.cancelAnimation();
            }
        }
    }

    @Override
    public void finish() {
        if (showAd) {
            MSGJNativeAdWithFullScreenActivity.startActivity(this, 0);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {

        // In back-to-main mode the back key never pops the device list fragment from the back
        // stack. It starts MainActivity and finishes, which also opens the ad if a result was
        // shown.
        if (backToMain) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public class WifiObserver implements Observer<WifiInfo> {

        @Override
        public void onChanged(WifiInfo iWifi) {
            // A null Wi-Fi info aborts the scan: the activity closes and an error toast is shown.
            if (iWifi == null) {
                finish();
                ToastUtil.show(R.string.wifi_scan_error);
                return;
            }
            MSGJWifiAntiRubNetActivity.this.iWifi = iWifi;
            // Each non-null value starts discovery and shows the wifi_scan_too_long message.
            wifiAntiRubVM.startDiscovering();
            ToastUtil.show(R.string.wifi_scan_too_long);
        }
    }

    public class HostListObserver implements Observer<List<HostBean>> {

        @Override
        public void onChanged(List<HostBean> hostBeans) {
            MSGJWifiAntiRubNetActivity.this.hostBeans = hostBeans;
            // The count is formatted into an HTML string resource, so markup in the resource
            // styles the number.
            mTvScannedDevices.setText(Html.fromHtml(getString(R.string.wifi_scanned_devices, hostBeans.size())));
            wifiAntiRubScanningAdapter.setData(hostBeans);
            // Auto-scrolls only once the list has more than three entries. With 5 hosts it scrolls
            // to position 4, the newest entry.
            if (hostBeans.size() > 3) {
                mRecyclerView.smoothScrollToPosition(hostBeans.size() - 1);
            }
        }
    }

    public class WifiStateObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean isFinished) {
            if (isFinished) {
                stopWifiAntiRub();
            }
        }
    }

    public void stopWifiAntiRub() {
        mLottieAntiRub.cancelAnimation();
        // Removing all three observers stops later updates from changing the list or starting
        // discovery again after the result is shown.
        wifiAntiRubVM.iWifiMutableLiveData.removeObservers(this);
        wifiAntiRubVM.hostBeanMutableLiveData.removeObservers(this);
        wifiAntiRubVM.isFinishLiveData.removeObservers(this);
        showCleanResult();
    }

    public void showCleanResult() {
        showAd = true;
        mScanningLay.setVisibility(View.INVISIBLE);
        Spanned title = Html.fromHtml(getString(R.string.wifi_anti_rub_result_title, hostBeans.size()));
        // With a 20-character subtitle the span covers characters 14 to 20.
        // SPAN_INCLUSIVE_INCLUSIVE also extends it to text inserted at either edge.
        SpannableString subtitle = new SpannableString(getString(R.string.wifi_anti_rub_result_subtitle, iWifi.SSID()));
        // the last 6 characters of the subtitle open the device list
        subtitle.setSpan(new SwitchDeviceSpan(), subtitle.length() - 6, subtitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // commitAllowingStateLoss avoids an exception if the activity state was already saved, but
        // the transaction may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in_msgj, R.anim.anim_acc_result_out_msgj)
                .replace(R.id.fl_result, MSGJCommonCleanResultFragment.buildFragment(title, subtitle, "防蹭网", isAuto, adScene))
                .commitAllowingStateLoss();
    }

    public void setWifiAntiRubDevice() {
        // The transaction is added to the back stack, so a normal back press returns from the
        // device list to the result.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_right_in_msgj,
                        R.anim.anim_right_out_msgj)
                .replace(R.id.fl_device_list, new MSGJWifiAntiRubDeviceListFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public class SwitchDeviceSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            setWifiAntiRubDevice();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(0xfff8ff00);
            ds.setUnderlineText(true);
        }
    }

    public class BackClickListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onIconClick(View view) {
            // Finishes directly instead of going through onBackPressed, so the header icon ignores
            // the back-to-main redirect.
            super.onIconClick(view);
            finish();
        }

    }
}
