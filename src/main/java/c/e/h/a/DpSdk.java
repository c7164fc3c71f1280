package c.e.h.a;

import android.app.Application;

import c.e.i.DpConfig;

/**
 * The content (dp) SDK's registry: the config the host registered, and the application it was
 * started with.
 */
public class DpSdk {
    public static final DpSdk INSTANCE = new DpSdk();
    public DpConfig config;
    public Application started;

    public void register(DpConfig config) {
        this.config = config;
    }

    public void start(Application application) {
        started = application;
    }
}
