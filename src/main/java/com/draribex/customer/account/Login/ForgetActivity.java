/*
 * Runs the forgot-password flow: the user enters a phone number, requests a verification code,
 * then submits that code with a new password. Requesting a code validates the phone, asks the
 * server whether the number is registered (isRegist), and only then posts the code request
 * (sendMessage), which on success starts a 60-second countdown on the code button. Submitting
 * validates every field and PUTs the phone, the MD5 hash of the password and the code to an
 * endpoint chosen by the launch type. The countdown timer mc is shared state that the toolbar back
 * button, the back key, onDestroy and a successful reset all cancel.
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
import butterknife.OnClick;

import com.draribex.customer.R;
import com.draribex.customer.account.AccountManager;
import com.draribex.customer.account.UrlCenter;
import com.draribex.customer.common.http.MyHttpRequest;
import com.draribex.customer.common.web.MobileFunImpl;
import com.draribex.customer.utils.FragmentUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.dialog.ProgressFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.RegularUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {
    @Bind(R.id.getForgetCode)
    TextView mGetForgetCode;
    @Bind(R.id.itetForgetPhone)
    EditText mItetForgetPhone;
    @Bind(R.id.itetForgetCode)
    EditText mItetForgetCode;
    @Bind(R.id.tv_forget_code)
    TextView mTvForgetCode;
    @Bind(R.id.itetForgetPassWord)
    EditText mItetForgetPassWord;

    /**
     * Progress dialog used by showProgress and dismissProgress.
     */
    private ProgressFragment progressFragment = new ProgressFragment();
    private static final int CAPTCHA_TYPE_REGISTER = 2;
    /**
     * Launch type from the "type" extra, or -1 when started without one. It picks the reset
     * endpoint and is sent as the code request type.
     */
    private int type;
    /**
     * Countdown for the code button. It stays null until a code has been sent, which is why every
     * cancel is null-checked.
     */
    private MyCountDownTimer mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", -1);
        Log.e("接收到的type", type + "");
        initToolsBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the views after the activity is
        // destroyed.
        if (mc != null) {
            mc.cancel();
        }
    }

    //title
    private void initToolsBar() {
        setTitle("忘记密码");
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mc != null) {
                    mc.cancel();
                }
                ForgetActivity.this.finish();
            }
        });
    }


    //跳转
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Overloads that take a type store it under the "type" extra that onCreate reads; the ones
     * without it leave type at -1.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ForgetActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_forget, null);
    }

    @OnClick({R.id.getForgetCode, R.id.btn_forget})
    public void onViewClicked(View view) {
        // The generated binder routes only these two ids here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.getForgetCode:
                sendCheckCode();
                break;
            case R.id.btn_forget:
                putForgetMessage();
                break;
        }
    }



    private void putForgetMessage() {
        // Checks run in order and only the first failure is reported: empty phone, empty password,
        // empty code, phone format, then password format. For example, an empty phone together
        // with a bad password shows only the phone warning.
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

    private void isRegist() {
        MyHttpRequest request = new MyHttpRequest(this);
        // The phone number is substituted into the ISEXIST URL template.
        String UrlIsExist = String.format(UrlCenter.ISEXIST, getPhone());
        request.get(UrlIsExist, null, new DataRequestListener<String>(String.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try {
                    JSONObject object = new JSONObject(o);
                    // optBoolean returns false when "value" is absent, so such a reply is handled
                    // as an unregistered account and no code is sent.
                    boolean isExist = object.optBoolean("value");
                    if (isExist) {
                        sendMessage();//是否存在
                    } else {
                        EasyToast.showToast(ForgetActivity.this, "该账号尚未注册");
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object is only logged; the user sees no message
                    // and no code is requested.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                EasyToast.showToast(ForgetActivity.this, strMsg);
            }
        });
    }
    private String forgetPassWord() {
        // A type equal to the login screen's TYPE selects FORGETPASSWORD; any other value,
        // including -1, uses FORGET_PASSWORD.
        if (type == LoginActivity.TYPE) {
            return UrlCenter.FORGETPASSWORD;
        }
        return UrlCenter.FORGET_PASSWORD;
    }

    private void putMessage() {
        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        // Only the MD5 hash of the trimmed password is sent, as new_password.
        String enCodePwd = MD5Util.getMd5(getPassWord());//密码加密
        try {
            jobj.put("login_name", getPhone());
            jobj.put("new_password", enCodePwd);
            jobj.put("code", getYzm());
            request.put(forgetPassWord(), jobj, new DataRequestListener<Object>(Object.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    if (mc != null) {
                        mc.cancel();
                    }
                    // Clears stored token data and locally kept messages, then opens the login
                    // screen. This activity is not finished here.
                    AccountManager.getTokenInfo().clear();
                    MobileFunImpl.getMessageDao().deleteAll();//清除历史消息

                    EasyToast.showToast(ForgetActivity.this, "密码修改成功");
                    LoginActivity.start(ForgetActivity.this);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    EasyToast.showToast(ForgetActivity.this, strMsg);
                }
            });
        } catch (JSONException e) {
            // If building the body fails, no request is sent and only a stack trace is logged.
            e.printStackTrace();
        }
    }

    private String getPhone() {
        // Inputs are trimmed, so a field holding only spaces counts as empty in the checks.
        return mItetForgetPhone.getText().toString().trim();
    }

    private String getPassWord() {
        return mItetForgetPassWord.getText().toString().trim();
    }

    private String getYzm() {
        return mItetForgetCode.getText().toString().trim();
    }

    private void sendCheckCode() {
        // Only the phone is checked before requesting a code; the code and password are checked at
        // submit.
        if (TextUtils.isEmpty(getPhone())) {
            FragmentUtils.showWarnDialog("手机号不能为空", getSupportFragmentManager());
        } else if (!RegularUtils.isMobileSimple(getPhone())) {
            FragmentUtils.showWarnDialog("输入的手机号有误", getSupportFragmentManager());
        } else {
            isRegist();
        }
    }

    private void sendMessage() {
        MyHttpRequest request = new MyHttpRequest(this);
        JSONObject jobj = new JSONObject();
        // Phone and type are filled into the URL template and are also repeated in the JSON body.
        String UrlCaptcha = String.format(UrlCenter.CAPTCHA, getPhone(), type);
        try {
            jobj.put("phone", getPhone());
            jobj.put("type", type);
            request.post(UrlCaptcha, jobj, new DataRequestListener<Object>(Object.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    EasyToast.showToast(ForgetActivity.this, strMsg);
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);

                    EasyToast.showToast(ForgetActivity.this, "发送验证码成功!");
                    // Makes the button unclickable while the countdown runs; onFinish decides
                    // whether to make it clickable again.
                    mGetForgetCode.setClickable(false);
                    // 60 seconds in total, ticking once a second.
                    mc = new MyCountDownTimer(60 * 1000, 1000);
                    mc.start();
                    dismissProgress();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels the timer and finishes directly. Returning true skips the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mc != null) {
                mc.cancel();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 60秒计时器
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The label always changes to the retry text, but the button becomes clickable again
            // only when the tv_forget_code label has text.
            mGetForgetCode.setText("重新获取");
            if (!TextUtils.isEmpty(mTvForgetCode.getText())) {
                mGetForgetCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update if the button field has been cleared.
            if (mGetForgetCode != null) {
                // Integer division truncates, so 59500 ms left shows "59s" and 999 ms shows "0s".
                mGetForgetCode.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }

    /**
     * 显示进度条dialog
     */
    private void showProgress() {
        // The isVisible check keeps repeated calls from showing the dialog twice.
        if (!progressFragment.isVisible()) {
            progressFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * 隐藏进度条dialog
     */
    private void dismissProgress() {
        // Dismisses only a visible dialog, so calling it when nothing is shown does nothing.
        if (progressFragment.isVisible()) {
            progressFragment.dismiss();
        }
    }
}
