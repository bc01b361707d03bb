/*
 * Robolectric tests of the account screens running against BackendStub. Each test starts from
 * setUpApp, which resets the backend and the static login state. Each then drives real activities
 * through their views and, through TestSupport, idles the main looper until HTTP answers arrive.
 * Results are read from toasts, dialogs, started activities and the app's SharedPreferences files
 * TokenInfo, Account and JPushInterface. The flows covered are login, registration by SMS code,
 * password reset, the agreement page, resuming a stored session, and the field and digest rules.
 */
package com.draribex.customer.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.draribex.customer.R;
import com.draribex.customer.TestSupport;
import com.draribex.customer.account.Login.AgreementActivity;
import com.draribex.customer.account.Login.ForgetActivity;
import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.account.Login.RegisterActivity;
import com.draribex.customer.app.MainActivity;
import com.draribex.customer.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.draribex.customer.TestSupport.type;
import static com.draribex.customer.TestSupport.waitForStarted;
import static com.draribex.customer.TestSupport.waitForToast;
import static com.draribex.customer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Context mApp;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpApp();
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Opens one of the app's private preference files by name, where the app keeps token, account
     * and push alias.
     */
    private SharedPreferences sp(String name) {
        return mApp.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void loginStoresTokenAndAccountSetsThePushAliasAndOpensMain() throws Exception {
        TestSupport.logIn("13800000101", "secret1");
        // The push alias must equal the server's user id, so the id is read first from TokenInfo.
        String userId = sp("TokenInfo").getString("user_id", null);
        assertFalse(sp("TokenInfo").getString("access_token", "").isEmpty());
        assertEquals("13800000101", sp("Account").getString("phone", null));
        // The Account file keeps the MD5 digest of the password, not the text typed.
        assertEquals(MD5Util.getMd5("secret1"), sp("Account").getString("password", null));
        assertEquals(userId, sp("JPushInterface").getString("alias", null));
    }

    @Test
    public void loginRefusedShowsTheServersMessageAndEmptyPhoneWarnsWithoutRequest() throws Exception {
        BackendStub.addUser("13800000102", MD5Util.getMd5("secret1"), "n", "");
        // Known user with a wrong password: the toast carries the server's refusal text (用户名或密码错误,
        // wrong user name or password).
        TestSupport.tryLogin("13800000102", "wrong-pass");
        waitForToast("用户名或密码错误");

        LoginActivity login = TestSupport.tryLogin("", "secret1");
        // An empty phone is rejected locally with a warning dialog saying the phone can't be
        // empty.
        assertEquals("手机号不能为空", TestSupport.dialogText(login.getSupportFragmentManager(),
                "AlertDialogFragment", R.id.tvDialogMessage));
        // No progress dialog was added, which shows the empty phone never reached a request.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ProgressFragment"));
    }

    @Test
    public void registerSendsACodeRegistersLogsInAndOpensMain() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        final String phone = "13800000103";
        type(register, R.id.itetPhone, phone);
        // getCode asks the server for an SMS code. After success its label turns into a countdown
        // such as "59s", matched by \d+s.
        register.findViewById(R.id.getCode).performClick();
        waitForToast("发送验证码成功!");
        assertTrue(((TextView) register.findViewById(R.id.getCode)).getText().toString().matches("\\d+s"));

        // The second argument of lastCode matches the kind of request: 1 here, and 3 for the reset
        // below, the same 3 the reset screen receives as its type extra.
        type(register, R.id.itetCode, BackendStub.lastCode(phone, 1));
        type(register, R.id.itetPassword, "secret1");
        register.findViewById(R.id.btn_regist).performClick();
        waitForStarted(MainActivity.class);
        // Registration also logs the new user in, so the current account carries the registered
        // phone.
        assertEquals(phone, AccountManager.getCurrentAccount().getPhone());

        // The register screen is reused after success. The agreement row opens AgreementActivity,
        // and asking for a code again now fails because the phone is registered.
        register.findViewById(R.id.rl_regist_agreement).performClick();
        waitForStarted(AgreementActivity.class);
        register.findViewById(R.id.getCode).performClick();
        waitForToast("该账号已注册");
    }

    @Test
    public void resetFromLoginChangesThePasswordAndReturnsToLogin() throws Exception {
        final String phone = "13800000104";
        BackendStub.addUser(phone, MD5Util.getMd5("oldpass"), "n", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findPassWord).performClick();
        Intent intent = waitForStarted(ForgetActivity.class);
        // Opened from login, the reset screen gets type 3; MainScreenTest expects type 2 when it
        // is opened from the page.
        assertEquals(3, intent.getIntExtra("type", -1));

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        type(forget, R.id.itetForgetPhone, phone);
        forget.findViewById(R.id.getForgetCode).performClick();
        waitForToast("发送验证码成功!");
        type(forget, R.id.itetForgetCode, BackendStub.lastCode(phone, 3));
        type(forget, R.id.itetForgetPassWord, "newpass");
        forget.findViewById(R.id.btn_forget).performClick();
        // The success toast comes first, then the reset screen returns to login.
        waitForToast("密码修改成功");
        waitForStarted(LoginActivity.class);

        // The old password is refused and the new one logs in, which shows the server record
        // changed.
        TestSupport.tryLogin(phone, "oldpass");
        waitForToast("用户名或密码错误");
        TestSupport.tryLogin(phone, "newpass");
        waitForStarted(MainActivity.class);
    }

    @Test
    public void agreementShowsTheServersContent() throws Exception {
        final AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Waits until the agreement text loaded from the server contains 用户协议 (user agreement).
        waitUntil(() -> ((TextView) agreement.findViewById(R.id.tv_agreement_us)).getText().toString().contains("用户协议"));
    }

    @Test
    public void aStoredSessionRefreshesItsSignedTokenOrFallsBackToLogin() throws Exception {
        // After a real login, setUpApp clears the static session but keeps the preference files,
        // so a new LoginActivity finds a stored session.
        TestSupport.logIn("13800000105", "secret1");
        final String oldToken = sp("TokenInfo").getString("access_token", null);
        TestSupport.setUpApp();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // With a valid stored session, LoginActivity goes straight to main, and the stored token
        // then changes, which shows it was refreshed.
        waitForStarted(MainActivity.class);
        waitUntil(() -> !oldToken.equals(sp("TokenInfo").getString("access_token", null)));

        // With a wrong mac_key the refresh fails. The app shows the timeout toast (登录超时，请重新登录),
        // blanks access_token to an empty string and reopens login.
        sp("TokenInfo").edit().putString("mac_key", "forged").commit();
        TestSupport.setUpApp();
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitForToast("登录超时，请重新登录");
        assertEquals("", sp("TokenInfo").getString("access_token", null));
        waitForStarted(LoginActivity.class);
    }

    @Test
    public void fieldRules() {
        // A mobile number is 11 digits starting with 1: a leading 2 or only 10 digits fail.
        assertTrue(RegularUtils.isMobileSimple("13800000000"));
        assertFalse(RegularUtils.isMobileSimple("23800000000"));
        assertFalse(RegularUtils.isMobileSimple("1380000000"));
        // Passwords are 6 to 20 characters: 5 and 21 fail.
        assertTrue(RegularUtils.isPassword("123456"));
        assertTrue(RegularUtils.isPassword("12345678901234567890"));
        assertFalse(RegularUtils.isPassword("12345"));
        assertFalse(RegularUtils.isPassword("123456789012345678901"));
        // Pins the digest of "123456" to a fixed 32-digit lowercase hex string; different inputs
        // must give different digests.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMd5("123456"));
        assertNotEquals(MD5Util.getMd5("a"), MD5Util.getMd5("b"));
    }
}
