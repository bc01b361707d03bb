/*
 * Receives the WeChat SDK callback for a payment. onCreate hands the launching intent to the SDK
 * with this activity as handler. onResp turns a pay response into a broadcast limited to this app:
 * wecharpay on ERR_OK and wecharpayfail for any other code. The activity then finishes after any
 * response.
 */
package com.draribex.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果的入口：成功广播wecharpay，否则广播wecharpayfail，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the SDK cannot handle the intent, the activity closes at once instead of waiting
        // for onResp.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action = resp.errCode == BaseResp.ErrCode.ERR_OK ? "wecharpay" : "wecharpayfail";
            // setPackage restricts delivery to receivers inside this app.
            sendBroadcast(new Intent(action).setPackage(getPackageName()));
        }
        finish();
    }
}
