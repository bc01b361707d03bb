/*
 * Names of the request parameter keys sent to the server, kept in one place so every request uses
 * the same spelling.
 */
package com.draribex.customer.account;

/**
 * 请求参数key配置类
 */
public class ParamKey {

	public static final String GENDER = "gender";
	public static final String REAL_NAME = "real_name";
	public static final String SIGN = "sign";

	public static final String APP_ID = "app_id";
	public static final String NEW_PASSWORD = "new_password";
	public static final String ROLE = "role";
	public static final String CODE = "code";
	public static final String CAPTCHA = "captcha";
	public static final String PHONE = "phone";
	public static final String PASSWORD = "password";
	public static final String LOGIN_NAME = "login_name";
	public static final String CUSTOMERNAME = "customerName";//客户名
	/**
	 * Differs from PORTRAIT and from the portrait JSON key read into Account.
	 */
	public static final String CUSTOMERPORTRAIT = "customerPortrait";
	public static final String MASTERNAME = "masterName";//大师名
	public static final String MASTERPORTRAIT = "masterPortrait";
	public static final String INVITATION_PHONE = "invitation_phone";
	public static final String TYPE = "type";
	public static final String PORTRAIT = "portrait";

}
