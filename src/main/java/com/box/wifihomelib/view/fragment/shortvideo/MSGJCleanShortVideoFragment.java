/*
 * Starts deleting the selected videos through the activity's ShortVideoViewModel as soon as its
 * view exists. The result is shown only after the cleaning animation has run for
 * MIN_ANIMATION_MILLIS, however quickly the deletion finishes.
 */
package com.box.wifihomelib.view.fragment.shortvideo;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.view.activity.MSGJShortVideoCleanActivity;
import com.box.wifihomelib.viewmodel.ShortVideoViewModel;

/**
 * Deletes the selected groups' videos while its animation plays for at least MIN_ANIMATION_MILLIS,
 * then hands the freed bytes to the activity's result.
 */
public class MSGJCleanShortVideoFragment extends MSGJBaseBKFragment {
    public static final long MIN_ANIMATION_MILLIS = 1500L;

    public static MSGJCleanShortVideoFragment newInstance() {
        return new MSGJCleanShortVideoFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_clean_short_video_msgj;
    }

    @Override
    public void doViewCreated(final View root) {
        super.doViewCreated(root);
        // Measured from view creation, so the minimum counts from when this page appears.
        final long start = System.currentTimeMillis();
        ShortVideoViewModel viewModel = new ViewModelProvider(requireActivity()).get(ShortVideoViewModel.class);
        viewModel.cleanedSize.observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(final Long freed) {
                // Waits out the rest of the minimum: if cleaning took 400 ms the result follows
                // 1100 ms later, and after 2000 ms it follows at once.
                long wait = Math.max(0, MIN_ANIMATION_MILLIS - (System.currentTimeMillis() - start));
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be gone by the time the delayed task runs, and
                        // requireActivity would then throw.
                        if (isAdded()) {
                            ((MSGJShortVideoCleanActivity) requireActivity()).showCleanResult(freed);
                        }
                    }
                }, wait);
            }
        });
        viewModel.cleanSelected();
    }
}
