/*
 * Binds each settings entry's icon drawable resource and name string resource into rows of the
 * given layout.
 */
package com.box.wifihomelib.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;
import com.box.wifihomelib.entity.SettingsBean;

import java.util.List;

public class SettingsAdapterHT extends HTCommonAdapter<SettingsBean> {

    public SettingsAdapterHT(Context context, int layoutId, List<SettingsBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, SettingsBean item, int position) {
        holder.<ImageView>getView(R.id.iv_icon).setImageResource(item.icon);
        // name is a string resource id, so setText(int) resolves the text from resources.
        holder.<TextView>getView(R.id.tv_name).setText(item.name);
    }
}
