/*
 * Ordered key/value parameters turned into an application/x-www-form-urlencoded string, either
 * appended to a URL as a query or sent as a form body.
 */
package com.briraria.android.framework.httprequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，GET/DELETE时拼在url后面，POST时作为表单提交
 */
public class UrlParams {

    /**
     * LinkedHashMap keeps insertion order in the output; putting an existing key replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * @return key1=value1&key2=value2 形式的编码后字符串
     */
    public String toEncodedString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is written as an empty value, so put("a", null) encodes as "a=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                // URLEncoder encodes a space as "+", so {"q": "a b", "n": "1"} becomes
                // "q=a+b&n=1".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * 把参数拼到url后面，参数为空时返回原url
     */
    public static String getUrlWithQueryString(String url, UrlParams params) {
        if (params == null || params.mParams.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params.toEncodedString();
    }
}
