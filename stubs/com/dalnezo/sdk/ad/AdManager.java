package com.dalnezo.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's ad config: the values that its config server would send, taken
 * from the app's assets/ad_config.json at start (keys named after the getters). Without one, or
 * with a malformed one, every value is 0, as on a server error.
 */
public class AdManager {
    private static final AdManager sInstance = new AdManager();
    private JSONObject config = new JSONObject();

    public static AdManager getInstance() {
        return sInstance;
    }

    public void setConfig(String json) {
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            config = new JSONObject();
        }
    }

    public int getBannerStrategy() {
        return config.optInt("banner_strategy");
    }

    public int getInsertStrategy() {
        return config.optInt("insert_strategy");
    }

    public int getInsertFrequency() {
        return config.optInt("insert_frequency");
    }

    public int getInsertVideoStatus() {
        return config.optInt("insert_video_status");
    }

    public int getInsertVideoFrequency() {
        return config.optInt("insert_video_frequency");
    }

    public int getNativeInsertShowIntervalTime() {
        return config.optInt("native_insert_show_interval_time");
    }

    public int getExitGameAdStatus() {
        return config.optInt("exit_game_ad_status");
    }

    public int getExitGameAdType() {
        return config.optInt("exit_game_ad_type");
    }

    public int getGameMixStatus() {
        return config.optInt("game_mix_status");
    }
}
