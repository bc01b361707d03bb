/*
 * WebView with JavaScript and DOM storage on, plain WebViewClient navigation, and file chooser
 * support routed through a Fragment. init must be called with the hosting fragment, which starts
 * the chooser activity; that fragment has to forward its onActivityResult here so the pending
 * callback is answered and then cleared.
 */
package com.briraria.android.framework.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <h2>通用WebView</h2>
 * <p>开启JavaScript，页面跳转留在WebView里，页面的文件选择通过Fragment打开
 */
public class CommonWebview extends WebView implements ActivityResultTransferable {

    /**
     * Lets onActivityResult ignore results that belong to other requests of the same fragment.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 101;
    /** 页面等待中的文件选择 */
    private ValueCallback<Uri[]> mFilePathCallback;

    public CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the page asks for a file, since the chrome client that handles
     * choosers is installed here.
     */
    public void init(final Fragment fragment) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A newer chooser request replaces any callback still waiting.
                mFilePathCallback = filePathCallback;
                fragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
                // Returning true tells the WebView this code will answer filePathCallback later.
                return true;
            }
        });
    }

    /**
     * 调用页面的js方法：javascript:name('arg')
     */
    public void callJsFunction(String name, String arg) {
        loadUrl("javascript:" + name + "('" + arg + "')");
    }

    /**
     * 把选择的文件交给页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        // parseResult maps the result code and intent to the Uri array the page receives,
        // including the cancelled case.
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared so one chooser request is answered only once.
        mFilePathCallback = null;
    }
}
