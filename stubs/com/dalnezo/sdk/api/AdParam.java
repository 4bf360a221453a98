/*
 * Stand-in for the ad SDK's ad parameters, which can't be had here: the builder's setters that AdActivity
 * calls; it keeps what the SdkFacade stand-in uses.
 */
package com.dalnezo.sdk.api;

import java.util.List;

public class AdParam {

    String appId;
    int bannerPosition;
    int bannerWidth;
    int bannerHeight;
    String interstitialId;
    List<String> nativeBannerIds;
    List<String> nativeInterstitialIds;

    public static class Builder {

        private final AdParam param = new AdParam();

        // The placeholders have no ad type, refresh, banner id or reward id to use: these keep nothing.
        public Builder setType(int type) {
            return this;
        }

        public Builder setRefreshInterval(int seconds) {
            return this;
        }

        public Builder setBannerId(String bannerId) {
            return this;
        }

        public Builder setRewardId(String rewardId) {
            return this;
        }

        public Builder setAppId(String appId) {
            param.appId = appId;
            return this;
        }

        public Builder setBannerPosition(int gravity) {
            param.bannerPosition = gravity;
            return this;
        }

        public Builder setBannerWidth(int width) {
            param.bannerWidth = width;
            return this;
        }

        public Builder setBannerHeight(int height) {
            param.bannerHeight = height;
            return this;
        }

        public Builder setInterstitialId(String interstitialId) {
            param.interstitialId = interstitialId;
            return this;
        }

        public Builder setNativeBannerIds(List<String> ids) {
            param.nativeBannerIds = ids;
            return this;
        }

        public Builder setNativeInterstitialIds(List<String> ids) {
            param.nativeInterstitialIds = ids;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}
