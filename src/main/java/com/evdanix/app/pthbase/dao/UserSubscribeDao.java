/*
 * Maps UserSubscribe entities to the pth_subscribe table through greenDAO, with the columns id,
 * user_id and live_id. createTable and dropTable run plain DDL against a Database. bindValues
 * writes an entity into a prepared statement at parameter indexes 1 to 3. readKey and readEntity
 * read from a cursor starting at offset, in the same column order. Column order in the DDL, the
 * Properties ordinals, the bind indexes and the cursor offsets must all agree, or values land in
 * the wrong fields.
 */
package com.evdanix.app.pthbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 直播订阅
 */
public class UserSubscribeDao extends AbstractDao<UserSubscribe, Long> {

    public static final String TABLENAME = "pth_subscribe";

    public UserSubscribeDao(DaoConfig config) {
        super(config);
    }

    public UserSubscribeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity UserSubscribe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind index 1; Long is boxed so an entity not yet
         * inserted can carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        // 用户id
        public final static Property User_id = new Property(1, long.class, "user_id", false, "user_id");
        //直播id
        public final static Property Live_id = new Property(2, long.class, "live_id", false, "live_id");
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign the key when bindValues leaves index 1 unbound; user_id
        // and live_id are NOT NULL, matching their primitive long getters.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: user_id
                "\"live_id\" INTEGER NOT NULL );"); // 2: live_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSubscribe entity) {
        // The statement is reused across entities, so without clearing, an id from the previous
        // entity would stay bound at index 1 when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, index 1 stays unbound and inserts NULL, so SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getLive_id());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSubscribe entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getLive_id());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives null here rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserSubscribe readEntity(Cursor cursor, int offset) {
        UserSubscribe entity = new UserSubscribe( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // user_id
                cursor.getLong(offset + 2) // live_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserSubscribe entity, int offset) {
        // Fills an existing entity in place, reading the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setLive_id(cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserSubscribe entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so getKey and hasKey report
        // it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserSubscribe entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserSubscribe entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
