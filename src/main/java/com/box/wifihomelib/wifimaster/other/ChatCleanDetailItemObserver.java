/*
 * Passes each Boolean selection state that a LiveData emits straight to the chat clean detail
 * fragment's onSelectStateChanged. It holds the fragment for as long as the observer lives.
 */
package com.box.wifihomelib.wifimaster.other;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.MSGJChatCleanDetailItemFragment;

public final class ChatCleanDetailItemObserver implements Observer<Boolean> {

    public final MSGJChatCleanDetailItemFragment fragment;

    public ChatCleanDetailItemObserver(MSGJChatCleanDetailItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean selected) {
        fragment.onSelectStateChanged(selected);
    }
}
