/*
 * Robolectric tests for the home screen's function entries and for the speed-up and cooling
 * screens they lead to. Before each test, the setup reports a connected Wi-Fi network and two
 * installed packages as running processes. Each test then builds a screen, clicks views and drains
 * the main looper. It checks what was started by taking the next started intent from the shadows.
 * Taking an intent removes it from the shadow's queue, so repeated reads step through the starts
 * in order.
 */
package com.box.wifihomelib;

import static com.box.wifihomelib.ShortVideoCleanTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.view.activity.MSGJAnimationActivity;
import com.box.wifihomelib.view.activity.MSGJCoolingActivity;
import com.box.wifihomelib.view.activity.MSGJFinishActivity;
import com.box.wifihomelib.view.fragment.MSGJAccelerateScanResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiFunctionsTest {
    private Application app;

    /**
     * Runs before every test. The two fake processes are why the speed-up and cooling titles are
     * expected to count exactly 2 apps.
     */
    @Before
    public void connectedWithTwoRunningApps() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected active network is needed for the function entries to start anything; the
        // second test clears it to get the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"com.example.game", "com.example.chat"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.name = pkg;
            // Each running process gets a matching installed package, so its package name can be
            // looked up through the PackageManager.
            shadowOf(app.getPackageManager()).installPackage(info);
            // Process name and package list are both the package name; pid 1 is shared by both
            // entries.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
            processes.add(process);
        }
        // Replaces the list that ActivityManager reports for running app processes with the two
        // entries built above.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /**
     * Returns the class name of the next started activity, or null if nothing was started. Because
     * the intent is consumed, calling this twice after one click gives the class and then null.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Idling after the click lets work that the click posted to the main looper run before the
     * caller asserts.
     */
    private void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wifiTabFunctionsOpenTheirScreens() {
        // Granting storage up front lets function 1 start its screen directly; the next test
        // leaves it ungranted to reach the permission request instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.v_function_2);
        assertEquals(MSGJAnimationActivity.class.getName(), started(main));
        click(main, R.id.v_function_3);
        assertEquals(MSGJCoolingActivity.class.getName(), started(main));
        click(main, R.id.v_function_1);
        // Only the "index" extra of the deep-clean start is checked, not its class. The default of
        // -1 makes a missing extra fail the assertion.
        Intent deepClean = shadowOf(main).getNextStartedActivity();
        assertEquals(1, deepClean.getIntExtra("index", -1));
    }

    @Test
    public void functionsNeedTheNetworkAndDeepCleanTheStoragePermission() {
        // No storage permission is granted here, unlike in the previous test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.v_function_1);
        // Without the permission, tapping function 1 starts the platform's permission-request
        // activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // The denial is delivered straight to the fragment tagged "RxPermissions" that made the
        // request.
        Fragment request = main.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("App需要授予存储权限深度清理!", ShadowToast.getTextOfLatestToast());
        // The permission-request intent was already taken at the earlier check, so null here means
        // the denial started nothing further.
        assertNull(started(main));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection, so function 2 must start nothing and
        // show the network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main, R.id.v_function_2);
        assertNull(started(main));
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationFlagsOpenTheirScreens() {
        // Each pair is a notification_flag value and the simple class name expected to open for
        // it.
        String[][] flags = {{"1", "MSGJAnimationActivity"}, {"2", "MSGJCoolingActivity"}, {"3", "MSGJWifiSpeedTestActivity"},
                {"4", "MSGJWifiAntiRubNetActivity"}, {"6", "MSGJChatCleanActivity"}, {"7", "MSGJNetOptimizeActivity"},
                {"10", "MSGJWifiOptimizeActivity"}};
        for (String[] flag : flags) {
            Intent intent = new Intent(app, MainActivity.class).putExtra("notification_flag", Integer.parseInt(flag[0]));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // The target may be started from the activity or from the application context, so both
            // shadows are checked.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // flag[0] is the assertion message, so a failure names the flag that went wrong.
            assertEquals(flag[0], "com.box.wifihomelib.view.activity." + flag[1], next.getComponent().getClassName());
        }
    }

    @Test
    public void speedUpListsRunningAppsAndEndsOnFinishScreen() throws Exception {
        speedUp(false);
        // In auto mode the tap comes during the button's pulse (frames wait for the clock), which
        // then starts no second speed-up.
        ShadowChoreographer.setPaused(true);
        // With frames paused, the auto run's tap lands while the button still pulses.
        speedUp(true);
    }

    /**
     * Opens the speed-up screen in the given mode and waits for the scan-result fragment. It
     * checks that the title counts the two running apps, taps the first row and presses the
     * button. It then advances the clock, expects one app counted, the finish screen started with
     * the memory-clean tag, and this screen finishing.
     */
    private void speedUp(boolean auto) throws Exception {
        Intent intent = new Intent(app, MSGJAnimationActivity.class).putExtra("isIntent", auto);
        MSGJAnimationActivity screen = Robolectric.buildActivity(MSGJAnimationActivity.class, intent).setup().get();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_scan_result) != null);
        MSGJAccelerateScanResultFragment result = (MSGJAccelerateScanResultFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fl_scan_result);
        // Drains work posted after the fragment attached, so the title is set before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("发现 2 个应用正在后台运行", result.mTvTitle.getText().toString());
        RecyclerView rows = result.mRecyclerView;
        // A RecyclerView creates row views only on layout. Measuring with unspecified specs and
        // laying out in a 1000×1000 box makes getChildAt(0) non-null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        assertEquals(1, result.speedSize());
        result.mAccBtn.performClick();
        // 100 steps of 20 ms move the main-looper clock 2 seconds in frame-sized increments, so
        // clock-driven animations and delays can complete.
        for (int frame = 0; frame < 100; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The view model's count is expected to equal speedSize after the single row tap.
        assertEquals(1, (int) result.appScanViewModel.appnumber.getValue());
        Intent finish = shadowOf(screen).getNextStartedActivity();
        assertEquals(MSGJFinishActivity.PAGE_FROM_MEMORY_CLEAN, finish.getStringExtra(MSGJFinishActivity.KEY_PAGE_FROM));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void coolingListsAppsAndEndsOnCoolingFinish() throws Exception {
        Intent intent = new Intent(app, MSGJCoolingActivity.class);
        MSGJCoolingActivity screen = Robolectric.buildActivity(MSGJCoolingActivity.class, intent).setup().get();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_scan_result) != null);
        ShadowLooper.idleMainLooper();
        assertEquals("发现 2 个应用使手机发热", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_acc).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MSGJFinishActivity.PAGE_FROM_BATTERY_COOL,
                shadowOf(screen).getNextStartedActivity().getStringExtra(MSGJFinishActivity.KEY_PAGE_FROM));
    }
}
