package c.e.i.e;

import com.bytedance.pangrowth.ttnet.InitTTNetHelper;

/**
 * Checks on the network layer (TTNet).
 */
public class TTNet {

    public static class Checker {

        /** Whether it is already up. */
        public static boolean hasInit() {
            return InitTTNetHelper.hasInit();
        }

        /** Whether the app ships it. */
        public static boolean isShipped() {
            try {
                Class.forName("com.bytedance.pangrowth.ttnet.InitTTNetHelper");
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
