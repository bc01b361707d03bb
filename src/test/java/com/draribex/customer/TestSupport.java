package com.draribex.customer;

import android.os.Looper;

import com.draribex.customer.account.AccountManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * AccountManager keeps the token and account in statics, which outlive Robolectric's fresh
     * application per test: each test starts logged out.
     */
    public static void resetAccount() throws Exception {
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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
