package c.e.h.d;

import c.e.i.TTNetConfig;

/**
 * The network layer's registry: the config it was brought up with.
 */
public class TTNetRegistry {
    public static final TTNetRegistry INSTANCE = new TTNetRegistry();
    public TTNetConfig config;

    public void register(TTNetConfig config) {
        this.config = config;
    }
}
