/*
 * Drives the bridge activity under Robolectric as the game would call it and checks which ad, if
 * any, each call puts on screen. Full-screen ads appear as AlertDialogs read through ShadowDialog,
 * and banners appear as the last TextView in the content frame. The helpers close each ad after
 * reading it, so the next call starts clear. Config is fed through AdManager.setConfig before or
 * between calls, and close times are backdated in SettingSp to step past the 30-second guard. Log
 * counts stand for results the test cannot otherwise see, such as failed loads and rewards sent to
 * the game.
 */
package com.dalnezo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.protocol.WebActivity;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.start.DalneZoApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's calls on the activity as the app starts them. The activity's counters are static
 * and carry over from earlier tests, so each check holds from any count.
 */
@RunWith(RobolectricTestRunner.class)
public class YMBridgeActivityTest {
    /**
     * The message expected under the "Unity" tag when a reward is sent; the reward test expects
     * exactly one per video closed with 关闭.
     */
    private static final String REWARD = "MarReceive.recieveMessageFromAndroid: {\"type\":7,\"msg\":\"1\"}";
    /**
     * Kept from the last start so a test can drive the lifecycle, as
     * periodicInterstitialRunsUntilDestroy does when it destroys the activity.
     */
    private ActivityController<YMBridgeActivity> controller;

