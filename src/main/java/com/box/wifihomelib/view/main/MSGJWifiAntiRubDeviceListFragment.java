/*
 * Lists the hosts found by the anti-rub-net scan, taken from the hostBeans field of the
 * MSGJWifiAntiRubNetActivity it must run in, and pops itself off the parent fragment manager's
 * back stack when a header icon is tapped.
 */
package com.box.wifihomelib.view.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.WifiAntiRubScanningAdapterHT;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.view.activity.MSGJWifiAntiRubNetActivity;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

/**
 * The devices the anti-rub-net scan found; back returns to the result.
 */
public class MSGJWifiAntiRubDeviceListFragment extends MSGJBaseBKFragment {
    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_wifi_anti_rub_device_list_msgj;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        // This listener does not override onBackIconClick, which hands on to onIconClick, so
        // either header icon pops this screen.
        mHeaderView.setOnIconClickListener(new MSGJCommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(new WifiAntiRubScanningAdapterHT(requireContext(),
                ((MSGJWifiAntiRubNetActivity) requireActivity()).hostBeans));
    }
}
