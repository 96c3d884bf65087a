/*
 * A lazily made singleton over the app's private "setting_sp" preferences, fetched from the
 * application on every call. Longs are written with apply(), so they reach disk asynchronously,
 * and a missing key reads as 0.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnezo.start.DalneZoApplication;

public class SettingSp {
    private static SettingSp sInstance;

    public static synchronized SettingSp getInstance() {
        if (sInstance == null) {
            sInstance = new SettingSp();
        }
        return sInstance;
    }

    private SharedPreferences getSp() {
        return DalneZoApplication.getInstance().getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
    }

    public void setLongValue(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public long getLongValue(String key) {
        return getSp().getLong(key, 0);
    }
}