    /**
     * The config is set before the activity is built so that the start banner and the start-time
     * loads see it. idle() then runs what the start posted, such as not-loaded errors.
     */
    private YMBridgeActivity start(String adConfig) {
        AdManager.getInstance().setConfig(adConfig);
        controller = Robolectric.buildActivity(YMBridgeActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs every task queued on the main looper, such as errors posted for unloaded slots and
     * dialog dismiss callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps dismissed dialogs in this list, so the latest may already be closed;
     * shown() therefore compares identity with the dialog from before the call.
     */
    private static AlertDialog latestDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        return dialogs.isEmpty() ? null : (AlertDialog) dialogs.get(dialogs.size() - 1);
    }

    /** The kind of full-screen ad that the call showed, then closed with 关闭; "none" if none. */
    private static String shown(Runnable call) {
        // A call that shows nothing leaves the same latest dialog in place, possibly one closed
        // earlier, and the result is "none".
        AlertDialog before = latestDialog();
        call.run();
        idle();
        AlertDialog dialog = latestDialog();
        if (dialog == before) {
            return "none";
        }
        // 关闭 runs the completion callback (the reward, for a reward video), then the dialog
        // dismisses and onClosed follows on the next idle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return kind(shadowOf(dialog).getTitle().toString());
    }

    /**
     * Titles are the kind followed by the pos id, and only the last space splits them, so "Video
     * interstitial ID" gives "Video interstitial".
     */
    private static String kind(String title) {
        return title.substring(0, title.lastIndexOf(' '));
    }

    private static TextView banner(YMBridgeActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tests expect the activity to add no content view of its own: the last child is the
        // banner, since addContentView appends, and an empty frame means none.
        return content.getChildCount() == 0 ? null : (TextView) content.getChildAt(content.getChildCount() - 1);
    }

    /** Closes the banner on screen with a tap, then the kind that the call showed; "none" if none. */
    private static String bannerShown(YMBridgeActivity activity, Runnable call) {
        if (banner(activity) != null) {
            // The tap fires the banner's onClosed, and the guard checks in
            // bannerFollowsItsStrategyAndTheGuard count it as a recent close.
            banner(activity).performClick();
            idle();
        }
        call.run();
        idle();
        TextView banner = banner(activity);
        // Any earlier banner was removed by the tap, so null here means this call showed nothing.
        return banner == null ? "none" : kind(banner.getText().toString());
    }

    private static void closedSecondsAgo(String key, int seconds) {
        // Backdates a stored close time so the guard sees the last close as that many seconds old;
        // 31 is just past 30. The 1000L keeps the product in long arithmetic.
        SettingSp.getInstance().setLongValue(key, System.currentTimeMillis() - seconds * 1000L);
    }

    private static int logCount(String tag, String msg) {
        // Counts exact-match messages under one tag among everything logged so far in this test;
        // ShadowLog.clear() resets it between phases.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    @Test
    public void appStartsTheSdkAndEndsTheSplash() {
        // No activity is started here, so both checks must already hold from the application's
        // start alone.
        assertSame(RuntimeEnvironment.getApplication(), DalneZoApplication.getInstance());
        assertTrue(DalneZoApplication.miSplashEnd);
    }

    @Test
    public void startShowsTheFirstBannerSizedFromTheScreen() {
        // With an empty config every value reads 0, and a template banner is expected right at
        // start.
        YMBridgeActivity activity = start("{}");
        TextView banner = banner(activity);
        assertEquals("Banner YOUR_BANNER_POS_ID", banner.getText().toString());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, lp.width);
        // The banner spans the full width and a tenth of the height, rounded down: a 1080x1925
        // screen gives 1080 by 192.
        assertEquals(height / 10, lp.height);
        assertEquals(Gravity.BOTTOM, lp.gravity);
    }

    @Test
    public void bannerFollowsItsStrategyAndTheGuard() {
        YMBridgeActivity activity = start("{\"banner_strategy\":1}");
        // Strategy 1 leads with the native banner and 2 with the template one, while 3 takes
        // turns.
        assertEquals("Native banner", bannerShown(activity, activity::showBannerAd));
        AdManager.getInstance().setConfig("{\"banner_strategy\":2}");
        // The position string form is checked only for the kind it shows.
        assertEquals("Banner", bannerShown(activity, () -> activity.showBannerAd("TOP")));
        AdManager.getInstance().setConfig("{\"banner_strategy\":3}");
        List<String> kinds = new ArrayList<>();
        kinds.add(bannerShown(activity, activity::showBannerAd));
        kinds.add(bannerShown(activity, activity::showBannerAd));
        // The turn under strategy 3 depends on calls made earlier in the run, so only that both
        // kinds appear is checked.
        assertTrue(kinds.contains("Banner") && kinds.contains("Native banner"));

        // No strategy: a template banner, but not within 30 s of the last close.
        AdManager.getInstance().setConfig("{}");
        // The tap inside bannerShown has just closed a banner, so the guard is live and nothing is
        // expected to show.
        assertEquals("none", bannerShown(activity, activity::showBannerAd));
        closedSecondsAgo("banner_close_time_millis", 31);
        assertEquals("Banner", bannerShown(activity, activity::showBannerAd));

        // closeBannerAd removes the banner without a tap.
        activity.closeBannerAd();
        assertEquals(null, banner(activity));
    }

    @Test
    public void adErrorsFallBackToTheOtherKind() {
        // A slot shown and not closed is used up, so the next show fails and falls back.
        YMBridgeActivity activity = start("{\"banner_strategy\":2,\"insert_strategy\":2}");
        // The start already used the template banner slot and left it up, so strategy 2's template
        // try fails and is expected to fall back to native.
        activity.showBannerAd();
        idle();
        assertEquals("Native banner YOUR_NATIVE_BANNER_POS_ID", banner(activity).getText().toString());
        // This call takes the template interstitial slot and leaves its dialog open, so the next
        // call falls back to native once its posted error runs.
        activity.showInterstitialAd(5);
        assertEquals("Native interstitial", shown(() -> activity.showInterstitialAd(5)));

        AdManager.getInstance().setConfig("{\"banner_strategy\":1,\"insert_strategy\":1}");
        // Strategy 1 now leads with native; the native banner slot was used above and not closed,
        // so the template banner is expected.
        activity.showBannerAd();
        idle();
        assertEquals("Banner YOUR_BANNER_POS_ID", banner(activity).getText().toString());
        // This call shows the native interstitial and leaves it open, so the next call is expected
        // to fall back to the template one.
        activity.showInterstitialAd(5);
        assertEquals("Interstitial", shown(() -> activity.showInterstitialAd(5)));
    }

    @Test
    public void templateErrorsRetryNativeThreeTimesOnlyUnderStrategy2() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every load fails, so each show finds its slot empty and posts
        // "<slot> not loaded".
        shadowOf(cm).setActiveNetworkInfo(null);
        YMBridgeActivity activity = start("{\"banner_strategy\":2,\"insert_strategy\":2}");
        // The activity logs the SDK's error texts under its own TAG, so each count is the number
        // of failed shows of that kind. Under strategy 2, that is 3 native tries and 4 template
        // ones.
        assertEquals(3, logCount(YMBridgeActivity.TAG, "Native banner not loaded"));
        assertEquals(4, logCount(YMBridgeActivity.TAG, "Banner not loaded"));
        activity.showInterstitialAd(5);
        idle();
        assertEquals(4, logCount(YMBridgeActivity.TAG, "Interstitial not loaded"));

        // Clears the log so the second start's counts stand alone; the network is still off.
        ShadowLog.clear();
        start("{\"banner_strategy\":1}");
        // Under strategy 1 each kind is expected to fail just once, with no repeated tries.
        assertEquals(1, logCount(YMBridgeActivity.TAG, "Native banner not loaded"));
        assertEquals(1, logCount(YMBridgeActivity.TAG, "Banner not loaded"));
    }

