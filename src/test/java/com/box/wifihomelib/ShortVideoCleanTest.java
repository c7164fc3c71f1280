/*
 * Runs the short-video cache cleaner end to end against files on Robolectric's external storage.
 * The screen scans on a background thread and posts its list fragment to the main looper.
 * idleUntil therefore alternates short real sleeps with looper idling until the expected fragment
 * appears. The tests then click rows and the clean button, and check which files survive and what
 * the result fragment reports.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.view.activity.MSGJShortVideoCleanActivity;
import com.box.wifihomelib.view.fragment.MSGJCommonCleanResultFragment;
import com.box.wifihomelib.view.fragment.shortvideo.MSGJShortVideoListFragment;
import com.core.common.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {

    /**
     * Creates a zero-filled file of size bytes under external storage, making any missing parent
     * folders first.
     */
    static File write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper in steps until the background work has posted and the check holds. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Allows at most 2000 rounds: about 10 seconds of real sleep and 100 seconds of looper
        // time. The sleep gives the scanning thread time to post its result.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop, so a condition that never held fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Starts the cleaner from a fresh caller and builds it from the recorded intent, which runs
     * the scan.
     */
    private static MSGJShortVideoCleanActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MSGJShortVideoCleanActivity.startShortVideoCleanActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MSGJShortVideoCleanActivity.class, intent).setup().get();
    }

    /**
     * Waits for the scan to put the list fragment in place, then measures and lays out the
     * RecyclerView. The list only creates row views during layout, so getChildCount would be 0
     * otherwise.
     */
    private static MSGJShortVideoListFragment listAfterScan(MSGJShortVideoCleanActivity screen) throws InterruptedException {
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        MSGJShortVideoListFragment list = (MSGJShortVideoListFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView rows = list.getView().findViewById(R.id.rv_video_groups);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void scanListsAppsCachedVideosAndCleanDeletesThem() throws Exception {
        File douyin = write("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 3000);
        File kuaishou = write("Android/data/com.smile.gifmaker/cache/video/v2", 5000);
        // Sits under files/ rather than cache/, and the test expects it to be left out of the scan
        // and the clean.
        File kept = write("Android/data/com.ss.android.ugc.aweme/files/keep.txt", 100);

        MSGJShortVideoCleanActivity screen = open();
        MSGJShortVideoListFragment list = listAfterScan(screen);
        RecyclerView rows = list.getView().findViewById(R.id.rv_video_groups);
        assertEquals(2, rows.getChildCount());
        assertEquals("抖音", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // 3000 bytes / 1024 = 2.93, shown as 2.9KB.
        assertEquals("2.9KB", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());

        // All groups start selected, so one click cleans both cached files.
        list.getView().findViewById(R.id.btn_clean).performClick();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof MSGJCommonCleanResultFragment);
        Fragment result = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // 3000 + 5000 = 8000 bytes, and 8000 / 1024 = 7.81, shown as 7.8KB; the 100-byte file is
        // not counted.
        assertEquals("已清理 7.8KB", ((TextView) result.getView().findViewById(R.id.tv_result_title)).getText().toString());
        assertFalse(douyin.exists());
        assertFalse(kuaishou.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void unselectedGroupIsKept() throws Exception {
        File douyin = write("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 3000);
        File kuaishou = write("Android/data/com.smile.gifmaker/cache/v2", 2048);
        MSGJShortVideoCleanActivity screen = open();
        MSGJShortVideoListFragment list = listAfterScan(screen);
        RecyclerView rows = list.getView().findViewById(R.id.rv_video_groups);
        // Clicking the first row deselects that group, so the clean below leaves its file alone.
        rows.getChildAt(0).performClick();
        list.getView().findViewById(R.id.btn_clean).performClick();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof MSGJCommonCleanResultFragment);
        assertTrue(douyin.exists());
        assertFalse(kuaishou.exists());
    }

    @Test
    public void noVideosRecordsTheCleanAndCloses() throws Exception {
        // With no video files written, the scan finds nothing and the screen closes by itself.
        MSGJShortVideoCleanActivity screen = open();
        idleUntil(screen::isFinishing);
        // Even an empty scan stores a positive clearafter value in the clear_record preferences.
        assertTrue(SPUtils.getInstance("clear_record").getLong("clearafter", 0) > 0);
    }
}
