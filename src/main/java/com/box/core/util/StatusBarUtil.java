package com.box.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colours, icon mode and the padding that keeps a header below the status bar.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons, for light screens. */
    public static void setStatusBarMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Moves the view's content below the status bar once. */
    public static void addStatusBarPadding(Context context, View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(view.getId()))) {
            return;
        }
        view.setTag(view.getId(), Boolean.TRUE);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setFitsStatusBar(Activity activity, View view) {
        addStatusBarPadding(activity, view);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void fitHeader(Context context, View header) {
        addStatusBarPadding(context, header);
    }

    /** Dark status bar icons while a light screen covers the activity; restore undoes it. */
    public static void apply(Activity activity) {
        setLightMode(activity);
    }

    public static void restore(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setColor(Activity activity, int color, int navigationBarColor) {
        setStatusBarColor(activity, color, navigationBarColor);
    }

    /** Light status bar icons, for dark screens. */
    public static void setDarkMode(Activity activity) {
        restore(activity);
    }

    public static void setStatusBarPadding(Activity activity, View view) {
        addStatusBarPadding(activity, view);
    }

    public static void applyStatusBar(Activity activity, int color, View header) {
        setStatusBarColor(activity, color, color);
        addStatusBarPadding(activity, header);
    }

    /** Lets the screen draw under a status bar of the given black alpha; the view moves down below it. */
    public static void setTranslucentForView(Activity activity, int alpha, View view) {
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0), 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }
}
