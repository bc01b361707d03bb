/*
 * Shows a short-duration toast for the given message with one static call.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单的Toast
 */
public class EasyToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
