/*
 * Runs the phone-number sign-up screen as two flows that share the entered field values and one
 * countdown timer. Requesting a code validates the phone and asks the server whether the number
 * already exists. Only if it does not, it posts a captcha request and then locks the code button
 * behind a 60-second countdown. Registering validates all inputs, posts the account with an
 * MD5-hashed password and, on success, chains a login, stores the token, fetches the user record
 * and opens the main screen. Every path that finishes the activity cancels the timer first.
 */
package com.draribex.customer.account.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.itetPhone)
    EditText mItetPhone;
    @Bind(R.id.itetCode)
    EditText mItetCode;
    @Bind(R.id.itetPassword)
    PasswordEditText mItetPassword;
    @Bind(R.id.itetPerson)
    EditText mItetPerson;
    @Bind(R.id.getCode)
    TextView mGetCode;
    /**
     * Countdown that relabels the code button; it stays null until a code is sent successfully,
     * and each cancel site checks for that.
     */
    private MyCountDownTimer mc;
    /**
     * Single progress dialog used by the login step; the isVisible checks around show and dismiss
     * keep it from being shown twice or dismissed when absent.
     */
    private ProgressFragment progressFragment = new ProgressFragment();
    /**
     * Purpose code for the captcha request, sent both in the formatted URL and as "type" in the
     * body.
     */
    private static final int CAPTCHA_TYPE_REGISTER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolsBar();

    }

    // 销毁计时器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields; the timer is cancelled next so no later tick or finish
        // callback touches them.
        ButterKnife.unbind(this);
        if (mc != null) {
            mc.cancel();
        }
    }

    private void initToolsBar() {
        setTitle(R.string.register);
        // The back arrow cancels a running countdown before finishing so its callbacks do not
        // outlive the screen.
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mc != null) {
                            mc.cancel();
                        }
                        finish();
                    }
                });
    }

    /**
     * Launches with no extras; all state on this screen comes from user input.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root view gets no layout params from a container.
        return inflater.inflate(R.layout.activity_register, null);
    }

    /**
     * Each getter reads the live field and trims whitespace, so every caller, including async
     * callbacks, sees the current input rather than a snapshot; "  138  " becomes "138".
     */
    private String getPhone() {
        return mItetPhone.getText().toString().trim();
    }

    private String getPassWord() {
        // PasswordEditText hands back its text through getEditText as a String, which is trimmed
        // like the other inputs.
        return mItetPassword.getEditText().trim();
    }

    private String getYzm() {
        return mItetCode.getText().toString().trim();
    }

    private String getInvitationPhone() {
        return mItetPerson.getText().toString().trim();
    }

    /**
     * One handler serves four ids; the view binder routes each click here and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.getCode, R.id.rl_regist_agreement, R.id.btn_regist, R.id.tv_regist_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                sendCheckCode();
                break;
            case R.id.rl_regist_agreement:  //  App服务协议
                AgreementActivity.start(this);
                break;
            case R.id.btn_regist:       //  注册
                putRegist();
                break;
            case R.id.tv_regist_login:          //  登陆
                // Going to login cancels the countdown and finishes this screen so it is not left
                // behind the login screen.
                if (mc != null) {
                    mc.cancel();
                }
                LoginActivity.start(this);
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, password and code first,
     * then phone format, then password rules. For example, an empty phone shows only the phone
     * warning even if the password is also blank. The request is sent only when all checks pass.
     */
    private void putRegist() {
        if (TextUtils.isEmpty(getPhone())) {
            FragmentUtils.showWarnDialog("手机号不能为空", getSupportFragmentManager());
        } else if (TextUtils.isEmpty(getPassWord())) {
            FragmentUtils.showWarnDialog("密码不能为空", getSupportFragmentManager());
        } else if (TextUtils.isEmpty(getYzm())) {
            FragmentUtils.showWarnDialog("请输入验证码", getSupportFragmentManager());
        } else if (!RegularUtils.isMobileSimple(getPhone())) {
            FragmentUtils.showWarnDialog("输入的手机号有误", getSupportFragmentManager());
        } else if (!RegularUtils.isPassword(getPassWord())) {
            FragmentUtils.showWarnDialog("密码最多为6-25个字符", getSupportFragmentManager());
        } else {
            putMessage();
        }
    }

    private void putMessage() {
        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        // Only the MD5 digest of the password is sent; the same digest is recomputed for login and
        // set on the stored account.
        String enCodePwd = MD5Util.getMd5(getPassWord());
        try {
            // The phone number serves as both login name and phone; the invitation phone is
            // optional and is sent even when empty.
            jobj.put("login_name", getPhone());
            jobj.put("phone", getPhone());
            jobj.put("password", enCodePwd);
            jobj.put("code", getYzm());
            jobj.put("invitation_phone", getInvitationPhone());

            // A successful response body is not used beyond the toast; the flow continues by
            // logging in with the same phone and password.
            request.post(UrlCenter.REGISTER, jobj, new DataRequestListener<Account>(Account.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onSuccess(Account o) {
                    super.onSuccess(o);
                    EasyToast.showToast(RegisterActivity.this, "注册成功!");
                    // getPhone is read again here, when the response arrives, so it reflects the
                    // field at that moment.
                    setLoginRequest(getPhone());
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    EasyToast.showToast(RegisterActivity.this, strMsg);
                }
            });
        } catch (JSONException e) {
            // A put failure skips the request entirely and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Second step of registration: logs in with the given phone and the hashed password to get a
     * token, showing the progress dialog until the login call returns either way.
     */
    private void setLoginRequest(String phone) {
        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        String enCodePwd = MD5Util.getMd5(getPassWord());
        try {
            jobj.put("login_name", phone);
            jobj.put("password", enCodePwd);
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
                    super.onSuccess(tokenInfo);
                    // The token is stored before setAccount issues its user request.
                    AccountManager.updateTokenInfo(tokenInfo);
                    setAccount();
                    if (progressFragment.isVisible()) {
                        progressFragment.dismiss();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed login only closes the dialog here; the user stays on this screen
                    // with the account already registered.
                    super.onFailure(t, errorNo, strMsg);
                    if (progressFragment.isVisible()) {
                        progressFragment.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 核實账户
    private void setAccount() {
        // Third step: fetches the logged-in user's record; on failure nothing beyond the base
        // listener runs, so the user stays on this screen.
        IHttpRequest request = new MyHttpRequest(this);
        request.get(UrlCenter.USER, null, new DataRequestListener<Account>(Account.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(Account account) {
                Log.e("zf", "Account : " + account);
                // The MD5 digest used for login is attached to the account before it becomes the
                // current account.
                account.setPassWord(MD5Util.getMd5(getPassWord()));
                AccountManager.setCurrentAccount(account);
                EasyToast.showToast(RegisterActivity.this, "登录成功");

                // Opens the main screen, then cancels the countdown and finishes so Back cannot
                // return here.
                MainActivity.start(RegisterActivity.this);
                if (mc != null) {
                    mc.cancel();
                }
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * Validates only the phone before asking for a code, checking empty first and then format; a
     * valid number goes on to the existence check.
     */
    private void sendCheckCode() {
        if (TextUtils.isEmpty(getPhone())) {
            FragmentUtils.showWarnDialog("手机号不能为空", getSupportFragmentManager());
        } else if (!RegularUtils.isMobileSimple(getPhone())) {
            FragmentUtils.showWarnDialog("输入的手机号有误", getSupportFragmentManager());
        } else {
            isRegist();
        }
    }

    // 账号是否存在
    private void isRegist() {
        MyHttpRequest request = new MyHttpRequest(this);

        // The phone is substituted into the ISEXIST URL template, so the number is sent in the URL
        // rather than in a body.
        String UrlIsExist = String.format(UrlCenter.ISEXIST, getPhone());
        Log.e("UrlIsExist", UrlIsExist);
        request.get(UrlIsExist, null, new DataRequestListener<String>(String.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try {
                    JSONObject json = new JSONObject(o);
                    // optBoolean returns false when "value" is missing, so such a response is
                    // treated as an unregistered number and a code is sent.
                    boolean isExist = json.optBoolean("value");
                    if (isExist) {
                        EasyToast.showToast(RegisterActivity.this, "该账号已注册");
                    } else {
                        sendMessage();
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged: no code is sent and no message is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                EasyToast.showToast(RegisterActivity.this, strMsg);
            }
        });
    }

    // 发送验证码
    private void sendMessage() {
        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        // The phone and purpose code go both into the URL template and into the JSON body.
        String UrlCaptcha = String.format(UrlCenter.CAPTCHA, getPhone(), CAPTCHA_TYPE_REGISTER);
        try {
            jobj.put("phone", getPhone());
            jobj.put("type", CAPTCHA_TYPE_REGISTER);
            request.post(UrlCaptcha, jobj, new DataRequestListener<Object>(Object.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    EasyToast.showToast(RegisterActivity.this, strMsg);
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    EasyToast.showToast(RegisterActivity.this, "发送验证码成功!");
                    // The button is locked before the countdown starts and re-enabled only in
                    // onFinish, so no new code can be requested while the count runs.
                    mGetCode.setClickable(false);
                    // 60000 ms total with 1000 ms ticks gives about one label update per second,
                    // counting down from about "59s".
                    mc = new MyCountDownTimer(60000, 1000);
                    mc.start();
                    dismissProgress();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //计时器方法
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时结束
            mGetCode.setText("重新获取");
            if (!TextUtils.isEmpty(mGetCode.getText())) {
                mGetCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //millisUntilFinished 还剩下的毫秒数
            Log.i("MainActivity", "" + millisUntilFinished);
            if (mGetCode != null) {
                // Integer division truncates, so 59400 ms left shows "59s" and 999 ms shows "0s";
                // the null check covers a tick after the views are unbound.
                mGetCode.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }

    //监听系统按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like the toolbar arrow: it cancels the countdown, finishes, and
        // returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mc != null) {
                mc.cancel();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showProgress() {
        if (!progressFragment.isVisible()) {
            progressFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * Does nothing when the dialog is not visible, as in the captcha success path.
     */
    private void dismissProgress() {
        if (progressFragment.isVisible()) {
            progressFragment.dismiss();
        }
    }
}
