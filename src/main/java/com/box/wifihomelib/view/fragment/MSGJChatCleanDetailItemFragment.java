/*
 * Lists one kind's files from the activity's ChatCleanViewModel, the same instance the kinds list
 * and the activity use. Each row's check comes from the view model's selectedFiles. Row taps
 * toggle one file, the top box selects or clears the whole kind, and the clean button deletes the
 * selection and opens the chat-clean finish screen. The selectAll value keeps the top box and
 * every row's check in step.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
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
import com.box.wifihomelib.entity.SubTypeLiveData;
import com.box.wifihomelib.view.activity.MSGJFinishActivity;
import com.box.wifihomelib.viewmodel.ChatCleanViewModel;
import com.box.wifihomelib.wifimaster.other.ChatCleanDetailItemObserver;

import java.io.File;

/**
 * One kind's files with a select-all box; the button deletes the selected files and ends on the
 * finish screen.
 */
public class MSGJChatCleanDetailItemFragment extends MSGJBaseBKFragment implements ItemClickListener<File> {
    private static final String ARG_TYPE = "type";
    public ChatCleanViewModel viewModel;
    public SubTypeLiveData subType;
    public HTCommonAdapter<File> adapter;
    public CheckBox selectAllBox;

    /**
     * type is an index into the view model's subTypes list, the same value the kinds list passes
     * on.
     */
    public static MSGJChatCleanDetailItemFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        MSGJChatCleanDetailItemFragment fragment = new MSGJChatCleanDetailItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_chat_clean_detail_item_msgj;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        viewModel = new ViewModelProvider(requireActivity()).get(ChatCleanViewModel.class);
        subType = viewModel.subTypes.get(requireArguments().getInt(ARG_TYPE));
        // The adapter reads subType.files directly, and each bind asks selectedFiles, so a row
        // shows the current selection after any redraw.
        adapter = new HTCommonAdapter<File>(requireContext(), R.layout.item_clean_row_msgj, subType.files) {
            @Override
            public void convert(ViewHolder holder, File item, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(item.getName());
                holder.<TextView>getView(R.id.tv_size).setText(SizeFormatter.formatSize(item.length()));
                holder.<CheckBox>getView(R.id.cb_select).setChecked(viewModel.selectedFiles.contains(item));
            }
        };
        adapter.setItemClickListener(this);
        RecyclerView list = root.findViewById(R.id.rv_chat_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        selectAllBox = root.findViewById(R.id.cb_select_all);
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSelectAll(subType, selectAllBox.isChecked());
            }
        });
        root.findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.cleanSelected();
                MSGJFinishActivity.goFinish(requireActivity(), MSGJFinishActivity.PAGE_FROM_WECHAT_CLEAN, true);
            }
        });
        // Seeds the select-all state before observing it, so the observer's first call matches
        // this kind: with 3 files all selected it is true, with 2 of 3 selected it is false, and
        // an empty kind is always false.
        viewModel.selectAll.setValue(!subType.files.isEmpty() && viewModel.selectedFiles.containsAll(subType.files));
        viewModel.selectAll.observe(getViewLifecycleOwner(), new ChatCleanDetailItemObserver(this));
    }

    /**
     * Toggling one file can only change its own row, so only that row is redrawn.
     */
    @Override
    public void onItemClick(int position, File file) {
        viewModel.toggle(subType, file);
        adapter.notifyItemChanged(position);
    }

    /**
     * Select-all can flip every row, so the box is set and the whole list is rebound.
     */
    public void onSelectStateChanged(Boolean all) {
        selectAllBox.setChecked(all);
        adapter.notifyDataSetChanged();
    }
}
