/*
 * Room data access for saved recordings; inserting an existing contentId replaces that row and
 * returns its row id.
 */
package com.evdanix.recordservice.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface RecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recordItem: RecordItem): Long
}
