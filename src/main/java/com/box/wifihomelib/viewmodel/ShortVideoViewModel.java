/*
 * Scans the cache folder of each app in VIDEO_APPS under external storage's Android/data on a new
 * thread, then posts one group for each app that had files. cleanSelected later deletes the files
 * of the groups marked selected and posts the bytes freed. The two methods share the group list
 * through videoGroups, so a load must deliver its value before a clean can delete anything.
 */
package com.box.wifihomelib.viewmodel;

import android.os.Environment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.core.util.FileScanner;
import com.box.wifihomelib.entity.VideoGroupInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the short-video apps' cached videos on external storage (Android/data/<package>/cache)
 * and deletes the selected ones; both run off the main thread.
 */
public class ShortVideoViewModel extends ViewModel {
    /** Package and name of each short-video app whose cache is scanned. */
    public static final String[][] VIDEO_APPS = {
            {"com.ss.android.ugc.aweme", "抖音"},
            {"com.smile.gifmaker", "快手"},
            {"com.kuaishou.nebula", "快手极速版"},
            {"com.ss.android.ugc.aweme.lite", "抖音极速版"},
            {"com.ss.android.article.video", "西瓜视频"},
            {"com.ss.android.ugc.live", "抖音火山版"},
            {"com.tencent.weishi", "微视"},
    };

    /**
     * Posted rather than set because it is filled on a worker thread; entries keep VIDEO_APPS
     * order.
     */
    public final MutableLiveData<List<VideoGroupInfo>> videoGroups = new MutableLiveData<>();
    public final MutableLiveData<Long> cleanedSize = new MutableLiveData<>();

    public void loadVideoGroups() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
                List<VideoGroupInfo> groups = new ArrayList<>();
                for (String[] app : VIDEO_APPS) {
                    List<File> files = new ArrayList<>();
                    FileScanner.collectFiles(new File(data, app[0] + "/cache"), files);
                    // An app whose scan found no file gets no group, so no empty entry reaches the
                    // UI.
                    if (!files.isEmpty()) {
                        groups.add(new VideoGroupInfo(app[1], files));
                    }
                }
                videoGroups.postValue(groups);
            }
        }).start();
    }

    /** Deletes the files of the selected groups and posts the bytes freed. */
    public void cleanSelected() {
        // Read on the calling thread before the worker starts; it is null when no load has
        // delivered yet, and then the clean posts 0.
        final List<VideoGroupInfo> groups = videoGroups.getValue();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                if (groups != null) {
                    for (VideoGroupInfo group : groups) {
                        if (!group.isSelected) {
                            continue;
                        }
                        for (File file : group.files) {
                            // The length is read first because a deleted file reports 0, and only
                            // successful deletes count. For example, three 10 MB files with one
                            // failing to delete give 20 MB freed.
                            long length = file.length();
                            if (file.delete()) {
                                freed += length;
                            }
                        }
                    }
                }
                // Posted even when nothing was deleted, so an observer hears back from every
                // clean.
                cleanedSize.postValue(freed);
            }
        }).start();
    }
}
