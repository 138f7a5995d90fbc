/*
 * Maps MsgInfo objects to rows of the "MsgInfo" table for greenDAO. Properties lists the eleven
 * columns, and createTable and dropTable hold the table's SQL. The two bindValues methods write an
 * entity into a statement, and the readEntity methods read one row back starting at a cursor
 * offset. These places must keep one column order: property ordinal n is cursor column offset + n
 * and bind index n + 1. The key is a primitive long, so there is never a null id to handle.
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
 * DAO for table "MsgInfo".
*/
public class MsgInfoDao extends AbstractDao<MsgInfo, Long> {

    public static final String TABLENAME = "MsgInfo";

    /**
     * Properties of entity MsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, whether the column is the
         * primary key, and the column name. Only Id is the key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property MsgId = new Property(1, int.class, "msgId", false, "msgId");
        public final static Property SkuId = new Property(2, int.class, "skuId", false, "skuId");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property MsgImgUrl = new Property(4, String.class, "msgImgUrl", false, "msgImgUrl");
        public final static Property PublishTime = new Property(5, long.class, "publishTime", false, "publishTime");
        /**
         * Booleans are stored as INTEGER NOT NULL holding 0 or 1.
         */
        public final static Property HasRead = new Property(6, boolean.class, "hasRead", false, "hasRead");
        public final static Property HasClean = new Property(7, boolean.class, "hasClean", false, "hasClean");
        public final static Property Content = new Property(8, String.class, "content", false, "content");
        public final static Property MsgType = new Property(9, String.class, "msgType", false, "msgType");
        public final static Property Url = new Property(10, String.class, "url", false, "url");
    }


    public MsgInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MsgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement starts with CREATE TABLE IF NOT EXISTS
        // "MsgInfo". When it is false, creating the table a second time raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MsgInfo\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"msgId\" INTEGER NOT NULL ," + // 1: msgId
                "\"skuId\" INTEGER NOT NULL ," + // 2: skuId
                "\"title\" TEXT," + // 3: title
                "\"msgImgUrl\" TEXT," + // 4: msgImgUrl
                "\"publishTime\" INTEGER NOT NULL ," + // 5: publishTime
                "\"hasRead\" INTEGER NOT NULL ," + // 6: hasRead
                "\"hasClean\" INTEGER NOT NULL ," + // 7: hasClean
                "\"content\" TEXT," + // 8: content
                "\"msgType\" TEXT," + // 9: msgType
                "\"url\" TEXT);"); // 10: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MsgInfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgInfo entity) {
        // Clearing the bindings first keeps values from the previous entity off a reused
        // statement. A null string is left unbound and is therefore written as NULL.
        stmt.clearBindings();
 
        // getId returns a primitive long, so the key column is always bound with the entity's
        // value.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSkuId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String msgImgUrl = entity.getMsgImgUrl();
        if (msgImgUrl != null) {
            stmt.bindString(5, msgImgUrl);
        }
        stmt.bindLong(6, entity.getPublishTime());
        // true is written as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasClean() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(10, msgType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgInfo entity) {
        // This is the same mapping for a raw SQLiteStatement. It must match the DatabaseStatement
        // version index for index.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSkuId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String msgImgUrl = entity.getMsgImgUrl();
        if (msgImgUrl != null) {
            stmt.bindString(5, msgImgUrl);
        }
        stmt.bindLong(6, entity.getPublishTime());
        stmt.bindLong(7, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasClean() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(10, msgType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgInfo readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor. For example, offset 3 reads
        // id from column 3 and url from column 13. TEXT columns become null when SQL NULL, and the
        // two flags become true when non-zero.
        MsgInfo entity = new MsgInfo( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // msgId
            cursor.getInt(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgImgUrl
            cursor.getLong(offset + 5), // publishTime
            cursor.getShort(offset + 6) != 0, // hasRead
            cursor.getShort(offset + 7) != 0, // hasClean
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msgType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgInfo entity, int offset) {
        // This fills an existing object in place, with the same column order and null handling as
        // the constructor form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getInt(offset + 1));
        entity.setSkuId(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPublishTime(cursor.getLong(offset + 5));
        entity.setHasRead(cursor.getShort(offset + 6) != 0);
        entity.setHasClean(cursor.getShort(offset + 7) != 0);
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MsgInfo entity, long rowId) {
        // The row id returned by the insert is copied into the entity, and for an INTEGER PRIMARY
        // KEY column it equals the id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(MsgInfo entity) {
        // This always throws UnsupportedOperationException, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}
