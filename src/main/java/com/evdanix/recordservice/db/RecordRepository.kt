/*
 * Pass-through to RecordDao; insert must run off the main thread, as Room forbids main-thread
 * queries by default.
 */
package com.evdanix.recordservice.db

class RecordRepository(private val dao: RecordDao) {

    fun insert(recordItem: RecordItem): Long {
        return dao.insert(recordItem)
    }
}
