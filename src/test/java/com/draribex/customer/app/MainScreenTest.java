/*
 * Robolectric tests of the logged-in main screen, reached through TestSupport.logIn and driven
 * mostly through the MobileFunImpl bridge that the web page calls as WebAppJS. They cover stored
 * push messages, cache cleaning behind a confirm dialog, logout, the token and reset screen handed
 * to the page, the location sent to the page, sharing, and the region picker. Results are read
 * from dialogs, toasts, started activities and the last javascript: URL the WebView loaded, which
 * is how the app answers the page.
 */
package com.draribex.customer.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briraria.android.framework.citypicker.ChooseCityDialogFragment;
import com.briraria.android.frameworkbase.customviews.WheelView;
import com.cncn.youmengsharelib.ui.SharePlatformsFragment;
import com.draribex.customer.R;
import com.draribex.customer.TestSupport;
import com.draribex.customer.account.Login.ForgetActivity;
import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.common.web.MobileFunImpl;
import com.hyphenate.chat.EMClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

import static com.draribex.customer.TestSupport.dialogText;
import static com.draribex.customer.TestSupport.idle;
import static com.draribex.customer.TestSupport.waitForStarted;
import static com.draribex.customer.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpApp();
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Imitates a JPush custom message: the action plus the package as category reach the app, and
     * the type travels in the JSON extra. idle lets the receiver run before the next check.
     */
    private void push(String title, String message, String type) {
        mApp.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(mApp.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}"));
        idle();
    }

    @Test
    public void pushMessagesAreListedNewestFirstAndCleanedByType() throws Exception {
        MobileFunImpl bridge = TestSupport.bridge(TestSupport.logIn("13800000201", "secret1"));
        push("订单", "订单已完成", "1");
        push("系统", "欢迎使用", "2");

        // message() returns a JSON array with the newest first: the second push (系统, type 2) is
        // index 0 and the first (订单, type 1) is index 1.
        JSONArray messages = new JSONArray(bridge.message());
        assertEquals(2, messages.length());
        assertEquals("欢迎使用", messages.getJSONObject(0).getString("content"));
        assertEquals("订单", messages.getJSONObject(1).getString("title"));

        // cleanMessage(1) removes only the messages of type 1, so the type-2 message remains.
        bridge.cleanMessage(1);
        messages = new JSONArray(bridge.message());
        assertEquals(1, messages.length());
        assertEquals("2", messages.getJSONObject(0).getString("type"));
    }

    @Test
    public void cleanCacheNamesTheSizeEmptiesTheDirAndSaysWhenThereIsNone() throws Exception {
        MainActivity main = TestSupport.logIn("13800000202", "secret1");
        File cache = main.getCacheDir();
        // A 1536-byte file is 1536 / 1024 = 1.5 KB, the size the confirm dialog must name.
        FileOutputStream out = new FileOutputStream(new File(cache, "page.cache"));
        out.write(new byte[1536]);
        out.close();
        FragmentManager fm = main.getSupportFragmentManager();

        TestSupport.bridge(main).tocleanCache();
        assertEquals("确认清除1.5KB缓存?", dialogText(fm, "AlertDialogFragment", R.id.tvDialogMessage));
        // The negative button dismisses without deleting, so the file is still there.
        fm.findFragmentByTag("AlertDialogFragment").getView().findViewById(R.id.btnDialogNegative).performClick();
        idle();
        assertEquals(1, cache.listFiles().length);

        TestSupport.bridge(main).tocleanCache();
        dialogText(fm, "AlertDialogFragment", R.id.tvDialogMessage);
        // Confirming empties the cache directory.
        fm.findFragmentByTag("AlertDialogFragment").getView().findViewById(R.id.btnDialogPositive).performClick();
        idle();
        assertEquals(0, cache.listFiles().length);

        TestSupport.bridge(main).tocleanCache();
        // With the directory empty the dialog says 无缓存 (no cache) instead of asking for
        // confirmation.
        assertEquals("无缓存", dialogText(fm, "AlertDialogFragment", R.id.tvDialogMessage));
    }

    @Test
    public void logOutAfterConfirmClearsTheTokenLeavesChatAndOpensLogin() throws Exception {
        MainActivity main = TestSupport.logIn("13800000203", "secret1");
        // Logging in also signs the chat client in under the phone number.
        assertEquals("13800000203", EMClient.getInstance().getCurrentUser());
        TestSupport.bridge(main).logOut();
        // Logout first asks for confirmation (是否确定退出, exit?) before anything is cleared.
        assertEquals("是否确定退出？", dialogText(main.getSupportFragmentManager(), "AlertDialogFragment", R.id.tvDialogMessage));
        main.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment").getView()
                .findViewById(R.id.btnDialogPositive).performClick();

        // The token is blanked to an empty string rather than removed, so the lookup returns ""
        // instead of the null default.
        assertEquals("", mApp.getSharedPreferences("TokenInfo", Context.MODE_PRIVATE).getString("access_token", null));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
        waitForStarted(LoginActivity.class);
    }

    @Test
    public void forgetWordOpensResetOfTypeTwoAndTheTokenGoesToThePage() throws Exception {
        MobileFunImpl bridge = TestSupport.bridge(TestSupport.logIn("13800000204", "secret1"));
        // getTokenInfo hands the page a JSON object whose access_token equals the one stored in
        // TokenInfo.
        JSONObject token = new JSONObject(bridge.getTokenInfo());
        assertEquals(mApp.getSharedPreferences("TokenInfo", Context.MODE_PRIVATE).getString("access_token", null),
                token.getString("access_token"));
        bridge.forgetWord();
        // When opened from the page the reset screen gets type 2, unlike type 3 from login.
        assertEquals(2, waitForStarted(ForgetActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void theLocationGoesToThePageAndTheAccount() throws Exception {
        // Grants fine location and plants a GPS fix at longitude 118.78, latitude 32.04 as the
        // last known location.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(118.78);
        fix.setLatitude(32.04);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The address line the geocoder will report for that fix.
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "江苏省南京市玄武区");
        TestSupport.logIn("13800000205", "secret1");

        // The controller stops after create, so the private mGeocoder field exists and its result
        // can be set before the later lifecycle steps run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Geocoder geocoder = ReflectionHelpers.getField(controller.get(), "mGeocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        MainActivity main = controller.start().resume().visible().get();
        // getLocation answers the longitude as text, 118.78 here. The address line reaches the
        // page through a locationCallback URL.
        assertEquals("118.78", TestSupport.bridge(main).getLocation());
        assertEquals("javascript:locationCallback('江苏省南京市玄武区')", shadowOf(TestSupport.webView(main)).getLastLoadedUrl());
    }

    @Test
    public void smallCallsAnswerNetworkVersionAndBack() throws Exception {
        MainActivity main = TestSupport.logIn("13800000206", "secret1");
        MobileFunImpl bridge = TestSupport.bridge(main);
        assertTrue(bridge.netIsAvalible());
        // The bridge reports version code 1 for this build, and back() finishes the main screen.
        assertEquals(1, bridge.getVersionCode());
        bridge.back();
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks the share row whose text equals text and fails if none matches. Every child is cast
     * to TextView, so the dialog must hold only text rows.
     */
    private static void tapRow(SharePlatformsFragment share, String text) {
        ViewGroup rows = (ViewGroup) share.getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text.equals(((android.widget.TextView) row).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * idle lets a dialog opened by the bridge be committed before the search. Fragments that are
     * removing are skipped, so a dismissed earlier share dialog is not returned.
     */
    private static SharePlatformsFragment shownShare(MainActivity main) {
        idle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SharePlatformsFragment && f.isAdded() && !f.isRemoving()) {
                return (SharePlatformsFragment) f;
            }
        }
        throw new AssertionError("no share dialog");
    }

    @Test
    public void shareListsThePlatformsAndReportsFailureOrCancel() throws Exception {
        MainActivity main = TestSupport.logIn("13800000207", "secret1");
        TestSupport.bridge(main).share("标题", "内容", "", "http://page.example/1");
        // The dialog has five rows, among them 微信 (WeChat) and 取消 (cancel).
        assertEquals(5, ((ViewGroup) shownShare(main).getView()).getChildCount());
        tapRow(shownShare(main), "微信");
        // The WeChat row ends here in the failure toast 分享失败; the cancel row below ends in 取消分享.
        waitForToast("分享失败");

        TestSupport.bridge(main).share("标题", "内容", "", "http://page.example/1");
        tapRow(shownShare(main), "取消");
        waitForToast("取消分享");
    }

    @Test
    public void regionPickerFillsTheWheelsFollowsTheProvinceAndSendsTheChoice() throws Exception {
        MainActivity main = TestSupport.logIn("13800000208", "secret1");
        TestSupport.bridge(main).showRegionActionssheet("");
        idle();
        // The picker is a child fragment of the web fragment, so it is found through
        // getChildFragmentManager, not the activity's manager.
        FragmentManager fm = TestSupport.webFragment(main).getChildFragmentManager();
        View picker = fm.findFragmentByTag("ChooseCityDialogFragment").getView();
        WheelView province = (WheelView) picker.findViewById(R.id.wvProvince);
        WheelView city = (WheelView) picker.findViewById(R.id.wvCity);
        WheelView county = (WheelView) picker.findViewById(R.id.wvCounty);
        // Initially three provinces are listed, with the first province's cities and the first
        // city's districts on the other wheels.
        assertEquals(Arrays.asList("北京市", "江苏省", "广东省"), province.getData());
        assertEquals(Arrays.asList("北京市"), city.getData());
        assertEquals(Arrays.asList("东城区", "西城区", "朝阳区"), county.getData());

        // One row up selects 江苏省. The city wheel then lists its cities, and the county wheel lists
        // the districts of 苏州市, the city the confirm sends.
        TestSupport.drag(province, -40 * main.getResources().getDisplayMetrics().density);
        assertEquals(Arrays.asList("南京市", "苏州市"), city.getData());
        assertEquals(Arrays.asList("虎丘区", "吴中区", "姑苏区"), county.getData());
        // Confirming sends code and label for each level to onRegionSelect and dismisses the
        // picker.
        picker.findViewById(R.id.btn_enter).performClick();
        idle();
        WebView web = TestSupport.webView(main);
        assertEquals("javascript:onRegionSelect('{\"province\":{\"code\":\"320000\",\"label\":\"江苏省\"}, "
                + "\"city\":{\"code\":\"320500\",\"label\":\"苏州市\"}, "
                + "\"district\":{\"code\":\"320505\",\"label\":\"虎丘区\"}}')", shadowOf(web).getLastLoadedUrl());
        assertNull(fm.findFragmentByTag("ChooseCityDialogFragment"));

        TestSupport.bridge(main).showRegionActionssheet("");
        idle();
        fm.findFragmentByTag("ChooseCityDialogFragment").getView().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertNull(fm.findFragmentByTag("ChooseCityDialogFragment"));
        // Cancel dismisses without a new callback: the last URL still names the earlier choice,
        // not 北京.
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("北京"));

        // 广东省 → 深圳市 → 南山区, then a city without districts: confirms without the old district
        TestSupport.bridge(main).showRegionActionssheet("");
        idle();
        picker = fm.findFragmentByTag("ChooseCityDialogFragment").getView();
        float row = 40 * main.getResources().getDisplayMetrics().density;
        // Two rows up selects 广东省 (index 2).
        TestSupport.drag((WheelView) picker.findViewById(R.id.wvProvince), -2 * row);
        city = (WheelView) picker.findViewById(R.id.wvCity);
        county = (WheelView) picker.findViewById(R.id.wvCounty);
        assertEquals(Arrays.asList("广州市", "深圳市", "东莞市"), city.getData());
        // The county wheel moves two rows before the city changes, so a district index is already
        // set when 东莞市 is picked.
        TestSupport.drag(county, -2 * row);
        TestSupport.drag(city, -row);
        // A city without districts leaves a single empty entry in the county wheel.
        assertEquals(Arrays.asList(""), county.getData());
        picker.findViewById(R.id.btn_enter).performClick();
        idle();
        // The district goes out as the text "null" for both code and label, so no district of the
        // previous city is sent.
        assertEquals("javascript:onRegionSelect('{\"province\":{\"code\":\"440000\",\"label\":\"广东省\"}, "
                + "\"city\":{\"code\":\"441900\",\"label\":\"东莞市\"}, "
                + "\"district\":{\"code\":\"null\",\"label\":\"null\"}}')", shadowOf(web).getLastLoadedUrl());
        assertNull(fm.findFragmentByTag("ChooseCityDialogFragment"));
    }
}
