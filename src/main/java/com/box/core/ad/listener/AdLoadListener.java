package com.box.core.ad.listener;

/**
 * The result of a native ad load into a container.
 */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdShow();

    void onAdError(String msg);
}
