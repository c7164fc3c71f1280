// Stand-in for the content-feed SDK (com.baidu.mobads.sdk.api): no feed server is reached. A page
// request answers on the main thread with a small page of plain placeholder items made for that
// channel and page, or with an error when the app id is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    static final int PAGE_SIZE = 6;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpCustomEventCallBack(HashMap<String, Object> data);

        void onExitLp();
    }

    private final String appId;
    private final CPUAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAd(final int page, final int channelId) {
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onAdError("app id is empty", 1);
            } else {
                listener.onAdLoaded(page(channelId, page));
            }
        });
    }

    /** The page's items; the last one is an ad. */
    static List<IBasicCPUData> page(int channelId, int page) {
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            items.add(new Item(channelId, page, i));
        }
        return items;
    }

    private static class Item implements IBasicCPUData {
        private final boolean ad;
        private final String title;
        private final String author;

        Item(int channelId, int page, int index) {
            ad = index == PAGE_SIZE;
            title = "Channel " + channelId + " · page " + page + " · " + (ad ? "ad" : "news " + index);
            author = ad ? "Sponsor" : "Source " + index;
        }

        @Override
        public String getType() {
            return ad ? "ad" : "news";
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return author;
        }
    }
}
