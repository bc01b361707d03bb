/*
 * Reads this app's versionCode from the package manager and returns 0 when the package lookup
 * fails.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * @return 清单里的versionCode，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only, which is enough to read versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
