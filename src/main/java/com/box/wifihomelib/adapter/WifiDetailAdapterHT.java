/*
 * Binds label–value pairs into rows of the given layout, putting first in the name view and second
 * in the size view.
 */
package com.box.wifihomelib.adapter;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;

import java.util.List;

/**
 * A Wi-Fi network's details, a label and a value a row.
 */
public class WifiDetailAdapterHT extends HTCommonAdapter<Pair<String, String>> {

    public WifiDetailAdapterHT(Context context, int layoutId, List<Pair<String, String>> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, Pair<String, String> item, int position) {
        holder.<TextView>getView(R.id.tv_name).setText(item.first);
        // The value reuses the view with the tv_size id.
        holder.<TextView>getView(R.id.tv_size).setText(item.second);
    }
}
