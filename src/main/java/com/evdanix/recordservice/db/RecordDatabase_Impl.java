/*
 * Room database holding the single records table. createOpenHelper passes a version-1 delegate,
 * which creates, drops and validates the schema and forwards create and open events to registered
 * callbacks, to the configured SQLite helper factory. createInvalidationTracker watches records,
 * clearAllTables empties it, and recordDao hands out one lazily created DAO.
 */
package com.evdanix.recordservice.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class RecordDatabase_Impl extends RecordDatabase {
  private volatile RecordDao _recordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper compares the identity hash stored in the database with the one passed below
    // when it opens the database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // contentId is the not-null primary key, so each content id has at most one row; the other
        // columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`contentId` INTEGER NOT NULL, `fileName` TEXT, `filePath` TEXT, `length` INTEGER, `time` INTEGER, PRIMARY KEY(`contentId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a fixed row, the same string passed to RoomOpenHelper
        // below, so a later open can check it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"83cf343e0019ca58c9beda3c5963e177\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `records`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (RecordDatabase_Impl.this.mCallbacks != null) {
          int _size = RecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecordDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set up before callbacks run, so
        // callbacks see an initialized database.
        RecordDatabase_Impl.this.mDatabase = _db;
        RecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (RecordDatabase_Impl.this.mCallbacks != null) {
          int _size = RecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecordDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: five columns, with contentId INTEGER not null at primary-key position
        // 1, the rest nullable with no key position, and no foreign keys or indices. Any
        // difference from the table actually read throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsRecords = new HashMap<String, TableInfo.Column>(5);
        _columnsRecords.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1));
        _columnsRecords.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsRecords.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsRecords.put("length", new TableInfo.Column("length", "INTEGER", false, 0));
        _columnsRecords.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecords = new TableInfo("records", _columnsRecords, _foreignKeysRecords, _indicesRecords);
        final TableInfo _existingRecords = TableInfo.read(_db, "records");
        if (!_infoRecords.equals(_existingRecords)) {
          throw new IllegalStateException("Migration didn't properly handle records(com.evdanix.recordservice.db.RecordItem).\n"
                  + " Expected:\n" + _infoRecords + "\n"
                  + " Found:\n" + _existingRecords);
        }
      }
    }, "83cf343e0019ca58c9beda3c5963e177", "ec38345bec01bff42957ee19f66be62a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "records");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. Rows are deleted inside a transaction, so the delete is
    // committed only if it completes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public RecordDao recordDao() {
    // Double-checked locking on the volatile field creates at most one RecordDao_Impl per database
    // instance, and the lock is taken only until that instance exists.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDao_Impl(this);
        }
        return _recordDao;
      }
    }
  }
}
