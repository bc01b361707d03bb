/*
 * Wraps the framework HttpRequest so every get, put, post and delete gets its headers built here
 * before the parent sends it. Each override calls makeHeaderParamMap, which copies the caller's
 * headers and, when AccountManager reports a valid token, adds an Authorization header signed by
 * Authorization.createAuthorization over the URL and method. The static get helpers create a fresh
 * request with the given context for each call.
 */
package com.draribex.customer.common.http;

import android.content.Context;

import com.draribex.customer.account.AccountManager;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description 带MAC签名请求头的网络请求
 */

public class MyHttpRequest extends HttpRequest {

    public static final String TAG = MyHttpRequest.class.getSimpleName();

    public MyHttpRequest(Context context) {
        super(context);
    }


    @Override
    public void get(String url, UrlParams urlParams, RequestListener cb) {
        // Get and delete sign the URL with the query string built from urlParams, because the
        // signature covers the path after the host and must match the URL actually requested.
        super.get(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "get", null), cb);
    }

    @Override
    public void get(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        super.get(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "get", headParamMap), cb);
    }


    public static void get(Context context, String url, UrlParams urlParams, RequestListener cb) {
        IHttpRequest request = new MyHttpRequest(context);
        request.get(url, urlParams, cb);
    }

    public static void get(Context context, String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        IHttpRequest request = new MyHttpRequest(context);
        request.get(url, urlParams, headParamMap, cb);
    }

    //put

    @Override
    public void put(String url, JSONObject jsonObject, Map<String, String> headParamMap, RequestListener cb) {
        // The signed string covers only nonce, method, path and host, so put and post sign the
        // bare url and their body is not part of the signature.
        super.put(url, jsonObject, makeHeaderParamMap(url, "put", headParamMap), cb);
    }

    @Override
    public void put(String url, JSONObject jsonObject, RequestListener cb) {
        super.put(url, jsonObject, makeHeaderParamMap(url, "put", null), cb);
    }


    //post
    @Override
    public void post(String url, UrlParams urlParams, RequestListener cb) {
        super.post(url, urlParams, makeHeaderParamMap(url, "post", null), cb);
    }

    @Override
    public void post(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        super.post(url, urlParams, makeHeaderParamMap(url, "post", headParamMap), cb);
    }

    @Override
    public void post(String url, JSONObject jsonObject, RequestListener cb) {
        super.post(url, jsonObject, makeHeaderParamMap(url, "post", null), cb);
    }

    @Override
    public void post(String url, JSONObject jsonObject, Map<String, String> headParamMap, RequestListener cb) {
        super.post(url, jsonObject, makeHeaderParamMap(url, "post", headParamMap), cb);
    }

    //delete
    @Override
    public void delete(String url, UrlParams urlParams, RequestListener cb) {
        super.delete(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "delete", null), cb);
    }

    @Override
    public void delete(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        super.delete(url, urlParams, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, urlParams), "delete", headParamMap), cb);
    }


    private Map<String, String> makeHeaderParamMap(String url, String method, Map<String, String> headParamMap) {
        // 合并调用方传入的请求头，token有效时再加上Authorization
        Map<String, String> retParamMap = new HashMap<>();
        // Caller headers go in first so that, with a valid token, the Authorization entry put
        // afterwards replaces any Authorization the caller supplied; without a valid token only
        // the caller's headers are sent, possibly none.
        if (headParamMap != null && headParamMap.size() > 0) {
            retParamMap.putAll(headParamMap);
        }
        if (AccountManager.isTokenValid()) {
            retParamMap.putAll(makeAuthMap(url, method));
        }
        return retParamMap;
    }


    private Map<String, String> makeAuthMap(String url, String method) {
        // 生成Authorization请求头
        TokenInfo tokenInfo = AccountManager.getTokenInfo();
        // The lowercase method is upper-cased inside createAuthorization, and a new timestamp and
        // random nonce are made on every call, so each request gets a different header value.
        String authorization = Authorization.createAuthorization(tokenInfo, url, method);
        SLog.e(TAG, "makeAuthMap  get user info auto");

        Map<String, String> headParamMap = new HashMap<>();
        headParamMap.put("Authorization", authorization);
        return headParamMap;
    }


}
