/*
 * Builds a screen in onCreate by setting the layout from getLayoutId, then calling initPresenter
 * and then initView.
 */
package com.box.wifihomelib.base.old;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The older screen base: sets getLayoutId, then runs initPresenter and initView.
 */
public abstract class MSGJBaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Both hooks run only after the content view exists, always in this order.
        initPresenter();
        initView();
    }
}
