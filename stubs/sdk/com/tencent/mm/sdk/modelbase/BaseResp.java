// Stand-in for the WeChat open SDK: base type of WeChat's answers, carried in intent extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt("wx_resp_type", getType());
        b.putInt("wx_resp_errcode", errCode);
        b.putString("wx_resp_errstr", errStr);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt("wx_resp_errcode");
        errStr = b.getString("wx_resp_errstr");
    }
}
