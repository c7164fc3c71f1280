/*
 * Passes each list that a LiveData emits to the cooling scan result fragment's initData, unchanged
 * and without checking its element type.
 */
package com.box.wifihomelib.wifimaster.other;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.MSGJCoolingScanResultFragment;

import java.util.List;

public final class CoolingScanObserver implements Observer<List<? extends Object>> {

    public final MSGJCoolingScanResultFragment fragment;

    public CoolingScanObserver(MSGJCoolingScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<? extends Object> list) {
        fragment.initData(list);
    }
}
