package com.dalnezo.sdk.ad.adapter;

/** Stand-in for the channel SDK's native interstitial listener. */
public interface YmNativeInterstitialAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int errCode, String errMsg);
}
