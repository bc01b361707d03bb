/*
 * Collects request URLs. Each endpoint is UrlBase.URL_PREFIX plus a path, and some are format
 * patterns that must be filled with String.format before use.
 */
package com.draribex.customer.account;

import com.draribex.customer.common.http.UrlBase;

/**
 * 集中管理URL
 */
public class UrlCenter {


	private static final String URL_HEAD = "";
	public static final String OUTER_LINK = "http://cdn-bucket.example/";

	/**
	 * Takes the phone as %1$s and an int type as %2$d, so String.format(CAPTCHA, phone, 1) fills
	 * both; a non-integer type throws IllegalFormatConversionException.
	 */
	public static final String CAPTCHA = UrlBase.URL_PREFIX + "/captcha/%1$s/type/%2$d";//{phone}/type/{type}）短信验证码
	/**
	 * AccountManager sends a GET here with no parameters to get a new TokenInfo.
	 */
	public static final String UPDATE_TOKEN=UrlBase.URL_PREFIX + "/user/refreshToken";//刷新token
	public static final String ISEXIST=UrlBase.URL_PREFIX + "/user/isExist/%1$s";//账号是否存在{phone}
	public static final String FORGETPASSWORD=UrlBase.URL_PREFIX + "/user/backPd";//忘记密码
	public static final String LOGIN=UrlBase.URL_PREFIX + "/user/userLogin";//登陆
	public static final String REGISTER=UrlBase.URL_PREFIX + "/user/userRegister";//注册
	public static final String USER=UrlBase.URL_PREFIX + "/user";
	public static final String GET_USER_INFO=UrlBase.URL_PREFIX + "/user/getUserInfo";//获取用户信息

	public static final String UPLOAD_PORTRAIT = UrlBase.URL_PREFIX + "/res/upload/portrait/112237"; //上传头像
	public static final String GET_AGREEMENT = UrlBase.URL_PREFIX + "/user/agreement?id=1";//获取协议

	/*
	 *   用户密码修改
	 */
	public static final String FORGET_PASSWORD = UrlBase.URL_PREFIX
			+ "/user/password";// 忘记密码(忘记密码修改，个人中心密码修改)

	/*
	 * 用户访问七牛token
	 */
	public static final String  QINIU_TOKEN=UrlBase.URL_PREFIX+"/abcd/qiniu/uptoken";

	/**
	 * Both payment URLs take the order number as their single %1$s argument.
	 */
	public static final String ALIPAY_INFO=UrlBase.URL_PREFIX+"/app/alipay/%1$s";//orderNo
	public static final String WECHAT_PAYINFO=UrlBase.URL_PREFIX+"/app/wxpay/%1$s";//orderNo
}
