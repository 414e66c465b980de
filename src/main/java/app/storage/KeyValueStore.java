/*
 * Wraps one private preferences file named "mmkv" behind static getters and setters, and every
 * call reopens it through prefs(), so no handle is kept between calls. Several methods are plain
 * aliases that behave exactly like the method they call.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import config.AppContext;

/**
 * The app's key-value store: one SharedPreferences file, opened on the application context that
 * App.onCreate sets. Absent keys read as null, false or 0.
 */
public final class KeyValueStore {
    public static SharedPreferences prefs() {
        // If AppContext.context has not been set yet, this throws a NullPointerException, so no
        // accessor may run before it is set.
        return AppContext.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return prefs();
    }

    public static SharedPreferences getMmkv() {
        return prefs();
    }

    public static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static SharedPreferences.Editor editor() {
        return edit();
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean hasKey(String key) {
        return contains(key);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static long getLong(String key) {
        // A stored 0 and an absent key both read as 0, so use contains to tell them apart.
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value, but no write result is reported.
        edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static void put(String key, String value) {
        edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void remove(String key) {
        edit().remove(key).apply();
    }
}
