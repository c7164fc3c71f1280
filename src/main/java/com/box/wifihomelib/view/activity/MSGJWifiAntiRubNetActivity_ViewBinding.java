/*
 * Binds the Wi-Fi device scan activity's header, Lottie animation, device RecyclerView, scanning
 * layout and device-count text into its fields, and nulls all five on unbind. When only the
 * activity is given, lookups run on the window's decor view.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJWifiAntiRubNetActivity_ViewBinding implements Unbinder {
  public MSGJWifiAntiRubNetActivity target;

  @UiThread
  public MSGJWifiAntiRubNetActivity_ViewBinding(MSGJWifiAntiRubNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSGJWifiAntiRubNetActivity_ViewBinding(MSGJWifiAntiRubNetActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class. A
    // layout change therefore shows up when binding runs, not later as a null field.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
    target.mLottieAntiRub = Utils.findRequiredViewAsType(source, R.id.lottie_anti_rub_net, "field 'mLottieAntiRub'", LottieAnimationView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mScanningLay = Utils.findRequiredViewAsType(source, R.id.lay_scanning, "field 'mScanningLay'", ViewGroup.class);
    target.mTvScannedDevices = Utils.findRequiredViewAsType(source, R.id.tv_scanned_devices, "field 'mTvScannedDevices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJWifiAntiRubNetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mLottieAntiRub = null;
    target.mRecyclerView = null;
    target.mScanningLay = null;
    target.mTvScannedDevices = null;
  }
}
