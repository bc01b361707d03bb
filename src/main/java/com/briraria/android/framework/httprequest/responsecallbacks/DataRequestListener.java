/*
 * Listener that turns a raw response into a typed result: non-2xx statuses and parse errors go to
 * onFailure, successful parses go to onSuccess. Subclasses override onSuccess and onFailure; by
 * default failures are only logged.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 把2xx的应答用Gson解析成T（String.class时是原始内容），其他应答回调onFailure
 */
public class DataRequestListener<T> implements RequestListener {

    private static final String TAG = DataRequestListener.class.getSimpleName();
    private final Class<T> mClass;

    public DataRequestListener(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public void onStart(Context context, String url) {
        Log.d(TAG, "onStart: " + url);
    }

    @Override
    public void onResponse(int statusCode, String body) {
        // For example a 500 whose body is {"message":"x"} becomes onFailure(null, 500, "x").
        if (statusCode < 200 || statusCode >= 300) {
            onFailure(null, statusCode, getMessage(body));
            return;
        }
        T data;
        try {
            // String.class skips Gson and passes the body text through unchanged.
            data = mClass == String.class ? mClass.cast(body) : new Gson().fromJson(body, mClass);
        } catch (RuntimeException e) {
            onFailure(e, statusCode, "数据解析失败");
            return;
        }
        onSuccess(data);
    }

    private static String getMessage(String body) {
        try {
            // Uses the body's "message" field when it is a JSON object; otherwise, or when the
            // field is absent, the whole body becomes the message.
            return new JSONObject(body).optString("message", body);
        } catch (Exception e) {
            return body;
        }
    }

    /**
     * Empty by default; subclasses override it to receive the parsed value on the main thread.
     */
    public void onSuccess(T data) {
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Log.e(TAG, "onFailure: " + errorNo + " " + strMsg);
    }
}
