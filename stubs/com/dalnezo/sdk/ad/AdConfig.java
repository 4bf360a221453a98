/*
 * Stand-in for the ad SDK's strategy, which the real SDK gets from its server at login and which can't be had
 * here: it is taken from a JSON object with the getters' keys (SdkFacade.login hands it the app's asset
 * ad_config.json when there is one). Without one every value is 0, the "server unreachable" strategy.
 */
package com.dalnezo.sdk.ad;

import org.json.JSONObject;

public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private JSONObject config = new JSONObject();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the whole strategy, as a new answer from the server does.
     */
    public void update(JSONObject config) {
        this.config = config;
    }

    public int getCronInterval() {
        return config.optInt("cronInterval");
    }

    public int getCronType() {
        return config.optInt("cronType");
    }

    public int getBannerAdType() {
        return config.optInt("bannerAdType");
    }

    public int getInterstitialAdType() {
        return config.optInt("interstitialAdType");
    }

    public int getFullScreenDivide() {
        return config.optInt("fullScreenDivide");
    }

    public int getFullScreenInterval() {
        return config.optInt("fullScreenInterval");
    }

    public int getExitAdCount() {
        return config.optInt("exitAdCount");
    }

    public int getExitAdStyle() {
        return config.optInt("exitAdStyle");
    }

    public int getGameBoxType() {
        return config.optInt("gameBoxType");
    }
}
