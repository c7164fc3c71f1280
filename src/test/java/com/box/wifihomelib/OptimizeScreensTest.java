/*
 * Drives the network-speed and Wi-Fi optimize screens under Robolectric and checks what each shows
 * at the end. Each test opens a screen the way the app does: a helper starts it from a plain
 * caller activity, and launch() picks up the recorded intent and builds the screen from it. The
 * main looper clock is then advanced so the timed animations run and the result fragment replaces
 * the progress view. Static flags on both screen classes, and the sampler behind NetSpeedUtil,
 * live for the whole process. They are reset before each test so every test begins as the first
 * open.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lib.core.event.NetOptimizeFinishEvent;
import app.lib.core.util.CodeMessage;

import com.box.wifihomelib.view.activity.MSGJNativeAdWithFullScreenActivity;
import com.box.wifihomelib.view.activity.MSGJNetOptimizeActivity;
import com.box.wifihomelib.view.activity.MSGJWifiOptimizeActivity;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.core.common.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import lib.common.core.util.NetSpeedUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import shared.lib.core.util.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class OptimizeScreensTest {

    /**
     * Plain activity used as the starting point for every screen; its shadow records the intents
     * that the screens' static start helpers fire.
     */
    private Activity caller;

    @Before
    public void firstOpenInProcess() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Both flags mark an earlier run in the process; left set from another test, the screens
        // would skip straight to their "already optimized" branch.
        MSGJNetOptimizeActivity.hasOptimized = false;
        MSGJWifiOptimizeActivity.isOptFinish = false;
        // The sampler is process-wide, and each test's main looper starts empty: start it anew.
        ReflectionHelpers.setStaticField(NetSpeedUtil.class, "sInstance", null);
        NetSpeedUtil.getInstance();
    }

    /**
     * Takes the next intent recorded on the caller, checks it targets cls, and builds that
     * activity from it. Reading the intent consumes it, so the following call sees the next start.
     */
    private static <T extends Activity> T launch(Activity caller, Class<T> cls) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the title and subtitle of the result fragment in fl_result. It fails the test if
     * that slot holds anything else or is empty.
     */
    private static String[] resultTexts(FragmentActivity activity) {
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        assertTrue(result instanceof MSGJCommonCleanResultFragment);
        View root = result.getView();
        return new String[]{((TextView) root.findViewById(R.id.tv_result_title)).getText().toString(),
                ((TextView) root.findViewById(R.id.tv_result_subtitle)).getText().toString()};
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that span,
     * delayed animation steps included.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void netOptimizeCountsUpToMeasuredSpeedThenShowsResult() {
        // Idle for 20 s, then 600,000 B/s for the 2 s before the open: the current rate, in KB/s.
        idle(20000);
        // The receive counter is a running total, so each step sets the new total rather than an
        // increment: step 20 leaves 1,200,000 bytes.
        for (int step = 1; step <= 20; step++) {
            ShadowTrafficStats.setTotalRxBytes(step * 60000);
            idle(100);
        }
        MSGJNetOptimizeActivity.startNetOptimizeActivity(caller);
        MSGJNetOptimizeActivity screen = launch(caller, MSGJNetOptimizeActivity.class);
        // Six seconds covers the count-up animation and the swap to the result fragment.
        idle(6000);
        String[] texts = resultTexts(screen);
        assertEquals(screen.getString(R.string.net_opt_result_title), texts[0]);
        assertEquals("585.8KB/s", screen.mTvCurSpeed.getText().toString());
        // The host runs view animations faster than animators, so the subtitle may copy the
        // counters before they settle; on a device they settle 1.6 s before it.
        assertTrue(texts[1], texts[1].matches("当前网速 [0-9.]+KB/s，提升 [0-9]+%"));
        // The expected percentage is drawn at random by the screen, so only its range is checked,
        // with the percent sign stripped before parsing.
        int percent = Integer.parseInt(screen.mTvOptExpect.getText().toString().replace("%", ""));
        assertTrue(percent >= 20 && percent <= 49);
        // Showing the result also adds an ad view as the first child of layout_ad.
        assertNotNull(((android.view.ViewGroup) screen.findViewById(R.id.layout_ad)).getChildAt(0));

        // A later open in the process only plays the finish animation.
        MSGJNetOptimizeActivity.startNetOptimizeActivity(caller, true);
        MSGJNetOptimizeActivity again = launch(caller, MSGJNetOptimizeActivity.class);
        idle(3000);
        // An alpha of exactly 1 means the finish animation ran to its end within the three
        // seconds.
        assertEquals(1f, again.mTvBestStatus.getAlpha(), 0f);
        assertEquals(again.getString(R.string.net_opt_result_title_2), resultTexts(again)[0]);
    }

    @Test
    public void netOptimizeWithoutTrafficToastsAndCloses() {
        // No receive total is ever set, so the sampler sees zero traffic for the whole test.
        idle(1000);
        MSGJNetOptimizeActivity.startNetOptimizeActivity(caller);
        MSGJNetOptimizeActivity screen = launch(caller, MSGJNetOptimizeActivity.class);
        idle(6000);
        assertEquals("检查网络失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The screen closed on the failure path without ever adding a result fragment.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.fl_result));
    }

    @Test
    public void netOptimizeSpeedTextSwitchesUnitAbove8192() {
        // Built without an intent, because only the text formatting and the back button are
        // exercised here.
        MSGJNetOptimizeActivity screen = Robolectric.buildActivity(MSGJNetOptimizeActivity.class).setup().get();
        // An animator from 100 to 100, placed at play time 0, returns a fixed animated value, so
        // updateSpeedText reads a known number. The assertion shows 100 becoming 12.5KB/s, one
        // eighth of the value.
        android.animation.ValueAnimator kb = android.animation.ValueAnimator.ofInt(100, 100);
        kb.setCurrentPlayTime(0);
        screen.updateSpeedText(kb);
        assertEquals("12.5KB/s", screen.mTvCurSpeed.getText().toString());
        // 9000 lies above 8192, so the text switches to the MB/s unit and shows 1.0.
        android.animation.ValueAnimator mb = android.animation.ValueAnimator.ofInt(9000, 9000);
        mb.setCurrentPlayTime(0);
        screen.updateSpeedText(mb);
        assertEquals("1.0MB/s", screen.mTvCurSpeed.getText().toString());
        screen.mHeaderView.findViewById(R.id.iv_header_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Records, in arrival order, each NetOptimizeFinishEvent object and the code of each
     * CodeMessage posted on the default EventBus. The tests index into this list by position, so
     * the order of posts matters.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(NetOptimizeFinishEvent event) {
            received.add(event);
        }

        @Subscribe
        public void on(CodeMessage message) {
            received.add(message.code);
        }
    }

    @Test
    public void wifiOptimizeShowsRatingPostsEventsAndLeavesThroughAdPage() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        List<Object> busPosts = new ArrayList<>();
        // Collects every item posted on the RxBus "permission_dialog" topic, so the test can count
        // how many permission prompts the screen's exit asks for.
        Disposable permission = RxBus.getInstance().observe("permission_dialog").subscribe(busPosts::add);
        try {
                // With the true argument, leaving this screen opens the full-screen ad page, as
                // checked after the back click below.
                MSGJWifiOptimizeActivity.wifiOptimizeActivity(caller, "HomeWiFi", true);
            MSGJWifiOptimizeActivity screen = launch(caller, MSGJWifiOptimizeActivity.class);
            assertEquals("HomeWiFi", screen.mTvWifiName.getText().toString());
            // Opening the screen already writes this flag to the cleaner_cache preferences, before
            // any idling.
            assertTrue(SPUtils.getInstance("cleaner_cache").getBoolean("sp_key_has_auto_start_acc", false));
            idle(5000);
            String[] texts = resultTexts(screen);
            assertEquals(screen.getString(R.string.wifi_opt_result_title), texts[0]);
            int rate = MSGJWifiOptimizeActivity.rate;
            // The score is a static field chosen in the 70–99 range, and the subtitle quotes it as
            // a percentage.
            assertTrue(rate >= 70 && rate <= 99);
            assertTrue(texts[1].contains(rate + "%"));
            // The first event received is the finish event, and it is flagged as automatic.
            assertTrue(((NetOptimizeFinishEvent) events.received.get(0)).isAuto);

            screen.mHeaderView.findViewById(R.id.iv_header_back).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(MSGJNativeAdWithFullScreenActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // Leaving posts code 266 as the second event and makes exactly one permission_dialog
            // post.
            assertEquals(266, events.received.get(1));
            assertEquals(1, busPosts.size());

            // The first-exit posts happen once; a second screen left before its result opens no ad page.
            MSGJWifiOptimizeActivity.startOptActivity(caller, 2);
            MSGJWifiOptimizeActivity second = launch(caller, MSGJWifiOptimizeActivity.class);
            // Opened through startOptActivity with no SSID, so the name field stays empty.
            assertEquals("", second.mTvWifiName.getText().toString());
            second.finish();
            assertNull(shadowOf(second).getNextStartedActivity());
            assertEquals(1, busPosts.size());
            // Code 266 is posted again on this exit, while the permission post count stays at one.
            assertEquals(266, events.received.get(2));

            // Opened without the ad, leaving after the result opens no ad page either.
            MSGJWifiOptimizeActivity.wifiOptimizeActivity(caller, "HomeWiFi", false, false);
            MSGJWifiOptimizeActivity noAd = launch(caller, MSGJWifiOptimizeActivity.class);
            idle(3000);
            resultTexts(noAd);
            noAd.finish();
            assertNull(shadowOf(noAd).getNextStartedActivity());
        } finally {
            // Both subscriptions are released even if an assertion fails, so later tests' posts
            // never land in these lists.
            permission.dispose();
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void wifiOptimizeLaterOpenShowsSecondTextAndBackToMainOpensHome() {
        // Marks the optimization as done earlier in the process, which selects the second
        // subtitle.
        MSGJWifiOptimizeActivity.isOptFinish = true;
        // Uses the application as the caller, so the started intent is read from the application's
        // shadow.
        MSGJWifiOptimizeActivity.gotoBackToMain(org.robolectric.RuntimeEnvironment.getApplication(), true);
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MSGJWifiOptimizeActivity screen = Robolectric.buildActivity(MSGJWifiOptimizeActivity.class, intent).setup().get();
        assertTrue(screen.backToMain);
        idle(3000);
        assertEquals(screen.getString(R.string.net_opt_result_subtitle_2), resultTexts(screen)[1]);
        screen.onBackPressed();
        List<String> started = new ArrayList<>();
        // Drains every intent the back press started, because it may start more than one activity;
        // MainActivity only has to be among them.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
        assertTrue(screen.isFinishing());
    }
}
