/*
 * WebView from the X5 SDK with JavaScript on and a plain WebViewClient; it starts no activities,
 * so forwarded results are ignored.
 */
package com.briraria.android.framework.web;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * <h2>X5内核的通用WebView</h2>
 * <p>开启JavaScript，页面跳转留在WebView里；没有X5内核时使用系统WebView
 */
public class X5CommonWebview extends WebView implements ActivityResultTransferable {

    /**
     * Setup is done in the constructor, so inflating it from XML is enough.
     */
    public X5CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps link navigation inside this view.
        setWebViewClient(new WebViewClient());
    }

    /**
     * 这个WebView不打开文件选择，没有要交给页面的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
