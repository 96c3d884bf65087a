/*
 * Hosts a Unity game and bridges it to the YmSdkApi ad SDK. Static state is shared by every
 * instance and is driven by server values read from AdManager. onCreate stores the activity in
 * mActivity, starts the SDK, begins async ad setup, schedules repeating interstitials and requests
 * a banner. Banner and interstitial requests pick template or native formats by strategy value,
 * using static divide counters for alternation and retry counters for native fallbacks. SettingSp
 * close-time keys enforce a 30-second guard. Reward videos set isSendRewarded in onReward, and
 * onSendReward reports it to Unity when the ad closes.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.protocol.WebActivity;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.BannerStrategy;
import com.dalnezo.sdk.ad.InsertStrategy;
import com.dalnezo.sdk.ad.adapter.YmBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.adapter.YmVideoInterstitialAdListener;
import com.dalnezo.sdk.api.YmAdInitListener;
import com.dalnezo.sdk.api.YmAdParam;
import com.dalnezo.sdk.api.YmSdkApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class YMBridgeActivity extends Activity{
    public static final String TAG = YMBridgeActivity.class.getSimpleName();
    /**
     * Set in onCreate and passed to nearly every SDK call and listener, so any method here that
     * uses it needs onCreate to have run first.
     */
    public static YMBridgeActivity mActivity;
    /**
     * Cleared at the start of each showRewardVideoAd and set only by that ad's onReward;
     * onSendReward reads it to decide whether Unity gets the reward message.
     */
    private static boolean isSendRewarded = false;
    /**
     * Used only when the insert strategy is 0 or less: starting at 0 makes the first call show (0
     * % 4 == 0), then calls 2 to 4 skip and call 5 shows again.
     */
    private static int interstitialDivideCount = 0;
    /**
     * Starting at 1 makes round-robin interstitials open with native (1 is odd), then template
     * (2), then native again.
     */
    private static int nativeInterstitialDivideCount = 1;
    /**
     * Same start as the interstitial counter, so round-robin banners also begin with native.
     */
    private static int nativeBannerDivideCount = 1;
    /**
     * Starting at 1 with frequency 4 sends calls 1 to 3 through the insert strategy and makes call
     * 4 (4 % 4 == 0) show the video interstitial.
     */
    private static int fullScreenDivideCount = 1;
    /**
     * Created by the no-argument Handler constructor, which binds it to the looper of the
     * constructing thread; the repeating interstitial runnable is posted here and onDestroy clears
     * it.
     */
    private Handler cronShowInterstitialAdHandler;
    /**
     * Records the adPosId of the latest reward video request.
     */
    private static int rewardVideoAdShowIndex = 0;
    /**
     * Limits native banner fallbacks after template banner failures to three; showBannerAd(String)
     * sets it back to 0.
     */
    private static int bannerErrorRetryCount = 0;
    /**
     * Limits native fallbacks after template interstitial errors to three; showInterstitialAd(int,
     * String) sets it back to 0.
     */
    private static int interstitialErrorRetryCount = 0;
    private static List<String> nativeBannerAdPosIds;
    private static List<String> nativeInterstitialAdPosIds;
    private static YmAdParam adParam;
    /**
     * The handler is built here, before onCreate, so cronShowInterstitialAd can post to it
     * straight away.
     */
    public YMBridgeActivity(){
        cronShowInterstitialAdHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.IS_DEBUG = true;
        // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets the window draw into a
        // display cutout on the screen's short edges.
        if (Build.VERSION.SDK_INT >= 28){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Assigned before the SDK calls below because initAds and every listener read mActivity,
        // not this.
        mActivity = this;
        YmSdkApi.onCreate(this);
        YmSdkApi.showFloatMenu(this);
        // initAds only starts async setup, and showBannerAd runs right after it rather than inside
        // the init onSuccess callback.
        initAds();
        cronShowInterstitialAd();
        showBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YmSdkApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YmSdkApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YmSdkApi.onDestroy(YMBridgeActivity.mActivity);
        try {
            if(cronShowInterstitialAdHandler != null) {
                // Passing null removes every pending post, including the self-rescheduling
                // interstitial runnable, so the timed loop ends with the activity.
                cronShowInterstitialAdHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a press calls quit; auto-repeat events from a held key
        // have a repeat count above 0 and are skipped.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            quit();
        }
        // Every back event, down or up, returns true without reaching super, so the default back
        // handling never runs; other keys go to super.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }
    /**
     * The interval from AdManager is in seconds; 0 or less disables the loop. It runs only when
     * insert frequency is 2 or not above 0. An interval of 60 first shows at 60000 ms and then
     * every 60 s.
     */
    private void cronShowInterstitialAd(){ //定时展示插屏, 插入广告拉取频率未配置或者配置为2
        int nativeInsertShowIntervalTime = AdManager.getInstance().getNativeInsertShowIntervalTime();
        if(nativeInsertShowIntervalTime <= 0) {
            return;
        }
        if(AdManager.getInstance().getInsertFrequency() == 2 || AdManager.getInstance().getInsertFrequency() <= 0) {
            cronShowInterstitialAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Id 1 is not one of the ids showInterstitialAd(int) ignores, so each tick
                    // goes through the full video and strategy selection.
                    showInterstitialAd(1);
                    // Reposting this same runnable keeps the loop running until onDestroy clears
                    // the handler.
                    cronShowInterstitialAdHandler.postDelayed(this, nativeInsertShowIntervalTime * 1000);
                }
            }, nativeInsertShowIntervalTime * 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult onActivityResult=" + requestCode);

    }

    private void initAds(){
        // The banner spans the full screen width and a tenth of its height; a screen 2400 high
        // gives a banner 240 high.
        int bannerWidth = Math.round(DisplayUtil.getScreenWidth(mActivity));
        int bannerHeight = Math.round(DisplayUtil.getScreenHeight(mActivity) / 10);
        // The lists are rebuilt on each initAds call and then handed to the builder.
        nativeBannerAdPosIds = new ArrayList<>();
        nativeInterstitialAdPosIds = new ArrayList<>();
        nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");
        adParam = new YmAdParam.Builder()
                .setScreenOrientation(0)
                .setBannerPosition(Gravity.BOTTOM)
                .setBannerIntervals(30)
                .setBannerWidth(bannerWidth)
                .setBannerHeight(bannerHeight)
                .setBannerPosId("YOUR_BANNER_POS_ID")
                .setInterstitialPosId("YOUR_INTERSTITIAL_POS_ID")
                .setVideoInterstitialPosId("YOUR_VIDEO_INTERSTITIAL_POS_ID")
                .setRewardVideoPosId("YOUR_REWARD_VIDEO_POS_ID")
                .setNativeBannerAdPosIds(nativeBannerAdPosIds)
                .setNativeInterstitialAdPosIds(nativeInterstitialAdPosIds)
                .build();
        // Ad preloading happens only in onSuccess: the native ads first, then default banner,
        // default interstitial, video interstitial and reward video. onFailed only logs, so
        // nothing is preloaded after a failed init.
        YmSdkApi.initAds(mActivity, adParam, new YmAdInitListener() {
            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "onSuccess");
                initNativeBannerAd();
                initNativeInterstitialAd();

                YmSdkApi.initDefaultBannerAd(mActivity);
                YmSdkApi.initDefaultInterstitialAd(mActivity);
                YmSdkApi.initVideoInterstitialAd(mActivity);
                YmSdkApi.initRewardVideoAd(mActivity);
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtil.e(TAG, "code:" + code + " msg:" + message);
            }
        });
    }

    /**
     * The listener reloads on close by calling this method again, which registers a fresh
     * listener. An error falls back to the template banner without the 30-second guard.
     */
    private void initNativeBannerAd(){
        YmSdkApi.initNativeBannerAd(mActivity, new YmNativeBannerAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {
                // Writes click time under the same key that other click handlers,
                // showPrivacyPolicy and quit also write.
                SettingSp.getInstance().setLongValue("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onClosed() {
                initNativeBannerAd();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e(TAG, errMsg);
                showDefaultBannerAd(false);
            }
        });
    }
    /**
     * Mirrors the native banner setup: it reloads itself on close, and an error falls back to the
     * unguarded template interstitial.
     */
    private void initNativeInterstitialAd(){
        YmSdkApi.initNativeInterstitialAd(mActivity, new YmNativeInterstitialAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {
                SettingSp.getInstance().setLongValue("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onClosed() {
                initNativeInterstitialAd();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // With insert strategy TEMPLATE_NATIVE, a template error can send control back to
                // native and then to template again; interstitialErrorRetryCount stops that loop
                // after three native retries.
                showDefaultInterstitialAd(false);
            }
        });
    }

    /**
     * Records the time and then opens WebActivity through the static mActivity.
     */
    public void showPrivacyPolicy() {
        SettingSp.getInstance().setLongValue("splash_close_time_millis", System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass( mActivity, WebActivity.class );
        mActivity.startActivity(intent);
    }
    public void payOrderAttachStart() {
        LogUtil.i(TAG, "开始补单");

    }
    protected void onCheckGiftCodeSuccess() {
        SDKUtils.showToast(this, "兑换成功");
    }
    protected void onCheckGiftCodeFailed() {
        SDKUtils.showToast(this, "兑换码无效");
    }
    public void initCollection(int collectionId) {//初始化合集
        LogUtil.i(TAG, "合集collectionId=" + collectionId);
    }
    public boolean isShowAdButton() {//是否显示广告按钮
        return true;
    }

    public void onRenderMain() {
    }

    public void showMoreGame() {//展示更多游戏入口
    }

    public boolean isShowShopButton() { //是否显示商店按钮
        return false;
    }

    public boolean isShowMoreGame() { //是否显示更多游戏按钮入口
        return false;
    }

    public boolean isShowPrivacyPolicy() {
        return false;
    }

    public boolean isShowISBN() { //是否显示ISBN按钮入口
        return false;
    }

    public boolean isOpenShare() { //是否开启分享按钮入口
        return false;
    }

    public boolean isOpenGameBox() { //是否开启游戏盒入口
        // True only when AdManager reports game mix status 1.
        return AdManager.getInstance().getGameMixStatus() == 1;
    }

    public boolean isTytBool() {
        return true;
    }

    public boolean isOppoBool() {
        return false;
    }

    public boolean isShowDeathFx() {//是否开启死亡特效
        return true;
    }

    public boolean isShowFeedback() {
        return false;
    }

    public boolean isOpenAdCheckbox() {//界面内容是否显示复选框
        return false;
    }

    public boolean buydnuGlobalData() {
        return false;
    }

    public void showFeedback() {
    }

    public void showFloatIconAd() { //显示悬浮窗广告
    }

    public void closeFloatIconAd() { //关闭悬浮窗广告
    }

    public String isChangeSplashTexture() {
        return "default";
    }

    public boolean isOpenGiftCode() {
        return false;
    }

    public String getApkChannel() {//获取渠道号
        LogUtil.i(TAG, "平台号");
        // Returns a fixed channel string and logs each call.
        return "xiaomi";
    }

    public String getApkVersion() { //渠道版本号
        return "v1.0.0";
    }

    public String getApkPackageName() { //获取包名
        LogUtil.e(TAG, "包名");
        return SDKUtils.getPackageName(this);
    }

    public void vibrateShort(int time) { //短震动
        // Passes the duration straight to the SDK's vibrate call.
        YmSdkApi.onVibrate(time);
    }

    public String getVersionName() { //获取游戏version 版本号
        return "";
    }

    public String isChangeSplashLogo() { // 闪屏logo
        return "default";
    }

    public int getRewardType() {
        return 0;
    }

    public void exitGame() {
    }

    public void onExit() {
    }

    public void onEventAnalytics(String eventId, String eventKey) {
        SDKUtils.onEventAnalytics(this, eventId, eventKey);
    }

    /**
     * Records the time and, when the exit-ad status is above 0, shows an ad chosen by type: 1 is
     * native, 2 is template (unguarded) and 3 is video; other types show nothing.
     * YmSdkApi.exitGame runs right after, without waiting for the ad to close.
     */
    public void quit() {
        SettingSp.getInstance().setLongValue("splash_close_time_millis", System.currentTimeMillis());
        if (AdManager.getInstance().getExitGameAdStatus() > 0) {
            switch (AdManager.getInstance().getExitGameAdType()) {
                case 1:
                    showNativeInterstitialAd();
                    break;
                case 2:
                    showDefaultInterstitialAd(false);
                    break;
                case 3:
                    showFullScreenInterstitialAd();
                    break;
            }
        }
        YmSdkApi.exitGame(this);
    }

    /**
     * With the guard on, a banner closed less than 30 whole seconds ago is skipped. For example,
     * 29.9 s after closing, integer division gives 29, so it returns; at 30 s it shows.
     */
    private void showDefaultBannerAd(boolean isCheckGuardTime) {
        long bannerCloseTimeMillis = SettingSp.getInstance().getLongValue("banner_close_time_millis");
        if(isCheckGuardTime && (System.currentTimeMillis() - bannerCloseTimeMillis) / 1000 < 30) {
            return;
        }
        // Hides any current template banner first so a new one does not stack on it.
        closeBannerAd();
        YmSdkApi.showDefaultBannerAd(mActivity, new YmBannerAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {
                SettingSp.getInstance().setLongValue("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onClosed() {
                // Saves the close time that the guard above reads, then preloads the next banner.
                SettingSp.getInstance().setLongValue("banner_close_time_millis", System.currentTimeMillis());
                YmSdkApi.initDefaultBannerAd(mActivity);
            }

            @Override
            public void onRenderFail(String errorMsg) {
                // Falls back to a native banner only for the first three failures (counts 0, 1, 2)
                // and only when the banner strategy is TEMPLATE_NATIVE. Only showBannerAd resets
                // the count, so failures add up across refreshes until then.
                if(bannerErrorRetryCount < 3 && AdManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeBannerAd();
                }
                bannerErrorRetryCount++;
                YmSdkApi.initDefaultBannerAd(mActivity);
            }

            @Override
            public void onError(String errMsg) {
                LogUtil.e(TAG, errMsg);
                // Handles load errors exactly as render failures, so both paths add to the same
                // retry counter.
                if(bannerErrorRetryCount < 3 && AdManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeBannerAd();
                }
                bannerErrorRetryCount++;
                YmSdkApi.initDefaultBannerAd(mActivity);
            }
        });
    }
    private void showNativeBannerAd() {
        // Hides the template banner before the native one appears.
        closeBannerAd();
        YmSdkApi.showNativeBannerAd(mActivity);
    }
    /**
     * Uses the same 30-second guard as banners, but keyed on the interstitial close time. Unlike
     * banners, nothing is hidden first.
     */
    private void showDefaultInterstitialAd(boolean isCheckGuardTime) {
        LogUtil.i(TAG, "展示默认插屏");
        long interstitialCloseTimeMillis = SettingSp.getInstance().getLongValue("interstitial_close_time_millis");
        if(isCheckGuardTime && (System.currentTimeMillis() - interstitialCloseTimeMillis) / 1000 < 30) {
            return;
        }
        YmSdkApi.showDefaultInterstitialAd(mActivity, new YmInterstitialAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onClosed() {
                // This timestamp feeds the guard used by the fallback path in
                // showInterstitialByInsertStrategy.
                SettingSp.getInstance().setLongValue("interstitial_close_time_millis", System.currentTimeMillis());
                YmSdkApi.initDefaultInterstitialAd(mActivity);
            }

            @Override
            public void onRenderFail(String errorMsg) {

            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.e(TAG, errorMsg);
                // Same three-try native fallback as the banner, gated on insert strategy
                // TEMPLATE_NATIVE. Only showInterstitialAd(int, String) resets this counter, so
                // calls from quit or native errors add to the running count.
                if(interstitialErrorRetryCount < 3 && AdManager.getInstance().getInsertStrategy() == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeInterstitialAd();
                }
                interstitialErrorRetryCount++;
                YmSdkApi.initDefaultInterstitialAd(mActivity);
            }
        });
    }
    private void showNativeInterstitialAd() {
        YmSdkApi.showNativeInterstitialAd(mActivity);
    }
    /**
     * Render failures only log; a close or an error preloads the next video interstitial, so a
     * later request has one ready.
     */
    private void showFullScreenInterstitialAd() {
        LogUtil.i(TAG, "展示插屏视频");
        YmSdkApi.showVideoInterstitialAd(mActivity, new YmVideoInterstitialAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onClosed() {
                YmSdkApi.initVideoInterstitialAd(mActivity);
            }

            @Override
            public void onVideoSkipped() {

            }

            @Override
            public void onRenderFail(String errorMsg) {
                LogUtil.e(TAG, "激励视频，errorMsg" + errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.e(TAG, errorMsg);
                YmSdkApi.initVideoInterstitialAd(mActivity);
            }
        });
    }


    /**
     * Strategy values above 0 pick native first, template first, or alternation; a positive value
     * that matches none of the three shows nothing. A value of 0 or less shows a guarded template
     * ad only on every fourth call.
     */
    private void showInterstitialByInsertStrategy() {
        LogUtil.i(TAG, "按广告策略展示插屏广告");
        if (AdManager.getInstance().getInsertStrategy() > 0) {
            if(AdManager.getInstance().getInsertStrategy() == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
                LogUtil.i(TAG, "按广告策略展示插屏广告，原生为主，模板填充");
                showNativeInterstitialAd();
            } else if (AdManager.getInstance().getInsertStrategy() == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
                LogUtil.i(TAG, "按广告策略展示插屏广告，模板为主，原生填充");
                showDefaultInterstitialAd(false);
            } else if (AdManager.getInstance().getInsertStrategy() == InsertStrategy.ROUND_ROBIN.getValue()) {
                LogUtil.i(TAG, "按广告策略展示插屏广告，轮循展示");
                if(nativeInterstitialDivideCount % 2 == 0) {
                    showDefaultInterstitialAd(false);
                } else {
                    showNativeInterstitialAd();
                }
                // The counter advances on every round-robin call, so the alternation holds across
                // all callers.
                nativeInterstitialDivideCount++;
            }
        } else {
            LogUtil.i(TAG, "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            if (interstitialDivideCount % 4 == 0) {
                showDefaultInterstitialAd(true);
            }
            interstitialDivideCount++;
        }
    }
    public void showBannerAd() { //展示Banner

        // Delegates with a fixed position string.
        showBannerAd("TOP");
    }

    /**
     * 展示banner广告
     */
    public void showBannerAd(String position) { // 展示Banner
        LogUtil.i(TAG, "按广告策略展示Banner广告");
        // Each fresh banner request gets up to three native fallbacks again.
        bannerErrorRetryCount = 0;
        if (AdManager.getInstance().getBannerStrategy() > 0) {
            if(AdManager.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                LogUtil.i(TAG, "展示Banner广告, 原生为主，模板填充");
                showNativeBannerAd();
            } else if (AdManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                LogUtil.i(TAG, "展示Banner广告, 模板为主，原生填充");
                showDefaultBannerAd(false);
            } else if (AdManager.getInstance().getBannerStrategy() == BannerStrategy.ROUND_ROBIN.getValue()) {
                LogUtil.i(TAG, "展示Banner广告, 轮循展示");
                if(nativeBannerDivideCount % 2 == 0) {
                    showDefaultBannerAd(false);
                } else {
                    showNativeBannerAd();
                }
                nativeBannerDivideCount++;
            }
        } else {
            // With no positive strategy, the template banner is shown with the 30-second guard.
            showDefaultBannerAd(true);
        }

    }

    private void onRefreshBanner() {//广告刷新 当前为定时
        // Schedules a single showBannerAd call 35 seconds later on the Timer's own thread;
        // cancel() inside run stops the task from running again.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                showBannerAd();
                cancel();
            }
        };
        timer.schedule(task, 35 * 1000);//35秒
    }

    public void closeBannerAd() { // 关闭Banner
        LogUtil.i(TAG, "关闭Banner");
        YmSdkApi.hideDefaultBannerAd(mActivity);
    }
    public void showInterstitialAd(int adPosId, String posDesc) {// 展示插屏广告
        // Each new request resets the native fallback budget for template interstitial errors.
        interstitialErrorRetryCount = 0;

        // Defaults to every fourth call when the server frequency is 0 or less. With frequency 3
        // and video status on, calls 1 and 2 use the strategy and call 3 shows video.
        int insertVideoFrequency = 4;
        if (AdManager.getInstance().getInsertVideoFrequency() > 0) {
            insertVideoFrequency = AdManager.getInstance().getInsertVideoFrequency();
        }
        if (AdManager.getInstance().getInsertVideoStatus() > 0) {
            if (fullScreenDivideCount % insertVideoFrequency == 0){
                showFullScreenInterstitialAd();
            } else {
                showInterstitialByInsertStrategy();
            }
            // Advances only while video status is on, so turning it off freezes the count.
            fullScreenDivideCount++;
        } else {
            showInterstitialByInsertStrategy();
        }
    }

    public void showInterstitialAd(int adPosId) {// 展示插屏广告
        LogUtil.e(TAG, "adPosId:" + adPosId);
        // Ids 1014 and 2001 show nothing; every other id goes through the full selection with an
        // empty description.
        switch (adPosId) {
            case 1014:
            case 2001:
                break;
            default: //统一处理其他方式
                showInterstitialAd(adPosId, "");
                break;
        }
    }

    /**
     * Flow: the flag is cleared, onReward sets it, and onClosed or onError calls onSendReward,
     * which pays only if onReward already fired for this ad. The next reward ad is then preloaded.
     */
    public void showRewardVideoAd(int adPosId, String posDesc) {// 展示激励广告

        rewardVideoAdShowIndex = adPosId;
        isSendRewarded = false;
        YmSdkApi.showRewardVideoAd(mActivity, new YmRewardVideoAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onClosed() {
                onSendReward();
                YmSdkApi.initRewardVideoAd(mActivity);
            }

            @Override
            public void onReward() {
                isSendRewarded = true;
            }

            @Override
            public void onVideoSkipped() {

            }

            @Override
            public void onRenderFail(String errorMsg) {

            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.e(TAG, errorMsg);
                // The reward still reaches Unity if onReward fired before the error; otherwise
                // only the toast appears.
                onSendReward();
                SDKUtils.showToast(mActivity, "视频获取失败，请稍后重试");
                YmSdkApi.initRewardVideoAd(mActivity);
            }
        });
    }
    public void showRewardVideoAd() {//展示激励广告
        showRewardVideoAd(1);
    }

    public void showRewardVideoAd(String adPosId) {
        // Forwards with position 1 whatever string is passed.
        showRewardVideoAd(1, "");
    }

    public void showRewardVideoAd(int adPosId) {// 展示激励广告
        showRewardVideoAd(adPosId, "");
    }

    public String getSDKConf() {
        // Builds a fixed JSON of scene settings and returns it as a string; a JSONException is
        // only logged, so the returned object holds the keys added before it.
        JSONObject json = new JSONObject();
        try {
            //插屏广告
            json.put("scene_interstitial_show", false);
            //插屏广告展示时间
            json.put("scene_interstitial_stay_time", 180);
            //当前展示任务时间
            json.put("scene_interstitial_task_show_time", 30);
            //插屏广告延迟展示时间
            json.put("scene_interstitial_delay_show_time", 500);
            //banner广告刷新间隔时间
            json.put("scene_banner_refresh_interval_time", 0);
            //悬浮窗广告初次展示延迟时间
            json.put("scene_float_icon_delay_show_time", 0);
            //悬浮窗广告刷新间隔时间
            json.put("scene_float_icon_refresh_interval_time", 0);

        } catch (JSONException e) {
            LogUtil.i(TAG, e.getMessage());

        }
        return json.toString();
    }

    /**
     * 分发奖励
     */
    private static void onSendReward() {
        LogUtil.e(TAG, "执行RewardOnClickListener发放奖励");
        // The flag stays true after sending until the next showRewardVideoAd clears it.
        if (isSendRewarded) {
            String jsonMessage = "{\"type\":7,\"msg\":\"1\"}";
            // UnitySendMessage calls method recieveMessageFromAndroid on the Unity object
            // MarReceive, passing the JSON string as its argument.
            UnityPlayer.UnitySendMessage("MarReceive", "recieveMessageFromAndroid", jsonMessage);

        }
    }

    //适龄提示
    public void showRightAgeWarn() {
        // Posts the dialog build to the UI thread, so this method can be called from any thread;
        // the single button only dismisses the dialog.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                        .setTitle("适龄提示说明")//标题
                        .setMessage("1.本游戏适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。\n2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，其他时间不以任何形式向未成年人提供游戏服务。\n3.本游戏无复杂的故事背景和人物关系，游戏玩法以益智休闲为主题，通过游戏，玩家可以学到一些生活常识，有助于培养玩家观察力、想象力、专注力等。")//内容
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });

    }

}
