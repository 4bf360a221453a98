/*
 * Stand-in for the ad SDK, which can't be had here: the methods that AdActivity overrides.
 */
package com.dalnezo.sdk.ad.listener;

public interface InterstitialAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdLoadFailed(String errorMsg);

    void onAdShowFailed(String errorMsg);
}
