/*
 * Robolectric tests of the chat cleaning screen. Each test writes files under the chat folders the
 * scan reads, using ShortVideoCleanTest.write, and opens MSGJChatCleanActivity through the Intent
 * that its own start helper builds. It then waits with idleUntil until the background scan has
 * filled the list. The tests check the per-kind sizes and their order, file picking and the
 * select-all box, deleting the picked files and moving on to the finish screen, the result after
 * recreation, and the empty-state text.
 */
package com.box.wifihomelib;

import static com.box.wifihomelib.ShortVideoCleanTest.idleUntil;
import static com.box.wifihomelib.ShortVideoCleanTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.view.activity.MSGJChatCleanActivity;
import com.box.wifihomelib.view.activity.MSGJFinishActivity;
import com.box.wifihomelib.view.fragment.MSGJChatCleanDetailItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChatCleanTest {

    private ActivityController<MSGJChatCleanActivity> controller;

    /**
     * Starts from a plain caller activity so the test uses the Intent that startChatCleanActivity
     * builds, and keeps the controller so that a test can recreate the screen.
     */
    private MSGJChatCleanActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MSGJChatCleanActivity.startChatCleanActivity(caller, 1, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(MSGJChatCleanActivity.class, intent).setup();
        return controller.get();
    }

    private static RecyclerView list(MSGJChatCleanActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_chat_list);
        // Forces a measure and layout in a 1000 by 2000 pixel box so the RecyclerView has bound
        // rows for getChildAt. It is called again after each change so the rows reflect the latest
        // data.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void scanSortsKindsAndCleansTheSelectedFiles() throws Exception {
        // The files are two images of 1 KB and 2 KB, a 4 KB video, a 512 B voice file, a 100 B
        // download and a 10 B loose file. The asserts expect five kind rows, with the images
        // summed to 3.0KB.
        File a = write("tencent/MicroMsg/abc/image2/a.jpg", 1024);
        File b = write("tencent/MicroMsg/abc/image2/b.png", 2048);
        write("tencent/MicroMsg/abc/video/c.mp4", 4096);
        write("tencent/MicroMsg/abc/voice2/d.amr", 512);
        write("tencent/MicroMsg/Download/e.pdf", 100);
        write("tencent/MicroMsg/abc/f.dat", 10);

        MSGJChatCleanActivity screen = open();
        // Waits until the second row shows 4.0KB, that is, until the scan has counted the video,
        // before reading any row.
        idleUntil(() -> "4.0KB".equals(row(list(screen), 1, R.id.tv_size)));
        RecyclerView kinds = list(screen);
        // The images come first with 3.0KB and the 4.0KB video second, so the rows follow a fixed
        // order of kinds rather than size.
        assertEquals("图片", row(kinds, 0, R.id.tv_name));
        assertEquals("3.0KB", row(kinds, 0, R.id.tv_size));
        assertEquals("4.0KB", row(kinds, 1, R.id.tv_size));
        assertEquals("512B", row(kinds, 2, R.id.tv_size));
        assertEquals("100B", row(kinds, 3, R.id.tv_size));
        assertEquals("10B", row(kinds, 4, R.id.tv_size));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_chat_empty).getVisibility());

        // Clicking the image row swaps the detail fragment into the container, and the wait ends
        // once that fragment is the one found there.
        kinds.getChildAt(0).performClick();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_chat_container)
                instanceof MSGJChatCleanDetailItemFragment);
        RecyclerView files = list(screen);
        // Both images are listed, but only the first row is picked before cleaning, so exactly one
        // of a and b must be gone. Which one depends on the list's order.
        assertEquals(2, files.getChildCount());
        files.getChildAt(0).performClick();
        screen.findViewById(R.id.btn_clean).performClick();
        assertTrue("only the picked image is gone", a.exists() != b.exists());
        // Cleaning starts the finish screen, tagged as coming from chat cleaning, and closes this
        // screen.
        Intent finish = shadowOf(screen).getNextStartedActivity();
        assertEquals(MSGJFinishActivity.PAGE_FROM_WECHAT_CLEAN, finish.getStringExtra(MSGJFinishActivity.KEY_PAGE_FROM));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectAllFollowsThePicks() throws Exception {
        // Two 10 B videos make a 20B row at index 1, which is the row the test opens.
        write("tencent/MicroMsg/v/a.mp4", 10);
        write("tencent/MicroMsg/v/b.mp4", 10);
        MSGJChatCleanActivity screen = open();
        idleUntil(() -> "20B".equals(row(list(screen), 1, R.id.tv_size)));
        list(screen).getChildAt(1).performClick();
        idleUntil(() -> screen.findViewById(R.id.cb_select_all) != null);
        CheckBox all = screen.findViewById(R.id.cb_select_all);
        RecyclerView files = list(screen);
        // Picking one of the two files leaves select-all unchecked, and picking the second checks
        // it, so the box follows the picks.
        files.getChildAt(0).performClick();
        assertFalse(all.isChecked());
        files.getChildAt(1).performClick();
        assertTrue(all.isChecked());
        // Clicking select-all while it is checked unpicks every row, and clicking it again picks
        // all rows. The list is laid out again before each read so the rows show the new state.
        all.performClick();
        files = list(screen);
        assertFalse(((CheckBox) files.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        all.performClick();
        files = list(screen);
        assertTrue(((CheckBox) files.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void recreatedScreenShowsTheSameSizesInOneList() throws Exception {
        // A 2500 B file shows as 2.4KB, because 2500 / 1024 ≈ 2.44 is shown with one decimal.
        write("tencent/MicroMsg/abc/image2/a.jpg", 2500);
        MSGJChatCleanActivity screen = open();
        idleUntil(() -> "2.4KB".equals(row(list(screen), 0, R.id.tv_size)));
        // recreate() destroys and rebuilds the activity. The sleep and the idle give any new scan
        // time to finish before the test checks that restored and new fragments did not pile up.
        MSGJChatCleanActivity again = controller.recreate().get();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        assertEquals("2.4KB", row(list(again), 0, R.id.tv_size));
    }

    @Test
    public void emptyScanSaysSo() throws Exception {
        // With no files written, the scan ends by making the empty text visible.
        MSGJChatCleanActivity screen = open();
        idleUntil(() -> screen.findViewById(R.id.tv_chat_empty).getVisibility() == View.VISIBLE);
    }
}
