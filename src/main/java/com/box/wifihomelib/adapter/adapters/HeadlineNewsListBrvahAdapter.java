package com.box.wifihomelib.adapter.adapters;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.box.wifihomelib.utils.chad.BaseQuickAdapter;

import java.util.List;

import shared.lib.core.util.adapter.entity.MultiItemEntity;

/**
 * The news list of one channel: each row shows a feed item's title and source.
 */
public class HeadlineNewsListBrvahAdapter extends BaseQuickAdapter<MultiItemEntity> {
    /** The channel the list shows and the ad scene of its ads. */
    public int baiduChannelId;
    public String adCode;

    public HeadlineNewsListBrvahAdapter(Activity activity, List<MultiItemEntity> data) {
        super(activity, R.layout.item_headline_news_msgj, data);
    }

    public void setBaiduChannelId(int baiduChannelId) {
        this.baiduChannelId = baiduChannelId;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public void convert(HTCommonAdapter.ViewHolder holder, MultiItemEntity item, int position) {
        IBasicCPUData data = ((BaiDuNewsBean) item).getiBasicCPUData();
        ((TextView) holder.getView(R.id.tv_title)).setText(data.getTitle());
        ((TextView) holder.getView(R.id.tv_source)).setText(data.getAuthor());
    }
}
