/*
 * Fetches server-side payment parameters for an order. Each method fills the order number into a
 * UrlCenter template and issues a GET with empty parameters through MyHttpRequest, handing the
 * reply to the caller's listener.
 */
package com.draribex.customer.common.pay;

import android.content.Context;

import com.draribex.customer.account.UrlCenter;
import com.draribex.customer.common.http.MyHttpRequest;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

public class PayHelper {

    public static void aliPay(Context context, String orderNO, DataRequestListener response) {
        IHttpRequest request = new MyHttpRequest(context);
        // Only the request is sent here; acting on the returned data is left to the listener.
        String url = String.format(UrlCenter.ALIPAY_INFO, orderNO);
        request.get(url, new UrlParams(), response);
    }

    public static void wechatPay(Context context, String orderNO, DataRequestListener response) {
        IHttpRequest request = new MyHttpRequest(context);
        String url = String.format(UrlCenter.WECHAT_PAYINFO, orderNO);
        request.get(url, new UrlParams(), response);
    }
}
