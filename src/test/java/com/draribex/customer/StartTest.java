/*
 * Robolectric tests of app start-up. On the first launch the guide shows its last page, and a tap
 * there records that the guide was seen and opens login. A later launch of the guide finishes at
 * once and forwards to login. A second test builds every activity declared in the manifest and
 * fails if any throws during setup. setUp resets backend and login state and takes the package's
 * launch intent, which both tests reuse.
 */
package com.draribex.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.app.home.GuideActivity;
import com.draribex.customer.app.home.GuiderThreeFragment;
import com.draribex.customer.app.storagemanager.SpDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application mApp;
    private Intent mLauncher;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpApp();
        mApp = RuntimeEnvironment.getApplication();
        // Building the guide with the package's launch intent reproduces a start from the home
        // screen.
        mLauncher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
    }

    @Test
    public void firstStartShowsTheGuideThenLoginAndLaterStartsOpenLoginDirectly() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, mLauncher).setup().get();
        // On a first start the guide container holds GuiderThreeFragment.
        assertTrue(guide.getSupportFragmentManager().findFragmentById(R.id.flytGuide) instanceof GuiderThreeFragment);

        guide.findViewById(R.id.flytGuide).performClick();
        // The click must clear the stored first-start flag; the third launch below depends on it.
        assertFalse(SpDao.isFirstTimeStartApp(mApp));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The login toolbar shows 登录 (log in) as its title and a 注册 (register) button as the first
        // right-hand child.
        assertEquals("登录", ((TextView) login.findViewById(android.R.id.title)).getText().toString());
        Button register = (Button) login.getCustomToolbar().getRightButtonContainer().getChildAt(0);
        assertEquals("注册", register.getText().toString());

        // Same launch intent as the first launch, but with the flag now cleared the guide finishes
        // immediately and starts login.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, mLauncher).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        ActivityInfo[] activities = mApp.getPackageManager()
                .getPackageInfo(mApp.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Pins the manifest at 11 activities, so adding or removing one means changing this
        // number.
        assertEquals(11, activities.length);
        for (ActivityInfo info : activities) {
            // asSubclass throws ClassCastException if a manifest entry is not an Activity.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // Each activity gets a bare explicit intent with no extras, so setup must cope without
            // them.
            Robolectric.buildActivity(type, new Intent(mApp, type)).setup();
        }
    }
}
