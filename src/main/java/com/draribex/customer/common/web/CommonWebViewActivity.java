/*
 * Full-screen host for a web page. start puts the URL into the Intent, and onCreate reads it back
 * and places an X5CommonWebviewFragment for that URL into the flytWebview container. Subclasses
 * reach that fragment through the generic accessors.
 */
package com.draribex.customer.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draribex.customer.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;

public class CommonWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";


    public static void start(Context context, String url) {
        Intent starter = new Intent(context, CommonWebViewActivity.class);
        // The URL is the only extra, and onCreate reads it back under the same key.
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_common_webview, null);
    }

    private BaseFragment mWebviewFragment;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // mUrl is null if the activity was started without the extra, and that null is passed on
        // to the new fragment.
        Log.e("WebViewDebug", "   mUrl  = " + mUrl);
        // 重建时保留恢复的fragment，不再叠加新的
        mWebviewFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.flytWebview);
        if (mWebviewFragment == null) {
            mWebviewFragment = X5CommonWebviewFragment.newInstance(mUrl);
            getSupportFragmentManager().beginTransaction().add(R.id.flytWebview, mWebviewFragment).commit();
        }

    }


    /**
     * Unchecked cast: the caller's chosen V is not verified, so a mismatched type fails where the
     * result is assigned.
     */
    protected <V extends BaseFragment> V getWebviewFragment() {
        return (V) mWebviewFragment;
    }

    /**
     * Returns a fresh, unattached fragment for mUrl; onCreate does not call it, so adding the
     * fragment is up to the caller.
     */
    protected <V extends BaseFragment> V createWebviewFragment() {
        return (V) X5CommonWebviewFragment.newInstance(mUrl);
    }

}
