/*
 * scan walks the chat folder on a worker thread with FileScanner.collectFiles and buckets each
 * file by typeOf. It then posts one main-thread task per kind, which appends its bucket to that
 * SubTypeLiveData's files and publishes it on subTypeData. The selection is one set of File
 * objects shared by all kinds. toggle and setSelectAll update it and recompute selectAll for the
 * kind passed in, and they call setValue, so they must run on the main thread.
 */
package com.box.wifihomelib.viewmodel;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.core.util.FileScanner;
import com.box.wifihomelib.entity.SubTypeLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Scans the WeChat folder (tencent/MicroMsg on external storage) off the main thread, sorting the
 * files into kinds by their extension, and holds which files are selected for cleaning.
 */
public class ChatCleanViewModel extends ViewModel {
    public static final String CHAT_DIR = "tencent/MicroMsg";
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_FILE = 3;
    public static final int TYPE_CACHE = 4;
    /**
     * Display names indexed by the TYPE_ constants; their count sets how many kinds exist.
     */
    private static final String[] NAMES = {"图片", "视频", "语音", "文件", "缓存"};
    /**
     * Extension lists for kinds 0 to 3 only; TYPE_CACHE has no row and is the fallback in typeOf.
     */
    private static final String[][] EXTENSIONS = {
            {"jpg", "jpeg", "png", "gif", "webp"},
            {"mp4", "3gp", "mov"},
            {"amr", "silk", "mp3", "aac"},
            {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar", "apk"},
    };

    public final List<SubTypeLiveData> subTypes = new ArrayList<>();
    /** Each kind, posted once its files are in. */
    public final MutableLiveData<SubTypeLiveData> subTypeData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> scanFinished = new MutableLiveData<>();
    /** Whether every file of the opened kind is selected. */
    public final MutableLiveData<Boolean> selectAll = new MutableLiveData<>(false);
    public final Set<File> selectedFiles = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatCleanViewModel() {
        // Built in type order, so subTypes.get(type) is the kind for that TYPE_ value.
        for (int type = 0; type < NAMES.length; type++) {
            subTypes.add(new SubTypeLiveData(type, NAMES[type]));
        }
    }

    public void scan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> found = new ArrayList<>();
                FileScanner.collectFiles(new File(Environment.getExternalStorageDirectory(), CHAT_DIR), found);
                final List<List<File>> byType = new ArrayList<>();
                for (int type = 0; type < NAMES.length; type++) {
                    byType.add(new ArrayList<File>());
                }
                for (File file : found) {
                    // Every file lands in exactly one bucket, since typeOf returns a value from 0
                    // to 4.
                    byType.get(typeOf(file.getName())).add(file);
                }
                // The kinds are filled in on the main thread, where the lists read them.
                for (final SubTypeLiveData subType : subTypes) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            subType.files.addAll(byType.get(subType.type));
                            subTypeData.setValue(subType);
                        }
                    });
                }
                scanFinished.postValue(true);
            }
        }).start();
    }

    static int typeOf(String name) {
        // Takes the text after the last dot, lower-cased with Locale.US: "IMG_1.JPG" gives "jpg"
        // and TYPE_IMAGE, and "msg.dat" matches no list and gives TYPE_CACHE. A name with no dot
        // is compared whole, since lastIndexOf returns −1.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (int type = 0; type < EXTENSIONS.length; type++) {
            for (String e : EXTENSIONS[type]) {
                if (e.equals(ext)) {
                    return type;
                }
            }
        }
        return TYPE_CACHE;
    }

    public long totalSize() {
        long size = 0;
        for (SubTypeLiveData subType : subTypes) {
            size += subType.getSize();
        }
        return size;
    }

    public void toggle(SubTypeLiveData subType, File file) {
        // remove returns false when the file was not selected, so one call either unselects the
        // file or selects it.
        if (!selectedFiles.remove(file)) {
            selectedFiles.add(file);
        }
        // containsAll on an empty kind is true, so a kind with no files reads as all selected.
        selectAll.setValue(selectedFiles.containsAll(subType.files));
    }

    public void setSelectAll(SubTypeLiveData subType, boolean all) {
        if (all) {
            selectedFiles.addAll(subType.files);
        } else {
            // Removes just this kind's files, leaving selections in other kinds alone.
            selectedFiles.removeAll(subType.files);
        }
        selectAll.setValue(all);
    }

    /** Deletes the selected files and drops them from their kinds. */
    public void cleanSelected() {
        for (SubTypeLiveData subType : subTypes) {
            // Iterates a copy so entries can be removed from subType.files inside the loop; a file
            // whose delete returns false stays listed in its kind, though the selection is cleared
            // for all.
            for (File file : new ArrayList<>(subType.files)) {
                if (selectedFiles.contains(file) && file.delete()) {
                    subType.files.remove(file);
                }
            }
        }
        selectedFiles.clear();
    }
}
