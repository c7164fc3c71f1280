/*
 * Connects MSGJMainCleanerFragment's five views and three click handlers to an inflated layout,
 * and disconnects them again on unbind. Each clickable view is kept in a field here so that unbind
 * can remove its listener. The findRequired calls fail if an id is missing or has the wrong type,
 * naming the affected field and method in the message.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;

public class MSGJMainCleanerFragment_ViewBinding implements Unbinder {
  public MSGJMainCleanerFragment target;

  public View oneKeyCleanView;
  public View notPermissionView;
  public View rubbishDetailView;

  @UiThread
  public MSGJMainCleanerFragment_ViewBinding(final MSGJMainCleanerFragment fragment, View source) {
    this.target = fragment;

    fragment.mFingerGuideVs = Utils.findRequiredViewAsType(source, R.id.vs_finger_guide, "field 'mFingerGuideVs'", ViewStub.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'mTvOneKeyClean' and method 'onOneKeyClick'");
    fragment.mTvOneKeyClean = Utils.castView(view, R.id.tv_one_key_clean, "field 'mTvOneKeyClean'", TextView.class);
    oneKeyCleanView = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after the previous one;
    // onOneKeyClick also runs its own ClickUtils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onOneKeyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean_not_permission, "field 'mTvOneKeyCleanNotPermission' and method 'onOneKeyNotPermissionClick'");
    fragment.mTvOneKeyCleanNotPermission = Utils.castView(view, R.id.tv_one_key_clean_not_permission, "field 'mTvOneKeyCleanNotPermission'", TextView.class);
    notPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onOneKeyNotPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail' and method 'onRubbishDetailClick'");
    fragment.mTvRubbishDetail = Utils.castView(view, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail'", TextView.class);
    rubbishDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onRubbishDetailClick();
      }
    });
    fragment.mTvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'mTvRubbishSize'", TextView.class);
  }

  /**
   * Nulls the fragment's view fields, so code that runs later, such as startRubbishAnimation or
   * RubbishSizeObserver, has to check for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MSGJMainCleanerFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the already
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFingerGuideVs = null;
    target.mTvOneKeyClean = null;
    target.mTvOneKeyCleanNotPermission = null;
    target.mTvRubbishDetail = null;
    target.mTvRubbishSize = null;

    oneKeyCleanView.setOnClickListener(null);
    oneKeyCleanView = null;
    notPermissionView.setOnClickListener(null);
    notPermissionView = null;
    rubbishDetailView.setOnClickListener(null);
    rubbishDetailView = null;
  }
}
