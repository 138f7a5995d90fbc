/*
 * Maps PTHContentDetail objects to the five columns of pth_content_detail: id, content_id, detail,
 * length and time. Properties, the CREATE statement, the two bindValues overloads and the two
 * readEntity methods all use this one order. Bind indexes run one above cursor offsets. greenDAO's
 * AbstractDao fills insert and update statements with bindValues, builds objects from query rows
 * with readEntity, and after an insert stores the new row id through updateKeyAfterInsert. Only
 * detail may be NULL.
 */
package com.evdanix.app.pthbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "pth_content_detail".
*/
public class PTHContentDetailDao extends AbstractDao<PTHContentDetail, Long> {

    public static final String TABLENAME = "pth_content_detail";

    /**
     * Properties of entity PTHContentDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        /**
         * Content_id holds an int, unlike the long id. bindValues widens it for bindLong and
         * readEntity reads it back with getInt, so stored values must stay within the int range to
         * read back unchanged.
         */
        public final static Property Content_id = new Property(1, int.class, "content_id", false, "CONTENT_ID");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property Length = new Property(3, long.class, "length", false, "LENGTH");
        /**
         * Length and Time are longs kept in INTEGER NOT NULL columns, so neither can be absent
         * from a row.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public PTHContentDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PTHContentDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "pth_content_detail" (...), which leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pth_content_detail\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 1: content_id
                "\"DETAIL\" TEXT," + // 2: detail
                "\"LENGTH\" INTEGER NOT NULL ," + // 3: length
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pth_content_detail\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHContentDetail entity) {
        // Clearing first keeps a detail string bound for an earlier entity from carrying over when
        // this entity's detail is null.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());
 
        String detail = entity.getDetail();
        if (detail != null) {
            // Only detail is optional; when it is null, index 3 stays NULL.
            stmt.bindString(3, detail);
        }
        stmt.bindLong(4, entity.getLength());
        stmt.bindLong(5, entity.getTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHContentDetail entity) {
        // Must mirror the DatabaseStatement overload index for index.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
        stmt.bindLong(4, entity.getLength());
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PTHContentDetail readEntity(Cursor cursor, int offset) {
        // With offset 0, detail is column 2 and time is column 4. A NULL detail becomes null
        // because of the isNull check.
        PTHContentDetail entity = new PTHContentDetail( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // content_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detail
            cursor.getLong(offset + 3), // length
            cursor.getLong(offset + 4) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PTHContentDetail entity, int offset) {
        // Overwrites every field of the given object from the row, using the same offsets as the
        // constructor above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setContent_id(cursor.getInt(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLength(cursor.getLong(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PTHContentDetail entity, long rowId) {
        // Stores the inserted row's id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHContentDetail entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PTHContentDetail entity) {
        // Calls always end in UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True means the base DAO may change entities in place, as updateKeyAfterInsert does.
        return true;
    }
    
}
