package lib.common.core.ad.listener;

import com.box.core.ad.listener.AdLoadListener;

/**
 * The result of a full-screen ad: loaded, shown, closed or failed.
 */
public interface AdListener extends AdLoadListener {
    void onAdClose();
}
