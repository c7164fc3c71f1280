/*
 * Binds the scan result fragment's three views by id and routes taps on the speed-up button to its
 * onClick. unbind clears those fields and the button's listener, and a second unbind throws.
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

public class MSGJAccelerateScanResultFragment_ViewBinding implements Unbinder {
  public MSGJAccelerateScanResultFragment target;

  public View accButtonView;

  @UiThread
  public MSGJAccelerateScanResultFragment_ViewBinding(
      final MSGJAccelerateScanResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so the layout must contain btn_acc,
    // recycler_view and tv_title.
    view = Utils.findRequiredView(source, R.id.btn_acc, "field 'mAccBtn' and method 'onClick'");
    target.mAccBtn = Utils.castView(view, R.id.btn_acc, "field 'mAccBtn'", TextView.class);
    accButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself through the main
    // thread's queue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJAccelerateScanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccBtn = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;

    // The button is kept in accButtonView so its listener can still be removed here after the
    // fragment's own field is cleared.
    accButtonView.setOnClickListener(null);
    accButtonView = null;
  }
}
