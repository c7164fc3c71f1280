/*
 * Tests the Wi-Fi detail page opened from the home screen's current-network label. Helpers fill
 * WifiManager's shadow with scan results, a current connection and saved networks, and broadcast
 * network-state changes, after which the main looper is idled so receivers run. The detail
 * button's label and action depend on that state: forget a saved connected network, connect
 * directly to an open one, or ask for a password first. Connection attempts end on a CONNECTED or
 * DISCONNECTED broadcast or on a 15-second timeout. A successful attempt, a forget, or a timeout
 * closes the detail page.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.view.main.MSGJWifiDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest {
    private Application app;
    private WifiManager wifi;
    /**
     * Kept across calls, so each nearby() call adds to the scan list rather than replacing it.
     */
    private final List<ScanResult> scans = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Every test starts with no current connection unless it calls connectedTo.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
    }

    /**
     * Adds a strong (-40 dBm) 2412 MHz scan result; the security type comes from the capabilities
     * string.
     */
    private void nearby(String ssid, String capabilities) {
        ScanResult scan = new ScanResult();
        scan.SSID = ssid;
        scan.capabilities = capabilities;
        scan.level = -40;
        scan.frequency = 2412;
        scans.add(scan);
        shadowOf(wifi).setScanResults(scans);
    }

    /**
     * Makes WifiManager report a connection to ssid with network id 1 and address 192.0.2.7.
     */
    private void connectedTo(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.7"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Taps the home screen's current-network label and returns the fragment placed over
     * android.R.id.content. The cast fails the test if anything else sits on top.
     */
    private MSGJWifiDetailFragment openDetailFromHome(MainActivity main) {
        main.findViewById(R.id.tv_current_wifi).performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (MSGJWifiDetailFragment) top;
    }

    /**
     * Broadcasts a network-state change carrying a Wi-Fi NetworkInfo. Only CONNECTED maps to the
     * CONNECTED state; every other detail maps to CONNECTING. The looper is then idled so
     * receivers run.
     */
    private void state(NetworkInfo.DetailedState detailed) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true,
                        detailed == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.CONNECTING));
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeShowsConnectedWifiWhoseDetailForgetsIt() throws Exception {
        nearby("HomeNet", "[WPA2-PSK-CCMP][ESS]");
        connectedTo("HomeNet");
        WifiConfiguration saved = new WifiConfiguration();
        // Saved with the SSID in quotes, as WifiConfiguration stores names.
        saved.SSID = "\"HomeNet\"";
        wifi.addNetwork(saved);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen shows the name without the quotes.
        assertEquals("HomeNet", ((TextView) main.findViewById(R.id.tv_current_wifi)).getText().toString());

        MSGJWifiDetailFragment detail = openDetailFromHome(main);
        // A connected, saved network gets the button for forgetting it.
        assertEquals(main.getString(R.string.wifi_cancel_save_now), detail.mBtnOperate.getText().toString());
        RecyclerView rows = detail.mRecyclerView;
        rows.measure(0, 0);
        // Laid out 2000 pixels tall so that the sixth row, index 5, is created.
        rows.layout(0, 0, 1000, 2000);
        assertEquals("HomeNet", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());
        assertEquals("WPA2", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_size)).getText().toString());
        assertEquals("192.0.2.7", ((TextView) rows.getChildAt(5).findViewById(R.id.tv_size)).getText().toString());
        // The ad slot's first child is a text view reading "AD".
        assertEquals("AD", ((TextView) detail.layoutAd.getChildAt(0)).getText().toString());

        detail.mBtnOperate.performClick();
        ShadowLooper.idleMainLooper();
        // Forgetting removes the saved configuration and closes the detail page.
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertNull(main.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void refusedForgetOffersTheSystemPicker() throws Exception {
        nearby("HomeNet", "[WPA2-PSK-CCMP][ESS]");
        connectedTo("HomeNet");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MSGJWifiDetailFragment detail = openDetailFromHome(main);
        detail.mBtnOperate.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button hands over to the system network picker.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void openNetworkConnectsAndReturnsOnConnected() throws Exception {
        // "[ESS]" lists no security, so the button connects without asking for a password.
        nearby("Cafe", "[ESS]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MSGJWifiDetailFragment detail = openDetailFromHome(main);
        assertEquals(main.getString(R.string.wifi_connect_now), detail.mBtnOperate.getText().toString());
        detail.mBtnOperate.performClick();
        assertEquals("连接中...", detail.mBtnOperate.getText().toString());
        assertFalse(detail.mBtnOperate.isEnabled());
        // Connecting adds a configuration with the SSID stored in quotes.
        assertEquals("\"Cafe\"", wifi.getConfiguredNetworks().get(0).SSID);

        // An intermediate supplicant state neither ends the attempt nor changes the page.
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.ASSOCIATING));
        ShadowLooper.idleMainLooper();
        connectedTo("Cafe");
        state(NetworkInfo.DetailedState.CONNECTED);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // The timeout was cancelled with the success.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordDialogConnectsThenDisconnectRestoresTheButton() throws Exception {
        // WPA2 capabilities make the button open the password dialog first.
        nearby("Office", "[WPA2-PSK-CCMP][ESS]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MSGJWifiDetailFragment detail = openDetailFromHome(main);
        detail.mBtnOperate.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_wifi_password)).setText("secret123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The typed password is stored in quotes as the pre-shared key.
        assertEquals("\"secret123\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        assertEquals("连接中...", detail.mBtnOperate.getText().toString());

        // Reaching DISCONNECTED after starting to authenticate is reported as a failure, and the
        // button is reset so the user can try again.
        state(NetworkInfo.DetailedState.AUTHENTICATING);
        state(NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals("连接失败，请检查密码后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.wifi_connect_now), detail.mBtnOperate.getText().toString());
        assertTrue(detail.mBtnOperate.isEnabled());
    }

    @Test
    public void connectingGivesUpAfter15Seconds() {
        nearby("Cafe", "[ESS]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDetailFromHome(main).mBtnOperate.performClick();
        // No state broadcast arrives, so after 15 seconds the timeout fires, shows its toast and
        // closes the page.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("当前路由器有误，连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}
