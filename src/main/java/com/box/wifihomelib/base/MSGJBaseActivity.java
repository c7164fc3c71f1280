/*
 * Creates a screen in a fixed order: the content view from setLayoutId, then ButterKnife binding,
 * then optional status-bar styling, then the afterSetContentView hook. Subscriptions passed to
 * addDisposable are disposed in onDestroy, and the view binding is released there too.
 */
package com.box.wifihomelib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.box.core.util.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: sets the layout, binds its views, and with enableStatusBar lays the
 * screen under a transparent status bar, padding getStatusBarImageView below it.
 */
public abstract class MSGJBaseActivity extends FragmentActivity {
    /**
     * The runtime simple class name, so each subclass gets its own log tag.
     */
    public final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int setLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Binding must follow setContentView, since the bound views come from that layout.
        unbinder = ButterKnife.bind(this);
        if (enableStatusBar()) {
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
            // Subclasses override getStatusBarImageView to choose the view that gets padded below
            // the bar.
            StatusBarUtil.addStatusBarPadding(this, getStatusBarImageView());
        }
        afterSetContentView(savedInstanceState);
    }

    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
    }

    public boolean enableStatusBar() {
        return true;
    }

    public View getStatusBarImageView() {
        return null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
