/*
 * Maps PTHContent objects to rows of the pth_content table for greenDAO's AbstractDao. Properties,
 * the CREATE statement, both bindValues overloads and both readEntity methods share one column
 * order: id, group_id, title, child_type, status, order, edit_time, subtitle. Adding or moving a
 * column means changing all of them together. The base DAO fills insert and update statements
 * through bindValues and builds objects from query rows through readEntity. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.evdanix.app.pthbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * PTH正文
 * DAO for table "pth_content".
*/
public class PTHContentDao extends AbstractDao<PTHContent, Long> {

    /**
     * The same literal that createTable and dropTable embed in their SQL.
     */
    public static final String TABLENAME = "pth_content";

    /**
     * Properties of entity PTHContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, and is one less than its bind index. For example, Title is ordinal 2, read
         * at offset + 2 and bound at index 3. Only the id column is spelled in lower case,
         * matching the quoted "id" in the CREATE statement.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Group_id = new Property(1, long.class, "group_id", false, "GROUP_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Child_type = new Property(3, int.class, "child_type", false, "CHILD_TYPE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        /**
         * ORDER is an SQL keyword, so it only works as a column name because createTable quotes
         * every column name.
         */
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        public final static Property Edit_time = new Property(6, String.class, "edit_time", false, "EDIT_TIME");
        public final static Property Subtitle = new Property(7, String.class, "subtitle", false, "SUBTITLE");
    }


    public PTHContentDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PTHContentDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "pth_content", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The integer columns are NOT NULL to match the primitive fields. The three TEXT columns
        // accept NULL, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"pth_content\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: group_id
                "\"TITLE\" TEXT," + // 2: title
                "\"CHILD_TYPE\" INTEGER NOT NULL ," + // 3: child_type
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"EDIT_TIME\" TEXT," + // 6: edit_time
                "\"SUBTITLE\" TEXT);"); // 7: subtitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS "pth_content". Without it,
        // dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pth_content\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHContent entity) {
        // Clearing first leaves every skipped parameter NULL. Without it, a statement reused for
        // several entities would keep the previous entity's title, edit time or subtitle whenever
        // the current one is null.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Properties ordinal. The id is a primitive, so it
        // is bound on every call.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
 
        String title = entity.getTitle();
        // A null title is not bound, so parameter 3 stays NULL from clearBindings.
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getChild_type());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getOrder());
 
        String edit_time = entity.getEdit_time();
        if (edit_time != null) {
            stmt.bindString(7, edit_time);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(8, subtitle);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHContent entity) {
        // Same index mapping as the DatabaseStatement overload, but for a plain Android
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getChild_type());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getOrder());
 
        String edit_time = entity.getEdit_time();
        if (edit_time != null) {
            stmt.bindString(7, edit_time);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(8, subtitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the start of this entity's columns, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PTHContent readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 3, title is
        // read from column 5 and subtitle from column 10. Text columns are tested with isNull
        // first so that a NULL becomes a Java null.
        PTHContent entity = new PTHContent( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // child_type
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // edit_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // subtitle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PTHContent entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChild_type(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setEdit_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubtitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PTHContent entity, long rowId) {
        // Gives the entity the row id the insert produced, so the object and the stored row share
        // one key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHContent entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PTHContent entity) {
        // Every call throws UnsupportedOperationException, so hasKey cannot be used to test
        // whether an entity has an id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that these entities can be changed through their
        // setters, which updateKeyAfterInsert and the in-place readEntity depend on.
        return true;
    }
    
}
