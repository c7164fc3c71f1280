package com.box.core.ad.scene;

/**
 * The native ad places of the result pages.
 */
public enum AdScene {
    NATIVE_NET_OPT,
    NATIVE_NET_SPEED_TEST,
    NATIVE_ANTI_RUB_NET,
    NATIVE_CLEAN_SHORT_VIDEO
}
