/*
 * Binds each installed app's icon and name into a row. The row's check box is shown only when the
 * adapter was built selectable, and it mirrors the app's isselected flag.
 */
package com.box.wifihomelib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;
import com.box.wifihomelib.entity.AppBean;

import java.util.List;

/**
 * Installed apps: icon, name and, when selectable, a check box.
 */
public class InstalledAppAdapterHT extends HTCommonAdapter<AppBean> {
    /**
     * Fixed at construction; decides check box visibility for every row.
     */
    public final boolean selectable;

    public InstalledAppAdapterHT(Context context, int layoutId, List<AppBean> data, boolean selectable) {
        super(context, layoutId, data);
        this.selectable = selectable;
    }

    @Override
    public void convert(ViewHolder holder, AppBean item, int position) {
        holder.<ImageView>getView(R.id.iv_icon).setImageDrawable(item.icon);
        holder.<TextView>getView(R.id.tv_name).setText(item.name);
        CheckBox check = holder.getView(R.id.cb_select);
        check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The checked state is set even when the box is gone, so a recycled row never keeps
        // another app's state.
        check.setChecked(item.isselected);
    }
}
