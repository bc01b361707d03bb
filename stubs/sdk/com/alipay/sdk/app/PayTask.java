// Stand-in for the Alipay SDK: pay task; nothing is paid here, so it answers "unpaid" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String sNextStatus;

    public PayTask(Activity activity) {
    }

    /** 仅供测试：设定下一次 pay() 的 resultStatus（只生效一次，之后恢复为未支付） */
    public static synchronized void setNextResultStatus(String status) {
        sNextStatus = status;
    }

    private static synchronized String takeStatus() {
        String status = sNextStatus != null ? sNextStatus : "6001";
        sNextStatus = null;
        return status;
    }

    public String pay(String orderInfo) {
        String status = takeStatus();
        String memo = "支付未完成";
        String result = "";
        if ("9000".equals(status)) {
            memo = "支付成功";
            result = orderInfo;
        } else if ("8000".equals(status)) {
            memo = "正在处理中";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
