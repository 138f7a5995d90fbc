/*
 * Immutable, Java-serializable snapshot of a user's learning totals; equality, hashing and copy
 * come from its three constructor fields.
 */
package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

/**
 *
 * 用户学习情况
 */
data class LearnDetail(
        val learnLengthToday: Long,
        val learnLengthTotal: Long,
        val learnDayTotal: Long
) : Serializable {
    /**
     * Lists the fields in constructor order on one line.
     */
    override fun toString(): String {
        return "LearnDetail(learnLengthToday=$learnLengthToday," +
                " learnLengthTotal=$learnLengthTotal," +
                " learnDayTotal=$learnDayTotal)"
    }
}
