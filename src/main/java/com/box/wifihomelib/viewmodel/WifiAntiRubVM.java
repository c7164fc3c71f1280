/*
 * startDiscovering works out the subnet from the device's Wi-Fi address and DHCP netmask, then
 * queues one probe per address on a 16-thread pool. A watcher thread ends the pool after
 * DISCOVERY_TIMEOUT_SECONDS. Each probe that finds a host adds it to a shared synchronized list
 * and posts a copy, so observers see the list grow; the watcher then posts the final list and sets
 * isFinishLiveData. The ARP table is read once before probing and only read by every probe.
 * onCleared stops the pool if the view model goes away mid-scan.
 */
package com.box.wifihomelib.viewmodel;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.base.util.scan.model.HostBean;
import c.d.c.z.i1.WifiAccessPoint;
import c.d.c.z.i1.WifiInfo;
import shared.lib.core.base.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds the devices on the connected Wi-Fi: it probes every address of the Wi-Fi's own subnet in
 * parallel, within a bound on time, and reads what it can of each host that answers.
 */
public class WifiAntiRubVM extends ViewModel {
    /**
     * With 16 threads, 254 silent addresses take about 16 waves of 0.5 s each, before any name
     * lookups are added.
     */
    public static final int PROBE_TIMEOUT_MILLIS = 500;
    public static final long DISCOVERY_TIMEOUT_SECONDS = 20;
    /** Larger subnets are probed only over the last 254 addresses around the device. */
    private static final int MAX_HOSTS = 254;

    public final MutableLiveData<WifiInfo> iWifiMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<HostBean>> hostBeanMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isFinishLiveData = new MutableLiveData<>();
    private ExecutorService executor;

    public WifiAntiRubVM() {
        // Uses setValue, so the view model must be constructed on the main thread.
        iWifiMutableLiveData.setValue(WifiAccessPoint.current(AppContextHolder.context()));
    }

    public void startDiscovering() {
        WifiManager wifiManager = (WifiManager) AppContextHolder.context().getSystemService(Context.WIFI_SERVICE);
        int ip = Integer.reverseBytes(wifiManager.getConnectionInfo().getIpAddress());
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        int mask = dhcp == null || dhcp.netmask == 0 ? 0xFFFFFF00 : Integer.reverseBytes(dhcp.netmask);
        long network = (ip & mask) & 0xFFFFFFFFL;
        // The block size: for a /24, ~mask is 0xFF, giving 256 addresses. first and last then skip
        // the network and broadcast addresses, leaving .1 to .254.
        long count = (~mask & 0xFFFFFFFFL) + 1;
        long first = network + 1;
        long last = network + count - 2;
        if (last - first + 1 > MAX_HOSTS) {
            first = Math.max(first, (ip & 0xFFFFFFFFL) - MAX_HOSTS / 2);
            last = Math.min(last, first + MAX_HOSTS - 1);
        }
        // Pool threads write here; the explicit lock around add and copy keeps every posted
        // snapshot consistent.
        final List<HostBean> found = Collections.synchronizedList(new ArrayList<HostBean>());
        final Map<String, String> arp = readArpTable();
        // Each call replaces this field with a new pool, so onCleared reaches only the latest one.
        executor = Executors.newFixedThreadPool(16);
        for (long address = first; address <= last; address++) {
            final String host = ((address >> 24) & 0xFF) + "." + ((address >> 16) & 0xFF) + "."
                    + ((address >> 8) & 0xFF) + "." + (address & 0xFF);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HostBean bean = probe(host, arp);
                    if (bean != null) {
                        synchronized (found) {
                            found.add(bean);
                            hostBeanMutableLiveData.postValue(new ArrayList<>(found));
                        }
                    }
                }
            });
        }
        // Stops accepting tasks but lets queued probes run, so awaitTermination below returns
        // early if all of them finish in time.
        executor.shutdown();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    executor.awaitTermination(DISCOVERY_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                // Interrupts the probes still running after the timeout; hosts they had not yet
                // added are missing from the final post, which goes out either way.
                executor.shutdownNow();
                synchronized (found) {
                    hostBeanMutableLiveData.postValue(new ArrayList<>(found));
                }
                isFinishLiveData.postValue(true);
            }
        }).start();
    }

    private static HostBean probe(String host, Map<String, String> arp) {
        try {
            InetAddress address = InetAddress.getByName(host);
            // A host that ignores the reachability test still counts if the ARP table listed it.
            if (!address.isReachable(PROBE_TIMEOUT_MILLIS) && !arp.containsKey(host)) {
                return null;
            }
            HostBean bean = new HostBean(host);
            bean.hardwareAddress = arp.get(host);
            // The reverse lookup returns the dotted address itself when no name is found, and that
            // case is stored as null.
            String name = address.getCanonicalHostName();
            bean.hostName = host.equals(name) ? null : name;
            return bean;
        } catch (Exception e) {
            // Any failure while resolving or probing counts the host as not found.
            return null;
        }
    }

    /** The system's ARP table, address to MAC, where it can be read. */
    private static Map<String, String> readArpTable() {
        Map<String, String> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line holds the column headers and is skipped.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // Column 0 is the address and column 3 the hardware address; rows with fewer than
                // four columns are skipped.
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3])) {
                    table.put(parts[0], parts[3]);
                }
            }
        } catch (Exception ignored) {
        }
        // An unreadable table leaves the map empty, so probes rely on reachability alone.
        return table;
    }

    @Override
    protected void onCleared() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
