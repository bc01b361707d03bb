/*
 * Holds the logged-in customer's profile, parsed from JSON by Gson through the @SerializedName
 * keys, and mirrors some of its fields into a SharedPreferences file named after the class. Each
 * persisting setter returns early when the value is unchanged; otherwise it stores the field and
 * writes it under its KEY_ constant. The plain setters near the end change memory only.
 * createFromSp rebuilds an instance from the stored user id, password and phone, and createFrom
 * copies those three from another instance; both go through the setters, so both also write those
 * values to storage.
 */
package com.draribex.customer.account;

import android.text.TextUtils;

import com.draribex.customer.app.MyApplication;
import com.google.gson.annotations.SerializedName;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

/**
 * Gson sets fields by reflection and bypasses the setters, so a parsed account is not stored until
 * its setters are called.
 */
public class Account {

	/**
	 * Each JSON key in this block matches a KEY_ constant below, so a parsed field and its stored
	 * preference share one key string.
	 */
	@SerializedName("customerName")
	private String mCustomerName;
	@SerializedName("portrait")
	private String mCustomerPortrait;
	@SerializedName("user_id")
	private int mUserId;
	@SerializedName("phone")
	private String mPhone;
	@SerializedName("is_null")
	private boolean mIs_null;
	@SerializedName("latitude")
	private String mLatitude;
	@SerializedName("longitude")
	private String mLongitude;

	private String mPassWord;

	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_CUSTOMER_NAME = "customerName";
	private static final String KEY_CUSTOMER_PORTRAIT = "portrait";
	private static final String KEY_IS_NULL = "is_null";
	private static final String KEY_LOGIN_NAME = "login_name";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_AVATAR = "avatar";

	/**
	 * Every read and write in this class uses this one file name, so renaming the class points all
	 * of them at a new, empty file.
	 */
	private static final String SP_FILENAME_ACCOUNT = Account.class.getSimpleName();




	/**
	 * Starts from a new instance, so each setter sees null or 0 as the old value; a stored user id
	 * of 42 differs from 0 and is written back under the same key, which means loading also
	 * writes.
	 */
	public static Account createFromSp() {
		Account account = new Account();

		account.setUserId(getInt(KEY_USER_ID));
		// AccountManager treats an empty password here as no saved login and discards the result.
		account.setPassWord(getString(KEY_PASSWORD));
		account.setPhone(getString(KEY_PHONE));




		return account;
	}

	/**
	 * Copies only user id, password and phone, dropping name, portrait, location and the
	 * unpersisted profile fields; a null acct throws NullPointerException at the first getter.
	 */
	public static Account createFrom(Account acct) {
		Account account = new Account();
		account.setUserId(acct.getUserId());
		account.setPassWord(acct.getPassWord());
		account.setPhone(acct.getPhone());
		return account;
	}

	public String getLongitude() {
		return mLongitude;
	}

	public void setLongitude(String longitude) {
		// TextUtils.equals treats two nulls as equal, so setting null over null writes nothing.
		if (TextUtils.equals(mLongitude, longitude)) {
			return;
		}
		mLongitude = longitude;
		saveString(KEY_LONGITUDE, mLongitude);
	}

	public String getLatitude() {
		return mLatitude;
	}

	public void setLatitude(String latitude) {
		if (TextUtils.equals(mLatitude, latitude)) {
			return;
		}
		mLatitude = latitude;
		saveString(KEY_LATITUDE, mLatitude);
	}

	public boolean getIs_null() {
		return mIs_null;
	}

	public void setIs_null(boolean is_null) {
		if (mIs_null == is_null) {
			return;
		}
		mIs_null = is_null;
		saveBoolean(KEY_IS_NULL, mIs_null);
	}


	public String getPassWord() {
		return mPassWord;
	}

	public void setPassWord(String passWord) {
		if (TextUtils.equals(mPassWord, passWord)) {
			return;
		}
		mPassWord = passWord;
		saveString(KEY_PASSWORD, mPassWord);
	}


	/**
	 * All helpers use the application context from MyApplication and the single file
	 * SP_FILENAME_ACCOUNT.
	 */
	private static void saveInt(String key, int value) {
		SharePreferenceUtil.saveInt(MyApplication.getAppContext(),
				SP_FILENAME_ACCOUNT, key, value);
	}

