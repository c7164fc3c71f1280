/*
 * Binds the fourteen views that MSGJNetOptimizeActivity uses, assigning each field by its resource
 * id from the source view, which is the window's decor view unless one is passed.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, so the layout must hold
 * every id listed. unbind clears the target and then nulls every field, and a second call throws
 * IllegalStateException.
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

public class MSGJNetOptimizeActivity_ViewBinding implements Unbinder {
    public MSGJNetOptimizeActivity target;

    /**
     * Searches the whole window, so the layout must already be set when this runs.
     */
    @UiThread
    public MSGJNetOptimizeActivity_ViewBinding(MSGJNetOptimizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is stored before the lookups, so unbind can later find the object whose fields it
     * must clear.
     */
    @UiThread
    public MSGJNetOptimizeActivity_ViewBinding(MSGJNetOptimizeActivity target, View source) {
        this.target = target;

        // Both layouts are bound here because the activity toggles their visibility to switch
        // between the optimizing and finished states.
        target.mFinishLay = Utils.findRequiredViewAsType(source, R.id.lay_finish, "field 'mFinishLay'", ViewGroup.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
        target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status_1, "field 'mIvStatus1'", ImageView.class);
        target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status_2, "field 'mIvStatus2'", ImageView.class);
        target.mIvStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_status_3, "field 'mIvStatus3'", ImageView.class);
        target.mLottieFinish = Utils.findRequiredViewAsType(source, R.id.lottie_finish, "field 'mLottieFinish'", LottieAnimationView.class);
        target.mLottieNetOpt = Utils.findRequiredViewAsType(source, R.id.lottie_net_opt, "field 'mLottieNetOpt'", LottieAnimationView.class);
        target.mNetOptimizingLay = Utils.findRequiredViewAsType(source, R.id.lay_net_optimizing, "field 'mNetOptimizingLay'", ViewGroup.class);
        target.mTvBestStatus = Utils.findRequiredViewAsType(source, R.id.tv_best_status, "field 'mTvBestStatus'", TextView.class);
        // These two texts are read back in showResultFragment to build the result subtitle, so
        // they must stay bound until the result is shown.
        target.mTvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed_v, "field 'mTvCurSpeed'", TextView.class);
        target.mTvOptExpect = Utils.findRequiredViewAsType(source, R.id.tv_opt_expect_v, "field 'mTvOptExpect'", TextView.class);
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'mTvTips1'", TextView.class);
        target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'mTvTips2'", TextView.class);
        target.mTvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips_3, "field 'mTvTips3'", TextView.class);
    }

    /**
     * Runs once per binding; the listeners in the activity still check mTvCurSpeed and
     * mTvOptExpect for null because they can fire after this.
     */
    @Override
    @CallSuper
    public void unbind() {
        MSGJNetOptimizeActivity target = this.target;
        // A cleared target marks this binding as already unbound, so a repeat call fails instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFinishLay = null;
        target.mHeaderView = null;
        target.mIvStatus1 = null;
        target.mIvStatus2 = null;
        target.mIvStatus3 = null;
        target.mLottieFinish = null;
        target.mLottieNetOpt = null;
        target.mNetOptimizingLay = null;
        target.mTvBestStatus = null;
        target.mTvCurSpeed = null;
        target.mTvOptExpect = null;
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mTvTips3 = null;
    }
}
