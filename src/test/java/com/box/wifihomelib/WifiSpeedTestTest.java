/*
 * Robolectric tests of the Wi-Fi speed-test screen, run against SpeedTestServer, an HTTP server on
 * the loopback address. open() starts the screen through its own static starter from a plain
 * activity. It then builds the screen from the intent that starter produced, and keeps the
 * controller so a test can later drive the lifecycle. wifiState broadcasts a Wi-Fi state change
 * and drains the looper so receivers react. The tests cover a full run, closing the screen
 * mid-test, the stop/continue button, an unreachable server, and losing then regaining the
 * network.
 */
package com.box.wifihomelib;

import static com.box.wifihomelib.ShortVideoCleanTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.box.speedtest.SpeedTestServer;
import com.box.wifihomelib.view.activity.MSGJWifiSpeedTestActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTestTest {

    /**
     * Each open() overwrites this field. A test that opens twice must finish the first
     * controller's lifecycle before the second open().
     */
    private ActivityController<MSGJWifiSpeedTestActivity> controller;

    /**
     * Passes true to the starter; the first test expects isAuto to be true as a result.
     */
    private MSGJWifiSpeedTestActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MSGJWifiSpeedTestActivity.startWifiSpeedTestActivity(caller, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(MSGJWifiSpeedTestActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * NetworkInfo state is CONNECTED only for the CONNECTED detailed state and DISCONNECTED
     * otherwise. Idling makes the receivers run before the caller asserts.
     */
    private static void wifiState(NetworkInfo.DetailedState state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state,
                        ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED
                                ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void measuresDelayDownloadAndUploadThenShowsResult() throws Exception {
        // The server binds DEFAULT_PORT on loopback. It is stopped in finally so the next test can
        // bind the same port; a port still in use makes HttpServer.create throw.
        HttpServer server = SpeedTestServer.start(SpeedTestServer.DEFAULT_PORT);
        try {
            MSGJWifiSpeedTestActivity screen = open();
            assertTrue(screen.isAuto);
            idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_result) != null);
            // The delay must be digits plus "ms", such as "35ms". The download speed matches forms
            // such as "1.5MB/S", "850KB/S" or "512B/S", since the unit letter is optional.
            assertTrue(screen.mTvDelay.getText().toString().matches("[0-9]+ms"));
            String download = screen.mTvDownload.getText().toString();
            assertTrue(download, download.matches("[0-9.]+[KMG]?B/S"));
            assertTrue(screen.mTvUpload.getText().toString().endsWith("/S"));
            // Drains posted work so the result fragment's views are filled before they are read.
            ShadowLooper.idleMainLooper();
            Fragment result = screen.getSupportFragmentManager().findFragmentById(R.id.fl_result);
            // The result title must repeat the download text shown on the screen, after a prefix.
            assertEquals("下载速度 " + download, ((TextView) result.getView().findViewById(R.id.tv_result_title)).getText().toString());
            assertTrue(((TextView) result.getView().findViewById(R.id.tv_result_subtitle)).getText().toString().endsWith("Mbps 宽带"));

            // The header's back button is expected to start the full-screen ad activity.
            screen.mHeaderView.findViewById(R.id.iv_header_back).performClick();
            assertEquals("com.box.wifihomelib.view.activity.MSGJNativeAdWithFullScreenActivity",
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closingMidTestLeavesNoError() throws Exception {
        HttpServer server = SpeedTestServer.start(SpeedTestServer.DEFAULT_PORT);
        try {
            // Closed once the download is measured, while the result waits to show.
            MSGJWifiSpeedTestActivity screen = open();
            // Waits until the download text is non-empty, then closes the first screen.
            idleUntil(() -> screen.mTvDownload.length() > 0);
            screen.onBackPressed();
            // controller still refers to the first screen here; the next open() replaces it, so
            // this order is required.
            controller.pause().stop().destroy();
            // Closed while the gauge still swings: frames wait for the clock.
            ShadowChoreographer.setPaused(true);
            MSGJWifiSpeedTestActivity again = open();
            idleUntil(() -> again.getString(R.string.wifi_upload_testing).equals(again.mTvSpeedTesting.getText().toString()));
            again.onBackPressed();
            controller.pause().stop().destroy();
            // Runs any callbacks delayed up to 10 seconds after both screens are destroyed. An
            // exception from one of them would fail the test.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertTrue(screen.isDestroyed() && again.isDestroyed());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void buttonStopsAndContinues() throws Exception {
        HttpServer server = SpeedTestServer.start(SpeedTestServer.DEFAULT_PORT);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This class has no shared setup, so this test sets a connected active network itself.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MSGJWifiSpeedTestActivity screen = open();
        // Clicking during a run stops it: istest becomes false, the delay resets to "--ms" and the
        // button reads continue. The second click restarts the run and restores the stop label.
        screen.mBtnOperate.performClick();
        assertFalse(screen.istest);
        assertEquals("--ms", screen.mTvDelay.getText().toString());
        assertEquals(screen.getString(R.string.wifi_speed_test_continue), screen.mBtnOperate.getText().toString());
        ShadowLooper.idleMainLooper();
        screen.mBtnOperate.performClick();
        assertTrue(screen.istest);
        assertEquals(screen.getString(R.string.wifi_speed_test_stop), screen.mBtnOperate.getText().toString());
        // Lets ButterKnife's debounce re-enable clicks, which it does for the whole process.
        ShadowLooper.idleMainLooper();
        server.stop(0);
    }

    @Test
    public void unreachableServerStopsWithToast() throws Exception {
        // No server is started here, so the connection fails. Once the test stops, the toast must
        // show and the button must be enabled for a retry.
        MSGJWifiSpeedTestActivity screen = open();
        idleUntil(() -> !screen.istest);
        assertEquals("网络不稳定，建议重新测速", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.mBtnOperate.isEnabled());
    }

    @Test
    public void losingTheNetworkStopsAndReconnectEnablesTheButton() {
        MSGJWifiSpeedTestActivity screen = open();
        // A connected broadcast comes before the loss. The loss must stop the test with a toast
        // and disable the button, and the later reconnect must enable it again.
        wifiState(NetworkInfo.DetailedState.CONNECTED);
        wifiState(NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals("网络变化，停止测速", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.istest);
        assertFalse(screen.mBtnOperate.isEnabled());
        wifiState(NetworkInfo.DetailedState.CONNECTED);
        assertTrue(screen.mBtnOperate.isEnabled());
    }
}
