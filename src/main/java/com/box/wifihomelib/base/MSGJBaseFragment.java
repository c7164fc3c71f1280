/*
 * Builds the fragment's view in onCreateView by inflating getLayoutResource into rootView. It then
 * calls initPresenter, followed by initView with that root, before returning the view.
 */
package com.box.wifihomelib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment: inflates getLayoutResource into rootView, then runs initPresenter and initView.
 */
public abstract class MSGJBaseFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutResource();

    public abstract void initPresenter();

    public abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is not cleared when the view is destroyed; it is only replaced on the next
        // creation.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        initPresenter();
        initView(rootView);
        return rootView;
    }
}
