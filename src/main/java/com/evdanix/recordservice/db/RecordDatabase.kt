/*
 * Process-wide Room database for saved recordings, built once on first access and paired with a
 * RecordRepository over its DAO. getDatabase builds the database, attaches the repository and only
 * then publishes the instance, so any caller that sees the instance also sees its repository.
 */
package com.evdanix.recordservice.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [RecordItem::class], version = 1, exportSchema = false)
abstract class RecordDatabase : RoomDatabase() {

    abstract fun recordDao(): RecordDao

    /**
     * Set only inside getDatabase; a RecordDatabase obtained any other way throws on access.
     */
    lateinit var repository: RecordRepository

    companion object {

        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: RecordDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context) = instance ?: synchronized(this) {
            // The second null check stops a thread that waited on the lock from building a second
            // database.
            instance ?: buildDatabase(context).apply {
                repository = RecordRepository(recordDao())
                RecordDatabase.instance = this
            }
        }

        private fun buildDatabase(context: Context): RecordDatabase {
            return Room.databaseBuilder(context, RecordDatabase::class.java, "saved_records.db")
                .build()
        }
    }
}
