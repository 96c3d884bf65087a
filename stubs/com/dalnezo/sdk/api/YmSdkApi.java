package com.dalnezo.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.adapter.YmBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.adapter.YmVideoInterstitialAdListener;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the channel's ad and account SDK. No ad network, config server or account service
 * is to be had here: a slot loads while the device is online, full-screen ads show as plain
 * dialogs and banners as plain coloured views, the config comes from assets/ad_config.json and
 * the account menu only logs.
 */
public class YmSdkApi {
    private static final String TAG = "YmSdk";
    private static final String NOT_LOADED = " not loaded";
    private static Application sApp;
    private static YmInitParam sInitParam;
    private static YmAdParam sAdParam;
    private static final Set<String> sLoaded = new HashSet<>();
    private static YmNativeBannerAdListener sNativeBannerListener;
    private static YmNativeInterstitialAdListener sNativeInterstitialListener;
    private static View sBanner;

    public static void initApplication(Application app, YmInitParam param, MiSplashEndListener listener) {
        sApp = app;
        sInitParam = param;
        log("initApplication appId=" + param.appId + " gameCp=" + param.gameCp + " orientation=" + param.screenOrientation);
        if (param.enableAdManager) {
            String config = "{}";
            try (InputStream in = app.getAssets().open("ad_config.json")) {
                config = new String(in.readAllBytes(), "UTF-8");
            } catch (Exception e) {
                log("no ad config: every value is 0");
            }
            AdManager.getInstance().setConfig(config);
        }
        // No splash ad is shown here.
        listener.onMiSplashEnd();
    }

    public static void initAds(Activity activity, YmAdParam param, YmAdInitListener listener) {
        sAdParam = param;
        log("initAds");
        listener.onSuccess();
    }

    public static void onCreate(Activity activity) {
        log("onCreate " + activity);
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity);
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy " + activity);
    }

    public static void showFloatMenu(Activity activity) {
        log("showFloatMenu: no account service here");
    }

    public static void exitGame(Activity activity) {
        log("exitGame");
        activity.finish();
    }

    public static void onVibrate(int ms) {
        ((Vibrator) sApp.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
    }

    public static void initDefaultBannerAd(Activity activity) {
        load("Banner");
    }

    public static void initDefaultInterstitialAd(Activity activity) {
        load("Interstitial");
    }

    public static void initVideoInterstitialAd(Activity activity) {
        load("Video interstitial");
    }

    public static void initRewardVideoAd(Activity activity) {
        load("Reward video");
    }

    public static void initNativeBannerAd(Activity activity, YmNativeBannerAdListener listener) {
        sNativeBannerListener = listener;
        load("Native banner");
    }

    public static void initNativeInterstitialAd(Activity activity, YmNativeInterstitialAdListener listener) {
        sNativeInterstitialListener = listener;
        load("Native interstitial");
    }

    public static void showDefaultBannerAd(Activity activity, YmBannerAdListener listener) {
        if (use("Banner", listener::onError)) {
            showBanner(activity, "Banner " + sAdParam.bannerPosId, Color.rgb(21, 101, 192), listener::onShow, listener::onClosed);
        }
    }

    public static void showNativeBannerAd(Activity activity) {
        YmNativeBannerAdListener listener = sNativeBannerListener;
        if (use("Native banner", msg -> listener.onError(-1, msg))) {
            showBanner(activity, "Native banner " + sAdParam.nativeBannerAdPosIds.get(0), Color.rgb(46, 125, 50),
                    listener::onShow, listener::onClosed);
        }
    }

    public static void hideDefaultBannerAd(Activity activity) {
        if (sBanner != null && sBanner.getParent() != null) {
            ((ViewGroup) sBanner.getParent()).removeView(sBanner);
        }
        sBanner = null;
    }

    public static void showDefaultInterstitialAd(Activity activity, YmInterstitialAdListener listener) {
        if (use("Interstitial", listener::onError)) {
            showDialog(activity, "Interstitial " + sAdParam.interstitialPosId, listener::onShow, listener::onClicked,
                    null, null, listener::onClosed);
        }
    }

    public static void showNativeInterstitialAd(Activity activity) {
        YmNativeInterstitialAdListener listener = sNativeInterstitialListener;
        if (use("Native interstitial", msg -> listener.onError(-1, msg))) {
            showDialog(activity, "Native interstitial " + sAdParam.nativeInterstitialAdPosIds.get(0), listener::onShow,
                    listener::onClicked, null, null, listener::onClosed);
        }
    }

    public static void showVideoInterstitialAd(Activity activity, YmVideoInterstitialAdListener listener) {
        if (use("Video interstitial", listener::onError)) {
            showDialog(activity, "Video interstitial " + sAdParam.videoInterstitialPosId, listener::onShow,
                    listener::onClicked, listener::onVideoComplete, listener::onVideoSkipped, listener::onClosed);
        }
    }

    public static void showRewardVideoAd(Activity activity, YmRewardVideoAdListener listener) {
        if (use("Reward video", listener::onError)) {
            showDialog(activity, "Reward video " + sAdParam.rewardVideoPosId, listener::onShow, listener::onClicked, () -> {
                listener.onVideoComplete();
                listener.onReward();
            }, listener::onVideoSkipped, listener::onClosed);
        }
    }

    private static void load(String slot) {
        NetworkInfo network = ((ConnectivityManager) sApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            sLoaded.add(slot);
            log("loaded " + slot);
        } else {
            sLoaded.remove(slot);
            log("no network: " + slot + NOT_LOADED);
        }
    }

    /**
     * Uses the slot up until its init runs again. On a slot that isn't loaded the error comes
     * later, on the main thread, as the ad networks report it.
     */
    private static boolean use(String slot, Consumer<String> onError) {
        if (sLoaded.remove(slot)) {
            return true;
        }
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(slot + NOT_LOADED));
        return false;
    }

    private static void showBanner(Activity activity, String text, int color, Runnable onShow, Runnable onClosed) {
        hideDefaultBannerAd(activity);
        TextView banner = new TextView(activity);
        banner.setText(text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(color);
        banner.setGravity(Gravity.CENTER);
        banner.setOnClickListener(v -> {
            hideDefaultBannerAd(activity);
            onClosed.run();
        });
        activity.addContentView(banner, new FrameLayout.LayoutParams(sAdParam.bannerWidth, sAdParam.bannerHeight,
                sAdParam.bannerPosition));
        sBanner = banner;
        log("show " + text);
        onShow.run();
    }

    /** 关闭 closes (a video is watched to its end first), 跳过 skips a video, 查看 is a click. */
    private static void showDialog(Activity activity, String title, Runnable onShow, Runnable onClicked,
                                   Runnable onComplete, Runnable onSkipped, Runnable onClosed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton("关闭", (dialog, which) -> {
                    if (onComplete != null) {
                        onComplete.run();
                    }
                })
                .setNeutralButton("查看", (dialog, which) -> onClicked.run())
                .setOnDismissListener(dialog -> onClosed.run());
        if (onSkipped != null) {
            builder.setNegativeButton("跳过", (dialog, which) -> onSkipped.run());
        }
        builder.show();
        log("show " + title);
        onShow.run();
    }

    private static void log(String msg) {
        if (sInitParam != null && sInitParam.enableLog) {
            Log.i(TAG, msg);
        }
    }
}
