/*
 * Gives the app one shared entry point to its junk cleaner. Through activity lifecycle callbacks
 * it remembers the last resumed FragmentActivity, so that a junk detail can be laid over that
 * screen. init must be called with the Application before currentActivity or showRubbishDetail can
 * see any screen. Until then, and after that screen is destroyed, the weak reference holds null
 * and showRubbishDetail does nothing. startOneKeyClean only passes its flag on to RubbishCleaner.
 */
package com.core.common.clean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.box.wifihomelib.manager.RubbishCleaner;
import com.box.wifihomelib.view.fragment.MSGJAppRubbishDetailFragment;

import java.lang.ref.WeakReference;

/**
 * The cleaner's entry points; it follows the screen in front (weakly, so no closed screen is kept).
 */
public class CleanManager implements Application.ActivityLifecycleCallbacks {
    private static final CleanManager INSTANCE = new CleanManager();
    /**
     * Starts as an empty reference rather than null, so get() can be called safely before any
     * screen resumes.
     */
    private WeakReference<FragmentActivity> current = new WeakReference<>(null);

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public FragmentActivity currentActivity() {
        return current.get();
    }

    public void startOneKeyClean(boolean openCleanPage) {
        RubbishCleaner.getInstance().clean(openCleanPage);
    }

    /** Opens the junk detail over the screen in front, on its back stack. */
    public void showRubbishDetail() {
        FragmentActivity activity = current.get();
        if (activity != null) {
            // addToBackStack lets Back remove the detail again. commitAllowingStateLoss lets the
            // add run even after the activity saved its state, but the transaction may be lost if
            // the activity is later restored from that state.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MSGJAppRubbishDetailFragment())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Plain Activities are ignored, so the previous FragmentActivity stays current while one
        // of them is in front.
        if (activity instanceof FragmentActivity) {
            current = new WeakReference<>((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compares by identity, so destroying a screen other than the current one leaves the
        // reference alone. Clearing it keeps currentActivity from returning a destroyed screen
        // that has not yet been collected.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