    @Test
    public void interstitialFollowsIdsStrategyAndGuard() {
        YMBridgeActivity activity = start("{\"insert_strategy\":1}");
        // Ids 1014 and 2001 are expected to show nothing where 5 shows an ad.
        assertEquals("none", shown(() -> activity.showInterstitialAd(1014)));
        assertEquals("none", shown(() -> activity.showInterstitialAd(2001)));
        assertEquals("Native interstitial", shown(() -> activity.showInterstitialAd(5)));
        AdManager.getInstance().setConfig("{\"insert_strategy\":2}");
        // The two-argument form with an empty string is checked to show like the one-argument
        // form.
        assertEquals("Interstitial", shown(() -> activity.showInterstitialAd(5, "")));
        AdManager.getInstance().setConfig("{\"insert_strategy\":3}");
        List<String> kinds = new ArrayList<>();
        kinds.add(shown(() -> activity.showInterstitialAd(5)));
        kinds.add(shown(() -> activity.showInterstitialAd(5)));
        assertTrue(kinds.contains("Interstitial") && kinds.contains("Native interstitial"));

        // No strategy: one template try in four calls, skipped within 30 s of the last close.
        AdManager.getInstance().setConfig("{}");
        // After the backdate, four calls must give exactly one template interstitial. Its close
        // restarts the guard, so the next four give none.
        closedSecondsAgo("interstitial_close_time_millis", 31);
        assertEquals(1, showsIn(activity, 4, "Interstitial"));
        assertEquals(0, showsIn(activity, 4, "Interstitial"));
    }

