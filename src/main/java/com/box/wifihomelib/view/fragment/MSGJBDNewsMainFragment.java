/*
 * Shows a tabbed news page in which each of eight tabs holds its own MSGJBaiduNewsFragment.
 * setUpData builds everything once, in order: the title list and the tab strip, the page listener,
 * the link between strip and pager, then the child fragments and the pager adapter. Tapping a
 * title or swiping a page updates currentPagePosition, and each page selection stores that
 * position through SPUtils. Each time the page becomes visible it posts "load_baidu_data" on
 * RxBus, which the child fragments observe in order to load when their list is empty.
 */
package com.box.wifihomelib.view.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import shared.lib.core.view.widget.indicator.NavigatorAdapter;
import shared.lib.core.view.widget.indicator.TitleView;
import shared.lib.core.view.widget.indicator.Indicator;
import shared.lib.core.view.widget.indicator.ViewPagerHelper;
import shared.lib.core.base.AppContextHolder;
import shared.lib.core.listener.ViewClickListener;
import com.core.common.util.SPUtils;
import shared.lib.core.util.bus.RxBus;
import com.box.core.util.StatusBarUtil;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.HTBaseFragmentAdapter;
import com.box.wifihomelib.base.MSGJBaseLazyFragment;
import com.box.wifihomelib.view.widget.indicator.CommonNavigator;
import com.box.wifihomelib.view.widget.indicator.HTCColorFlipPagerTitleView;
import com.box.wifihomelib.view.widget.indicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

public class MSGJBDNewsMainFragment extends MSGJBaseLazyFragment {
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public List<String> channels;
    /**
     * Set after the first setUpData so later calls do not add a second page listener or replace
     * the pager adapter.
     */
    public boolean isSetupData;
    /**
     * Written both by a title tap and by onPageSelected, so it follows the pager however the page
     * was changed.
     */
    public int currentPagePosition;
    public static boolean isTabClick;
    public FrameLayout layoutAd;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_bd_news_main_msgj;
    }

    @Override
    public void initView(View rootView) {
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        viewPager = rootView.findViewById(R.id.viewPager);
        layoutAd = rootView.findViewById(R.id.layout_ad);
        StatusBarUtil.setTranslucentForView(requireActivity(), 0, magicIndicator);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Called on attach, before initView, so lazy loading is switched on before any view
        // exists.
        enableLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each child fragment subscribes to this key in its initView, but it reloads only when its
        // adapter holds no items, so showing this page again does not refetch lists that are
        // already full.
        RxBus.getInstance().post("load_baidu_data");
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setUpData() {
        // initData must run before initChannel, because it creates the channels list that
        // initChannel passes to the pager adapter as page titles.
        if (!isSetupData) {
            initData();
            setPageChangeListener();
            ViewPagerHelper.bind(magicIndicator, viewPager);
            initChannel();
            isSetupData = true;
        }
    }

    /**
     * Fragment i pairs with title i in channels, so the two lists must keep the same length and
     * order, or a tab shows the wrong feed.
     */
    private void initChannel() {
        List<Fragment> mChannelFragments = new ArrayList<>();
        mChannelFragments.add(newChannelFragment(1022));
        mChannelFragments.add(newChannelFragment(1061));
        mChannelFragments.add(newChannelFragment(1043));
        mChannelFragments.add(newChannelFragment(1066));
        mChannelFragments.add(newChannelFragment(1008));
        mChannelFragments.add(newChannelFragment(1012));
        mChannelFragments.add(newChannelFragment(1062));
        mChannelFragments.add(newChannelFragment(1080));

        HTBaseFragmentAdapter adapter = new HTBaseFragmentAdapter(getChildFragmentManager(), mChannelFragments, channels);
        viewPager.setAdapter(adapter);
    }

    private void initData() {
        channels = new ArrayList<>();
        channels.add("推荐");
        channels.add("娱乐");
        channels.add("健康");
        channels.add("生活");
        channels.add("房产");
        channels.add("军事");
        channels.add("小品");
        channels.add("本地");

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads channels when called rather than copying its size, so the strip follows
                // that list.
                return channels.size();
            }

            @Override
            public TitleView getTitleView(Context context, final int index) {
                HTCColorFlipPagerTitleView colorTransitionPagerTitleView = new HTCColorFlipPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(
                        (int) AppContextHolder.resources().getDimension(R.dimen.fragment_baidu_news_pager_title_padding),
                        0,
                        (int) AppContextHolder.resources().getDimension(R.dimen.fragment_baidu_news_pager_title_padding),
                        0);
                colorTransitionPagerTitleView.setText(channels.get(index));
                // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX
                // and is not scaled a second time as sp.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_size));
                colorTransitionPagerTitleView.setNormalColor(AppContextHolder.resources().getColor(R.color.fragment_baidu_news_pager_title_normal));
                colorTransitionPagerTitleView.setSelectedColor(AppContextHolder.resources().getColor(R.color.fragment_baidu_news_pager_title_selected));
                colorTransitionPagerTitleView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The position is recorded here as well as in onPageSelected, which runs
                        // only when setCurrentItem actually changes the page.
                        currentPagePosition = index;
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public Indicator getIndicator(Context context) {
                // Returning null gives the strip no indicator, so only the title colours mark the
                // selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
    }

    /**
     * The channel id and form type are set right after construction, before the fragment is
     * attached, because the child reads both in initView and when loading. "inside" keeps its
     * retry-and-finish logic, which only runs for "out", switched off.
     */
    private Fragment newChannelFragment(int channelId) {
        MSGJBaiduNewsFragment bdNewsFragment = new MSGJBaiduNewsFragment();
        bdNewsFragment.setChannelId(channelId);
        bdNewsFragment.setFormType("inside");
        return bdNewsFragment;
    }

    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPagePosition = position;
                // Stores only the selected position; nothing in this file reads it back to restore
                // a tab.
                SPUtils.getInstance().putInt("channel_last_pos", currentPagePosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
