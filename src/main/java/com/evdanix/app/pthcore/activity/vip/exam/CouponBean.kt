/*
 * Holds one coupon as received from the server.
 */
package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

/**
 * A discount coupon of the user, with the server's time it was listed at (nowDate). Coupons sort
 * by the end of their validity, the soonest first.
 */
data class CouponBean(
        val discount: String?,
        val name: String?,
        val startDate: Long,
        val endDate: Long,
        val status: Int,
        val commodId: String?,
        val skuId: String?
) : Serializable, Comparable<CouponBean> {

    /**
     * Declared in the body, so it stays out of equals, hashCode, copy and toString; 0 until set.
     */
    var nowDate: Long = 0

    /**
     * Coupons with the same endDate compare as 0, whatever their other fields hold.
     */
    override fun compareTo(other: CouponBean): Int = endDate.compareTo(other.endDate)
}
