/*
 * Binds the extra-functions fragment's three icon fields and its first function view. Clicks on
 * all three function views go to onClick with the clicked view, whose id then selects the feature.
 * Only the first function view has a matching fragment field, so each clickable view is also kept
 * in its own field here for unbind.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;

public class MSGJWifiExtraFunctionsFragment_ViewBinding implements Unbinder {
  public MSGJWifiExtraFunctionsFragment target;

  public View function1View;

  public View function2View;

  public View function3View;

  @UiThread
  public MSGJWifiExtraFunctionsFragment_ViewBinding(final MSGJWifiExtraFunctionsFragment target,
                                                        View source) {
    this.target = target;

    View view;
    target.mIvFunction1 = Utils.findRequiredViewAsType(source, R.id.iv_function_1, "field 'mIvFunction1'", ImageView.class);
    target.mIvFunction2 = Utils.findRequiredViewAsType(source, R.id.iv_function_2, "field 'mIvFunction2'", ImageView.class);
    target.mIvFunction3 = Utils.findRequiredViewAsType(source, R.id.iv_function_3, "field 'mIvFunction3'", ImageView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.v_function_1, "field 'mVFunction1' and method 'onClick'");
    target.mVFunction1 = view;
    function1View = view;
    // Each listener forwards the clicked view itself, so the fragment can tell the three entries
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The second and third function views have no fragment field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.v_function_2, "method 'onClick'");
    function2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_function_3, "method 'onClick'");
    function3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGJWifiExtraFunctionsFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFunction1 = null;
    target.mIvFunction2 = null;
    target.mIvFunction3 = null;
    target.mVFunction1 = null;

    // All three listeners are removed so that a click after unbind cannot reach the fragment once
    // its fields are nulled.
    function1View.setOnClickListener(null);
    function1View = null;
    function2View.setOnClickListener(null);
    function2View = null;
    function3View.setOnClickListener(null);
    function3View = null;
  }
}
