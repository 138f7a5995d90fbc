/*
 * Maps PTHTitle objects to the nine columns of pth_title for greenDAO's AbstractDao. The columns
 * are id, content_id, uuid, character, pinyin, audio_url, part, type and iflytek_phoneticize.
 * Properties, the CREATE statement and readEntity use this order with positions from 0, and
 * bindValues uses it with indexes from 1. The base DAO fills statements through bindValues, builds
 * objects from cursor rows through readEntity, and sets the generated row id on an inserted entity
 * through updateKeyAfterInsert. Five text columns may be NULL; id, content_id, part and type may
 * not.
 */
package com.evdanix.app.pthbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "pth_title".
*/
public class PTHTitleDao extends AbstractDao<PTHTitle, Long> {

    public static final String TABLENAME = "pth_title";

    /**
     * Properties of entity PTHTitle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set; every ordinal doubles as the cursor offset and is one
         * below the bind index.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        /**
         * Content_id is a long, bound with bindLong and read with getLong.
         */
        public final static Property Content_id = new Property(1, long.class, "content_id", false, "CONTENT_ID");
        /**
         * Uuid, Character, Pinyin and Audio_url are nullable TEXT columns, bound at indexes 3 to
         * 6.
         */
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property Character = new Property(3, String.class, "character", false, "CHARACTER");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property Audio_url = new Property(5, String.class, "audio_url", false, "AUDIO_URL");
        public final static Property Part = new Property(6, int.class, "part", false, "PART");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        /**
         * The last column, bound at index 9 and read at offset + 8.
         */
        public final static Property Iflytek_phoneticize = new Property(8, String.class, "iflytek_phoneticize", false, "IFLYTEK_PHONETICIZE");
    }


    public PTHTitleDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PTHTitleDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "pth_title", so an existing table is
        // kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the four integer columns carry NOT NULL, matching the primitive fields. All five
        // TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"pth_title\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 1: content_id
                "\"UUID\" TEXT," + // 2: uuid
                "\"CHARACTER\" TEXT," + // 3: character
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"AUDIO_URL\" TEXT," + // 5: audio_url
                "\"PART\" INTEGER NOT NULL ," + // 6: part
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"IFLYTEK_PHONETICIZE\" TEXT);"); // 8: iflytek_phoneticize
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that a missing table does not make the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pth_title\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHTitle entity) {
        // Clearing first matters because five parameters may be skipped below. Without it, a
        // reused statement would keep an earlier entity's strings in those slots.
        stmt.clearBindings();
 
        // Indexes start at 1; the primitive id and content_id are bound on every call.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());
 
        String uuid = entity.getUuid();
        // Each null string is left unbound, so its parameter stays NULL from clearBindings.
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(4, character);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String audio_url = entity.getAudio_url();
        if (audio_url != null) {
            stmt.bindString(6, audio_url);
        }
        // Part and type are primitives, bound at indexes 7 and 8 between the text columns.
        stmt.bindLong(7, entity.getPart());
        stmt.bindLong(8, entity.getType());
 
        // The final text column; a null value leaves index 9 NULL.
        String iflytek_phoneticize = entity.getIflytek_phoneticize();
        if (iflytek_phoneticize != null) {
            stmt.bindString(9, iflytek_phoneticize);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHTitle entity) {
        // Same mapping as the DatabaseStatement overload for an Android SQLiteStatement; both must
        // list the same indexes.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(4, character);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String audio_url = entity.getAudio_url();
        if (audio_url != null) {
            stmt.bindString(6, audio_url);
        }
        stmt.bindLong(7, entity.getPart());
        stmt.bindLong(8, entity.getType());
 
        String iflytek_phoneticize = entity.getIflytek_phoneticize();
        if (iflytek_phoneticize != null) {
            stmt.bindString(9, iflytek_phoneticize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PTHTitle readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's nine columns begin in the row. With offset 4, pinyin is
        // read from column 8 and iflytek_phoneticize from column 12. Each text column is checked
        // with isNull so that NULL becomes null.
        PTHTitle entity = new PTHTitle( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // content_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // character
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audio_url
            cursor.getInt(offset + 6), // part
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // iflytek_phoneticize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PTHTitle entity, int offset) {
        // Fills an existing object from the row with the same offsets as the constructor above,
        // overwriting every field.
        entity.setId(cursor.getLong(offset + 0));
        entity.setContent_id(cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCharacter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudio_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPart(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setIflytek_phoneticize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PTHTitle entity, long rowId) {
        // Puts the row id produced by the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHTitle entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PTHTitle entity) {
        // Any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO change entities in place, as updateKeyAfterInsert does when it
        // sets the id.
        return true;
    }
    
}
