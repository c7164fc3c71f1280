package com.box.wifihomelib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that fills its data in setUpData: at once after initView, or, once enableLazyLoad is
 * called, the first time it becomes visible (resumed and not hidden). onVisible runs at each
 * showing in lazy mode.
 */
public abstract class MSGJBaseLazyFragment extends MSGJBaseFragment {
    private boolean lazyLoadEnabled;
    private boolean lazyLoaded;

    public abstract void setUpData();

    public void enableLazyLoad() {
        lazyLoadEnabled = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!lazyLoadEnabled) {
            setUpData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            checkVisible();
        }
    }

    private void checkVisible() {
        if (!lazyLoadEnabled || isHidden() || rootView == null) {
            return;
        }
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
        onVisible();
    }

    public void lazyLoad() {
        setUpData();
    }

    public void onVisible() {
    }
}
