package com.dalnezo.sdk.api;

/** Stand-in for the channel SDK's ad init listener. */
public interface YmAdInitListener {
    void onSuccess();

    void onFailed(int code, String message);
}
