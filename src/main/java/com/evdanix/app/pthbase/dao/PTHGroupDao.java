/*
 * Maps PTHGroup objects to rows of pth_group for greenDAO's AbstractDao. The eight columns are id,
 * module, group_name, type, second_type, order, status and edit_time. Properties ordinals, the
 * CREATE statement and the readEntity offsets all follow this order, and the bindValues indexes
 * are one higher. The base DAO binds entities for insert and update and reads them back from
 * cursor rows. After an insert, updateKeyAfterInsert sets the row id on the entity.
 */
package com.evdanix.app.pthbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * PTH分组
 * DAO for table "pth_group".
*/
public class PTHGroupDao extends AbstractDao<PTHGroup, Long> {

    public static final String TABLENAME = "pth_group";

    /**
     * Properties of entity PTHGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key. Its column is the lower-case "id", unlike the
         * upper-case names of the others.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        /**
         * Module, Type and Second_type are primitive ints stored NOT NULL. Only Group_name and
         * Edit_time may be NULL.
         */
        public final static Property Module = new Property(1, int.class, "module", false, "MODULE");
        public final static Property Group_name = new Property(2, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Second_type = new Property(4, int.class, "second_type", false, "SECOND_TYPE");
        /**
         * Order and Status sit in the opposite order from PTHContentDao: order is ordinal 5 and
         * status is 6 here, so they bind at indexes 6 and 7.
         */
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Edit_time = new Property(7, String.class, "edit_time", false, "EDIT_TIME");
    }


    public PTHGroupDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PTHGroupDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "pth_group", so repeated
        // calls leave an existing table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is quoted, which lets the SQL keyword ORDER serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"pth_group\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MODULE\" INTEGER NOT NULL ," + // 1: module
                "\"GROUP_NAME\" TEXT," + // 2: group_name
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"SECOND_TYPE\" INTEGER NOT NULL ," + // 4: second_type
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"EDIT_TIME\" TEXT);"); // 7: edit_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this fails when pth_group does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pth_group\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHGroup entity) {
        // Clearing first keeps a group name or edit time bound for an earlier entity from leaking
        // into this one when its own value is null.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getModule());
 
        String group_name = entity.getGroup_name();
        // A null group name skips index 3, leaving it NULL.
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSecond_type());
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getStatus());
 
        // A null edit time skips index 8, the last parameter.
        String edit_time = entity.getEdit_time();
        if (edit_time != null) {
            stmt.bindString(8, edit_time);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHGroup entity) {
        // Same mapping as the DatabaseStatement overload for an Android SQLiteStatement; keep the
        // indexes in step.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getModule());
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSecond_type());
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getStatus());
 
        String edit_time = entity.getEdit_time();
        if (edit_time != null) {
            stmt.bindString(8, edit_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PTHGroup readEntity(Cursor cursor, int offset) {
        // With offset 2, group_name comes from column 4 and edit_time from column 9. NULL text
        // becomes null through the isNull checks.
        PTHGroup entity = new PTHGroup( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // module
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_name
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // second_type
            cursor.getInt(offset + 5), // order
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // edit_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PTHGroup entity, int offset) {
        // Reuses the given object, setting each field from the same offsets as the constructor
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setModule(cursor.getInt(offset + 1));
        entity.setGroup_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSecond_type(cursor.getInt(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setEdit_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PTHGroup entity, long rowId) {
        // The insert's row id becomes the entity's id and is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHGroup entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PTHGroup entity) {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base DAO that entities can be changed in place, as updateKeyAfterInsert
        // and the in-place readEntity require.
        return true;
    }
    
}
