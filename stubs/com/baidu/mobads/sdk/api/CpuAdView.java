// Stand-in for the content-feed SDK's feed view (com.baidu.mobads.sdk.api): once attached it shows the
// channel's first page of placeholder items, reporting each item's impression and each tap, or an
// error when the app id is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class CpuAdView extends LinearLayout {

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String msg);

        void onContentImpression(String impressionId);

        void onContentClick();

        void onAdImpression(String impressionId);

        void onLpContentStatus(Map<String, Object> data);

        void onAdClick();

        void onExitLp();
    }

    public CpuAdView(Context context, String appId, int channelId, CpuAdViewInternalStatusListener listener) {
        super(context);
        setOrientation(VERTICAL);
        // This stub builds only the channel's first page locally and never calls onLpContentStatus
        // or onExitLp, since it opens no landing page; the SDK's view fetches its content from the
        // feed server.
        post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.loadDataError("app id is empty");
                return;
            }
            for (IBasicCPUData item : NativeCPUManager.page(channelId, 1)) {
                boolean ad = "ad".equals(item.getType());
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setPadding(32, 24, 32, 24);
                row.setOnClickListener(v -> {
                    if (ad) {
                        listener.onAdClick();
                    } else {
                        listener.onContentClick();
                    }
                });
                addView(row);
                if (ad) {
                    listener.onAdImpression(item.getTitle());
                } else {
                    listener.onContentImpression(item.getTitle());
                }
            }
        });
    }

    public void onDestroy() {
        removeAllViews();
    }
}
