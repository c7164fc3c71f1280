/*
 * Binds devices found on the network into fixed device rows: the IP address and a detail line.
 */
package com.box.wifihomelib.adapter;

import android.content.Context;
import android.widget.TextView;

import app.core.base.util.scan.model.HostBean;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;

import java.util.List;

/**
 * The devices found on the Wi-Fi: address, and the name or MAC where known.
 */
public class WifiAntiRubScanningAdapterHT extends HTCommonAdapter<HostBean> {

    public WifiAntiRubScanningAdapterHT(Context context, List<HostBean> data) {
        // The row layout is fixed here rather than passed in by the caller.
        super(context, R.layout.item_wifi_device_msgj, data);
    }

    @Override
    public void convert(ViewHolder holder, HostBean item, int position) {
        holder.<TextView>getView(R.id.tv_device_ip).setText(item.ipAddress);
        // The host name wins over the hardware address; with neither present, the detail shows
        // empty text.
        String detail = item.hostName != null ? item.hostName : item.hardwareAddress;
        holder.<TextView>getView(R.id.tv_device_detail).setText(detail == null ? "" : detail);
    }
}
