/*
 * Shows one Wi-Fi network's details and lets the user forget it, or connect to it directly or
 * through a password dialog, while following the connection's progress. doViewCreated reads the
 * network from the arguments, registers with EventBus, and observes the activity-scoped view
 * model's detailed state and current Wi-Fi data. A connect attempt, started by connectWifi or a
 * posted ConnectWifiEvent, sets isconnecting and schedules a 15-second timeout.
 * ConnectStateObserver then cancels the timeout on failure or success, and ConnectTimeoutTask ends
 * the attempt if neither arrives. Every close of the screen goes through dismiss, which presses
 * back on the host activity.
 */
package com.box.wifihomelib.view.main;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import c.d.c.q.ConnectWifiEvent;
import c.d.c.z.i1.WifiAccessPoint;
import c.d.c.z.i1.WifiInfo;

import com.box.core.ad.AdManager;
import com.box.core.ad.listener.AdLoadListener;
import com.box.core.util.StatusBarUtil;
import com.box.core.util.ToastUtil;
import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.WifiDetailAdapterHT;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.dialog.MSGJAlertDialogFragment;
import com.box.wifihomelib.view.dialog.MSGJWifiConnectDialog;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.viewmodel.WifiViewModel;
import com.core.common.util.UiThreadUtils;
import com.xiangzi.adsdk.core.XzAdSdkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MSGJWifiDetailFragment extends MSGJBaseBKFragment implements AdLoadListener {

  public static final String TAG = "WifiDetailFragment";

  public WifiViewModel wifiViewModel;

  /**
   * Network shown on this screen, read from the "wifi" argument. doViewCreated and every click use
   * it directly, so the argument has to be supplied.
   */
  public WifiInfo iWifi;
  //标识是否正在连接
  public boolean isconnecting;
  //标识 连接过程中是否已进入扫描/认证阶段
  public boolean isconnect;
  //连接超时
  public Runnable connectErrorRunnable = new ConnectTimeoutTask();

  @BindView(R.id.layout_ad)
  public FrameLayout layoutAd;

  @BindView(R.id.btn_operate)
  public TextView mBtnOperate;

  @BindView(R.id.tool_bar)
  public MSGJCommonHeaderView mHeaderView;

  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;

  @Override
  public int setLayoutId() {
    return R.layout.activity_wifi_detail_msgj;
  }

  @Override
  public void doViewCreated(View view) {
    super.doViewCreated(view);

    if (getArguments() != null) {
      iWifi = (WifiInfo) getArguments().getSerializable("wifi");
    }
    StatusBarUtil.fitHeader(getContext(), mHeaderView);
    StatusBarUtil.apply(getActivity());
    EventBus.getDefault().register(this);
    // The provider is keyed on the host activity, so fragments of the same activity share this
    // view model instance.
    wifiViewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);
    wifiViewModel.detailState
        .observe(this, new ConnectStateObserver());

    wifiViewModel.wifiData.observe(this, new WifiDataObserver());
    mHeaderView.setOnIconClickListener(new HeaderBackListener());
    // A connected network offers forgetting and any other network offers connecting; onClick makes
    // the same split.
    mBtnOperate.setText(iWifi.isConnected() ? R.string.wifi_cancel_save_now : R.string.wifi_connect_now);

    // Rows come from createArgsList on the shown network and are not rebuilt if it changes later.
    WifiDetailAdapterHT mAdapter = new WifiDetailAdapterHT(getActivity(), R.layout.item_wifi_detail_msgj,
        iWifi.createArgsList(getActivity()));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mAdapter);
    loadAd();
  }

  @Override
  public void onAdError(String msg) {

  }

  @Override
  public void onAdShow() {

  }

  @Override
  public void onAdLoaded() {

  }

  @Override
  public void onDestroy() {
    StatusBarUtil.restore(getActivity());
    super.onDestroy();
    // Unregistering and removing the pending timeout here keeps a late event or timeout from
    // touching this fragment after it is destroyed.
    EventBus.getDefault().unregister(this);
    UiThreadUtils.removeCallbacks(connectErrorRunnable);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (layoutAd != null) {
      layoutAd.removeAllViews();
    }
    XzAdSdkManager.get().destroy(2000);
  }

  @OnClick({R.id.btn_operate})
  public void onClick() {
    // Checked in order: a connected network goes to the forget path, an encrypted one to the
    // password dialog, and an open one is connected directly.
    if (iWifi.isConnected()) {
      alertSettingDialog();
    } else if (iWifi.isEncrypt()) {
      showConnectDialog();
    } else {
      connectWifi();
    }
  }

  /**
   * Runs on the main thread, both for bus events and when connectWifi calls it directly. It
   * disables the button so no second attempt starts, then posts the timeout 15 * 1000 = 15000 ms
   * later.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectWifiEvent(ConnectWifiEvent event) {
    isconnecting = true;
    mBtnOperate.setEnabled(false);
    mBtnOperate.setText("连接中...");
    UiThreadUtils.postDelayed(connectErrorRunnable, 15 * 1000L);
  }


  private void alertSettingDialog() {
    // If the view model forgets the network, the screen closes. Otherwise an alert offers to
    // continue in the system Wi-Fi settings.
    if (wifiViewModel.removeWifi(iWifi)) {
      dismiss();
    } else {
      MSGJAlertDialogFragment.Builder builder = new MSGJAlertDialogFragment.Builder();
      builder.setTitle(getActivity().getString(R.string.wifi_forget_failed_title));
      builder.setMessage(getActivity().getString(R.string.wifi_forget_failed_subtitle));
      builder.setNegativeText(getActivity().getString(R.string.cancel));
      builder.setPositiveText(getActivity().getString(R.string.wifi_go_now));
      MSGJAlertDialogFragment.showAlert(getParentFragmentManager(), builder, new ForgetFailedListener());
    }
  }

  /**
   * On the positive button, opens the system network picker and then closes this screen.
   */
  public class ForgetFailedListener extends MSGJAlertDialogFragment.OnDialogClickListener {
    @Override
    public void onPositiveClick() {
      super.onPositiveClick();
      pickWifiNetWork();
      dismiss();
    }
  }


  private void showConnectDialog() {
    // The cast requires iWifi's runtime type to be WifiAccessPoint; any other WifiInfo type throws
    // ClassCastException here.
    MSGJWifiConnectDialog.showConnectDialog(getParentFragmentManager(), (WifiAccessPoint) iWifi);
  }

  public void pickWifiNetWork() {
    Intent intent = new Intent();
    intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
    startActivity(intent);
  }


  private void connectWifi() {
    // On success, this reuses onConnectWifiEvent so a direct connect gets the same busy button and
    // timeout as a dialog connect.
    boolean success = wifiViewModel.connect(iWifi);
    if (success) {
      onConnectWifiEvent(new ConnectWifiEvent());
    } else {
      ToastUtil.show("连接失败，请重试");
    }
  }


  public class HeaderBackListener extends MSGJCommonHeaderView.OnIconClickListener {
    @Override
    public void onIconClick(View view) {
      dismiss();
    }
  }

  /**
   * States are ignored unless an attempt is running. isconnect records that the attempt actually
   * reached scanning, connecting or authenticating, so a DISCONNECTED or CONNECTED state reported
   * before that is skipped. For example, a CONNECTED state for the previous network that arrives
   * first is ignored.
   */
  public class ConnectStateObserver implements Observer<NetworkInfo.DetailedState> {
    @Override
    public void onChanged(NetworkInfo.DetailedState detailedState) {
      if (!isconnecting) return;
      if (detailedState == NetworkInfo.DetailedState.SCANNING ||
          detailedState == NetworkInfo.DetailedState.CONNECTING ||
          detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
        isconnect = true;
      } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
        if (isconnect) {
          UiThreadUtils.removeCallbacks(connectErrorRunnable);
          isconnect = false;
          ToastUtil.show("连接失败，请检查密码后重试");
          mBtnOperate.setText(R.string.wifi_connect_now);
          mBtnOperate.setEnabled(true);
          isconnecting = false;
        }
      } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
        WifiInfo wifiInfo = wifiViewModel.buildWifi();
        // The SSID comparison makes sure that connecting to some other network does not count as
        // success for the one shown.
        if (isconnect && iWifi.SSID().equals(wifiInfo.SSID())) {
          UiThreadUtils.removeCallbacks(connectErrorRunnable);
          isconnect = false;
          ToastUtil.show("连接成功");
          dismiss();
          isconnecting = false;
        }
      }
    }
  }

  public class WifiDataObserver implements Observer<WifiInfo> {
    @Override
    public void onChanged(WifiInfo wifiInfo) {
      // If the shown network was connected and the view model now reports no current Wi-Fi, the
      // screen closes.
      if (iWifi.isConnected() && wifiInfo == null) {
        dismiss();
      }
    }
  }


  public void dismiss() {
    // After the fragment is detached getActivity returns null, so the back press is skipped rather
    // than sent to a missing host.
    if (getActivity() == null || !isAdded()) return;
    getActivity().onBackPressed();
  }

  private void loadAd() {
    // The same placement key gates the ad here and names it for AdManager. The cast below requires
    // the fragment's context to be an Activity.
    if (!ControlManager.getInstance().canShow("network_details_feed_draw")) {
      return;
    }
    AdManager.getInstance().loadAd(
        (Activity) getContext(),
        "network_details_feed_draw", "", layoutAd, this);
  }


  /**
   * Fires when 15 s pass with neither a failure nor a success state. Resetting both flags makes
   * the observer ignore any later states from this attempt.
   */
  public class ConnectTimeoutTask implements Runnable {
    @Override
    public void run() {
      isconnect = false;
      ToastUtil.show("当前路由器有误，连接失败");
      dismiss();
      isconnecting = false;
    }
  }

}
