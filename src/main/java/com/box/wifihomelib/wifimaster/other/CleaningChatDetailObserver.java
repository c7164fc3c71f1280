/*
 * Passes each SubTypeLiveData value that a LiveData emits to the cleaning chat detail fragment's
 * onSubTypeDataChanged, so the fragment reacts without implementing Observer itself.
 */
package com.box.wifihomelib.wifimaster.other;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.entity.SubTypeLiveData;
import com.box.wifihomelib.view.fragment.MSGJCleaningChatDetailFragment;

public final class CleaningChatDetailObserver implements Observer<SubTypeLiveData> {

    public final MSGJCleaningChatDetailFragment fragment;

    public CleaningChatDetailObserver(MSGJCleaningChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(SubTypeLiveData subTypeData) {
        fragment.onSubTypeDataChanged(subTypeData);
    }
}
