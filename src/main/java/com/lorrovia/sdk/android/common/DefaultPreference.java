/*
 * Thin wrapper over one SharedPreferences instance given by the caller. Each getter returns the
 * stored value or the supplied default. Each put or delete opens a fresh editor and applies it at
 * once, so the change shows in memory immediately while the disk write happens in the background.
 */
package com.lorrovia.sdk.android.common;

import android.content.SharedPreferences;

public class DefaultPreference {
    private SharedPreferences preferences;

    /**
     * The instance must be non-null; it is not checked here, and every method dereferences it.
     */
    public DefaultPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void delete(String key){
        preferences.edit().remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
