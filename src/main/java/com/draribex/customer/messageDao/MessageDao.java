/*
 * Maps Message to the MESSAGE table through greenDAO. Properties gives each field its column
 * ordinal and name. createTable and dropTable manage the schema. bindValues writes an entity into
 * a prepared statement in parameters 1 to 4, and readKey and readEntity read a cursor row in that
 * same column order starting at an offset. After an insert, updateKeyAfterInsert copies the SQLite
 * row id back into the entity.
 */
package com.draribex.customer.messageDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 must match both the CREATE TABLE column order and the offset+n reads
         * below; only _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it again
     * is harmless; with false it fails when the table already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so a row inserted with a NULL _id
        // gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // The statement is reused, so clearing comes first: a null field is skipped below and must
        // end up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // A null id stays unbound (NULL), which lets SQLite assign the key on insert.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindString(stmt, 2, entity.getType());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getContent());
    }

    /**
     * Shared null guard for the text columns: a null string is left unbound and so is written as
     * NULL after clearBindings.
     */
    static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null; getLong alone would return 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Message readEntity(Cursor cursor, int offset) {
        // Columns offset+1 to offset+3 are TYPE, TITLE and CONTENT, following the Properties
        // ordinals.
        return new Message(readKey(cursor, offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.type = cursor.getString(offset + 1);
        entity.title = cursor.getString(offset + 2);
        entity.content = cursor.getString(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // The new row id becomes the entity's id, so a later update or delete of the same object
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Message entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
