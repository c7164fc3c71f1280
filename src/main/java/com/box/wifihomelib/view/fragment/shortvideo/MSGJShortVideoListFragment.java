/*
 * Shows the groups held by the activity-scoped ShortVideoViewModel in a vertical list and lets the
 * user mark them. The adapter binds straight onto the ViewModel's current list, so the isSelected
 * flags flipped here live on the shared VideoGroupInfo objects that other fragments of the same
 * activity read from that ViewModel. The clean button hands over to the host activity.
 */
package com.box.wifihomelib.view.fragment.shortvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.core.listener.item.ItemClickListener;
import com.box.core.util.SizeFormatter;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;
import com.box.wifihomelib.entity.VideoGroupInfo;
import com.box.wifihomelib.view.activity.MSGJShortVideoCleanActivity;
import com.box.wifihomelib.viewmodel.ShortVideoViewModel;

/**
 * The short-video apps with cached videos and their sizes; a tap toggles a group, the button
 * cleans the selected ones.
 */
public class MSGJShortVideoListFragment extends MSGJBaseBKFragment implements ItemClickListener<VideoGroupInfo> {
    public HTCommonAdapter<VideoGroupInfo> adapter;

    public static MSGJShortVideoListFragment newInstance() {
        return new MSGJShortVideoListFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_short_video_list_msgj;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        // Scoped to the activity rather than this fragment, so every fragment of the host gets the
        // same instance and the same group objects.
        ShortVideoViewModel viewModel = new ViewModelProvider(requireActivity()).get(ShortVideoViewModel.class);
        // The list value is read once here; each row shows the app name, the size formatted by
        // SizeFormatter and a checkbox mirroring isSelected.
        adapter = new HTCommonAdapter<VideoGroupInfo>(requireContext(), R.layout.item_clean_row_msgj,
                viewModel.videoGroups.getValue()) {
            @Override
            public void convert(ViewHolder holder, VideoGroupInfo item, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(item.appName);
                holder.<TextView>getView(R.id.tv_size).setText(SizeFormatter.formatSize(item.getSize()));
                holder.<CheckBox>getView(R.id.cb_select).setChecked(item.isSelected);
            }
        };
        adapter.setItemClickListener(this);
        RecyclerView list = root.findViewById(R.id.rv_video_groups);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Casts the host, so this fragment works only inside MSGJShortVideoCleanActivity; any
        // other host throws ClassCastException on the tap.
        root.findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MSGJShortVideoCleanActivity) requireActivity()).showCleanFragment();
            }
        });
    }

    @Override
    public void onItemClick(int position, VideoGroupInfo group) {
        // Flips the flag on the model object itself, then rebinds just that row so its checkbox
        // follows the model.
        group.isSelected = !group.isSelected;
        adapter.notifyItemChanged(position);
    }
}
