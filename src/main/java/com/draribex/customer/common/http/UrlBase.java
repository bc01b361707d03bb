/*
 * Sets the server address once, when the class loads, and defines shared parameter keys for the
 * device IMSI and IMEI.
 */
package com.draribex.customer.common.http;

import android.content.Context;

import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.DeviceInfoUtil;

public class UrlBase {
	/**
     * 服务器地址
     */
    public static String URL_PREFIX;
	static {

		// Both branches assign the same address; the system property read afterwards replaces it
		// whenever customer.server.url is set.
		if ("release".equals("alpha") || "release".equals("beta")) {
			URL_PREFIX = "https://server.example";
		} else {
			// 正式地址
			URL_PREFIX = "https://server.example";
		}
		// 系统属性customer.server.url可以把应用指向另一个服务器（测试和启动时指向本机）
		URL_PREFIX = System.getProperty("customer.server.url", URL_PREFIX);
	}

	// 获取一个最基本的UrlParams
	private static UrlParams getBaseParams(Context context) {
		UrlParams params = new UrlParams();
		params.put(ParamKey.IMSI, DeviceInfoUtil.getImsi(context));
		params.put(ParamKey.IMEI, DeviceInfoUtil.getImei(context));
		return params;
	}
	/*公共的请求参数*/
	public static class ParamKey {
		public static final String IMSI = "imsi";   // 设备imsi
		public static final String IMEI = "imei";   // 设备imei
	}

}
