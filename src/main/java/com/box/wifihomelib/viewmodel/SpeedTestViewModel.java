/*
 * Runs each test on a fresh thread against the server read from resources at construction and
 * reports through LiveData. A generation counter ties every run to the moment it began. stop()
 * bumps the counter, the download loop checks it between reads, and post drops any result whose
 * captured generation is no longer current, so a stopped test never reaches observers.
 */
package com.box.wifihomelib.viewmodel;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.wifihomelib.R;

import shared.lib.core.base.AppContextHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures against the speed-test server set in R.string.speed_test_server, off the main thread:
 * delayTest posts the delay of one request in ms on delay, downTest the download rate in bytes per
 * second on downSpeed; 0 means the measurement failed. stop() drops a test in flight.
 */
public class SpeedTestViewModel extends ViewModel {
    /**
     * Applies to both the connect and each read, so a request that stalls gives up after about 5 s
     * per stalled step and reports 0.
     */
    public static final int TIMEOUT_MILLIS = 5000;
    /**
     * Sent in the query as size=20971520; the read loop ends at whichever comes first, the end of
     * that body or DOWNLOAD_MILLIS of reading.
     */
    public static final long DOWNLOAD_BYTES = 20L * 1024 * 1024;
    public static final long DOWNLOAD_MILLIS = 3000;

    public final MutableLiveData<Long> delay = new MutableLiveData<>();
    public final MutableLiveData<Long> downSpeed = new MutableLiveData<>();
    /** Raised by stop(); a test posts only while the generation it started in is current. */
    private volatile int generation;
    private final String server = AppContextHolder.context().getString(R.string.speed_test_server);

    public void delayTest() {
        // Captured on the calling thread, so a stop() right after this call suppresses the result
        // even if the thread has not run yet.
        final int started = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long millis = 0;
                try {
                    long start = SystemClock.elapsedRealtime();
                    HttpURLConnection connection = open("/ping");
                    // The request is sent and the status line awaited here; the body is never
                    // read, so the delay is the connect plus one round trip.
                    connection.getResponseCode();
                    connection.disconnect();
                    // Kept at least 1 so that a success is never posted as the 0 that means
                    // failure.
                    millis = Math.max(1, SystemClock.elapsedRealtime() - start);
                } catch (Exception ignored) {
                }
                post(delay, millis, started);
            }
        }).start();
    }

    public void downTest() {
        final int started = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long rate = 0;
                try {
                    HttpURLConnection connection = open("/download?size=" + DOWNLOAD_BYTES);
                    // open only builds the connection and the connect happens inside
                    // getInputStream, so connect time falls inside the measured window.
                    long start = SystemClock.elapsedRealtime();
                    long bytes = 0;
                    long elapsed = 0;
                    byte[] buffer = new byte[64 * 1024];
                    try (InputStream in = connection.getInputStream()) {
                        // elapsed is measured after each read, so the last read can push the
                        // window past 3000 ms, and a stop() is noticed only between reads.
                        for (int n; elapsed < DOWNLOAD_MILLIS && started == generation && (n = in.read(buffer)) != -1; ) {
                            bytes += n;
                            elapsed = SystemClock.elapsedRealtime() - start;
                        }
                    }
                    connection.disconnect();
                    // Bytes per second: for example, 6,000,000 bytes in 3,000 ms gives 2,000,000.
                    // An empty body read with no time passed gives 0 rather than a division by
                    // zero.
                    rate = bytes * 1000 / Math.max(1, elapsed);
                } catch (Exception ignored) {
                }
                post(downSpeed, rate, started);
            }
        }).start();
    }

    public void stop() {
        generation++;
    }

    private HttpURLConnection open(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setUseCaches(false);
        return connection;
    }

    private void post(MutableLiveData<Long> target, long value, int started) {
        if (started == generation) {
            target.postValue(value);
        }
    }
}
