package com.dalnezo.sdk.api;

/** Stand-in for the channel SDK's splash listener. */
public interface MiSplashEndListener {
    void onMiSplashEnd();
}
