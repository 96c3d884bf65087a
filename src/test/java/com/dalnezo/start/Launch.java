/*
 * Starts the app under Robolectric as a launcher would, then makes the game-style calls named in
 * the "calls" system property and prints each result. It first replays the log from the app's
 * start and streams later logs to stdout. It then builds the manifest's launch activity and hands
 * it to ReadAsset. Each call is invoked by reflection, on the activity or statically on ReadAsset
 * when prefixed "ReadAsset.", and the main looper is idled before the result is printed.
 */
package com.dalnezo.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import unity.tools.ReadAsset;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android and the game would, not a test: Robolectric is the host, the app
 * starts from its manifest, then each call of -Dcalls ("name arg;ReadAsset.name arg;...") is
 * made in turn and its result printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Android log priorities run from 2 (VERBOSE) to 7 (ASSERT), so type - 2 indexes these
            // letters: INFO, which is 4, gives 'I'.
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // From here on, logs print as they happen instead of being replayed.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ReadAsset.init(activity);
        // An unset property gives one empty call, which is skipped.
        // "showBannerAd;showInterstitialAd 5" gives two calls.
        for (String call : System.getProperty("calls", "").split(";")) {
            // Limit 2 keeps any spaces inside the argument.
            String[] parts = call.trim().split(" ", 2);
            if (parts[0].isEmpty()) {
                continue;
            }
            // A null target makes invoke call a static method.
            Object target = parts[0].startsWith("ReadAsset.") ? null : activity;
            Class<?> type = target == null ? ReadAsset.class : activity.getClass();
            // With no dot, indexOf gives -1 and the whole name is kept; "ReadAsset.readString"
            // gives "readString".
            String name = parts[0].substring(parts[0].indexOf('.') + 1);
            Object result;
            if (parts.length == 1) {
                // getMethod finds public methods only, inherited ones included.
                result = type.getMethod(name).invoke(target);
            } else {
                Method method;
                Object arg;
                try {
                    // A numeric argument prefers an int overload. Text, or a number with no int
                    // overload, goes to the String one, so "showRewardVideoAd 3" picks the int
                    // form.
                    arg = Integer.parseInt(parts[1]);
                    method = type.getMethod(name, int.class);
                } catch (NumberFormatException | NoSuchMethodException e) {
                    arg = parts[1];
                    method = type.getMethod(name, String.class);
                }
                result = method.invoke(target, arg);
            }
            // Runs posted work, such as the SDK's errors, before the result is printed.
            shadowOf(activity.getMainLooper()).idle();
            System.out.println(call.trim() + " -> " + result);
        }
    }
}
