/*
 * Writes messages at ERROR level and uses the tag SLog when the caller gives no tag.
 */
package com.briraria.android.frameworkbase.utils;

import android.util.Log;

/**
 * 日志
 */
public class SLog {

    private static final String TAG = "SLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
