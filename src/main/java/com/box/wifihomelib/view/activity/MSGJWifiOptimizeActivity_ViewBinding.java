/*
 * Wires the activity's view fields by looking up each id under a root view and casting it to the
 * field's type, and sets them all to null again on unbind.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJWifiOptimizeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public MSGJWifiOptimizeActivity target;

  @UiThread
  public MSGJWifiOptimizeActivity_ViewBinding(MSGJWifiOptimizeActivity target) {
    // Uses the window's decor view as the root so every view of the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSGJWifiOptimizeActivity_ViewBinding(MSGJWifiOptimizeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mFinishLay = Utils.findRequiredViewAsType(source, R.id.lay_finish, "field 'mFinishLay'", ViewGroup.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
    target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status_1, "field 'mIvStatus1'", ImageView.class);
    target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status_2, "field 'mIvStatus2'", ImageView.class);
    target.mLottieFinish = Utils.findRequiredViewAsType(source, R.id.lottie_finish, "field 'mLottieFinish'", LottieAnimationView.class);
    target.mLottieWifiOpt = Utils.findRequiredViewAsType(source, R.id.lottie_wifi_opt, "field 'mLottieWifiOpt'", LottieAnimationView.class);
    target.mTipsLay = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'mTipsLay'", ViewGroup.class);
    target.mTvBestStatus = Utils.findRequiredViewAsType(source, R.id.tv_best_status, "field 'mTvBestStatus'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJWifiOptimizeActivity target = this.target;
    // A second unbind fails fast instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any reuse of this binding is caught by the check above.
    this.target = null;

    target.mFinishLay = null;
    target.mHeaderView = null;
    target.mIvStatus1 = null;
    target.mIvStatus2 = null;
    target.mLottieFinish = null;
    target.mLottieWifiOpt = null;
    target.mTipsLay = null;
    target.mTvBestStatus = null;
    target.mTvWifiName = null;
  }
}
