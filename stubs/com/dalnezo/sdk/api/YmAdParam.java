package com.dalnezo.sdk.api;

import java.util.List;

/** Stand-in for the channel SDK's ad parameters: banner size and place, and the pos ids. */
public class YmAdParam {
    int screenOrientation;
    int bannerPosition;
    int bannerIntervals;
    int bannerWidth;
    int bannerHeight;
    String bannerPosId;
    String interstitialPosId;
    String videoInterstitialPosId;
    String rewardVideoPosId;
    List<String> nativeBannerAdPosIds;
    List<String> nativeInterstitialAdPosIds;

    public static class Builder {
        private final YmAdParam param = new YmAdParam();

        public Builder setScreenOrientation(int screenOrientation) {
            param.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setBannerPosition(int bannerPosition) {
            param.bannerPosition = bannerPosition;
            return this;
        }

        public Builder setBannerIntervals(int bannerIntervals) {
            param.bannerIntervals = bannerIntervals;
            return this;
        }

        public Builder setBannerWidth(int bannerWidth) {
            param.bannerWidth = bannerWidth;
            return this;
        }

        public Builder setBannerHeight(int bannerHeight) {
            param.bannerHeight = bannerHeight;
            return this;
        }

        public Builder setBannerPosId(String bannerPosId) {
            param.bannerPosId = bannerPosId;
            return this;
        }

        public Builder setInterstitialPosId(String interstitialPosId) {
            param.interstitialPosId = interstitialPosId;
            return this;
        }

        public Builder setVideoInterstitialPosId(String videoInterstitialPosId) {
            param.videoInterstitialPosId = videoInterstitialPosId;
            return this;
        }

        public Builder setRewardVideoPosId(String rewardVideoPosId) {
            param.rewardVideoPosId = rewardVideoPosId;
            return this;
        }

        public Builder setNativeBannerAdPosIds(List<String> nativeBannerAdPosIds) {
            param.nativeBannerAdPosIds = nativeBannerAdPosIds;
            return this;
        }

        public Builder setNativeInterstitialAdPosIds(List<String> nativeInterstitialAdPosIds) {
            param.nativeInterstitialAdPosIds = nativeInterstitialAdPosIds;
            return this;
        }

        public YmAdParam build() {
            return param;
        }
    }
}
