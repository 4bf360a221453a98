/*
 * Stand-in for the ad SDK, which can't be had here: the methods that AdActivity overrides.
 */
package com.dalnezo.sdk.ad.listener;

public interface NativeBannerAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);
}
