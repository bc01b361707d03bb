/*
 * Keeps a static application Context, set in onCreate. It opens the message database lazily and
 * caches one DaoSession on the Application instance, so every caller shares that session.
 */
package com.draribex.customer.app;

import android.app.Application;
import android.content.Context;

import com.draribex.customer.messageDao.DaoMaster;
import com.draribex.customer.messageDao.DaoSession;

/**
 * 应用入口，提供全局Context和数据库会话
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "message-db";
    private static Context mAppContext;
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line runs.
        mAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static DaoSession getDaoSession(Context context) {
        // The cast requires a context whose application object is a MyApplication.
        MyApplication app = (MyApplication) context.getApplicationContext();
        // The first call creates or opens the database file through DevOpenHelper, which drops and
        // rebuilds all tables when the schema version changes.
        if (app.mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME, null);
            app.mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return app.mDaoSession;
    }
}
