/*
 * Wraps a call to the given fragment's cleaner() as a Runnable, so the call can be posted to a
 * handler and removed again through the same instance.
 */
package com.core.common.router.task;

import com.box.wifihomelib.view.fragment.MSGJMainCleanerFragment;

/**
 * Runs the cleaner fragment's cleaner() step.
 */
public class MainCleanerRunnable implements Runnable {
    private final MSGJMainCleanerFragment fragment;

    public MainCleanerRunnable(MSGJMainCleanerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cleaner();
    }
}
