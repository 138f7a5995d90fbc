/*
 * Room entity for one saved recording in table records, keyed by contentId; the other columns may
 * be null.
 */
package com.evdanix.recordservice.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "records")
data class RecordItem(
    @PrimaryKey val contentId: Long,
    val fileName: String?,
    val filePath: String?,
    val length: Long?,
    val time: Long?
) : Serializable
