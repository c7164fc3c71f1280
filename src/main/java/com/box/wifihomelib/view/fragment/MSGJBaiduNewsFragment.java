/*
 * Shows one news channel as a scrolling list of Baidu content items fetched through CpuAdManager,
 * with an optional ad placed in the list header. initView wires the adapter, pull-to-refresh,
 * load-more, the error view and a subscription to "load_baidu_data", and every path that fetches
 * goes through loadAd. Results come back through the NativeCPUManager.CPUAdListener callbacks:
 * onAdLoaded turns each item into a BaiDuNewsBean and either replaces or appends, depending on the
 * refreshData and loadMoreData flags, while empty results and onAdError go to dealError. For form
 * type "out", a failed first page is retried by a main-thread Handler, and the host activity is
 * finished once the retries run out. onResume starts again from page 1 when the last load is more
 * than twenty minutes old.
 */
package com.box.wifihomelib.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.box.core.ad.listener.AdLoadListener;
import shared.lib.core.ad.cpu.CpuAdManager;
import com.box.core.ad.AdManager;
import shared.lib.core.state.AdShowState;
import shared.lib.core.util.adapter.entity.MultiItemEntity;
import com.core.common.util.SPUtils;
import shared.lib.core.util.bus.RxBus;
import shared.lib.core.base.AppContextHolder;
import shared.lib.core.analytics.Analytics;
import shared.lib.core.view.widget.refresh.RefreshListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.android.server.Raptor;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.adapters.HeadlineNewsListBrvahAdapter;
import com.box.wifihomelib.base.MSGJBaseLazyFragment;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.box.wifihomelib.utils.chad.BaseQuickAdapter;
import com.box.wifihomelib.view.widget.MSGJSafeLottieAnimationView;
import com.box.wifihomelib.view.widget.irecyclerview.HTCIRecyclerView;
import com.box.wifihomelib.view.widget.irecyclerview.widget.HTCNewsLoadingView;
import com.xiangzi.adsdk.core.XzAdSdkManager;
import com.xiangzi.adsdk.utils.JkLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 百度联盟fragment
 */
public class MSGJBaiduNewsFragment extends MSGJBaseLazyFragment implements NativeCPUManager.CPUAdListener {
    public static final String TAG = "LJQ";

    public HTCIRecyclerView recyclerview;
    public MSGJSafeLottieAnimationView loadingView;

