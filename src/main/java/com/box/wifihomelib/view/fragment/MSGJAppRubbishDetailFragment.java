/*
 * Shows the rubbish groups of the activity-shared AppRubbishViewModel in a list and lets the user
 * start a clean or a rescan through the RubbishCleaner singleton. doViewCreated sets up the list
 * and observes the groups for the life of the view. RubbishDataObserver builds the adapter and its
 * decoration on the first update and only refreshes after that. The clean button sends a tracking
 * event and calls clean, the header icon calls scan, and new groups reach this view only through
 * the observer.
 */
package com.box.wifihomelib.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.manager.RubbishCleaner;
import com.box.core.stat.EventTracker;
import com.box.core.util.StatusBarUtil;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.AppRubbishAdapter;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.entity.RubbishGroupData;
import com.box.wifihomelib.view.widget.AppRubbishDecoration;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.wifimaster.AppRubbishViewModel;

import java.util.List;

public class MSGJAppRubbishDetailFragment extends MSGJBaseBKFragment {
    @BindView(7028)
    public MSGJCommonHeaderView mMSGJCommonHeaderView;
    @BindView(6809)
    public RecyclerView mRecyclerView;
    @BindView(7719)
    public TextView mTvClean;

    public AppRubbishViewModel appRubbishViewModel;
    public AppRubbishAdapter appRubbishAdapter;

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        StatusBarUtil.applyStatusBar(getActivity(), Color.TRANSPARENT, mMSGJCommonHeaderView);
        // Scoped to the activity, so the group data is shared with other fragments of that
        // activity; the observer below lives as long as this view, and a new view gets its own
        // adapter.
        appRubbishViewModel = ViewModelProviders.of(getActivity()).get(AppRubbishViewModel.class);
        appRubbishAdapter = null;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, refreshes redraw rows with no change animations.
        mRecyclerView.setItemAnimator(null);
        // Tied to the view's lifecycle, so a destroyed view stops getting updates and each new
        // view adds its own observer.
        appRubbishViewModel.rubbishGroupData.observe(getViewLifecycleOwner(), new RubbishDataObserver());
        mMSGJCommonHeaderView.setOnIconClickListener(new HeaderIconClickListener());
        // Logs a show event each time the view is created.
        EventTracker.create("show_rubbish_clean_detail").send();
    }


    @OnClick(7719)
    public void onClean() {
        // Logs the tap, then starts the clean through the shared RubbishCleaner.
        EventTracker.create("click_rubbish_clean_btn").send();
        RubbishCleaner.getInstance().clean(false);
    }

    public class RubbishDataObserver implements Observer<List<RubbishGroupData>> {
        @Override
        public void onChanged(List<RubbishGroupData> list) {
            // the adapter is created on a view's first update, later updates only refresh it
            if (appRubbishAdapter == null) {
                // If the list view is gone, nothing is made and the adapter stays null, so the
                // next update tries again.
                if (mRecyclerView != null) {
                    // Decoration and adapter take the list from this first update. Later updates
                    // ignore their argument and redraw from that list, so changes show only if
                    // that same list object was updated.
                    mRecyclerView.addItemDecoration(new AppRubbishDecoration(list));
                    appRubbishAdapter = new AppRubbishAdapter(getContext(), list);
                    mRecyclerView.setAdapter(appRubbishAdapter);
                }
            } else {
                appRubbishAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The header icon starts a new scan through RubbishCleaner.
     */
    public class HeaderIconClickListener extends MSGJCommonHeaderView.OnIconClickListener {
        @Override
        public void onIconClick(View view) {
            RubbishCleaner.getInstance().scan();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_rubbish_detail_msgj;
    }
}
