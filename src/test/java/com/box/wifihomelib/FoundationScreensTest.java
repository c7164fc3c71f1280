/*
 * Robolectric tests that start the app's basic screens and check what each one shows and how it
 * ends. The screens covered are the main tabs, settings and about, the finish screen with its
 * timer and reward event, the full-screen ad page, both web pages, the photo viewer and the
 * deep-clean sections. Where a start helper exists, the tests use the Intent it builds; otherwise
 * start() takes a bare Intent with hand-made extras. Ad containers are expected to hold a TextView
 * that reads AD.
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
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.core.event.LoadingEvent;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.activity.MSGJAboutActivity;
import com.box.wifihomelib.view.activity.MSGJFinishActivity;
import com.box.wifihomelib.view.activity.MSGJNativeAdWithFullScreenActivity;
import com.box.wifihomelib.view.activity.MSGJNewDeepCleanActivity;
import com.box.wifihomelib.view.activity.MSGJOutWebViewActivity;
import com.box.wifihomelib.view.activity.MSGJPhotoViewActivity;
import com.box.wifihomelib.view.activity.MSGJSettingsActivity;
import com.box.wifihomelib.view.activity.MSGJWebViewActivity;
import com.box.wifihomelib.view.fragment.KSVideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import shared.lib.core.util.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class FoundationScreensTest {

    /**
     * Sets the class on the passed Intent, so both helper Intents and bare ones with extras work.
     * setup() then takes the activity through creation to resumed.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the next Intent the activity started. Each call consumes one, so it returns null when
     * none are left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsOnTabsAndVideoTabShowsKsVideoFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab_wifi tab is selected at start. Clicking tab_video selects that tab and adds a
        // KSVideoFragment, tagged with the tab's view id as a string.
        assertTrue(main.findViewById(R.id.tab_wifi).isSelected());
        main.findViewById(R.id.tab_video).performClick();
        assertTrue(main.findViewById(R.id.tab_video).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_video)) instanceof KSVideoFragment);
        assertNotNull(main.findViewById(R.id.video_fragment));
    }

    @Test
    public void settingsListsItemsOpensAboutAndLoadsAd() {
        MSGJSettingsActivity settings = start(MSGJSettingsActivity.class, new Intent());
        RecyclerView list = settings.mRecyclerView;
        // Lays out the list in a 1000 by 1000 box so its two rows are bound before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.about),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The ad container already holds the AD view, so the ad loads while the screen is created.
        assertEquals("AD", ((TextView) settings.layoutAd.getChildAt(0)).getText().toString());
        // The first row is the about item. Clicking it starts MSGJAboutActivity, which is then
        // opened from that Intent so its version text can be checked.
        list.getChildAt(0).performClick();
        Intent about = nextStarted(settings);
        assertEquals(MSGJAboutActivity.class.getName(), about.getComponent().getClassName());
        MSGJAboutActivity aboutActivity = start(MSGJAboutActivity.class, about);
        assertEquals("版本 1.0", ((TextView) aboutActivity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void settingsAdWaitsWhileItsSceneHasJustShown() {
        // Marking user_feed_draw as just shown makes the settings screen skip its ad, so the
        // container stays empty.
        ControlManager.getInstance().changeShowStatus("user_feed_draw");
        MSGJSettingsActivity settings = start(MSGJSettingsActivity.class, new Intent());
        assertEquals(0, settings.layoutAd.getChildCount());
    }

    @Test
    public void finishScreenTextFollowsSourceAndClosesAfterDelay() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing true finishes the caller as it starts the finish screen.
        MSGJFinishActivity.goFinish(caller, MSGJFinishActivity.PAGE_FROM_BATTERY_COOL, true);
        assertTrue(caller.isFinishing());
        // Uptime is read before the screen is created, so the waits below count from its creation.
        long created = SystemClock.uptimeMillis();
        MSGJFinishActivity finish = start(MSGJFinishActivity.class, nextStarted(caller));
        // PAGE_FROM_BATTERY_COOL selects its own success text.
        assertEquals("降温成功", finish.tv_success.getText().toString());
        // The close timer counts from the screen's creation; starting it plays 1.5 s of animation.
        ShadowLooper.idleMainLooper(created + 3400 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // At 3.4 s after creation the screen is still open, and 200 ms later, at 3.6 s, it has
        // finished, so the close falls between the two.
        assertFalse(finish.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(finish.isFinishing());

        // PAGE_FROM_MEMORY_CLEAN gets the generic finish_success text, because it has no text of
        // its own.
        MSGJFinishActivity unlisted = start(MSGJFinishActivity.class,
                new Intent().putExtra(MSGJFinishActivity.KEY_PAGE_FROM, MSGJFinishActivity.PAGE_FROM_MEMORY_CLEAN));
        assertEquals(unlisted.getString(R.string.finish_success), unlisted.tv_success.getText().toString());
    }

    @Test
    public void finishScreenRewardEventShowsAdOrCloses() {
        MSGJFinishActivity closeAtOnce = start(MSGJFinishActivity.class, new Intent());
        // Posting false under SHOW_REWARD_VIDEO finishes the screen without an ad once the main
        // looper has run the subscriber.
        RxBus.getInstance().post(MSGJFinishActivity.SHOW_REWARD_VIDEO, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closeAtOnce.isFinishing());

        // A second finish screen, held by a controller so its fields can be read after the event.
        ActivityController<MSGJFinishActivity> controller = Robolectric.buildActivity(MSGJFinishActivity.class).setup();
        RxBus.getInstance().post(MSGJFinishActivity.SHOW_REWARD_VIDEO, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The ad showed, so the "clearafter" scene is held back, and its close ended the screen.
        assertTrue(controller.get().isAdShow);
        assertFalse(ControlManager.getInstance().canShow("clearafter"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void fullScreenAdPageShowsAdAndClosesOnBack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MSGJNativeAdWithFullScreenActivity.startActivity(caller, 0);
        MSGJNativeAdWithFullScreenActivity page = start(MSGJNativeAdWithFullScreenActivity.class, nextStarted(caller));
        // The ad shows at creation. Back finishes the page, and a later onAdError leaves it
        // finishing without throwing.
        assertEquals("AD", ((TextView) page.mFlAdContainer.getChildAt(0)).getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        page.onAdError("failed");
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPagesLoadTheirUrls() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MSGJWebViewActivity.startActivity(caller, "https://example.org/a", "标题");
        MSGJWebViewActivity h5 = start(MSGJWebViewActivity.class, nextStarted(caller));
        // The in-app page adds a t query parameter of digits to the URL it loads, while the
        // outside page loads its URL unchanged.
        assertTrue(shadowOf(h5.mWebView).getLastLoadedUrl().matches("https://example\\.org/a\\?t=\\d+"));

        MSGJOutWebViewActivity.startActivity(caller, "https://example.org/b", "out");
        MSGJOutWebViewActivity out = start(MSGJOutWebViewActivity.class, nextStarted(caller));
        assertEquals("https://example.org/b", shadowOf(out.mWebView).getLastLoadedUrl());
        // The outside page never allows mixed content. It shows its loading view until
        // onPageFinished, which the test calls through the WebViewClient the page set.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, out.mWebView.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, out.loadingView.getVisibility());
        shadowOf(out.mWebView).getWebViewClient().onPageFinished(out.mWebView, "https://example.org/b");
        assertEquals(View.GONE, out.loadingView.getVisibility());
    }

    @Test
    public void outPageRefusesOtherSchemesAndGoesBackThroughHistory() {
        // A file-scheme URL in key_url is refused, so nothing is loaded.
        MSGJOutWebViewActivity file = start(MSGJOutWebViewActivity.class,
                new Intent().putExtra("key_url", "file:///sdcard/x.html"));
        assertNull(shadowOf(file.mWebView).getLastLoadedUrl());

        MSGJOutWebViewActivity out = start(MSGJOutWebViewActivity.class,
                new Intent().putExtra("key_url", "http://example.org/1"));
        WebView web = out.mWebView;
        web.loadUrl("http://example.org/2");
        shadowOf(web).pushEntryToHistory("http://example.org/1");
        shadowOf(web).pushEntryToHistory("http://example.org/2");
        // With two history entries, Back is handled by the web view: onKeyDown returns true and
        // the activity does not finish.
        assertTrue(out.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        assertFalse(out.isFinishing());
    }

    @Test
    public void photoViewShowsFileThroughProvider() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The names are 12 and 9 characters long, giving a 12 by 3 JPEG and a 9 by 3 PNG, so the
        // drawable's width proves which file was decoded.
        for (String name : new String[]{"IMG_0001.jpg", "beach.png"}) {
            File image = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(name.length(), 3, Bitmap.Config.ARGB_8888).compress(name.endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            MSGJPhotoViewActivity.startPhotoView(caller, image.getPath());
            MSGJPhotoViewActivity photo = start(MSGJPhotoViewActivity.class, nextStarted(caller));
            // The view receives a content URI from the app's file provider, with the file's
            // absolute path under the root entry.
            assertEquals("content://com.box.wifihomelib.fileprovider/root" + image.getAbsolutePath(),
                    ReflectionHelpers.getField(photo.mPhotoView, "mUri").toString());
            assertEquals(name.length(), photo.mPhotoView.getDrawable().getIntrinsicWidth());
            assertEquals(3, photo.mPhotoView.getDrawable().getIntrinsicHeight());
        }
    }

    /**
     * Collects the show flag of each LoadingEvent posted to the default EventBus. It receives
     * events only while it is registered.
     */
    public static class LoadingSubscriber {
        public final List<Boolean> events = new ArrayList<>();

        @Subscribe
        public void onLoading(LoadingEvent event) {
            events.add(event.show);
        }
    }

    @Test
    public void deepCleanShowsTheSectionTheExtrasPick() {
        LoadingSubscriber subscriber = new LoadingSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Extra 1 shows the large-file section, and the screen posts a single LoadingEvent
            // whose show is false.
            MSGJNewDeepCleanActivity.startDeepClean(caller, 1);
            MSGJNewDeepCleanActivity large = start(MSGJNewDeepCleanActivity.class, nextStarted(caller));
            assertEquals(View.VISIBLE, large.findViewById(R.id.fragment_deep_large_file).getVisibility());
            assertEquals(1, subscriber.events.size());
            assertFalse(subscriber.events.get(0));

            // These extras select the apk section; the next pair selects the file-detail section
            // and hides the large-file one.
            MSGJNewDeepCleanActivity.startDeepClean(caller, "安装包", -1);
            MSGJNewDeepCleanActivity apk = start(MSGJNewDeepCleanActivity.class, nextStarted(caller));
            assertEquals(View.VISIBLE, apk.findViewById(R.id.fragment_deep_apk_file).getVisibility());

            MSGJNewDeepCleanActivity.startDeepClean(caller, "视频", 2);
            MSGJNewDeepCleanActivity detail = start(MSGJNewDeepCleanActivity.class, nextStarted(caller));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_deep_clean_file_fetail).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.fragment_deep_large_file).getVisibility());
            // The count is still one, so the two later screens posted no further LoadingEvent.
            assertEquals(1, subscriber.events.size());
        } finally {
            // Unregisters in finally so that a failed assert does not leave the subscriber on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
