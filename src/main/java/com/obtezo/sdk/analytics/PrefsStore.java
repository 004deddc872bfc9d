/*
 * Wraps the private SharedPreferences file "zy_analy_core". Typed getters return the given default
 * when no value is stored. Setters write through one shared Editor and call apply after each put,
 * so a value is visible in memory at once and is written to disk in the background.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description Preferences 存储工具类
 */
public class PrefsStore {

    public final String prefsName;

    public final SharedPreferences prefs;
    /**
     * A single Editor is reused by all puts, so each apply also writes any edits staged before it.
     */
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        prefsName = "zy_analy_core";
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    public long getLong(String key, long defaultValue) {
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if(editor != null){
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public void putInt(String key, int value) {
        if(editor != null){
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public void putString(String key, String value) {
        if(editor != null){
            editor.putString(key, value);
            editor.apply();
        }
    }

}
