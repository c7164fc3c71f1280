/*
 * Lists the chat app's kinds of files with their sizes, bound straight to the view model's
 * subTypes list so each scan update only needs a row redraw. A tap hands the kind's type to the
 * host MSGJChatCleanActivity, which opens that kind's file list. When the scan reports its end, an
 * empty note shows if nothing was found.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.core.listener.item.ItemClickListener;
import com.box.core.util.SizeFormatter;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;
import com.box.wifihomelib.entity.SubTypeLiveData;
import com.box.wifihomelib.view.activity.MSGJChatCleanActivity;
import com.box.wifihomelib.viewmodel.ChatCleanViewModel;
import com.box.wifihomelib.wifimaster.other.CleaningChatDetailObserver;

/**
 * The chat app's kinds of files with their sizes, filled in as the scan finds them; a tap opens
 * one kind's files.
 */
public class MSGJCleaningChatDetailFragment extends MSGJBaseBKFragment implements ItemClickListener<SubTypeLiveData> {
    public HTCommonAdapter<SubTypeLiveData> adapter;
    public ChatCleanViewModel viewModel;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_cleaning_chat_detail_msgj;
    }

    @Override
    public void doViewCreated(final View root) {
        super.doViewCreated(root);
        viewModel = new ViewModelProvider(requireActivity()).get(ChatCleanViewModel.class);
        adapter = new HTCommonAdapter<SubTypeLiveData>(requireContext(), R.layout.item_clean_row_msgj, viewModel.subTypes) {
            @Override
            public void convert(ViewHolder holder, SubTypeLiveData item, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(item.name);
                holder.<TextView>getView(R.id.tv_size).setText(SizeFormatter.formatSize(item.getSize()));
                // The row layout is shared with the file list, whose checkbox has no use here.
                holder.getView(R.id.cb_select).setVisibility(View.GONE);
            }
        };
        adapter.setItemClickListener(this);
        RecyclerView list = root.findViewById(R.id.rv_chat_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        viewModel.subTypeData.observe(getViewLifecycleOwner(), new CleaningChatDetailObserver(this));
        viewModel.scanFinished.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                // Shown whenever the total is zero, whatever value scanFinished carries.
                root.findViewById(R.id.tv_chat_empty).setVisibility(viewModel.totalSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Redraws the row at position subType.type, so the order of subTypes must match their type
     * values: type 2 must sit at row 2.
     */
    public void onSubTypeDataChanged(SubTypeLiveData subType) {
        adapter.notifyItemChanged(subType.type);
    }

    /**
     * The cast means this fragment only works inside MSGJChatCleanActivity; type is passed as the
     * index the detail list looks up.
     */
    @Override
    public void onItemClick(int position, SubTypeLiveData subType) {
        ((MSGJChatCleanActivity) requireActivity()).showDetailItem(subType.type);
    }
}
