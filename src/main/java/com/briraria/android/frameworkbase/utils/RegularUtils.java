/*
 * Checks mobile numbers and passwords against anchored regular expressions, and returns false for
 * null input instead of throwing.
 */
package com.briraria.android.frameworkbase.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    /** 手机号：1开头的11位数字 */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /** 密码：6到20个字符 */
    private static final String REGEX_PASSWORD = "^.{6,20}$";

    public static boolean isMobileSimple(String str) {
        return str != null && Pattern.matches(REGEX_MOBILE_SIMPLE, str);
    }

    /**
     * The dot does not match line terminators, so a six-character string that contains a newline
     * fails.
     */
    public static boolean isPassword(String str) {
        return str != null && Pattern.matches(REGEX_PASSWORD, str);
    }
}
