/*
 * Fragment that shows a CommonWebview, loads the URL passed through newInstance, and bridges page
 * JavaScript with the app. initWebView installs a MobileFunImpl under the name WebAppJS and
 * records each interface in a map. onActivityResult walks that map to forward results, and
 * onDestroyView uses it to unregister payment receivers. Location events from EventBus and region
 * selections are pushed into the page as JavaScript function calls.
 */
package com.draribex.customer.common.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.draribex.customer.R;
import com.draribex.customer.app.MainActivity;
import com.draribex.customer.app.storagemanager.LocationCallback;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.web.ActivityResultTransferable;
import com.briraria.android.framework.web.CommonWebview;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class CommonWebviewFragment extends BaseFragment {

    /**
     * Assigned in createDataView. initWebView and every loading method dereference it, so they
     * need the view to be created first.
     */
    protected CommonWebview mWebView;

    private String mUrl;

    private static final String KEY_URL = "URL";
    /**
     * Keyed by the JavaScript name, so a second interface under the same name replaces the earlier
     * entry.
     */
    private Map<String, Object> mJsInterfaceMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration here is undone in onDestroyView, which keeps it paired when the view is
        // recreated.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
        }
        initWebView();
        // With no arguments, mUrl stays null and is passed to loadUrl as is.
        mWebView.loadUrl(mUrl);
        Log.e("WebViewDebug", "  mWebView.loadUrl(mUrl);   " + mUrl);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ((MobileFunImpl) mJsInterfaceMap.get("WebAppJS")).unregisterPayReceivers();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);

    }

    /**
     * Does not navigate: it calls the page's onRegionSelect JavaScript function with the string as
     * its argument.
     */
    public void callLoadUrl(String url) {
        mWebView.callJsFunction("onRegionSelect", url);
    }


    public static CommonWebviewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        CommonWebviewFragment fragment = new CommonWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread because WebView methods must be called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LocationCallback event) {
        String location = event.location;
        Log.e("locationlocation", location);
        mWebView.callJsFunction("locationCallback", location);
    }


    protected void initWebView() {

        mWebView.init(this);
        // The name WebAppJS must match the lookup in onDestroyView, which casts that entry to
        // MobileFunImpl.
        addJavascriptInterface(new MobileFunImpl(this), "WebAppJS");


    }

    public WebView getWebview() {
        return mWebView;
    }

    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
        mJsInterfaceMap.put(name, object);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_webview, null);
        mWebView = (CommonWebview) view.findViewById(R.id.webView);
        return view;
    }


    private void back() {
        mWebView.goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWebView.onActivityResult(requestCode, resultCode, data);
        // The WebView gets the result first, then every registered interface that implements
        // ActivityResultTransferable; other interfaces are skipped.
        for (Map.Entry<String, Object> entry : mJsInterfaceMap.entrySet()
                ) {
            if (entry.getValue() instanceof ActivityResultTransferable) {
                ActivityResultTransferable art = (ActivityResultTransferable) entry.getValue();
                art.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled. An empty grantResults, as after a cancelled
        // request, shows nothing, and only the first permission's result is checked.
        if (requestCode == MainActivity.REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "请在应用管理中打开“定位”访问权限！", Toast.LENGTH_LONG).show();
            }
        }

    }
}
