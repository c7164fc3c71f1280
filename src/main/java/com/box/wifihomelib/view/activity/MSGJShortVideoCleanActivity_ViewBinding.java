/*
 * Binds the short-video clean activity's header, empty-state view and Lottie animation from the
 * layout into its fields, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view. unbind may be called only once, because target is nulled and a second
 * call throws.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJShortVideoCleanActivity_ViewBinding implements Unbinder {
  public MSGJShortVideoCleanActivity target;

  @UiThread
  public MSGJShortVideoCleanActivity_ViewBinding(MSGJShortVideoCleanActivity target) {
    // The decor view is the root of the whole window, so any view in the activity can be found by
    // its id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSGJShortVideoCleanActivity_ViewBinding(MSGJShortVideoCleanActivity target, View source) {
    this.target = target;

    target.mMSGJCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mMSGJCommonHeaderView'", MSGJCommonHeaderView.class);
    // This is looked up as a plain View, so no type check is made for the empty layout.
    target.mEmptyView = Utils.findRequiredView(source, R.id.lay_empty, "field 'mEmptyView'");
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJShortVideoCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMSGJCommonHeaderView = null;
    target.mEmptyView = null;
    target.mLottieAnimationView = null;
  }
}
