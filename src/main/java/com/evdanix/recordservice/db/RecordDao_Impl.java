/*
 * Room-backed data access for the records table. The constructor prepares an insert statement that
 * replaces any row with the same contentId, and a delete statement matched on contentId. insert
 * runs the insertion in its own transaction and returns the new row id.
 */
package com.evdanix.recordservice.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordDao_Impl implements RecordDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public RecordDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RecordItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `records`(`contentId`,`fileName`,`filePath`,`length`,`time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordItem value) {
        // contentId is always bound as a long. fileName, filePath, length and time accept NULL, so
        // null getters bind NULL.
        stmt.bindLong(1, value.getContentId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getLength() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLength());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTime());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecordItem>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `records` WHERE `contentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordItem value) {
        // Only the primary key is bound, so deletion ignores the item's other fields.
        stmt.bindLong(1, value.getContentId());
      }
    };
  }

  @Override
  public long insert(RecordItem item) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached; if the
    // insert throws, the transaction is rolled back and the exception propagates.
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

}
