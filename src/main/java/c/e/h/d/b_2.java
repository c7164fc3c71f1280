package c.e.h.d;

import c.e.i.a_2;

/**
 * The network layer's registry: the config it was brought up with.
 */
public class b_2 {
    public static final b_2 a = new b_2();
    public a_2 config;

    public void a(a_2 config) {
        this.config = config;
    }
}
