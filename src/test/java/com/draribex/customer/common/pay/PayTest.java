/*
 * Drives the pay bridge call for both payment channels under Robolectric. Each step checks the
 * toast and the onPaySuccess JavaScript call that the main screen's web view loaded last: 0 for
 * paid or pending, 1 for failed. Alipay outcomes are chosen with PayTask.setNextResultStatus
 * before each call. WeChat outcomes come back either by starting WXPayEntryActivity with PayResp
 * extras or through a broadcast. Each check reads only the latest URL, so the steps must run in
 * this order.
 */
package com.draribex.customer.common.pay;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.draribex.customer.TestSupport;
import com.draribex.customer.app.MainActivity;
import com.draribex.customer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.draribex.customer.TestSupport.idle;
import static com.draribex.customer.TestSupport.waitForStarted;
import static com.draribex.customer.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpApp();
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * The page result arrives as a javascript: URL load, so the last loaded URL is the latest
     * report to the page.
     */
    private static String pageUrl(MainActivity main) {
        return shadowOf(TestSupport.webView(main)).getLastLoadedUrl();
    }

    @Test
    public void alipayReportsUnpaidPaidAndPendingToThePage() throws Exception {
        MainActivity main = TestSupport.logIn("13800000301", "secret1");
        // Before any result status is set, the payment is reported as failed.
        TestSupport.bridge(main).pay(1, "A1001");
        waitForToast("支付失败");
        assertEquals("javascript:onPaySuccess(1)", pageUrl(main));

        PayTask.setNextResultStatus("9000");
        TestSupport.bridge(main).pay(1, "A1002");
        waitForToast("支付成功");
        assertEquals("javascript:onPaySuccess(0)", pageUrl(main));

        // Status 8000 gets its own toast, but the page is told the same onPaySuccess(0) as for
        // 9000.
        PayTask.setNextResultStatus("8000");
        TestSupport.bridge(main).pay(1, "A1003");
        waitForToast("支付结果确认中");
        assertEquals("javascript:onPaySuccess(0)", pageUrl(main));
    }

    @Test
    public void wechatNeedsTheAppThenSendsTheServersFieldsAndReportsTheAnswer() throws Exception {
        MainActivity main = TestSupport.logIn("13800000302", "secret1");
        // Without the WeChat package the call stops at a toast; idling before the check makes sure
        // no queued activity start slipped through.
        TestSupport.bridge(main).pay(0, "W2001");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm is what lets the next pay call pass the
        // install check.
        shadowOf(mApp.getPackageManager()).installPackage(wechat);
        TestSupport.bridge(main).pay(0, "W2002");
        Intent answer = waitForStarted(WXPayEntryActivity.class);
        PayResp cancel = new PayResp();
        cancel.fromBundle(answer.getExtras());
        // The prepay id is "wx" followed by the order number, e.g. W2002 gives wxW2002.
        assertEquals("wxW2002", cancel.prepayId);
        // The entry activity finishes during setup. This response carries only the server's
        // fields, with no errCode set by the test, and is reported to the page as failed.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        idle();
        assertEquals("javascript:onPaySuccess(1)", pageUrl(main));

        PayResp paid = new PayResp();
        paid.errCode = 0;
        Bundle extras = new Bundle();
        paid.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(mApp, WXPayEntryActivity.class).putExtras(extras)).setup();
        idle();
        assertEquals("javascript:onPaySuccess(0)", pageUrl(main));

        android.webkit.WebView web = TestSupport.webView(main);
        // The web view is kept beforehand so it can still be checked after its fragment is
        // removed; the failure broadcast then leaves its last URL at onPaySuccess(0).
        main.getSupportFragmentManager().beginTransaction().remove(TestSupport.webFragment(main)).commitNow();
        mApp.sendBroadcast(new Intent("wecharpayfail"));
        idle();
        assertEquals("javascript:onPaySuccess(0)", shadowOf(web).getLastLoadedUrl());
    }
}
