/*
 * Registers the DAO classes of the six entity tables with greenDAO and creates sessions over one
 * database, and it has static helpers that create or drop all six tables. Both OpenHelper
 * subclasses pass SCHEMA_VERSION to the Android open helper, so onCreate builds every table in a
 * new file. DevOpenHelper upgrades by dropping every table and building it again, which loses all
 * rows. Each session made by newSession gets the DAO configs collected in the constructor.
 */
package com.evdanix.app.pthbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * A file stored with a lower version goes through onUpgrade when it is opened by an
     * OpenHelper. For example, a file at version 1 is upgraded from 1 to 2.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * When ifNotExists is true, a table that is already there is left alone with its rows.
     * DBOpenHelper relies on this after it drops only some of the tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists){
        PTHTitleDao.createTable(db, ifNotExists);
        PTHContentDao.createTable(db, ifNotExists);
        PTHContentDetailDao.createTable(db, ifNotExists);
        UserSubscribeDao.createTable(db, ifNotExists);
        PTHGroupDao.createTable(db, ifNotExists);
        MsgInfoDao.createTable(db, ifNotExists);
    }
    
    /**
     * When ifExists is true, a table that is missing is skipped and no SQL error is raised.
     */
    public static void dropAllTables(Database db, boolean ifExists){
        PTHTitleDao.dropTable(db, ifExists);
        PTHContentDao.dropTable(db, ifExists);
        PTHContentDetailDao.dropTable(db, ifExists);
        UserSubscribeDao.dropTable(db, ifExists);
        PTHGroupDao.dropTable(db, ifExists);
        MsgInfoDao.dropTable(db, ifExists);
    }

    /**
     * The session opens through DevOpenHelper, so any change of schema version wipes all data in
     * the file.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate passes false because it runs only on a file that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // This runs after every table is dropped, so each table comes back empty.
            onCreate(db);
        }
    }

    /**
     * This wraps a raw SQLiteDatabase. LocalDBManager uses it on a file it opens itself, without
     * any open helper.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // DaoSession's constructor looks up each of these six classes in daoConfigMap. This list
        // and that constructor must therefore stay in step.
        super(db, SCHEMA_VERSION);
            registerDaoClass(PTHTitleDao.class);
            registerDaoClass(PTHContentDao.class);
            registerDaoClass(PTHContentDetailDao.class);
            registerDaoClass(UserSubscribeDao.class);
            registerDaoClass(PTHGroupDao.class);
            registerDaoClass(MsgInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With the Session scope, loading the same key twice in one session returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
