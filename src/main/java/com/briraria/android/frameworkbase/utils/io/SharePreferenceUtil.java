/*
 * Wraps private SharedPreferences files in static typed getters and setters, addressed by file
 * name and key. Writes use apply, which updates the in-memory copy at once and saves to disk in
 * the background, so a read right after a save already sees the new value. Missing keys read as 0
 * for ints, null for strings and the caller's default for booleans.
 */
package com.briraria.android.frameworkbase.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名和key读写SharedPreferences
 */
public class SharePreferenceUtil {

    private static SharedPreferences getSp(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String fileName, String key, int value) {
        getSp(context, fileName).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String fileName, String key) {
        return getSp(context, fileName).getInt(key, 0);
    }

    public static void saveString(Context context, String fileName, String key, String value) {
        getSp(context, fileName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key) {
        return getSp(context, fileName).getString(key, null);
    }

    public static void saveBoolean(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }
}
