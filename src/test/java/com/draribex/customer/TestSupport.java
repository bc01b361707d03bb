package com.draribex.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briraria.android.frameworkbase.utils.MD5Util;
import com.draribex.customer.account.AccountManager;
import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.app.MainActivity;
import com.draribex.customer.backend.BackendStub;
import com.draribex.customer.common.web.CommonWebviewFragment;
import com.draribex.customer.common.web.MobileFunImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Points the app at the backend stand-in (before UrlBase is first read) and logs out: AccountManager
     * keeps the token and account in statics, which outlive Robolectric's fresh application per test.
     */
    public static void setUpApp() throws Exception {
        BackendStub.start();
        for (String name : new String[]{"mAccountManager", "mTokenInfo", "mAccount"}) {
            Field field = AccountManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Idles the main looper (where HTTP answers arrive) until the condition holds, at most 10 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            Thread.sleep(10);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the next started activity and checks its class. */
    public static Intent waitForStarted(final Class<? extends Activity> type) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types phone and password into the login screen and taps the login button. */
    public static LoginActivity tryLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.itetPhone, phone);
        type(login, R.id.itetPassword, password);
        login.findViewById(R.id.button).performClick();
        return login;
    }

    /** A user of the backend logs in through the login screen; returns the main screen it opens. */
    public static MainActivity logIn(String phone, String password) throws Exception {
        BackendStub.addUser(phone, MD5Util.getMd5(password), "客户" + phone, "");
        tryLogin(phone, password);
        Intent intent = waitForStarted(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The page bridge that the main screen's web fragment registered as WebAppJS. */
    public static MobileFunImpl bridge(MainActivity main) {
        return (MobileFunImpl) shadowOf(webView(main)).getJavascriptInterface("WebAppJS");
    }

    public static WebView webView(MainActivity main) {
        return webFragment(main).getWebview();
    }

    public static CommonWebviewFragment webFragment(MainActivity main) {
        return (CommonWebviewFragment) main.getSupportFragmentManager().findFragmentById(R.id.flytWebview);
    }

    /** A finger moves dy pixels down (negative: up) over the view. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /** The text of a view inside the shown dialog with that tag. */
    public static String dialogText(FragmentManager fm, String tag, int id) {
        idle();
        Fragment dialog = fm.findFragmentByTag(tag);
        if (!(dialog instanceof DialogFragment) || dialog.getView() == null) {
            fail("no dialog " + tag);
        }
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
