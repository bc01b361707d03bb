package com.draribex.customer.app.storagemanager;

import android.content.Context;

import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

/**
 * SharedPreference的数据访问对象.
 *
 */
public class SpDao {
    private static final String SP_FILENAME_COMMON = "sp_common";          // 公共信息保存的sp名称
    private static final String KEY_FIRST_TIME_START_APP = "key_first_start_app";

    private static final String KEY_LOGIN = "key_login";   // 保存登录标志


    /**
     * 只有用户新安装后第一次运行才是true  新卸载之后第一次运行是true
     * @param context 上下文
     * @return 默认true 当前是否第一次访问app
     */
    public static boolean isFirstTimeStartApp(Context context) {
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_FIRST_TIME_START_APP, true);
    }

    /**
     * 保存是否第一次启动app
     * @param context 上下文
     * @param isFirstTime 第一次启动app  第一次默认是true  后面保存为值为false
     */
    public static void setKeyFirstTimeStartApp(Context context, boolean isFirstTime) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_FIRST_TIME_START_APP, isFirstTime);
    }


}
