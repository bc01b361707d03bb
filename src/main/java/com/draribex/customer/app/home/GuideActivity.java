/*
 * Chooses the first screen at launch. If the first-launch flag is cleared, it goes straight to
 * login; otherwise it shows the guide fragment, and a tap anywhere in its container clears the
 * flag and then opens login. The flag is cleared only by that tap, so leaving the guide without
 * tapping shows it again on the next launch.
 */
package com.draribex.customer.app.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.draribex.customer.R;
import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.app.storagemanager.SpDao;

/**
 * 启动页：第一次启动显示引导页，点击后进入登录；以后直接进入登录
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SpDao.isFirstTimeStartApp(this)) {
            toLogin();
            // Returning here skips setContentView, so the guide layout is never inflated on later
            // launches.
            return;
        }
        setContentView(R.layout.activity_guide);
        getSupportFragmentManager().beginTransaction().add(R.id.flytGuide, new GuiderThreeFragment()).commit();
        findViewById(R.id.flytGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpDao.setKeyFirstTimeStartApp(GuideActivity.this, false);
                toLogin();
            }
        });
    }

    private void toLogin() {
        LoginActivity.start(this);
        // finish removes this screen, so pressing back from login does not return to it.
        finish();
    }
}
