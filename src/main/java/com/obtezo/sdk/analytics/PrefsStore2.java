/*
 * Wraps the private SharedPreferences file named by PREF_NAME with long and string getters and
 * setters. One editor is created in the constructor and reused, and each put is saved with apply.
 * The null checks make reads return the default and writes do nothing.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore2 {
    /**
     * Not final and read only in the constructor, so a change affects only stores built
     * afterwards.
     */
    public static String PREF_NAME = "zy_analy_sdk";
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsStore2(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public long getLong(String key, long defaultValue) {
        if (null != prefs) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long val) {
        if (null != editor) {
            editor.putLong(key, val);
            editor.apply();
        }
    }

    public String getString(String key, String defaultValue) {
        if (null != prefs) {
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void putString(String key, String val) {
        if (null != editor) {
            editor.putString(key, val);
            editor.apply();
        }
    }
}
