/*
 * Observes the activity-scoped WifiViewModel and keeps the network to show in shownWifi, which is
 * what a tap later opens. A MSGJWifiExtraFunctionsFragment fills the functions area as a child
 * fragment.
 */
package com.box.wifihomelib.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import c.d.c.z.i1.WifiAccessPoint;
import c.d.c.z.i1.WifiInfo;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.viewmodel.WifiViewModel;

/**
 * The home's WiFi tab: the current Wi-Fi (or, with none, the strongest one nearby), which opens
 * its details.
 */
public class MSGJWifiHomeFragment extends MSGJBaseBKFragment {
    public WifiInfo shownWifi;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_wifi_home_msgj;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        final TextView current = root.findViewById(R.id.tv_current_wifi);
        new ViewModelProvider(requireActivity()).get(WifiViewModel.class).wifiData
                .observe(getViewLifecycleOwner(), new Observer<WifiInfo>() {
                    @Override
                    public void onChanged(WifiInfo wifi) {
                        shownWifi = wifi != null ? wifi : WifiAccessPoint.nearby(requireContext());
                        current.setText(shownWifi == null ? getString(R.string.wifi_none) : shownWifi.SSID());
                    }
                });
        // The child fragment manager restores its fragments after recreation, so a new one is
        // added only while the container is empty; commitNow makes it present before this method
        // returns.
        if (getChildFragmentManager().findFragmentById(R.id.fl_wifi_functions) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_wifi_functions, new MSGJWifiExtraFunctionsFragment())
                    .commitNow();
        }
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first observed value, or when both the reported and the nearby
                // network are null, shownWifi is null and the tap does nothing.
                if (shownWifi != null) {
                    openDetail(shownWifi);
                }
            }
        });
    }

    private void openDetail(WifiInfo wifi) {
        Bundle args = new Bundle();
        // WifiInfo travels as a Serializable under the key "wifi"; the detail screen is added over
        // the activity's content view and put on the back stack so Back removes it.
        args.putSerializable("wifi", wifi);
        MSGJWifiDetailFragment detail = new MSGJWifiDetailFragment();
        detail.setArguments(args);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, detail)
                .addToBackStack(null)
                .commit();
    }
}
