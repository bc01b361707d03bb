/*
 * Hosts the web home page in a CommonWebviewFragment and feeds it location data. onCreate adds the
 * fragment synchronously; if fine location is not granted, it asks for permission through that
 * fragment so the result reaches the fragment. Each onResume takes the last known fix, writes its
 * coordinates onto the current account and posts the first geocoded address line on the default
 * EventBus. A static helper logs the current account into the Hyphenate chat client.
 */
package com.draribex.customer.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.draribex.customer.R;
import com.draribex.customer.account.Account;
import com.draribex.customer.account.AccountManager;
import com.draribex.customer.app.storagemanager.LocationCallback;
import com.draribex.customer.common.http.UrlBase;
import com.draribex.customer.common.web.CommonWebviewFragment;
import com.hyphenate.chat.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * 主界面：显示H5首页，并把定位结果交给页面
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /** H5首页 */
    private static final String HOME_URL = UrlBase.URL_PREFIX + "/h5/index.html";
    /** 定位权限的请求码，结果在CommonWebviewFragment中处理 */
    public static final int REQUEST_CODE_LOCATION = 3;
    /**
     * Fine and coarse location are requested together, while hasLocationPermission checks fine
     * location only.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Created once in onCreate with Locale.CHINA, which sets the language of the returned address
     * lines.
     */
    private Geocoder mGeocoder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 用当前账号的手机号和密码登录环信
     */
    public static void loginHuanxin(Context context) {
        // With no current account there are no credentials, so no login is attempted.
        Account account = AccountManager.getCurrentAccount();
        if (account == null) {
            return;
        }
        // The outcome arrives only in this callback, which just logs it; the caller is not told
        // whether login succeeded.
        EMClient.getInstance().login(account.getPhone(), account.getPassWord(), new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "环信登录成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "环信登录失败: " + code + " " + error);
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        mGeocoder = new Geocoder(this, Locale.CHINA);
        CommonWebviewFragment webviewFragment = CommonWebviewFragment.newInstance(HOME_URL);
        // commitNow attaches the fragment before the next line runs, and requestPermissions needs
        // an attached fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.flytWebview, webviewFragment).commitNow();
        if (!hasLocationPermission()) {
            // Requesting through the fragment delivers the result to the fragment's
            // onRequestPermissionsResult rather than to this activity's.
            webviewFragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_common_webview, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume refreshes the location, including after the user returns from
        // the permission dialog.
        locate();
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 取最后一次定位，经纬度存到当前账号，地址发给页面
     */
    @SuppressWarnings("MissingPermission")
    private void locate() {
        // Without permission, getLastKnownLocation would throw SecurityException, so the method
        // returns quietly instead.
        if (!hasLocationPermission()) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Uses cached fixes only: no new location request is made, so a device with no recent fix
        // yields nothing until a later resume.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            // GPS is preferred and the network provider is the fallback.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        Account account = AccountManager.getCurrentAccount();
        if (account != null) {
            // Coordinates are stored as decimal strings, e.g. 116.397 becomes "116.397".
            account.setLongitude(String.valueOf(location.getLongitude()));
            account.setLatitude(String.valueOf(location.getLatitude()));
        }
        try {
            // Asks for at most one address. getFromLocation throws IOException when the geocoding
            // service or the network fails.
            List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Only the first line of the first address is posted, wrapped in a
                // LocationCallback.
                EventBus.getDefault().post(new LocationCallback(addresses.get(0).getAddressLine(0)));
            }
        } catch (IOException e) {
            // A geocoding failure is only logged, and the coordinates already stored on the
            // account stay set.
            Log.e(TAG, "地址解析失败: " + e.getMessage());
        }
    }
}
