package com.dalnezo.sdk.ad.adapter;

/** Stand-in for the channel SDK's reward video listener. */
public interface YmRewardVideoAdListener {
    void onShow();

    void onClicked();

    void onVideoComplete();

    void onClosed();

    void onReward();

    void onVideoSkipped();

    void onRenderFail(String errorMsg);

    void onError(String errorMsg);
}