    public NativeCPUManager nativeCPUManager;
    /**
     * The backing list handed to the adapter's constructor.
     */
    public List<MultiItemEntity> mCpuDataList = new ArrayList<>();
    public CpuAdManager.LoadCallback xzcpuAdListener;
    public HeadlineNewsListBrvahAdapter headlineNewsListBrvahAdapter;
    /**
     * Starts at 1, goes up on refresh, load-more and the setUpData reload, and returns to 1 on
     * handler message 0 or a stale resume. Page 1 decides the caching, the first-fill append and
     * the "out" retries.
     */
    public int baiduCpuPage = 1;
    public TextView netError;
    public int channelId;
    public HTCNewsLoadingView HTCNewsLoadingView;
    /**
     * refreshData and loadMoreData pick how onAdLoaded merges a result. Each is cleared when its
     * result arrives, or by dealError when the load fails or comes back empty.
     */
    public boolean refreshData;
    public boolean loadMoreData;
    /**
     * Set true by a non-empty result and false by dealError, so setUpData knows whether this is a
     * first load or a reload.
     */
    public boolean hasSetupData;
    public String formType;
    public FrameLayout layoutListHeadAd;
    public View layout_ls_list_head;
    /**
     * Set when the header ad loads, and checked in onDestroy before XzAdSdkManager is destroyed.
     */
    public boolean isFeedDrawShow;
    /**
     * Seconds since the epoch, stamped by each loadAd. Starting at 0 makes the first onResume
     * exceed the staleness limit.
     */
    public long lastLoadTime = 0l;
    public Observable<Object> mLoadObservable;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_baidu_news_msgj;
    }

    @Override
    public void initView(View rootView) {
        // Resets the shared static flag that adShowEvent checks before reporting an "inside"
        // ad_show.
        AdShowState.insideAdShown = false;
        mLoadObservable = RxBus.getInstance().observe("load_baidu_data");
        // The subscription starts before the adapter is created below, so an event that arrives
        // early finds a null adapter and is ignored. Otherwise it loads the current page only when
        // the list is empty.
        mLoadObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (headlineNewsListBrvahAdapter == null) {
                        return;
                    }
                    if (headlineNewsListBrvahAdapter.getData() != null &&
                            headlineNewsListBrvahAdapter.getData().size() == 0) {
                        JkLogUtils.e(TAG, "onVisible: 2");
                        loadAd(baiduCpuPage);
                    }
                });
        recyclerview = rootView.findViewById(R.id.recyclerview);
        loadingView = rootView.findViewById(R.id.loadingView);
        netError = rootView.findViewById(R.id.netError);
        // Inflated against the header container without attaching it, so setRefreshHeaderView can
        // add it later.
        HTCNewsLoadingView =  (HTCNewsLoadingView) LayoutInflater.from(AppContextHolder.context())
                .inflate(R.layout.layout_news_dots_refresh_header_msgj, recyclerview.getHeaderContainer(), false);

        // The app id is taken from CpuAdManager.bdAppId first, then from the stored appIdKey, then
        // from appIdFallbackKey; each later source is used only while the id is still empty.
        String bdAppId = CpuAdManager.bdAppId;
        if (TextUtils.isEmpty(bdAppId)) {
            bdAppId = SPUtils.getInstance().getString(CpuAdManager.appIdKey, "");
        }
        if (TextUtils.isEmpty(bdAppId)) {
            bdAppId = SPUtils.getInstance().getString(CpuAdManager.appIdFallbackKey, "");
        }

        JkLogUtils.e(TAG,"bdAppId ="+bdAppId);
        // app 申请的流量联盟媒体ID
        nativeCPUManager = new NativeCPUManager(getActivity(), bdAppId, this);

        // Must come before addHeadView, which returns early while the adapter is null.
        headlineNewsListBrvahAdapter = new HeadlineNewsListBrvahAdapter(getActivity(), mCpuDataList);
        addHeadView();
        headlineNewsListBrvahAdapter.setBaiduChannelId(channelId);
        headlineNewsListBrvahAdapter.setAdCode("mobile_adnews_baidu_code");
        headlineNewsListBrvahAdapter.bindToRecyclerView(recyclerview);
        // The adapter asks for the next page when the list is scrolled to within two items of its
        // end.
        headlineNewsListBrvahAdapter.setPreLoadNumber(2);
        headlineNewsListBrvahAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag is set before the request so that onAdLoaded appends the result and
                // calls loadMoreComplete.
                loadMoreData = true;
                ++baiduCpuPage;
                loadAd(baiduCpuPage);
            }
        }, recyclerview);
        headlineNewsListBrvahAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JkLogUtils.e(TAG, "position:" + position);
                // The clicked position is moved back by two before the adapter's data is indexed.
                // A missing item, or one without Baidu data, ends the click with nothing done.
                BaiDuNewsBean baiDuNewsBean = (BaiDuNewsBean) headlineNewsListBrvahAdapter.getItem(position - 2);
                if (baiDuNewsBean == null) {
                    return;
                }
                IBasicCPUData iBasicCPUData = baiDuNewsBean.getiBasicCPUData();
                if (iBasicCPUData == null) {
                    return;
                }
                if (xzcpuAdListener != null) {
                    HashMap<String, Object> extra = new HashMap<>();
                    xzcpuAdListener.onItemClick(extra);
                }
            }
        });
        recyclerview.setIAdapter(headlineNewsListBrvahAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(AppContextHolder.context()));
        recyclerview.setRefreshEnabled(true);
        recyclerview.setRefreshHeaderView(HTCNewsLoadingView);
        recyclerview.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches the next page rather than page 1, and onAdLoaded replaces the
                // whole list with it through setNewData. For example, refreshing on page 1 asks
                // for page 2 and shows only that page.
                recyclerview.setRefreshing(true);
                netError.setVisibility(View.GONE);
                refreshData = true;
                ++baiduCpuPage;
                headlineNewsListBrvahAdapter.setUpFetching(true);
                loadAd(baiduCpuPage);
            }
        });
        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same page without touching the refresh or load-more flags.
                loadingView.setVisibility(View.VISIBLE);
                netError.setVisibility(View.GONE);
                loadAd(baiduCpuPage);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        JkLogUtils.e(TAG, "BaiduNewsFragment " + "可见");

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setUpData() {
        // The first call loads or uses the cache through isUpdateData. After a successful load, a
        // later call with a non-empty list clears it and fetches the next page as load-more. For
        // example, at page 3 it clears the list and shows page 4 alone.
        if (!hasSetupData) {
            JkLogUtils.e(TAG, "setUpData channelId:" + channelId);
            isUpdateData();
        } else {
            if (headlineNewsListBrvahAdapter != null) {
                int size = headlineNewsListBrvahAdapter.getData().size();
                JkLogUtils.e(TAG, "setUpData hasSetupData size=:" + size);
                if (size > 0) {
                    // Looked up again in case the field is null when this runs.
                    if (loadingView == null){
                        loadingView = rootView.findViewById(R.id.loadingView);
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    headlineNewsListBrvahAdapter.setNewData(new ArrayList<>());
                    loadMoreData = true;
                    ++baiduCpuPage;
                    loadAd(baiduCpuPage);
                }
            }
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    /**
     * Does nothing unless the adapter's list is empty. On page 1 of channel 1022, an unused cached
     * page is passed straight to onAdLoaded without a request. Setting the static cpuDataUsed flag
     * lets only one fragment use that cache.
     */
    private void isUpdateData() {
        JkLogUtils.e(TAG, "chenckData: ");
        if (headlineNewsListBrvahAdapter == null){
            return;
        }
        if (headlineNewsListBrvahAdapter.getData() == null){
            return;
        }
        if (headlineNewsListBrvahAdapter.getData().size() == 0){
            List<IBasicCPUData> cachedData = CpuAdManager.getInstance().getCachedData();
            if (channelId == 1022 &&
                    cachedData != null &&
                    cachedData.size() > 0 &&
                    !CpuAdManager.cpuDataUsed &&
                    baiduCpuPage == 1){
                CpuAdManager.cpuDataUsed = true;
                onAdLoaded(cachedData);
                JkLogUtils.e(TAG, "getCpuData 使用缓存数据");
            } else {
                loadAd(baiduCpuPage);
            }
        }
    }

    /**
     * Results come back to this fragment's listener callbacks, because nativeCPUManager was built
     * with this as its listener.
     */
    public void loadAd(final int page) {
        if (xzcpuAdListener != null) {
            xzcpuAdListener.onLoadStart();
        }
        lastLoadTime = System.currentTimeMillis() / 1000;
        CpuAdManager.getInstance().loadCpuAd(page, channelId, nativeCPUManager);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        // A null or empty result is handled as an error, then feeds the "out" retry logic.
        if (list != null && list.size() > 0) {
            stopLoading();
            netError.setVisibility(View.GONE);
            JkLogUtils.e(TAG, "百度联盟加载时间：" + (System.currentTimeMillis() - Raptor.initViewTime));
            // Only page 1 of channel 1022 is cached, which is the exact case in which isUpdateData
            // can reuse it.
            if (channelId == 1022 && baiduCpuPage == 1){
                CpuAdManager.getInstance().cacheData(list);
            }
            if (xzcpuAdListener != null) {
                xzcpuAdListener.onAdLoaded(list);
            }
            adShowEvent();
            List<MultiItemEntity> cpuDataList = new ArrayList<>();
            for (IBasicCPUData iBasicCPUData : list) {
                BaiDuNewsBean baiDuNewsBean = new BaiDuNewsBean();
                baiDuNewsBean.setType(0);
                baiDuNewsBean.setiBasicCPUData(iBasicCPUData);
                cpuDataList.add(baiDuNewsBean);
                JkLogUtils.e(TAG, "联盟 getType:" + iBasicCPUData.getType());
            }
            // The three branches are checked separately. A first load at page 1 with no flag set
            // only appends. Refresh replaces the list. Load-more, which always runs at page 2 or
            // later, appends and ends the loading footer.
            if (baiduCpuPage == 1 && !refreshData) {
                headlineNewsListBrvahAdapter.addData(cpuDataList);
                recyclerview.setVisibility(View.VISIBLE);
            }
            if (refreshData) {
                recyclerview.setRefreshing(false);
                headlineNewsListBrvahAdapter.setNewData(cpuDataList);
                refreshData = false;
            }
            if (loadMoreData) {
                headlineNewsListBrvahAdapter.addData(cpuDataList);
                headlineNewsListBrvahAdapter.loadMoreComplete();
                loadMoreData = false;
            }
            hasSetupData = true;
            // For "out", a successful page 1 sends message 1, which cancels any pending retry, and
            // gives the next failure its retries again.
            if ("out".equals(formType) && baiduCpuPage == 1 && handler != null){
                trytimes = 3;
                handler.sendEmptyMessage(1);
            }
        } else {
            // An empty result goes through the same cleanup as an SDK error.
            dealError();
            // Up to trytimes retries, one second apart, via message 0, which resets to page 1.
            // A successful page 1 restores trytimes to 3, so the fourth consecutive failure
            // finishes the activity.
            if ("out".equals(formType) && baiduCpuPage == 1 && handler != null) {
                if (trytimes > 0) {
                    trytimes--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    Activity activity = getActivity();
                    if (activity != null && "out".equals(formType)) {
                        if (handler != null){
                            handler.sendEmptyMessage(1);
                        }
                        activity.finish();
                    }
                }
            }
        }
        // Calls the adapter without a null check, so this callback expects initView to have run.
        JkLogUtils.e(TAG, "adapter.size =" + headlineNewsListBrvahAdapter.getData().size());
    }


    /**
     * Puts the list controls back in an idle state after a failed or empty load.
     */
    private void dealError() {
        stopLoading();
        // Cleared so that the next setUpData takes the first-load path again.
        hasSetupData = false;
        // The failed refresh or load-more ends, so the next result is merged by its own kind.
        if (refreshData) {
            recyclerview.setRefreshing(false);
            refreshData = false;
        }
        // Always cleared so that the next result is not appended as load-more.
        loadMoreData = false;
        if (headlineNewsListBrvahAdapter != null) {
            // Undoes the setUpFetching(true) set in onRefresh, and loadMoreComplete stops the
            // load-more footer.
            headlineNewsListBrvahAdapter.setUpFetching(false);
            headlineNewsListBrvahAdapter.loadMoreComplete();
            if (headlineNewsListBrvahAdapter.getData() != null &&
                    headlineNewsListBrvahAdapter.getData().size() == 0) {
                netError.setVisibility(View.GONE);//空列表显示blank
            }
        }
    }

    private void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same cleanup and the same "out" retry-or-finish rule as an empty result in
     * onAdLoaded, and also passes the error on to xzcpuAdListener.
     */
    @Override
    public void onAdError(String s, int i) {
        JkLogUtils.e(TAG, "onAdError ==" + s + ",errorCode=" + i);
        dealError();
        if (xzcpuAdListener != null) {
            xzcpuAdListener.onAdError(s, i);
        }
        if ("out".equals(formType) && baiduCpuPage == 1 && handler != null) {
            if (trytimes > 0){
                trytimes--;
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                Activity activity = getActivity();
                if (activity != null && "out".equals(formType)) {
                    if (handler != null){
                        handler.sendEmptyMessage(1);
                    }
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> hashMap) {

    }

    @Override
    public void onExitLp() {

    }

    @Override
    public void onDisLikeAdClick(int i, String s) {
        JkLogUtils.e(TAG, "onDisLikeAdClick: ");
    }


    /**
     * A formType that is null, or anything other than "inside", is counted against the outside
     * flag. A report is made whenever the matching static flag is false.
     */
    private void adShowEvent() {
        if ("inside".equals(formType)) {
            if (!AdShowState.insideAdShown) {
                Analytics.report("ad_show", "Ad展示", formType);
            }
        } else {
            if (!AdShowState.outsideAdShown) {
                Analytics.report("ad_show", "Ad展示", formType);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }


    private void initReloadHandler() {

    }

    public int trytimes = 3;
    /**
     * Runs on the main thread. Message 0 clears the list and reloads page 1, then drops any queued
     * 0 or 1 messages. Message 1 only drops them, which cancels a pending retry.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.VISIBLE);
                    headlineNewsListBrvahAdapter.setNewData(new ArrayList<>());
                    baiduCpuPage = 1;
                    loadAd(baiduCpuPage);
                    if (handler != null){
                        handler.removeMessages(0);
                        handler.removeMessages(1);
                    }
                    break;
                case 1:
                    if (handler != null){
                        handler.removeMessages(0);
                        handler.removeMessages(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pending retries are dropped on pause and are not queued again on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null){
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initReloadHandler();
        // The limit is 20 * 60 = 1200 seconds. A load at time T seconds is redone on any resume
        // after T + 1200, together with the header ad.
        if (System.currentTimeMillis() / 1000 - lastLoadTime > 20 * 60) {
            loadingView.setVisibility(View.VISIBLE);
            headlineNewsListBrvahAdapter.setNewData(new ArrayList<>());
            baiduCpuPage = 1;
            loadAd(baiduCpuPage);
            loadFeedExpressAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        JkLogUtils.e(TAG,"Baidu onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkLogUtils.e(TAG, "Baidu onDestroy");
        // Removes the subscription made in initView, under the same key.
        if (mLoadObservable != null) {
            RxBus.getInstance().unregister("load_baidu_data", mLoadObservable);
        }
        if (isFeedDrawShow){
            XzAdSdkManager.get().destroy(2000);
        }
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    /**
     * The header is inflated without a parent and added to the list. loadFeedExpressAd then fills
     * its ad container.
     */
    private void addHeadView() {
        if (headlineNewsListBrvahAdapter == null) {
            return;
        }
        layout_ls_list_head = View.inflate(requireContext(), R.layout.layout_ls_list_head, null);
        layoutListHeadAd = layout_ls_list_head.findViewById(R.id.layout_list_head_ad);
        recyclerview.addHeaderView(layout_ls_list_head);
        loadFeedExpressAd();

    }

    /**
     * Nothing loads without a header container or when ControlManager refuses
     * "lock_screen_feed_draw". On success the header is shown and marked for cleanup; on error the
     * whole header is hidden.
     */
    private void loadFeedExpressAd() {
        if (layoutListHeadAd == null) {
            return;
        }
        boolean canShow = ControlManager.getInstance().canShow("lock_screen_feed_draw");
        if (!canShow) {
            return;
        }
        AdManager.getInstance().loadAd(requireActivity(),
                "lock_screen_feed_draw", "", layoutListHeadAd, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        isFeedDrawShow = true;
                        if (layout_ls_list_head != null){
                            layout_ls_list_head.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdError(String error) {
                        if (layout_ls_list_head != null){
                            layout_ls_list_head.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdShow() {

                    }
                });
    }

    public void setXzcpuAdListener(CpuAdManager.LoadCallback xzcpuAdListener) {
        this.xzcpuAdListener = xzcpuAdListener;
    }

    /**
     * Must be called before initView, which passes channelId to the adapter. loadAd and the cache
     * checks read it too.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
