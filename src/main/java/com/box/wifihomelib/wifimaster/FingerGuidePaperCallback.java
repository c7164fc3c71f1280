/*
 * Keeps a finger guide animation on screen as a repeated toast until the user leaves through home,
 * recent apps, lock or assist. Each show call schedules its own next call on the main looper,
 * replaces the previous toast, and registers a receiver for close-system-dialog broadcasts the
 * first time it runs. That receiver calls dismiss, which sets the dismissed flag, unregisters the
 * receiver and cancels the toast. The show call already queued then returns at its first check, so
 * the loop ends.
 */
package com.box.wifihomelib.wifimaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import c.app.core.device.DeviceUtils;
import c.app.ui.util.DimenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;

/**
 * Shows the finger guide animation in a toast that is shown again every 2.8 seconds until dismissed.
 */
public class FingerGuidePaperCallback {
    /**
     * Bound to the main looper, so every repeated show after the first runs on the UI thread.
     */
    public Handler mainHandler;
    public Context context;
    public Toast toast;
    /**
     * Once true it stays true; show checks it first, so any repeat still pending does nothing.
     */
    public boolean dismissed;
    /**
     * Set just before registration and cleared after unregistering; show registers only while it
     * is null.
     */
    public SystemDialogReceiver receiver;

    public FingerGuidePaperCallback(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void show() {
        if (dismissed || context == null) return;
        if (receiver == null) registerReceiver();
        // Queued before the toast is built, so the loop keeps running even if building this toast
        // throws.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 2800L);
        // Cancels the previous toast so only one guide toast is queued at a time.
        if (toast != null) toast.cancel();
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_toast_finger_guide_msgj, null);
        LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_finger_guide);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
        // Special screens get a top-end toast with the animation pulled 25dp up and 15dp right by
        // negative margins; other screens get a bottom toast with the animation pulled 35dp down.
        if (isSpecialDevice()) {
            toast.setGravity(Gravity.END | Gravity.TOP, 0, 0);
            layoutParams.topMargin = -DimenUtils.dp2px(25f);
            layoutParams.rightMargin = -DimenUtils.dp2px(15f);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            layoutParams.bottomMargin = -DimenUtils.dp2px(35f);
        }
        lottieView.requestLayout();
        lottieView.playAnimation();
        toast.setView(rootView);
        toast.show();
    }

    /**
     * True for fold screens on API 27 or 28, or for any slant or black-edge screen whatever the
     * API level.
     */
    public static boolean isSpecialDevice() {
        if (DeviceUtils.isFoldScreen() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1))
            return true;
        return DeviceUtils.isSlantScreen() || DeviceUtils.isBlackEdgeScreen();
    }

    public static void dismiss(FingerGuidePaperCallback callback) {
        callback.dismissToast();
    }

    private void dismissToast() {
        dismissed = true;
        unregisterReceiver();
        if (toast != null) toast.cancel();
    }

    public class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only home, recent apps, lock and assist close reasons end the guide. Any other
                // reason, or none, leaves it running.
                switch (reason == null ? "" : reason) {
                    case "homekey":
                    case "recentapps":
                    case "lock":
                    case "assist":
                        dismiss(FingerGuidePaperCallback.this);
                        break;
                }
            }
        }
    }

    private void registerReceiver() {
        if (context == null) return;
        receiver = new SystemDialogReceiver();
        try {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver() {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }
}
