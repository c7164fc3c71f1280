/*
 * Shows the scanned apps in the speed-up result layout with the button relabelled for cooling. The
 * list starts empty and is filled through initData from the shared AppScanViewModel's appBeans.
 * The button posts the shown app count to appnumber, which the hosting scan activity turns into
 * the finish screen.
 */
package com.box.wifihomelib.view.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.InstalledAppAdapterHT;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.entity.AppBean;
import com.box.wifihomelib.viewmodel.AppScanViewModel;
import com.box.wifihomelib.wifimaster.other.CoolingScanObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that warm the phone, and the cool-down button.
 */
public class MSGJCoolingScanResultFragment extends MSGJBaseBKFragment {
    public InstalledAppAdapterHT adapter;
    public AppScanViewModel viewModel;
    public TextView title;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_accelerate_scan_result_msgj;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        title = root.findViewById(R.id.tv_title);
        // Begins empty; initData replaces the data once the scan result is observed.
        adapter = new InstalledAppAdapterHT(requireContext(), R.layout.item_installed_app_msgj, new ArrayList<AppBean>(), false);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        TextView cool = root.findViewById(R.id.btn_acc);
        cool.setText(R.string.cool_down_now);
        viewModel = new ViewModelProvider(requireActivity()).get(AppScanViewModel.class);
        viewModel.appBeans.observe(getViewLifecycleOwner(), new CoolingScanObserver(this));
        cool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value ends the flow, so the count only reports how many rows are shown, zero
                // included.
                viewModel.appnumber.setValue(adapter.getItemCount());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void initData(List<?> apps) {
        title.setText(Html.fromHtml(getString(R.string.cooling_scan_result_title, apps.size())));
        adapter.setData((List<AppBean>) apps);
    }
}
