/*
 * Stand-in for the ad SDK, which can't be had here: the methods that AdActivity overrides.
 */
package com.dalnezo.sdk.ad.listener;

public interface FullScreenAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoSkip();

    void onAdLoadFailed(String errorMsg);

    void onAdShowFailed(String errorMsg);
}
