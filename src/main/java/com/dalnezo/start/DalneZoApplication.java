/*
 * Bootstraps the app: onCreate stores the singleton and passes the SDK a portrait, logging-enabled
 * configuration with this object as splash listener, and onMiSplashEnd later sets the static
 * miSplashEnd flag for other code to poll.
 */
package com.dalnezo.start;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.dalnezo.Config;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.api.MiSplashEndListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.api.YmSdkApi;

public class DalneZoApplication extends Application implements MiSplashEndListener {

	private static final String TAG = DalneZoApplication.class.getSimpleName();
	private static DalneZoApplication mApp;
	public static boolean miSplashEnd = false;

	public static DalneZoApplication getInstance() {
	    return mApp;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs, so it comes before the SDK starts.
		mApp = this;
		//小米渠道
		YmInitParam initParam = new YmInitParam.Builder()
				.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)  // 设置游戏运行的方向，ORIENTATION_PORTRAIT(竖屏)  Landscape(横屏)
				.setEnableLog(true)  //设置是否开启日志
				.setEnableAdManager(true) //初始化穿山甲的广告
				.setAppId("YOUR_MI_APP_ID")
				.setAppKey("YOUR_MI_APP_KEY")
				.setGameCp(Config.MiUnionParam.GAME_CP)
				.build();

		// Passing this registers onMiSplashEnd as the splash-end callback.
		YmSdkApi.initApplication(this, initParam, this);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
		MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

    @Override
    public void onMiSplashEnd() {
	    LogUtil.i(TAG, "onMiSplashEnd callback");
        miSplashEnd = true;
    }
}
