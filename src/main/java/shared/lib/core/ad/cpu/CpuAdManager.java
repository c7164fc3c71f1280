package shared.lib.core.ad.cpu;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the content feed's pages and keeps one first page for a later list to reuse. The feed's
 * app id is bdAppId, else the one stored under appIdKey, else under appIdFallbackKey.
 */
public class CpuAdManager {
    public static String bdAppId;
    public static final String appIdKey = "bd_app_id";
    public static final String appIdFallbackKey = "bd_app_id_fallback";
    /** Set by the list that takes the cached page, so that it is taken only once. */
    public static boolean cpuDataUsed;

    private static final CpuAdManager INSTANCE = new CpuAdManager();
    private List<IBasicCPUData> cachedData;

    public interface LoadCallback {
        void onLoadStart();

        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        void onItemClick(HashMap<String, Object> extra);
    }

    public static CpuAdManager getInstance() {
        return INSTANCE;
    }

    public List<IBasicCPUData> getCachedData() {
        return cachedData;
    }

    public void cacheData(List<IBasicCPUData> list) {
        cachedData = list;
    }

    /** The page's items or error reach the manager's listener. */
    public void loadCpuAd(int page, int channelId, NativeCPUManager manager) {
        manager.loadAd(page, channelId);
    }
}
