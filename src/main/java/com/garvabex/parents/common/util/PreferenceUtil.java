/*
 * Wraps the app's default SharedPreferences behind one static instance, so each read or write
 * fetches the default preferences from the stored context and acts on a single key. Most writes
 * use apply, which queues the disk write and returns at once, while saveBooleanPreference uses
 * commit, which writes synchronously. Absent keys read as 0 for int and long, as null for string
 * sets, and as the caller's default for booleans.
 */
package com.garvabex.parents.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class PreferenceUtil {
    @SuppressLint("StaticFieldLeak")
    private static PreferenceUtil mInstance;
    public final Context context;

    private PreferenceUtil(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation keeps only the context passed on the very first call, and every
     * later call returns that instance whatever context it passes.
     */
    public static PreferenceUtil getInstance(Context context) {
        if (null == mInstance) {
            synchronized (PreferenceUtil.class) {
                if (null == mInstance) {
                    mInstance = new PreferenceUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 清空Shared Preferences
     */
    public void clearPreference() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }

    /**
     * 清除某一key的值
     *
     * @param key key
     */
    public void clearPreference(String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    /**
     * 输入为String型
     *
     * @param key   key值
     * @param value 输入的value
     */
    public void savePreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 输入为int型
     *
     * @param key   key值
     * @param value 输入的value
     */
    public void savePreference(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public void savePreference(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * 获取String型
     *
     * @param key key值, 未查到则返回""
     */
    public String getStringPreference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * Returns null, not an empty set, when the key is absent, so callers must check for null
     * before iterating.
     */
    public Set<String> getListPreference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, null);
    }

    /**
     * 获取int型
     *
     * @param key key值
     * @return 未查到时返回0
     */
    public int getIntPreference(String key) {
        return getIntPreference(key, 0);
    }

    /**
     * 获取int型
     *
     * @param key          key值
     * @param defaultValue 未查找到时返回输入的default
     */
    private int getIntPreference(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 获取boolean型
     *
     * @param key          key值
     * @param defaultValue 未查找到时返回输入的default
     */
    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * commit blocks until the value is written to disk, unlike the apply used by the other
     * setters.
     */
    public void saveBooleanPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns 0 when the key is absent; a value stored under the key with another type makes
     * getLong throw ClassCastException.
     */
    public long getLongPreference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    /**
     * Returns a new editor, and nothing it records is saved until the caller calls apply or commit
     * on it.
     */
    public SharedPreferences.Editor getEditor() {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