	private static int getInt(String key) {
		return SharePreferenceUtil.getInt(MyApplication.getAppContext(),
				SP_FILENAME_ACCOUNT, key);
	}

	private static void saveString(String key, String value) {
		SharePreferenceUtil.saveString(MyApplication.getAppContext(),
				SP_FILENAME_ACCOUNT, key, value);
	}

	private static String getString(String key) {
		return SharePreferenceUtil.getString(MyApplication.getAppContext(),
				SP_FILENAME_ACCOUNT, key);
	}

	private static void saveBoolean(String key, Boolean value) {
		SharePreferenceUtil.saveBoolean(MyApplication.getAppContext(),
				SP_FILENAME_ACCOUNT, key, value);
	}

	/**
	 * A key that is absent reads as false.
	 */
	private static Boolean getBoolean(String key) {
		return SharePreferenceUtil.getBoolean(MyApplication.getAppContext(),
				SP_FILENAME_ACCOUNT, key, false);
	}

	/*
	 * getter and setter
	 */

	public int getUserId() {
		return mUserId;
	}

	public void setUserId(int userId) {
		// The check is against the in-memory value only, so if memory and storage disagree,
		// setting the same value again does not rewrite storage.
		if (mUserId == userId) {
			return;
		}
		mUserId = userId;
		saveInt(KEY_USER_ID, mUserId);
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		if (TextUtils.equals(mPhone, phone)) {
			return;
		}
		mPhone = phone;
		saveString(KEY_PHONE, mPhone);
	}



	public String getCustomerPortrait() {
		return mCustomerPortrait;
	}

	public void setCustomerPortrait(String customerPortrait) {
		if (TextUtils.equals(mCustomerPortrait, customerPortrait)) {
			return;
		}
		mCustomerPortrait = customerPortrait;
		saveString(KEY_CUSTOMER_PORTRAIT, mCustomerPortrait);
	}

	public String getCustomerName() {
		return mCustomerName;
	}

	public void setCustomerName(String customerName) {
		if (TextUtils.equals(mCustomerName, customerName)) {
			return;
		}
		mCustomerName = customerName;
		saveString(KEY_CUSTOMER_NAME, mCustomerName);
	}

	/**
	 * Gson fills these plain profile fields under their own names. Their setters do not touch
	 * storage, so createFromSp and createFrom lose them.
	 */
	private String login_name;
	private String nick_name;
	private int gender;
	private String avatar;
	private boolean locked;
	private long create_time;
	private long update_time;
	private Object province;
	private Object city;
	private Object district;
	private Object birthday;
	private int is_use;
	private long last_login_time;
	private boolean del;

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	public void setProvince(Object province) {
		this.province = province;
	}

	public void setCity(Object city) {
		this.city = city;
	}

	public void setDistrict(Object district) {
		this.district = district;
	}

	public void setBirthday(Object birthday) {
		this.birthday = birthday;
	}

	public void setIs_use(int is_use) {
		this.is_use = is_use;
	}

	public void setLast_login_time(long last_login_time) {
		this.last_login_time = last_login_time;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	public String getLogin_name() {
		return login_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public int getGender() {
		return gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean getLocked() {
		return locked;
	}

	public long getCreate_time() {
		return create_time;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public Object getProvince() {
		return province;
	}

	public Object getCity() {
		return city;
	}

	public Object getDistrict() {
		return district;
	}

	public Object getBirthday() {
		return birthday;
	}

	public int getIs_use() {
		return is_use;
	}

	public long getLast_login_time() {
		return last_login_time;
	}

	public boolean getDel() {
		return del;
	}

@Override
	public String toString() {
		// Leaves out the password, name, portrait and coordinates, so logging an account does not
		// print them.
		return "Account{" +
				"mUserId=" + mUserId +
				", mPhone='" + mPhone + '\'' +
				", login_name='" + login_name + '\'' +
				", nick_name='" + nick_name + '\'' +
				", gender=" + gender +
				", avatar='" + avatar + '\'' +
				", locked=" + locked +
				", create_time=" + create_time +
				", update_time=" + update_time +
				", province=" + province +
				", city=" + city +
				", district=" + district +
				", birthday=" + birthday +
				", is_use=" + is_use +
				", last_login_time=" + last_login_time +
				", del=" + del +
				'}';
	}
}
