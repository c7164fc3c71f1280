/*
 * Exercises the anti-freeloader screen, which reads the current Wi-Fi's address and netmask from
 * WifiManager, probes the subnet in the background and reports the devices that answer. The result
 * fragment's subtitle ends in a link that opens a device-list fragment. Back buttons unwind first
 * that list and then the screen, which leaves through the full-screen ad page. Without a
 * connection, the screen gives up during setup.
 */
package com.box.wifihomelib;

import static com.box.wifihomelib.ShortVideoCleanTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.view.activity.MSGJWifiAntiRubNetActivity;
import com.box.wifihomelib.view.main.MSGJWifiAntiRubDeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WifiAntiRubNetTest {

    /**
     * Starts the screen the way the app does and builds it from the recorded intent, which begins
     * the scan.
     */
    private static MSGJWifiAntiRubNetActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MSGJWifiAntiRubNetActivity.getWifiAntiRubNetActivity(caller);
        return Robolectric.buildActivity(MSGJWifiAntiRubNetActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void discoversTheDevicesOfTheWifiSubnetAndLinksToTheirList() throws Exception {
        // The Wi-Fi's address is on loopback with a /30 subnet: 127.0.0.1 and 127.0.0.2 answer.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = Integer.reverseBytes(0xFFFFFFFC);
        shadowOf(wifi).setDhcpInfo(dhcp);

        MSGJWifiAntiRubNetActivity screen = open();
        // The scan runs off the main thread, so the test polls until the result fragment appears.
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_result) != null);
        assertEquals("已发现 2 台设备", screen.mTvScannedDevices.getText().toString());
        Fragment result = screen.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        // Lets the newly added result fragment fill in its text views.
        ShadowLooper.idleMainLooper();
        assertEquals("发现 2 台设备", ((TextView) result.getView().findViewById(R.id.tv_result_title)).getText().toString());
        TextView subtitle = result.getView().findViewById(R.id.tv_result_subtitle);
        Spanned text = (Spanned) subtitle.getText();
        assertTrue(text.toString().startsWith("HomeNet"));
        ClickableSpan[] link = text.getSpans(0, text.length(), ClickableSpan.class);
        // The link covers exactly the last six characters of the subtitle.
        assertEquals(text.length() - 6, text.getSpanStart(link[0]));
        // Calling the span's onClick directly does what a tap on the link would do, putting the
        // device list in fl_device_list.
        link[0].onClick(subtitle);
        ShadowLooper.idleMainLooper();
        MSGJWifiAntiRubDeviceListFragment list = (MSGJWifiAntiRubDeviceListFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fl_device_list);
        // The RecyclerView only creates its rows during layout, hence the measure and layout calls
        // before counting children.
        RecyclerView rows = list.mRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getChildCount());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_device_ip)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_device_detail)).getText());
        }
        assertEquals(new HashSet<>(Arrays.asList("127.0.0.1 localhost", "127.0.0.2 ")), shown);
        // The list's own back button removes only the list fragment; the screen stays open.
        list.mHeaderView.findViewById(R.id.iv_header_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, screen.getSupportFragmentManager().findFragmentById(R.id.fl_device_list));

        screen.mHeaderView.findViewById(R.id.iv_header_back).performClick();
        assertEquals("com.box.wifihomelib.view.activity.MSGJNativeAdWithFullScreenActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutWifiToastsAndCloses() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A blank WifiInfo is treated as having no Wi-Fi, so setup toasts wifi_scan_error and
        // finishes.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        MSGJWifiAntiRubNetActivity screen = open();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.wifi_scan_error), ShadowToast.getTextOfLatestToast());
    }
}