    /**
     * Counts how many of the given calls show that kind; shown() closes each ad it finds.
     */
    private static int showsIn(YMBridgeActivity activity, int calls, String kind) {
        int count = 0;
        for (int i = 0; i < calls; i++) {
            if (shown(() -> activity.showInterstitialAd(5)).equals(kind)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void videoShowsOnEveryNthInterstitialCall() {
        // With video on and frequency 3, one video is expected every third call: over 6 calls that
        // is one gap of 3, and every other call shows a native interstitial.
        YMBridgeActivity activity = start("{\"insert_strategy\":1,\"insert_video_status\":1,\"insert_video_frequency\":3}");
        assertEquals(List.of(3), videoGaps(activity, 6));
        // With no insert_video_frequency, the expected gap is 4.
        AdManager.getInstance().setConfig("{\"insert_strategy\":1,\"insert_video_status\":1}");
        assertEquals(List.of(4), videoGaps(activity, 8));
    }

    private static List<Integer> videoGaps(YMBridgeActivity activity, int calls) {
        List<Integer> gaps = new ArrayList<>();
        // -1 marks that no video has been seen yet, so the first video only sets the mark. For
        // example, videos at calls 1 and 4 give [3].
        int last = -1;
        for (int i = 0; i < calls; i++) {
            String kind = shown(() -> activity.showInterstitialAd(5));
            if (kind.equals("Video interstitial")) {
                if (last >= 0) {
                    gaps.add(i - last);
                }
                last = i;
            } else {
                assertEquals("Native interstitial", kind);
            }
        }
        return gaps;
    }

    @Test
    public void periodicInterstitialRunsUntilDestroy() {
        // A 60-second interval over 120 s of looper time; with insert_frequency 2, two timed shows
        // are expected, counted by their "adPosId:1" log line.
        start("{\"native_insert_show_interval_time\":60,\"insert_frequency\":2}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, logCount(YMBridgeActivity.TAG, "adPosId:1"));
        controller.pause().stop().destroy();
        // After destroy the count must not grow, so the timer has to stop with the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, logCount(YMBridgeActivity.TAG, "adPosId:1"));

        // The log is not cleared, so a count that stays at 2 means frequency 1 adds no timed show
        // in 120 s.
        start("{\"native_insert_show_interval_time\":60,\"insert_frequency\":1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, logCount(YMBridgeActivity.TAG, "adPosId:1"));
    }

    @Test
    public void rewardIsSentOnlyForAVideoWatchedToItsEnd() {
        YMBridgeActivity activity = start("{}");
        // Closing with 关闭 counts as a full watch, so one reward line is expected.
        assertEquals("Reward video", shown(activity::showRewardVideoAd));
        assertEquals(1, logCount("Unity", REWARD));

        activity.showRewardVideoAd(2);
        idle();
        // 跳过 fires onVideoSkipped, and the dismiss follows, so no reward is expected.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, logCount("Unity", REWARD));

        // Two calls with no idle between them; a failure toast is expected, and still one reward,
        // since no dialog is closed with 关闭.
        activity.showRewardVideoAd("3");
        activity.showRewardVideoAd(4, "");
        idle();
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logCount("Unity", REWARD));
    }

    @Test
    public void quitShowsTheExitAdByTypeAndClosesTheGame() {
        // The index is exit_game_ad_type: 0 is expected to show nothing, then native, template and
        // video interstitials.
        String[] kinds = {"none", "Native interstitial", "Interstitial", "Video interstitial"};
        for (int type = 0; type < kinds.length; type++) {
            YMBridgeActivity activity = start("{\"exit_game_ad_status\":1,\"exit_game_ad_type\":" + type + "}");
            // The back key quits: any exit ad shows first, and the activity must be finishing
            // after it closes.
            assertEquals(kinds[type], shown(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
            assertTrue(activity.isFinishing());
        }
        // With exit ads off, the type 2 here must have no effect.
        YMBridgeActivity activity = start("{\"exit_game_ad_status\":0,\"exit_game_ad_type\":2}");
        // Other keys go on to the focused view and do not quit.
        List<Integer> keys = new ArrayList<>();
        View view = new View(activity);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> keys.add(keyCode));
        activity.addContentView(view, new ViewGroup.LayoutParams(1, 1));
        idle();
        // The view needs focus for dispatchKeyEvent to reach its listener. The listener returns
        // add()'s true, so the event counts as handled.
        view.requestFocus();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(List.of(KeyEvent.KEYCODE_VOLUME_UP), keys);
        assertFalse(activity.isFinishing());
        // quit() with exit ads off is expected to show nothing; some quit in this test must also
        // have stored a splash close time.
        assertEquals("none", shown(activity::quit));
        assertTrue(SettingSp.getInstance().getLongValue("splash_close_time_millis") > 0);
    }

    @Test
    public void privacyPolicyOpensThePrivacyPage() {
        YMBridgeActivity activity = start("{}");
        activity.showPrivacyPolicy();
        // Opening the page is expected to store a splash close time.
        assertTrue(SettingSp.getInstance().getLongValue("splash_close_time_millis") > 0);
        // Robolectric only records the started intent, so the page is built by hand from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(view).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void ageNoticeShowsAndCloses() {
        start("{}").showRightAgeWarn();
        AlertDialog dialog = latestDialog();
        assertEquals("适龄提示说明", shadowOf(dialog).getTitle().toString());
        assertEquals("知道了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sdkConfAndChannelInfo() throws Exception {
        YMBridgeActivity activity = start("{\"game_mix_status\":1}");
        JSONObject conf = new JSONObject(activity.getSDKConf());
        // Seven keys are expected in the conf JSON.
        assertEquals(7, conf.length());
        assertEquals(180, conf.getInt("scene_interstitial_stay_time"));
        assertEquals("com.cqwx.xxssdr.mi", activity.getApkPackageName());
        assertEquals("xiaomi", activity.getApkChannel());
        // game_mix_status 1 is expected to open the game box and 2 not to.
        assertTrue(activity.isOpenGameBox());
        AdManager.getInstance().setConfig("{\"game_mix_status\":2}");
        assertFalse(activity.isOpenGameBox());
    }

    @Test
    public void vibrateAndAnalytics() {
        YMBridgeActivity activity = start("{}");
        activity.vibrateShort(50);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The shadow vibrator records the duration it was given.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        activity.onEventAnalytics("level_1", "start");
        // SDKUtils tags its log with its simple class name, hence "SDKUtils".
        assertEquals(1, logCount("SDKUtils", "onEventAnalytics eventId=level_1 eventKey=start"));
    }
}
