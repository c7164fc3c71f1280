package c.e.i;

/**
 * The network layer's config for this SDK: it reads the app id and channel from the store.
 */
public class a_2 {
    public static final a_2 a = new a_2();

    public String appId() {
        return c_2.k.appId;
    }

    public String channel() {
        return c_2.k.channel;
    }
}
