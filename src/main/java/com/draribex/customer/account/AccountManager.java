/*
 * Keeps the process-wide login state: one manager instance, the cached token and the cached
 * account, all static. The token is loaded lazily from storage and updated in place from refresh
 * responses. The account is returned only while the token has a non-empty access token. A token
 * refresh is an asynchronous GET whose failure clears the token and opens the login screen.
 */
package com.draribex.customer.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.common.http.MyHttpRequest;
import com.draribex.customer.common.http.TokenInfo;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.EasyToast;

/**
 * 用户管理
 */
public class AccountManager {

	private final static String TAG = AccountManager.class.getSimpleName();
	private Context mContext = null;
	private static AccountManager mAccountManager = null;
	private static TokenInfo mTokenInfo = null;
	private static Account mAccount = null;

	AccountManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Each call replaces the stored context with the latest caller's application context.
	 */
	public static AccountManager getInstance(Context context) {
		if (mAccountManager == null) {
			mAccountManager = new AccountManager(context);
		} else {
			mAccountManager.mContext = context.getApplicationContext();
		}
		return mAccountManager;
	}

	public static Account getCurrentAccount() {

		if (!isTokenValid()) {
			Log.w(TAG, "用户还没有登或者token失效了");
			return null;
		}

		// Loads once from storage. An empty stored password leaves the cache null, so the next
		// call tries again.
		if (null == mAccount) {
			mAccount = Account.createFromSp();
			if (TextUtils.isEmpty(mAccount.getPassWord())) {
				mAccount = null;
				return null;
			}
		}
		return mAccount;
	}

	public static TokenInfo getTokenInfo() {
		if (null == mTokenInfo) {
			mTokenInfo = TokenInfo.createFromSp();
		}
		return mTokenInfo;
	}
		/**
		 * Returns true once a refresh request is sent, not when it succeeds. A token with no
		 * expiry returns false and sends nothing.
		 */
		public static  boolean toRefreshToken(Context context){
			Log.e("scsa", "dssssd111");
			TokenInfo tokenInfo=getTokenInfo();
			if (tokenInfo.getExpiresAt()==null) {
				return  false;
			}
			else{
				refreshToken(context);
				return true;
			}
		}

/**
 * 刷新token
 */
private static void refreshToken(final Context context) {
	String url = UrlCenter.UPDATE_TOKEN;

	IHttpRequest request=new MyHttpRequest(context);
	request.get(url, null, new DataRequestListener<TokenInfo>(TokenInfo.class) {
		@Override
		public void onStart(Context context, String url) {
			super.onStart(context, url);

		}

		@Override
		public void onSuccess(TokenInfo token) {
			super.onSuccess(token);
			Log.e("token23", token.toString());
				AccountManager.updateTokenInfo(token);

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			EasyToast.showToast(context, "登录超时，请重新登录");
			getTokenInfo().clear();
			LoginActivity.start(context);
		}
	});
}

	public static TokenInfo updateTokenInfo(TokenInfo tokenInfo) {
		// Copies into the cached instance instead of replacing it, so references taken earlier
		// from getTokenInfo see the new values. A null argument changes nothing.
		if (tokenInfo != null) {
			mTokenInfo = getTokenInfo();
			mTokenInfo.setAccessToken(tokenInfo.getAccessToken());
			mTokenInfo.setServerTime(tokenInfo.getServerTime());
			mTokenInfo.setRefreshToken(tokenInfo.getRefreshToken());
			mTokenInfo.setExpiresAt(tokenInfo.getExpiresAt());
			mTokenInfo.setMacKey(tokenInfo.getMacKey());
			mTokenInfo.setUser_id(tokenInfo.getUser_id());
		}
		return mTokenInfo;
	}

	/**
	 * Checks only that an access token exists; expiry is not compared here.
	 */
	public static boolean isTokenValid() {
		TokenInfo tokenInfo = getTokenInfo();
		if (tokenInfo == null) {
			return false;
		}

		if (TextUtils.isEmpty(tokenInfo.getAccessToken())) {
			return false;
		}

		return true;
	}

	public void clear() {
		getTokenInfo().clear();
	}

	public static void setCurrentAccount(Account account) {

		// A non-empty current password overwrites the one on the incoming account, even if that
		// account carries a different one.
		if (null != getCurrentAccount()) {
			if (!TextUtils.isEmpty(getCurrentAccount().getPassWord())) {
				account.setPassWord(getCurrentAccount().getPassWord());
				Log.e("进来了", "password kept");
			}

		}

		// Through createFrom, the cache keeps only user id, password and phone.
		mAccount = Account.createFrom(account);

	}

}
