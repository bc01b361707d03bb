/*
 * Login screen that either skips straight to the main screen or collects a phone number and
 * password. If an account is already stored, onCreate refreshes its token, calls
 * MainActivity.loginHuanxin, opens MainActivity and finishes. Otherwise login() validates the
 * input, hashes the password with MD5 and posts it to UrlCenter.LOGIN. On success it stores the
 * token, sets the push alias to the user id, then fetches the user record and saves it as the
 * current account before opening MainActivity. A single progressFragment is shared across
 * attempts, and a static flag implements the double back press to exit.
 */
package com.draribex.customer.account.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.draribex.customer.R;
import com.draribex.customer.account.Account;
import com.draribex.customer.account.AccountManager;
import com.draribex.customer.account.UrlCenter;
import com.draribex.customer.app.MainActivity;
import com.draribex.customer.common.http.MyHttpRequest;
import com.draribex.customer.common.http.TokenInfo;
import com.draribex.customer.utils.FragmentUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;
import com.briraria.android.frameworkbase.dialog.ProgressFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.itetPhone)
    EditText mItetPhone;
    @Bind(R.id.itetPassword)
    PasswordEditText mItetPassword;
    /**
     * One dialog instance is reused for every attempt; the isVisible checks stop it being shown
     * twice or dismissed when it is not showing.
     */
    private ProgressFragment progressFragment = new ProgressFragment();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches fall through to initToolsBar, so the toolbar is set up even when finish()
        // has already been called.
        if (AccountManager.getCurrentAccount() == null) {
            SLog.e("nullnullnull");
        } else {
            AccountManager.toRefreshToken(this);
            MainActivity.loginHuanxin(this);
            MainActivity.start(this);
            finish();
        }

        initToolsBar();

    }

    private void initToolsBar() {
        setTitle(R.string.login);
        getCustomToolbar().addRightButton(R.string.register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(LoginActivity.this);
            }
        });
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, null);
    }

    private String getPhone() {
        // Because of the trim, a phone entry made only of spaces counts as empty in login().
        return mItetPhone.getText().toString().trim();
    }

    private String getPassWord() {
        return mItetPassword.getEditText().trim();
    }


    @OnClick({R.id.button, R.id.findPassWord})
    public void onViewClicked(View view) {
        // The binder sends both the login button and the forgot-password link to this method, so
        // the view id decides which action runs.
        switch (view.getId()) {
            case R.id.button:
                login();
                break;
            case R.id.findPassWord:
                ForgetActivity.start(this, TYPE);
                break;
        }
    }

    private void login() {
        // The checks run in order and only the first failing rule shows a dialog. For example, an
        // empty phone with a bad password shows just the empty-phone warning. The password is
        // hashed only after every check passes.
        if (TextUtils.isEmpty(getPhone())) {
            FragmentUtils.showWarnDialog("手机号不能为空", getSupportFragmentManager());
        } else if (TextUtils.isEmpty(getPassWord())) {
            FragmentUtils.showWarnDialog("密码不能为空", getSupportFragmentManager());
        } else if (!RegularUtils.isMobileSimple(getPhone())) {
            FragmentUtils.showWarnDialog("输入的手机号有误", getSupportFragmentManager());
        } else if (!RegularUtils.isPassword(getPassWord())) {
            FragmentUtils.showWarnDialog("密码最多为6-20个字符", getSupportFragmentManager());
        } else {
            setLoginRequest(getPhone(), MD5Util.getMd5(getPassWord()));
        }
    }

    private void setLoginRequest(String phone, String password) {

        MyHttpRequest request = new MyHttpRequest(getBaseContext());
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("login_name", phone);
            jobj.put("password", password);

            // The dialog is shown after the JSON fields are filled in, so a JSONException leaves
            // no dialog on screen and sends no request.
            if (!progressFragment.isVisible()) {
                progressFragment.show(getSupportFragmentManager());
            }
            request.post(UrlCenter.LOGIN, jobj, new DataRequestListener<TokenInfo>(TokenInfo.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onSuccess(TokenInfo tokenInfo) {
                    Log.e("zf", "login onSuccess");

                    // The token is stored and the push alias set before the user record request is
                    // issued.
                    AccountManager.updateTokenInfo(tokenInfo);
                    JPushInterface.setAlias(LoginActivity.this, tokenInfo.getUser_id(), null);
                    setAccount(tokenInfo.getUser_id());

                    // The dialog is dismissed here rather than when the user request finishes, so
                    // that second request runs without this dialog.
                    if (progressFragment.isVisible()) {
                        progressFragment.dismiss();
                    }


                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // The response's message text is shown as a toast and the user stays on this
                    // screen to retry.
                    super.onFailure(t, errorNo, strMsg);
                    EasyToast.showToast(LoginActivity.this, strMsg);

                    if (progressFragment.isVisible()) {
                        progressFragment.dismiss();
                    }


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void setAccount(String userId) {
        IHttpRequest request = new MyHttpRequest(LoginActivity.this);
        // The GET sends no parameters; Account is parsed from the response.
        request.get(UrlCenter.USER, null, new DataRequestListener<Account>(Account.class) {

            @Override
            public void onSuccess(Account account) {
                // Phone and password are read from the fields again when the response arrives. The
                // account keeps the MD5 hash of the password, not the plain text.
                account.setPhone(getPhone());
                account.setPassWord(MD5Util.getMd5(getPassWord()));
                AccountManager.setCurrentAccount(account);
                EasyToast.showToast(getBaseContext(), "登录成功");
                MainActivity.loginHuanxin(LoginActivity.this);
                MainActivity.start(LoginActivity.this);
                finish();
            }

            @Override
            public void onStart(Context context, String url) {
                // Progress display is turned off before the base onStart runs.
                enableProgress(false);
                super.onStart(context, url);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the token from the login step stays stored, but no current account is
                // set and the activity stays open.
                EasyToast.showToast(LoginActivity.this, strMsg);
            }


        });

    }

    // Back pressed twice within two seconds sends the app to the home screen and exits.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (!isExit) {

                isExit = true;

                Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();

                // A new Timer clears the flag after 2000 ms, so a second back press only exits
                // within that window.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);

            } else {
                // The home screen is brought to the front first, then System.exit(0) ends the
                // whole process.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                System.exit(0);
            }
        }
        return false;

    }

    /**
     * The flag is static, so it is shared by every LoginActivity instance and by the timer thread
     * that resets it.
     */
    private static boolean isExit = false;

    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.draribex.customer.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * This value is passed to ForgetActivity.start when the forgot-password link is tapped.
     */
    public static final int TYPE = 3;

}
