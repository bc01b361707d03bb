/*
 * Declares the calls a web page can make into the app. Methods marked @JavascriptInterface can be
 * called from JavaScript once an implementation is added to a WebView. share and back lack the
 * annotation, so only Java code can call them. The interface also extends
 * ActivityResultTransferable.
 */
package com.draribex.customer.common.web;

import android.webkit.JavascriptInterface;

import com.briraria.android.framework.web.ActivityResultTransferable;

public interface MobileFun extends ActivityResultTransferable {

	@JavascriptInterface
	void login();

	/*** 清除缓存*/
	@JavascriptInterface
	void tocleanCache();

	/*** 按类型清除消息*/
	@JavascriptInterface
	void cleanMessage(int type);

	@JavascriptInterface
	String message();

	@JavascriptInterface
	void forgetWord();

	@JavascriptInterface
	String getLocation();

	@JavascriptInterface
	void logOut();

	@JavascriptInterface
	void uploadImage(String tag);

	@JavascriptInterface
	void showToast(String url);

	void share(String title, String content, String imgUrl, String url);

	@JavascriptInterface
	void showTabBar();

	@JavascriptInterface
	void hideTabBar();

	@JavascriptInterface
	void pay(int payType, String orderNum);

	void back();

	@JavascriptInterface
	boolean netIsAvalible();

	@JavascriptInterface
	int getVersionCode();

	@JavascriptInterface
	void showRegionActionssheet(String info);

	@JavascriptInterface
	void EaseChat(String phone, String customerName, String customerPortrait, String masterName, String masterPortrait);

	//把消息传递到web
	@JavascriptInterface
	String getEaseChatList();

	//传递参数到web
	@JavascriptInterface
	String getTokenInfo();

}
