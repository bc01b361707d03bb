/*
 * Request API implemented by HttpRequest: GET and DELETE take URL params, PUT takes JSON, and POST
 * takes either form params or JSON. Each method has a form without headers that passes null for
 * the header map. Results go to the RequestListener, which may be null.
 */
package com.briraria.android.framework.httprequest;

import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * 网络请求接口
 */
public interface IHttpRequest {

    void get(String url, UrlParams urlParams, RequestListener cb);

    /**
     * headParamMap entries become request headers; null means none.
     */
    void get(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb);

    void put(String url, JSONObject jsonObject, RequestListener cb);

    void put(String url, JSONObject jsonObject, Map<String, String> headParamMap, RequestListener cb);

    void post(String url, UrlParams urlParams, RequestListener cb);

    /**
     * Sends urlParams as a URL-encoded form body rather than in the query string.
     */
    void post(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb);

    void post(String url, JSONObject jsonObject, RequestListener cb);

    void post(String url, JSONObject jsonObject, Map<String, String> headParamMap, RequestListener cb);

    void delete(String url, UrlParams urlParams, RequestListener cb);

    void delete(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb);
}
