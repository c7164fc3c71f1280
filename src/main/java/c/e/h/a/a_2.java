package c.e.h.a;

import android.app.Application;

import c.e.i.b_2;

/**
 * The content (dp) SDK's registry: the config the host registered, and the application it was
 * started with.
 */
public class a_2 {
    public static final a_2 b = new a_2();
    public b_2 config;
    public Application started;

    public void a(b_2 config) {
        this.config = config;
    }

    public void a(Application application) {
        started = application;
    }
}
