/*
 * Entry point to the greenDAO message database at schema version 1. Static helpers create or drop
 * the message and INFO tables. DevOpenHelper opens the database, creates the tables on first
 * creation and drops and rebuilds them when the version rises. A DaoMaster built on that database
 * registers both DAO classes and hands out DaoSessions built from its config map.
 */
package com.draribex.customer.messageDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 数据库的入口：建表、打开数据库、创建会话
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this value makes DevOpenHelper's onUpgrade drop and recreate all tables, which loses
     * the stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists set to true tolerates tables that already exist; onCreate passes false because
     * the database is new.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MessageDao.createTable(db, ifNotExists);
        InfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        InfoDao.dropTable(db, ifExists);
    }

    /**
     * 升级时删表重建
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping with IF EXISTS lets a missing table pass without error; onCreate then
            // rebuilds every table, and all rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which newSession hands to each DaoSession. DaoSession
        // looks up both DAO classes in that map.
        registerDaoClass(MessageDao.class);
        registerDaoClass(InfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With session scope, entities are cached per session, so the same row loaded twice in one
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
