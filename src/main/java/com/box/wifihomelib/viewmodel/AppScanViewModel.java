/*
 * scan runs on a new thread. It gathers packages first from the running processes, then from
 * launcher activities, into a LinkedHashMap keyed by package name, and posts the values to
 * appBeans. add filters each package, so the posted list has at most one entry per package and
 * none for this app or for apps flagged FLAG_SYSTEM. Running apps come ahead of the rest, in the
 * order first seen.
 */
package com.box.wifihomelib.viewmodel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.wifihomelib.entity.AppBean;

import shared.lib.core.base.AppContextHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the user apps that run or can be launched (PackageManager, ActivityManager), off the main
 * thread, for the speed-up and cooling lists.
 */
public class AppScanViewModel extends ViewModel {
    public final MutableLiveData<List<AppBean>> appBeans = new MutableLiveData<>();
    /** How many apps the speed-up handled. */
    public final MutableLiveData<Integer> appnumber = new MutableLiveData<>();

    public void scan() {
        final Context context = AppContextHolder.context();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = context.getPackageManager();
                Map<String, AppBean> apps = new LinkedHashMap<>();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // A null process list or a null pkgList is treated as empty.
                List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
                if (running != null) {
                    for (ActivityManager.RunningAppProcessInfo process : running) {
                        for (String pkg : process.pkgList == null ? new String[0] : process.pkgList) {
                            add(pm, pkg, apps, context);
                        }
                    }
                }
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                    add(pm, info.activityInfo.packageName, apps, context);
                }
                // postValue because this runs off the main thread; the new ArrayList detaches the
                // posted list from the map.
                appBeans.postValue(new ArrayList<>(apps.values()));
            }
        }).start();
    }

    private static void add(PackageManager pm, String pkg, Map<String, AppBean> apps, Context context) {
        // Checked before the PackageManager lookup: packages already taken and this app's own
        // package are skipped.
        if (apps.containsKey(pkg) || pkg.equals(context.getPackageName())) {
            return;
        }
        // A package that PackageManager cannot find is left out without any report.
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return;
            }
            apps.put(pkg, new AppBean(pkg, String.valueOf(pm.getApplicationLabel(info)), pm.getApplicationIcon(info)));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
