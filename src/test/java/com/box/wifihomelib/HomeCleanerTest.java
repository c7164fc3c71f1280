/*
 * Runs MainActivity's cleaner tab under Robolectric against real files on storage. Setup installs
 * one package and writes three junk files of known sizes: an app cache file, a stray apk and a
 * file under an uninstalled package's data folder. Each test starts MainActivity, opens the clean
 * tab and, where storage permissions were granted first, waits for the scan to finish. It then
 * checks the sizes shown, the grouped detail list, that cleaning deletes the files and which page
 * opens next. Without the permissions the tab shows an estimate instead of scanning.
 */
package com.box.wifihomelib;

import static com.box.wifihomelib.ShortVideoCleanTest.idleUntil;
import static com.box.wifihomelib.ShortVideoCleanTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.view.activity.MSGJCleanActivity;
import com.box.wifihomelib.view.activity.MSGJFinishActivity;
import com.box.wifihomelib.view.activity.MSGJSettingsActivity;
import com.box.wifihomelib.view.fragment.MSGJAppRubbishDetailFragment;
import com.box.wifihomelib.view.fragment.MSGJMainCleanerFragment;
import com.box.wifihomelib.wifimaster.AppRubbishViewModel;
import com.core.common.util.ClickUtils;
import com.core.common.util.RubbishEvent;
import com.core.common.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeCleanerTest {
    private Application app;
    /**
     * Kept so tests can check, after a clean, whether the files are still on disk.
     */
    private File cache;
    private File apk;
    private File residue;

    @Before
    public void junkInEachGroup() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The fast-click guard is process-wide and each test's clock starts anew.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClick", 0L);
        // com.example.game is installed, so its Android/data cache is expected in the cache group;
        // com.gone.app has no package, so its file is left to count as residue.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        // The three files total 2048 + 1024 + 512 = 3584 bytes, which a full scan shows as 3.5KB.
        cache = write("Android/data/com.example.game/cache/a.tmp", 2048);
        apk = write("Download/old.apk", 1024);
        residue = write("Android/data/com.gone.app/files/x", 512);
    }

    /**
     * JUnit makes a new instance for each test, so this stays null until startMain runs and
     * closeHome then skips the teardown.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so its tabs are on screen
        // and clickable.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Ends the home, so its cleaner leaves the process-wide buses and its scans stop. */
    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MSGJMainCleanerFragment openCleanTab(MainActivity main) {
        // The clicked tab's fragment is added with its view id as tag; idling the main looper lets
        // that transaction run before the lookup.
        main.findViewById(R.id.tab_clean).performClick();
        ShadowLooper.idleMainLooper();
        return (MSGJMainCleanerFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_clean));
    }

    private MSGJMainCleanerFragment scanned(MainActivity main) throws Exception {
        MSGJMainCleanerFragment cleaner = openCleanTab(main);
        // Waits, through ShortVideoCleanTest.idleUntil, until the button shows the one-key-clean
        // text, which these tests treat as the scan having finished.
        idleUntil(() -> main.getString(R.string.main_one_key_clean).equals(cleaner.mTvOneKeyClean.getText().toString()));
        return cleaner;
    }

    @Test
    public void scanShowsTheJunkAndOneKeyCleanDeletesIt() throws Exception {
        // Permissions are granted before the activity starts, so the first scan can read the
        // files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        MSGJMainCleanerFragment cleaner = scanned(main);
        // 3584 bytes from the three files, shown as 3.5KB.
        assertEquals("3.5KB", cleaner.mTvRubbishSize.getText().toString());
        assertEquals(main.getString(R.string.main_cleaner_detail), cleaner.mTvRubbishDetail.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second later the finger guide is no longer found in the view tree.
        assertTrue(main.findViewById(R.id.vs_finger_guide) == null);

        // Another second of looper time passes before the click, as the fast-click guard reset in
        // setup measures time between clicks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cleaner.mTvOneKeyClean.performClick();
        // The check runs without idling, so the click must delete all three files before it
        // returns.
        assertFalse(cache.exists() || apk.exists() || residue.exists());
        assertTrue(SPUtils.getInstance("cleaner_cache").getBoolean("sp_key_has_used_one_key_clean", false));
        Intent cleanPage = shadowOf(main).getNextStartedActivity();
        assertEquals(MSGJCleanActivity.class.getName(), cleanPage.getComponent().getClassName());
        // The static size handed to the clean page is the scanned 3584 bytes.
        assertEquals(3584, MSGJCleanActivity.cleansize);
        MSGJCleanActivity page = Robolectric.buildActivity(MSGJCleanActivity.class, cleanPage).setup().get();
        // After three seconds the clean page has moved on to the finish page and tagged it as
        // coming from a garbage clean.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MSGJFinishActivity.PAGE_FROM_GARBAGE_CLEAN,
                shadowOf(page).getNextStartedActivity().getStringExtra(MSGJFinishActivity.KEY_PAGE_FROM));
    }

    @Test
    public void detailListsGroupsAndCleansThem() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        MSGJMainCleanerFragment cleaner = scanned(main);
        cleaner.mTvRubbishDetail.performClick();
        ShadowLooper.idleMainLooper();
        // The detail fragment is shown in the activity's content container, so it is found by that
        // id and not by a tab tag.
        MSGJAppRubbishDetailFragment detail = (MSGJAppRubbishDetailFragment)
                main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView rows = detail.mRecyclerView;
        // A RecyclerView only creates child rows once measured and laid out; 2000 pixels of height
        // lets every row be laid out at once.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Three groups, each shown as two rows.
        assertEquals(6, rows.getChildCount());
        assertEquals(main.getString(R.string.rubbish_group_cache), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The cache file's 2048 bytes shown as 2.0KB.
        assertEquals("2.0KB", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_size)).getText().toString());

        // Its view made anew, the fragment kept, lists the groups again and leaves no observer behind.
        SafeIterableMap<?, ?> observers = ReflectionHelpers.getField(detail.appRubbishViewModel.rubbishGroupData, "mObservers");
        // mObservers is LiveData's internal observer map, read by reflection to count observers
        // before the view is rebuilt.
        int before = observers.size();
        // Detach destroys the fragment's view and attach builds a new one; commitNow runs each
        // step before the next line.
        main.getSupportFragmentManager().beginTransaction().detach(detail).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(detail).commitNow();
        assertEquals(before, observers.size());
        // The view was rebuilt, so the list must be read again from the fragment.
        rows = detail.mRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(6, rows.getChildCount());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        detail.mTvClean.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cache.exists() || apk.exists() || residue.exists());
        // With all three files deleted, three rows remain in the adapter.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void anApkUnderAndroidDataIsCountedOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An 8192-byte apk inside an uninstalled package's data folder, where both the apk rule
        // and the residue rule could match it.
        write("Android/data/com.gone.three/files/update.apk", 8192);
        MainActivity main = startMain();
        MSGJMainCleanerFragment cleaner = scanned(main);
        // 3584 + 8192 = 11776 bytes, shown as 11.5KB, so the new apk is added only once.
        assertEquals("11.5KB", cleaner.mTvRubbishSize.getText().toString());
        cleaner.mTvRubbishDetail.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = ((MSGJAppRubbishDetailFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content)).mRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(7, rows.getChildCount());
        // The row at 2 shows only old.apk's 1024 bytes, so the apk under Android/data is left out
        // of that group.
        assertEquals("1.0KB", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_size)).getText().toString());
        // 8192 + 512 = 8704 bytes, shown as 8.5KB: the new apk is counted with the other residue
        // file.
        assertEquals("8.5KB", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void headersShowOnlyTheirRightIcon() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        MSGJMainCleanerFragment cleaner = scanned(main);
        View header = cleaner.getView().findViewById(R.id.main_tool_bar);
        // The cleaner is a tab, so its header hides the back icon; the right icon opens settings.
        assertEquals(View.GONE, header.findViewById(R.id.iv_header_back).getVisibility());
        header.findViewById(R.id.iv_header_right).performClick();
        assertEquals(MSGJSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        cleaner.mTvRubbishDetail.performClick();
        ShadowLooper.idleMainLooper();
        MSGJAppRubbishDetailFragment detail = (MSGJAppRubbishDetailFragment)
                main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(View.GONE, detail.mMSGJCommonHeaderView.findViewById(R.id.iv_header_back).getVisibility());
        // A 1024-byte apk written after the first scan can only be counted by a rescan.
        write("Download/new.apk", 1024);
        detail.mMSGJCommonHeaderView.findViewById(R.id.iv_header_right).performClick();
        // The right icon on the detail header starts a rescan that updates the main tab: 3584 +
        // 1024 = 4608 bytes, shown as 4.5KB.
        idleUntil(() -> "4.5KB".equals(cleaner.mTvRubbishSize.getText().toString()));
        // Back pops the detail fragment, so it is no longer added.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(detail.isAdded());
    }

    @Test
    public void rubbishEventRescansStrayApks() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        MSGJMainCleanerFragment cleaner = scanned(main);
        write("Download/new.apk", 1024);
        // Posting this event on the default EventBus makes the cleaner rescan, and it finds the
        // new apk: 4608 bytes, shown as 4.5KB.
        EventBus.getDefault().post(new RubbishEvent(258));
        idleUntil(() -> "4.5KB".equals(cleaner.mTvRubbishSize.getText().toString()));
    }

    @Test
    public void withoutPermissionShowsAnEstimateAndOpensTheCleanPage() {
        // No permission is granted, so no scan reads or deletes the files.
        MainActivity main = startMain();
        MSGJMainCleanerFragment cleaner = openCleanTab(main);
        ShadowLooper.idleMainLooper();
        long estimate = AppRubbishViewModel.fileSize;
        // With no scan, the view model's static size holds an estimate between 100,000,000 and
        // 500,000,000 bytes, which the tab shows in MB.
        assertTrue(estimate >= 100000000 && estimate < 500000000);
        assertTrue(cleaner.mTvRubbishSize.getText().toString().endsWith("MB"));
        // The cache file is still on disk, so nothing was deleted.
        assertTrue(cache.exists());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The no-permission button opens the clean page with the estimate as the size to clean.
        cleaner.mTvOneKeyCleanNotPermission.performClick();
        assertEquals(MSGJCleanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(estimate, MSGJCleanActivity.cleansize);
        // Drains the posts the click left on the main looper.
        ShadowLooper.idleMainLooper();
    }
}
