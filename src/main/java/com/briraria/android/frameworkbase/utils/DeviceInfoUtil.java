/*
 * Reads the subscriber ID and the device ID through the telephony service. A null result or a
 * SecurityException from a missing permission becomes an empty string, so callers get "" rather
 * than null in those cases.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息，没有权限或取不到时返回空字符串
 */
public class DeviceInfoUtil {

    public static String getImsi(Context context) {
        try {
            // getSubscriberId throws SecurityException without the phone-state permission, and it
            // can return null, for example when there is no SIM.
            String imsi = getTelephonyManager(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            String imei = getTelephonyManager(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
