/*
 * Runs every scan on one single-thread executor, so scans queue in order and never overlap. Each
 * scan collects into a fresh list, swaps it into its fixed slot under a lock, and publish then
 * totals the groups and posts them. startRubbishJob runs all three scans, while the other two
 * entry points rescan one group and leave the rest as they were. clean deletes every listed file
 * on the calling thread, empties all groups and publishes.
 */
package com.box.wifihomelib.wifimaster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.core.util.FileScanner;
import com.box.core.util.SizeFormatter;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppRubbishInfo;
import com.box.wifihomelib.entity.RubbishGroupData;

import shared.lib.core.base.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The junk on external storage, found off the main thread in three groups: app caches
 * (Android/data/<package>/cache of installed packages), stray apk files outside Android/data, and residue
 * (Android/data/<package> of packages no longer installed). The group list is one instance
 * that each scan refills.
 */
public class AppRubbishViewModel extends ViewModel {
    /**
     * Indexes into groups; they must match the order the constructor builds the groups in.
     */
    public static final int GROUP_CACHE = 0;
    public static final int GROUP_APK = 1;
    public static final int GROUP_RESIDUE = 2;
    /** The last total found, or the estimate shown without the storage permission. */
    public static long fileSize;

    public final MutableLiveData<List<RubbishGroupData>> rubbishGroupData = new MutableLiveData<>();
    public final MutableLiveData<String> pakageSizeData = new MutableLiveData<>();
    public final MutableLiveData<AppRubbishInfo> appRubbishInfoMutableLiveData = new MutableLiveData<>();
    /**
     * A fixed-size list from Arrays.asList: the three groups stay the same objects and only their
     * items change. The list is also the lock that guards those items.
     */
    public final List<RubbishGroupData> groups;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AppRubbishViewModel() {
        Context context = AppContextHolder.context();
        groups = Arrays.asList(new RubbishGroupData(context.getString(R.string.rubbish_group_cache)),
                new RubbishGroupData(context.getString(R.string.rubbish_group_apk)),
                new RubbishGroupData(context.getString(R.string.rubbish_group_residue)));
    }

    private static File dataDir() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data");
    }

    public void startRubbishJob() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                scanCaches();
                scanApks();
                scanResidue();
                // A full job publishes once, after all three scans, rather than after each one.
                publish();
            }
        });
    }

    public void startApkRubbishJob() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                scanApks();
                publish();
            }
        });
    }

    public void startResidueRubbishJob() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                scanResidue();
                publish();
            }
        });
    }

    private void scanCaches() {
        PackageManager pm = AppContextHolder.context().getPackageManager();
        List<AppRubbishInfo> found = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            AppRubbishInfo info = new AppRubbishInfo(String.valueOf(pm.getApplicationLabel(app)), files(new File(dataDir(), app.packageName + "/cache")));
            // Every app scanned is posted, even one with nothing cached, so observers see each
            // package go by; rapid posts may coalesce to the latest.
            appRubbishInfoMutableLiveData.postValue(info);
            if (info.size > 0) {
                found.add(info);
            }
        }
        replace(GROUP_CACHE, found);
    }

    private void scanApks() {
        List<File> all = new ArrayList<>();
        // Walks all of external storage, Android/data included, so every apk found there must be
        // filtered out below.
        FileScanner.collectFiles(Environment.getExternalStorageDirectory(), all);
        List<AppRubbishInfo> found = new ArrayList<>();
        // Android/data is the cache and residue groups' own: an apk there is counted by them.
        String data = dataDir().getPath() + File.separator;
        for (File file : all) {
            // The extension match ignores case, so Setup.APK counts; each apk becomes its own
            // item, named by its file.
            if (file.getName().toLowerCase().endsWith(".apk") && !file.getPath().startsWith(data)) {
                List<File> one = new ArrayList<>();
                one.add(file);
                found.add(new AppRubbishInfo(file.getName(), one));
            }
        }
        replace(GROUP_APK, found);
    }

    private void scanResidue() {
        Set<String> installed = new HashSet<>();
        // Built fresh on each scan, so a package uninstalled since the last scan shows up as
        // residue.
        for (ApplicationInfo app : AppContextHolder.context().getPackageManager().getInstalledApplications(0)) {
            installed.add(app.packageName);
        }
        List<AppRubbishInfo> found = new ArrayList<>();
        File[] dirs = dataDir().listFiles();
        // listFiles gives null when the folder is missing or unreadable, and that is treated as
        // empty.
        for (File dir : dirs == null ? new File[0] : dirs) {
            if (dir.isDirectory() && !installed.contains(dir.getName())) {
                AppRubbishInfo info = new AppRubbishInfo(dir.getName(), files(dir));
                if (info.size > 0) {
                    found.add(info);
                }
            }
        }
        replace(GROUP_RESIDUE, found);
    }

    private static List<File> files(File dir) {
        List<File> files = new ArrayList<>();
        FileScanner.collectFiles(dir, files);
        return files;
    }

    /**
     * Clearing and refilling happen in one locked step, so getPackagesize and clean never see a
     * group half-replaced.
     */
    private void replace(int group, List<AppRubbishInfo> items) {
        synchronized (groups) {
            groups.get(group).items.clear();
            groups.get(group).items.addAll(items);
        }
    }

    /** Posts the groups and their total after a scan or a clean. */
    public void publish() {
        // Called from the executor and also from clean on the caller's thread; postValue works
        // from either.
        fileSize = getPackagesize();
        pakageSizeData.postValue(SizeFormatter.formatSize(fileSize));
        rubbishGroupData.postValue(groups);
    }

    public long getPackagesize() {
        long size = 0;
        synchronized (groups) {
            for (RubbishGroupData group : groups) {
                size += group.getSize();
            }
        }
        return size;
    }

    /** Deletes every file found and empties the groups; gives the bytes freed. */
    public long clean() {
        long freed = 0;
        // Holds the lock for every delete, so a scan finishing meanwhile waits to swap its results
        // in until the clean is done.
        synchronized (groups) {
            for (RubbishGroupData group : groups) {
                for (AppRubbishInfo item : group.items) {
                    for (File file : item.files) {
                        // The length is read before delete because a deleted file reports 0; a
                        // failed delete adds nothing.
                        long length = file.length();
                        if (file.delete()) {
                            freed += length;
                        }
                    }
                }
                // Cleared even when some deletes failed, so a file that could not be removed drops
                // off the list until the next scan.
                group.items.clear();
            }
        }
        // Posts the emptied groups and their new total.
        publish();
        return freed;
    }

    @Override
    protected void onCleared() {
        // Interrupts a scan in progress and drops any queued ones.
        executor.shutdownNow();
    }
}
