/*
 * Reads and writes the private preferences file ht_data_track through a lazily created singleton.
 */
package com.garvabex.data_track.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own SharedPreferences, read and written by the default value's type. */
public class PreferencesHelper {
    private static final String FILE_NAME = "ht_data_track";
    private static PreferencesHelper instance;

    public static synchronized PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    public Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // getParam(ctx, key, 0) returns an Integer; a Double or any other type falls through to
        // strings, so 1.5 comes back as the String 1.5, and reading a key stored under another
        // type throws ClassCastException.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }
}
