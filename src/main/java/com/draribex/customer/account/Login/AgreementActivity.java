/*
 * Shows the user agreement screen. createDataView supplies the layout, and onCreate requests the
 * agreement from the server and builds a titled toolbar with a back button. The request is
 * asynchronous, so the text view stays empty until onSuccess renders the returned content as HTML.
 * A failed request only runs the base listener's handling and leaves the text untouched. Other
 * screens open it through start, which passes no extras.
 */
package com.draribex.customer.account.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.draribex.customer.R;
import com.draribex.customer.account.UrlCenter;
import com.draribex.customer.app.bean.AgreementEntity;
import com.draribex.customer.common.http.MyHttpRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

public class AgreementActivity extends BaseActivity {
    @Bind(R.id.tv_agreement_us)
    TextView mTvAgreementUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initToolsBar();
    }

    private void initData() {
        MyHttpRequest httpRequest = new MyHttpRequest(this);
        httpRequest.get(UrlCenter.GET_AGREEMENT, null, new DataRequestListener<AgreementEntity>(AgreementEntity.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(AgreementEntity o) {
                super.onSuccess(o);
                // A null entity and empty content both set an empty string, so Html.fromHtml is
                // never given missing content.
                if (o != null && !TextUtils.isEmpty(o.getContent())) {
                    mTvAgreementUs.setText(Html.fromHtml(o.getContent()));
                } else {
                    mTvAgreementUs.setText("");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    //Toolbar
    private void initToolsBar() {
        setTitle("用户协议");
        // The back button only finishes this activity; no other state needs cleaning up here.
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementActivity.this.finish();
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied and
        // the base activity decides where the view goes.
        return inflater.inflate(R.layout.activity_agreement, null);
    }
}
