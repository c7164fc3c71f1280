/*
 * Binds the rubbish detail fragment's header, list and clean button by id and routes debounced
 * taps on the button to onClean. unbind nulls those fields and removes the button's listener.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJAppRubbishDetailFragment_ViewBinding implements Unbinder {
  public MSGJAppRubbishDetailFragment target;

  public View cleanView;

  @UiThread
  public MSGJAppRubbishDetailFragment_ViewBinding(
      final MSGJAppRubbishDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so tool_bar, rcv and tv_clean must all be
    // present.
    target.mMSGJCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mMSGJCommonHeaderView'", MSGJCommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClean'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    // The button view is kept in cleanView so unbind can remove its listener even after the
    // fragment field is cleared.
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJAppRubbishDetailFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMSGJCommonHeaderView = null;
    target.mRecyclerView = null;
    target.mTvClean = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
