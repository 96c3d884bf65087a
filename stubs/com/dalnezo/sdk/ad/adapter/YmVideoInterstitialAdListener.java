package com.dalnezo.sdk.ad.adapter;

/** Stand-in for the channel SDK's full-screen video listener. */
public interface YmVideoInterstitialAdListener {
    void onShow();

    void onClicked();

    void onVideoComplete();

    void onClosed();

    void onVideoSkipped();

    void onRenderFail(String errorMsg);

    void onError(String errorMsg);
}
