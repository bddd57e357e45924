/*
 * A singleton wrapper over the app's default SharedPreferences. getInstance keeps the first
 * Context it receives, and every read or write fetches the default preferences from that Context
 * again. Writes use apply, except saveBooleanPreference, which uses commit and so waits until the
 * write finishes.
 */
package com.garvabex.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * android.preference.PreferenceManager
 */
public class PreferenceUtil {

    /**
     * Set once by getInstance; Context arguments passed on later calls are ignored.
     */
    private static PreferenceUtil mInstance;
    public final Context context;

    private PreferenceUtil(Context context) {
        this.context = context;
    }

    public static PreferenceUtil getInstance(Context context) {

        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (PreferenceUtil.class) {
                if (mInstance == null) {
                    mInstance = new PreferenceUtil(context);
                }
            }
        }

        return mInstance;
    }

    public void clearPreference() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }

    public void clearPreference(String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    public void savePreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public void savePreference(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public void savePreference(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public String getStringPreference(String key) {
        // A missing key reads as an empty string, not null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public Set<String> getListPreference(String key) {
        // Unlike the other getters, this one returns null rather than an empty set when the key is
        // absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key,null);
    }

    public int getIntPreference(String key) {
        // A missing int reads as 0, so a stored 0 and an absent key look the same.
        return getIntPreference(key, 0);
    }

    private int getIntPreference(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void saveBooleanPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public long getLongPreference(String key) {
        // A missing long reads as 0L.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public SharedPreferences.Editor getEditor() {
        // Each call returns a new editor, and its changes are saved only after the caller calls
        // apply or commit on it.
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
