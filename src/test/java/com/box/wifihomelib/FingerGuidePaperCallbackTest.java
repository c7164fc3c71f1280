/*
 * Checks that the finger guide toast keeps being shown again until a close-system-dialogs
 * broadcast with the home-key reason arrives, and that other reasons leave it running.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.box.wifihomelib.wifimaster.FingerGuidePaperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FingerGuidePaperCallbackTest {

    /**
     * Sends the broadcast used when system dialogs close, carrying the given reason extra, then
     * runs the main looper so the guide's receiver handles it.
     */
    private static void closeSystemDialogs(Application app, String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void guideRepeatsUntilHomeKeyDismissesIt() {
        Application app = RuntimeEnvironment.getApplication();
        FingerGuidePaperCallback guide = new FingerGuidePaperCallback(app);
        guide.show();
        Toast first = ShadowToast.getLatestToast();
        assertNotNull(first.getView().findViewById(R.id.lottie_finger_guide));

        // After 2.8 s of looper time a new toast exists, which is the repeat.
        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        Toast second = ShadowToast.getLatestToast();
        assertNotSame(first, second);

        // A null reason and the global-actions reason must not dismiss the guide, so another
        // repeat follows.
        closeSystemDialogs(app, null);
        closeSystemDialogs(app, "globalactions");
        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        assertNotSame(second, ShadowToast.getLatestToast());

        // The home-key reason sets dismissed and clears the receiver field. No toast follows, even
        // after twice the repeat time.
        closeSystemDialogs(app, "homekey");
        assertTrue(guide.dismissed);
        Toast last = ShadowToast.getLatestToast();
        ShadowLooper.idleMainLooper(5600, TimeUnit.MILLISECONDS);
        assertSame(last, ShadowToast.getLatestToast());
        assertEquals(null, guide.receiver);
    }
}
