/*
 * Forwards each list the observed live data delivers to the scan result fragment's setAppBeans,
 * which redraws its title and app list.
 */
package com.box.wifihomelib.view.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AccelerateScanResultObserver implements Observer {
    public final MSGJAccelerateScanResultFragment fragment;

    public AccelerateScanResultObserver(MSGJAccelerateScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        fragment.setAppBeans((List) value);
    }
}
