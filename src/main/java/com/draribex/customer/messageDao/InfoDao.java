/*
 * Maps Info objects to the INFO table. Static helpers create or drop the table, bindValues writes
 * an entity into a statement, and the readEntity overloads either build a new entity or refill an
 * existing one from a cursor. The column order is fixed as _id, PHONE, NAME, PORTRAIT, matching
 * the Property ordinals and the 1-based bind indexes.
 */
package com.draribex.customer.messageDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INFO".
 */
public class InfoDao extends AbstractDao<Info, Long> {

    public static final String TABLENAME = "INFO";

    /**
     * Properties of entity Info.
     */
    public static class Properties {
        /**
         * Ordinal 0 plus the primary-key flag make _id the key column. Each ordinal is also that
         * column's offset when reading from the cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
    }

    public InfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert without an id
        // gets a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PHONE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PORTRAIT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Info entity) {
        // Clearing first keeps an earlier entity's values out of a reused statement. A null id
        // then leaves index 1 unbound, so SQLite generates the key.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Phone, name and portrait bind to indexes 2 to 4 through MessageDao's shared helper.
        MessageDao.bindString(stmt, 2, entity.getPhone());
        MessageDao.bindString(stmt, 3, entity.getName());
        MessageDao.bindString(stmt, 4, entity.getPortrait());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of _id, and a NULL there reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Info readEntity(Cursor cursor, int offset) {
        // The other columns follow the key at offset+1 to offset+3, in table order.
        return new Info(readKey(cursor, offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, Info entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.phone = cursor.getString(offset + 1);
        entity.name = cursor.getString(offset + 2);
        entity.portrait = cursor.getString(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(Info entity, long rowId) {
        // After an insert, the entity takes the new rowid, so later updates and deletes find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Info entity) {
        // A null entity, or one never saved, yields a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
