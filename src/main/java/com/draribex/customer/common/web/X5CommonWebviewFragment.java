/*
 * Hosts an X5 web view in a fragment and loads a URL passed in through the fragment's arguments.
 * newInstance stores the URL, createDataView inflates the layout and captures the web view, and
 * onCreateView then reads the URL and loads it. Objects exposed to page scripts through
 * addJavascriptInterface are also kept in a map. onActivityResult forwards a result to the web
 * view first and then to each kept object that implements ActivityResultTransferable.
 */
package com.draribex.customer.common.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draribex.customer.R;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.web.ActivityResultTransferable;
import com.briraria.android.framework.web.X5CommonWebview;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class X5CommonWebviewFragment extends BaseFragment {

    private static final String KEY_URL = "URL";
    private String mUrl;
    private X5CommonWebview mWebView;

    /**
     * Keyed by the JavaScript name, so registering the same name again replaces the stored object
     * and only the latest one gets activity results.
     */
    private Map<String, Object> mJsInterfaceMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
        }
        // mWebView is assigned only in createDataView, so this line relies on that having run
        // inside super.onCreateView. Without arguments, mUrl keeps its prior value, which is null
        // on a new fragment.
        mWebView.loadUrl(mUrl);
        Log.e("kiko", "  mWebView.loadUrl(mUrl);   " + mUrl);
        return view;
    }


    /**
     * Putting the URL in the arguments bundle lets onCreateView read it back, including after the
     * system recreates the fragment.
     */
    public static X5CommonWebviewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        X5CommonWebviewFragment fragment = new X5CommonWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebView getWebview() {
        return mWebView;
    }

    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(Object obj, String name) {
        mWebView.addJavascriptInterface(obj, name);
        mJsInterfaceMap.put(name, obj);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_x5_common_webview, null);
        mWebView = (X5CommonWebview) view.findViewById(R.id.webView);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWebView.onActivityResult(requestCode, resultCode, data);

        ActivityResultTransferable art;
        // HashMap iteration has no fixed order, so registered objects receive the result in no set
        // sequence, always after the web view.
        for (Map.Entry<String, Object> entry : mJsInterfaceMap.entrySet()) {
            if (entry.getValue() instanceof ActivityResultTransferable) {
                art = ((ActivityResultTransferable) entry.getValue());
                art.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
