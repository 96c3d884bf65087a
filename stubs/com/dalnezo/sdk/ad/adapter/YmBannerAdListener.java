package com.dalnezo.sdk.ad.adapter;

/** Stand-in for the channel SDK's template banner listener. */
public interface YmBannerAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onRenderFail(String errorMsg);

    void onError(String errorMsg);
}
