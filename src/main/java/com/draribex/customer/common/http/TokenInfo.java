/*
 * Keeps the signing token's fields in memory and mirrors each into a SharedPreferences file named
 * TokenInfo, after the class. createFromSp rebuilds an instance from that file, the getters feed
 * Authorization when it builds the MAC header, and each setter writes to storage only when the new
 * value differs from the field by TextUtils.equals, which treats two nulls as equal. clear empties
 * every field in storage as well as in memory.
 */
package com.draribex.customer.common.http;

import android.text.TextUtils;

import com.draribex.customer.app.MyApplication;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

/**
 * Description 保存在SharedPreferences中的token信息，用于生成MAC请求头
 */

public class TokenInfo {
    private static final String SP_FILENAME_TOKEN_INFO = TokenInfo.class.getSimpleName();
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_MAC_KEY = "mac_key";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private String refresh_token;  // 用于刷新AccessToken字符串
    private String expires_at;  // AccessToken过期时间
    private String mac_key; // 用于产生MAC签名的key
    private String server_time; // 服务器时间
    private String user_id; // 用户id
    private String access_token;  // 访问令牌，临时有效
    /**
     * Each setter compares against a fresh null field, so any non-null stored value passes the
     * check and is written back under its own key, while a null value is set without a write.
     */
    public static TokenInfo createFromSp() {
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setAccessToken(getString(KEY_ACCESS_TOKEN));
        tokenInfo.setRefreshToken(getString(KEY_REFRESH_TOKEN));
        tokenInfo.setExpiresAt(getString(KEY_EXPIRES_AT));
        tokenInfo.setMacKey(getString(KEY_MAC_KEY));
        tokenInfo.setServerTime(getString(KEY_SERVER_TIME));
        tokenInfo.setUser_id(getString(KEY_USER_ID));
        return tokenInfo;
    }

    /**
     * 获取签名的key
     */
    public String getMacKey() {
        return mac_key;
    }

    /**
     * @param macKey 签名的key
     */
    public void setMacKey(String macKey) {
        // Storage is written only on a real change, so setting the same key twice costs one write,
        // and the field and stored value are kept equal.
        if (!TextUtils.equals(mac_key, macKey)) {
            mac_key = macKey;
            saveString(KEY_MAC_KEY, mac_key);
        }
    }

    public String getServerTime() {
        return server_time;
    }

    public void setServerTime(String serverTime) {
        if (!TextUtils.equals(server_time, serverTime)) {
            server_time = serverTime;
            saveString(KEY_SERVER_TIME, server_time);
        }
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        if (!TextUtils.equals(this.user_id, user_id)) {
            this.user_id = user_id;
            saveString(KEY_USER_ID, user_id);
        }
    }

    /**
     * 获取过期时间
     */
    public String getExpiresAt() {
        return expires_at;
    }

    /**
     * 设置过期时间
     */
    public void setExpiresAt(String expiresAt) {
        if (!TextUtils.equals(expires_at, expiresAt)) {
            expires_at = expiresAt;
            saveString(KEY_EXPIRES_AT, expires_at);
        }
    }

    /**
     * 刷新token
     */
    public String getRefreshToken() {
        return refresh_token;
    }

    /**
     * 设置刷新token
     */
    public void setRefreshToken(String token) {
        if (!TextUtils.equals(refresh_token, token)) {
            refresh_token = token;
            saveString(KEY_REFRESH_TOKEN, refresh_token);
        }
    }

    /**
     * 获取访问Token
     */
    public String getAccessToken() {
        return access_token;
    }

    /**
     * 设置访问Token
     */
    public void setAccessToken(String token) {
        if (!TextUtils.equals(access_token, token)) {
            access_token = token;
            saveString(KEY_ACCESS_TOKEN, access_token);
        }
    }

    /**
     * 读写token信息所在的SharedPreferences
     */
    private static void saveString(String key, String value) {
        // Every read and write uses the application context from MyApplication, so callers need
        // not pass one.
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_TOKEN_INFO, key, value);
    }

    private static String getString(String key) {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_TOKEN_INFO, key);
    }

    /**
     * 清除TokenInfo
     */
    public void clear() {
        // Empty strings, not null, are written, so after clear each key holds "" and a later
        // createFromSp loads "" into every field.
        setAccessToken("");
        setRefreshToken("");
        setExpiresAt("");
        setMacKey("");
        setServerTime("");
        setUser_id("");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds a JSON-looking string of all six fields; each value is placed between quotes as
        // is, so a null field appears as "null".
        sb.append("{").append("\"access_token\":").append("\"").append(getAccessToken()).append("\"").append(", \"refresh_token\":").append("\"").append(getRefreshToken()).append("\"").append(", \"expires_at\":").append("\"").append(getExpiresAt()).append("\"").append(", \"server_time\":").append("\"").append(getServerTime()).append("\"").append(", \"mac_key\":").append("\"").append(getMacKey()).append("\"").append(", \"user_id\":").append("\"").append(getUser_id()).append("\"").append("}");
        return sb.toString();
    }

    /**
     * @return mac 的算法常量
     */
    public String getMacAlgorithm() {
        // The name has no "-", so toCamelCase in Authorization leaves it as one part whose first
        // letter is already upper case, and Mac.getInstance receives "HmacSHA256" unchanged.
        return "HmacSHA256";
    }
}
