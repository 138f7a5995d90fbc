/*
 * Immutable, Java-serializable coupon value holding its amount, validity window and status; only
 * money has a default, zero.
 */
package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

/**
 *
 * 优惠券
 */
data class Discount(
        val money: Float = 0f,
        val startDate: Long,
        val status: Int,
        val endDate: Long
) : Serializable {
    /**
     * Prints the label DisCount, then all four fields in declaration order.
     */
    override fun toString(): String {
        return "DisCount(money=$money, startDate=$startDate, status=$status, endDate=$endDate)"
    }
}
