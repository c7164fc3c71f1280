/*
 * Connects the detail fragment's four view fields to views under the root, and routes clicks on
 * the operate button to the fragment's onClick. The button view is also kept in btnOperateView so
 * that unbind can detach its listener after the fragment's fields are cleared.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJWifiDetailFragment_ViewBinding implements Unbinder {
  public MSGJWifiDetailFragment target;

  public View btnOperateView;

  @UiThread
  public MSGJWifiDetailFragment_ViewBinding(final MSGJWifiDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
    target.mBtnOperate = Utils.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
    btnOperateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJWifiDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOperate = null;
    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.layoutAd = null;

    // Removing the listener stops a later click from calling onClick on a fragment whose view
    // fields are now null.
    btnOperateView.setOnClickListener(null);
    btnOperateView = null;
  }
}
