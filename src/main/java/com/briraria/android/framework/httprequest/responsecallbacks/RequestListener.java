package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;

/**
 * 网络请求回调：onStart在发起请求的线程执行，其余回调在主线程执行
 */
public interface RequestListener {

    /**
     * 请求开始
     */
    void onStart(Context context, String url);

    /**
     * 服务器返回了应答（任何HTTP状态码）
     */
    void onResponse(int statusCode, String body);

    /**
     * @param t       异常，服务器返回错误时为null
     * @param errorNo HTTP状态码，网络异常时为-1
     * @param strMsg  错误信息
     */
    void onFailure(Throwable t, int errorNo, String strMsg);
}
