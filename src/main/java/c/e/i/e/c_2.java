package c.e.i.e;

import com.bytedance.pangrowth.ttnet.InitTTNetHelper;

/**
 * Checks on the network layer (TTNet).
 */
public class c_2 {

    public static class c_4 {

        /** Whether it is already up. */
        public static boolean a() {
            return InitTTNetHelper.hasInit();
        }

        /** Whether the app ships it. */
        public static boolean b() {
            try {
                Class.forName("com.bytedance.pangrowth.ttnet.InitTTNetHelper");
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
