/*
 * Lists two settings rows in a RecyclerView and shows a feed ad in a container below them.
 * afterSetContentView sets up the transparent status bar and the header, builds SettingsAdapterHT
 * from initData with this activity as click listener, then calls loadAd. Clicks are routed by each
 * row's string resource id. The ad loads only when ControlManager allows the "user_feed_draw"
 * slot, and onDestroy removes the ad views and tells the ad SDK manager to destroy.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.core.ad.AdManager;
import com.box.core.ad.listener.AdLoadListener;
import com.box.core.listener.item.ItemClickListener;
import com.box.core.util.StatusBarUtil;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.SettingsAdapterHT;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.base.adapter.HTCommonAdapter;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.entity.SettingsBean;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.xiangzi.adsdk.core.XzAdSdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class MSGJSettingsActivity extends MSGJBaseActivity
        implements ItemClickListener<SettingsBean>, AdLoadListener {

    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_ad)
    public FrameLayout layoutAd;

    @Override
    public boolean enableStatusBar() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_msgj;
    }

    public static void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MSGJSettingsActivity.class));
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        StatusBarUtil.setStatusBarMode(this);
        StatusBarUtil.addStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new MSGJCommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HTCommonAdapter<SettingsBean> adapter
                = new SettingsAdapterHT(this, R.layout.item_settings_msgj, initData());
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        loadAd();
    }

    /**
     * Row order follows insertion: about first, then notification message.
     */
    private List<SettingsBean> initData() {
        List<SettingsBean> datas = new ArrayList<>();
        datas.add(new SettingsBean(R.drawable.ic_setting_about_msgj, R.string.about));
        datas.add(new SettingsBean(R.drawable.ic_setting_notification_msgj, R.string.notification_message));
        return datas;
    }

    /**
     * Dispatches on the SettingsBean name, a string resource id, rather than on position, so
     * reordering initData does not change which action runs; an id with no branch does nothing.
     */
    @Override
    public void onItemClick(int position, SettingsBean settingsBean) {
        int name = settingsBean.name;
        if (name == R.string.about) {
            about();
        } else if (name == R.string.notification_message) {
            notification();
        } else if (name == R.string.feedback) {
            feedback();
        }
    }

    private void notification() {
    }

    private void feedback() {
    }

    private void about() {
        MSGJAboutActivity.startAboutActivity(this);
    }

    /**
     * The same "user_feed_draw" key is checked with ControlManager and passed to AdManager;
     * layoutAd is the container the ad is placed in, and this activity receives the load
     * callbacks.
     */
    private void loadAd() {
        if (ControlManager.getInstance().canShow("user_feed_draw")) {
            AdManager.getInstance().loadAd(this, "user_feed_draw", "", layoutAd, this);
        }
    }

    @Override
    public void onAdError(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ad views are removed from the container first, with a null check on layoutAd, and then
        // the ad SDK manager is told to destroy with 2000 as its argument.
        if (layoutAd != null) layoutAd.removeAllViews();
        XzAdSdkManager.get().destroy(2000);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShow() {

    }
}
