/*
 * Runs the news tab and the lock-screen feed and web fragments under Robolectric. The tests open
 * MainActivity's news tab or add a fragment to a bare FragmentActivity, then drive taps, pulls,
 * scrolls and pager moves. They check the items shown, the listener callbacks, the stored channel
 * position and state that survives recreation. Shared static state on CpuAdManager, namely the
 * cached first page and its used flag, is reset before each test so its order does not matter.
 * Some tests blank the static app id to reach the error paths.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.box.wifihomelib.ad.cpu.CpuAdLoader;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.box.wifihomelib.view.fragment.LSNewsTmpFragmnt;
import com.box.wifihomelib.view.fragment.LSURLFragemnt;
import com.box.wifihomelib.view.fragment.MSGJBDNewsMainFragment;
import com.box.wifihomelib.view.fragment.MSGJBaiduNewsFragment;
import com.box.wifihomelib.view.widget.irecyclerview.HTCIRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import shared.lib.core.ad.cpu.CpuAdManager;
import shared.lib.core.base.AppContextHolder;
import shared.lib.core.util.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Channel ids in pager order; index i here matches tab i of the news indicator.
     */
    private static final int[] CHANNELS = {1022, 1061, 1043, 1066, 1008, 1012, 1062, 1080};

    @Before
    public void resetFeedCache() {
        // Clears the cached first page and marks it unused, so a page cached by one test is never
        // shown by the next.
        CpuAdManager.getInstance().cacheData(null);
        CpuAdManager.cpuDataUsed = false;
    }

    private static MSGJBDNewsMainFragment openNewsTab(MainActivity main) {
        main.findViewById(R.id.tab_news).performClick();
        ShadowLooper.idleMainLooper();
        // Like the clean tab, the news fragment is added with the tab's view id as tag.
        return (MSGJBDNewsMainFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_news));
    }

    private static MSGJBaiduNewsFragment openFirstChannel() {
        // Each call builds a new MainActivity, so two calls in one test give two separate news
        // tabs.
        MSGJBDNewsMainFragment news = openNewsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        return channel(news, 0);
    }

    private static MSGJBaiduNewsFragment channel(MSGJBDNewsMainFragment news, int index) {
        // Pages are matched by channel id, so the lookup does not depend on the order in which the
        // child fragment manager lists them.
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            if (((MSGJBaiduNewsFragment) page).channelId == CHANNELS[index]) {
                return (MSGJBaiduNewsFragment) page;
            }
        }
        throw new AssertionError("no page for channel " + CHANNELS[index]);
    }

    private static IBasicCPUData item(MSGJBaiduNewsFragment page, int index) {
        // Adapter items wrap the feed's data; this returns the feed item at that position.
        return ((BaiDuNewsBean) page.headlineNewsListBrvahAdapter.getItem(index)).getiBasicCPUData();
    }

    private static ActivityController<FragmentActivity> host(Fragment fragment) {
        // A plain FragmentActivity, with the fragment added straight to its content container and
        // the looper idled so the first load has run.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The fragment that the host shows once the system has made it anew. */
    private static Fragment recreated(ActivityController<FragmentActivity> host) {
        Fragment again = host.recreate().get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        ShadowLooper.idleMainLooper();
        return again;
    }

    private static void touch(View view, int action, float y) {
        // The touch is at x = 100 with the given y; down and event time are both now.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A pull past the refresh header. */
    private static void pull(HTCIRecyclerView list) {
        // The finger goes down at y = 50 and moves down 350 pixels to y = 400 before lifting, far
        // enough to trigger the refresh.
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newsTabShowsChannelTitlesAndTapOrSwipeTurnsAndStoresThePage() {
        List<Object> visible = new ArrayList<>();
        // Counts each event posted under load_baidu_data: opening the news tab posts one, and
        // coming back to it posts another.
        Observable<Object> events = RxBus.getInstance().observe("load_baidu_data");
        events.subscribe(visible::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MSGJBDNewsMainFragment news = openNewsTab(main);
        assertEquals(1, visible.size());

        // The title views sit two levels inside the indicator, one per channel.
        ViewGroup titles = (ViewGroup) ((ViewGroup) news.magicIndicator.getChildAt(0)).getChildAt(0);
        assertEquals(8, titles.getChildCount());
        assertEquals("推荐", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("本地", ((TextView) titles.getChildAt(7)).getText().toString());
        int normal = main.getColor(R.color.fragment_baidu_news_pager_title_normal);
        int selected = main.getColor(R.color.fragment_baidu_news_pager_title_selected);
        // The first channel is selected on open, so only its title uses the selected color.
        assertEquals(selected, ((TextView) titles.getChildAt(0)).getCurrentTextColor());

        titles.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, news.viewPager.getCurrentItem());
        assertEquals(selected, ((TextView) titles.getChildAt(3)).getCurrentTextColor());
        assertEquals(normal, ((TextView) titles.getChildAt(0)).getCurrentTextColor());
        // The selected page index is stored in app_prefs under channel_last_pos, here 3 after
        // tapping the fourth title.
        assertEquals(3, AppContextHolder.context().getSharedPreferences("app_prefs", 0).getInt("channel_last_pos", -1));
        // Titles carry the channel id and page number, so channel 1066 at page 1 shows the tapped
        // page loaded its own first page.
        assertTrue(item(channel(news, 3), 0).getTitle().startsWith("Channel 1066 · page 1"));

        // A swipe, made here by setting the pager's page, stores the position just as a tap does.
        news.viewPager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, AppContextHolder.context().getSharedPreferences("app_prefs", 0).getInt("channel_last_pos", -1));

        main.findViewById(R.id.tab_wifi).performClick();
        main.findViewById(R.id.tab_news).performClick();
        // Leaving for the wifi tab and coming back posts the load event a second time.
        assertEquals(2, visible.size());
        // Removes this test's subscriber so later tests on the same bus don't feed this list.
        RxBus.getInstance().unregister("load_baidu_data", events);
    }

    @Test
    public void channelListShowsRefreshesPagesOnAndTapsReachTheItem() {
        MSGJBaiduNewsFragment page = openFirstChannel();
        HTCIRecyclerView list = page.recyclerview;
        assertEquals(View.GONE, page.loadingView.getVisibility());
        // One page of the feed is six items.
        assertEquals(6, page.headlineNewsListBrvahAdapter.getData().size());
        // Adapter positions 0 and 1 come before the news, so the first item's row is at position
        // 2.
        View firstRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Channel 1022 · page 1 · news 1", ((TextView) firstRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Source 1", ((TextView) firstRow.findViewById(R.id.tv_source)).getText().toString());

        List<HashMap<String, Object>> clicks = new ArrayList<>();
        // Only onItemClick records anything; the row tap must reach the fragment's listener with
        // the item's extras.
        page.setXzcpuAdListener(new CpuAdManager.LoadCallback() {
            public void onLoadStart() {
            }

            public void onAdLoaded(List<IBasicCPUData> list) {
            }

            public void onAdError(String msg, int errorCode) {
            }

            public void onItemClick(HashMap<String, Object> extra) {
                clicks.add(extra);
            }
        });
        firstRow.performClick();
        assertEquals(1, clicks.size());

        // A pull past the refresh header replaces the list with the next page.
        pull(list);
        assertEquals(6, page.headlineNewsListBrvahAdapter.getData().size());
        assertTrue(item(page, 0).getTitle().startsWith("Channel 1022 · page 2"));

        // Reaching the end appends the page after that.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // The end of the list appends a page of six: 6 + 6 = 12, with item 5 the last of page 2
        // and item 6 the first of page 3.
        assertEquals(12, page.headlineNewsListBrvahAdapter.getData().size());
        assertTrue(item(page, 5).getTitle().startsWith("Channel 1022 · page 2"));
        assertTrue(item(page, 6).getTitle().startsWith("Channel 1022 · page 3"));
    }

    @Test
    public void failedOrEmptyLoadsEndTheirSpinnersSoTheNextPageMergesOnce() {
        MSGJBaiduNewsFragment page = openFirstChannel();
        HTCIRecyclerView list = page.recyclerview;
        NativeCPUManager feed = page.nativeCPUManager;
        // The pull and the scroll to the end below both go to this manager built with an empty id;
        // the saved one is put back afterwards.
        page.nativeCPUManager = new NativeCPUManager(page.getContext(), "", page);
        pull(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        page.nativeCPUManager = feed;
        // Scrolls back to the top so the next pull is taken as a refresh.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        pull(list);
        // The next pull brings page 4, so the page count moved past the two requests sent to the
        // swapped manager. Only six items remain, so the refresh replaced the list once and
        // nothing from earlier loads was merged in.
        assertEquals(6, page.headlineNewsListBrvahAdapter.getData().size());
        assertTrue(item(page, 0).getTitle().startsWith("Channel 1022 · page 4"));

        // The feed answers a retry with an empty page.
        page.netError.performClick();
        page.onAdLoaded(new ArrayList<>());
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    @Test
    public void appIdComesFromTheStoreAndAnEmptyOneStopsLoadingWithAnError() {
        // With a blank app id and nothing stored, the channel shows neither spinner nor error view
        // and has no items.
        CpuAdManager.bdAppId = "";
        MSGJBaiduNewsFragment failed = openFirstChannel();
        assertEquals(View.GONE, failed.loadingView.getVisibility());
        assertEquals(View.GONE, failed.netError.getVisibility());
        assertEquals(0, failed.headlineNewsListBrvahAdapter.getData().size());

        // The static id is still blank here, so the six items loaded next show the id was read
        // from app_prefs under the fallback key.
        AppContextHolder.context().getSharedPreferences("app_prefs", 0).edit()
                .putString(CpuAdManager.appIdFallbackKey, "stored").commit();
        assertEquals(6, openFirstChannel().headlineNewsListBrvahAdapter.getData().size());
    }

    @Test
    public void recommendedChannelShowsTheCachedFirstPageOnceBeforeItsOwnLoad() {
        // The first host loads its own page and leaves it cached without marking it used.
        assertEquals(Arrays.asList("start", "loaded"), hostRecommended());
        assertFalse(CpuAdManager.cpuDataUsed);
        // The cached page arrives with no load started, then the stale first resume loads anew.
        assertEquals(Arrays.asList("loaded", "start", "loaded"), hostRecommended());
        assertTrue(CpuAdManager.cpuDataUsed);
        // Once used, the cached page is not replayed, so the third host only loads its own.
        assertEquals(Arrays.asList("start", "loaded"), hostRecommended());
    }

    /** What channel 1022's page reports while it opens: load starts and pages shown. */
    private static List<String> hostRecommended() {
        List<String> calls = new ArrayList<>();
        // An inside-form page for channel 1022, the recommended channel, whose listener records
        // each load start and each page delivered.
        MSGJBaiduNewsFragment page = new MSGJBaiduNewsFragment();
        page.setChannelId(1022);
        page.setFormType("inside");
        page.setXzcpuAdListener(new CpuAdManager.LoadCallback() {
            public void onLoadStart() {
                calls.add("start");
            }

            public void onAdLoaded(List<IBasicCPUData> list) {
                calls.add("loaded");
            }

            public void onAdError(String msg, int errorCode) {
            }

            public void onItemClick(HashMap<String, Object> extra) {
            }
        });
        host(page);
        // Whichever path delivered it, the page ends with six items.
        assertEquals(6, page.headlineNewsListBrvahAdapter.getData().size());
        return calls;
    }

    @Test
    public void outFormRetriesThreeTimesASecondApartThenClosesTheActivity() {
        // With a blank id each load fails, which makes the out form retry.
        CpuAdManager.bdAppId = "";
        MSGJBaiduNewsFragment out = new MSGJBaiduNewsFragment();
        out.setChannelId(1022);
        out.setFormType("out");
        FragmentActivity host = host(out).get();
        // Right after hosting one try is spent and two remain.
        assertEquals(2, out.trytimes);
        // Retries a second apart use up the last two by about 2000 ms, and at 2900 ms the activity
        // is still open.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(0, out.trytimes);
        assertFalse(host.isFinishing());
        // By 3100 ms, a second after the last retry, the fragment has closed its activity.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(host.isFinishing());
    }

    @Test
    public void lockScreenFeedRelaysStartFirstImpressionOnceAdClickAndError() {
        List<String> calls = new ArrayList<>();
        CpuAdLoader.CpuAdListener listener = new CpuAdLoader.CpuAdListener() {
            public void onStart() {
                calls.add("start");
            }

            public void onAdError(String msg, int errorCode) {
                calls.add("error " + errorCode);
            }

            public void onAdLoaded(List<IBasicCPUData> list) {
                calls.add("loaded");
            }

            public void onClick(HashMap<String, Object> extra) {
                calls.add("click");
            }
        };
        // The lock-screen feed is built with channel 1043 and the listener passed to its
        // constructor.
        LSNewsTmpFragmnt feed = new LSNewsTmpFragmnt(1043, listener);
        ActivityController<FragmentActivity> feedHost = host(feed);
        assertEquals(Arrays.asList("start", "loaded"), calls);
        // Once loaded, the spinner is made invisible and not gone.
        assertEquals(View.INVISIBLE, feed.cpuLoadingView.getVisibility());
        // The feed view is placed first in the lock-screen center layout, with one child per item
        // of the six-item page.
        assertSame(feed.mCpuView, feed.layoutLockCenter.getChildAt(0));
        assertEquals(6, feed.mCpuView.getChildCount());
        feed.mCpuView.getChildAt(0).performClick();
        // Of the two taps, the listener records only one click.
        feed.mCpuView.getChildAt(5).performClick();
        assertEquals(Arrays.asList("start", "loaded", "click"), calls);
        // After recreation the system makes a new fragment, and it still carries channel 1043.
        assertEquals(1043, ((LSNewsTmpFragmnt) recreated(feedHost)).channelId);

        calls.clear();
        CpuAdManager.bdAppId = "";
        host(new LSNewsTmpFragmnt(1043, listener));
        // A blank app id makes the feed report a start and then an error with code 0.
        assertEquals(Arrays.asList("start", "error 0"), calls);
    }

    @Test
    public void lockScreenWebPageLoadsTheUrlAndRelaysStartErrorAndFinish() {
        List<String> calls = new ArrayList<>();
        // The web fragment takes its URL and listener in the constructor; hosting it starts the
        // load at once.
        LSURLFragemnt web = new LSURLFragemnt("https://news.example/", new LSURLFragemnt.LoadListener() {
            public void onLoadStart() {
                calls.add("start");
            }

            public void onLoadError(int errType, String errorMsg) {
                calls.add("error " + errType + " " + errorMsg);
            }

            public void onLoadFinish() {
                calls.add("finish");
            }
        });
        ActivityController<FragmentActivity> webHost = host(web);
        assertEquals(Arrays.asList("start"), calls);
        // The spinner shows while the page loads.
        assertEquals(View.VISIBLE, web.loadingView.getVisibility());
        assertEquals("https://news.example/", shadowOf(web.mWebView).getLastLoadedUrl());

        // Calls the client the fragment set on its WebView directly, so errors and finish are
        // reported without any network.
        WebViewClient client = shadowOf(web.mWebView).getWebViewClient();
        client.onReceivedError(web.mWebView, new MainFrameRequest(), new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "no host";
            }
        });
        client.onPageFinished(web.mWebView, "https://news.example/");
        // ERROR_HOST_LOOKUP is -2, so the error is relayed with its code and description, then
        // finish follows.
        assertEquals(Arrays.asList("start", "error -2 no host", "finish"), calls);
        assertEquals(View.GONE, web.loadingView.getVisibility());
        // The recreated fragment still knows its URL and loads it again.
        assertEquals("https://news.example/", shadowOf(((LSURLFragemnt) recreated(webHost)).mWebView).getLastLoadedUrl());
    }

    /**
     * A minimal request for the page URL that reports itself as a main-frame GET with no gesture
     * or redirect.
     */
    private static class MainFrameRequest implements WebResourceRequest {
        public Uri getUrl() {
            return Uri.parse("https://news.example/");
        }

        public boolean isForMainFrame() {
            return true;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return new HashMap<>();
        }
    }
}
