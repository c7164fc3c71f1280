/*
 * A lazily loaded fragment whose layout holds a container for a child fragment. Apart from naming
 * that layout, its lifecycle hooks do nothing, and showKsFragment puts a child fragment into the
 * container and shows it.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseLazyFragment;

public class KSVideoFragment extends MSGJBaseLazyFragment {


    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(View root) {
    }

    /**
     * Adds the child only if it is not yet added, so a repeat call just shows it again.
     * commitAllowingStateLoss lets the commit run even after state is saved, and any error is
     * printed rather than thrown.
     */
    private void showKsFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            if (beginTransaction != null) {
                if (!fragment.isAdded()) {
                    beginTransaction.add(R.id.video_fragment, fragment);
                }
                beginTransaction.show(fragment);
                beginTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUpData() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_ks_video_msgj;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
