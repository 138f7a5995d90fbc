/*
 * Immutable, Java-serializable order record carrying identifiers, pricing, payment state, product,
 * client and user details. Prices, times and statuses are all held as strings, so any arithmetic
 * or date handling must parse them first. Only creator, deleteMark and id are numeric. Equality,
 * hashing and copy derive from all twenty-four constructor fields.
 */
package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

/**
 *
 * 订单
 */
data class Order(
        val address: String,
        val categoryId: String,
        val categoryName: String,
        val costPrice: String,
        val coverUrl: String,
        val createTime: String,
        val creator: Long,
        val deleteMark: Int,
        val id: Int,
        val ip: String,
        val openId: String,
        val orderNum: String,
        val orderTime: String,
        val os: String,
        val payNum: String,
        val payStatus: String,

        val payTime: String,
        val payType: String,
        val programId: String,
        val programName: String,
        val realpayPrice: String,

        val remark: String,
        val source: String,
        val userId: String
) : Serializable {
    /**
     * Prints the label OrderBean rather than the class name, followed by every field in
     * declaration order, including ip and openId.
     */
    override fun toString(): String {
        return "OrderBean(address=$address, categoryId=$categoryId, categoryName=$categoryName, costPrice=$costPrice, coverUrl=$coverUrl, createTime=$createTime, creator=$creator, deleteMark=$deleteMark, id=$id, ip=$ip, openId=$openId, orderNum=$orderNum, orderTime=$orderTime, os=$os, payNum=$payNum, payStatus=$payStatus, payTime=$payTime, payType=$payType, programId=$programId, programName=$programName, realpayPrice=$realpayPrice, remark=$remark, source=$source, userId=$userId)"
    }
}
