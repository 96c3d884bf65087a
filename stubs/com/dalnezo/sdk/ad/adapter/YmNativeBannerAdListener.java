package com.dalnezo.sdk.ad.adapter;

/** Stand-in for the channel SDK's native banner listener. */
public interface YmNativeBannerAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int errCode, String errMsg);
}
