/*
 * Serializable record of one physical-book mailing: delivery address, payment number, book name
 * and cover, courier choice and number, status, and tracking entries.
 */
package com.evdanix.app.pthcore.bean

import java.io.Serializable

/**
 * data holds the Mail tracking entries for this shipment.
 */
data class BookMail(

    val id: Int,
    val province: String,
    val city: String,
    /**
     * 收货地区
     */
    val county: String,

    val detailAddress: String,

    val payNum: String,
    /**
     * 实体书名称
     */
    val programName: String,

    val transMark: Int,

    val coverUrl: String,
    /**
     * 快递实际名称
     */
    val expressChoose: String,

    val courierNum: String,

    val sourceFlag: Int,

    val status: String,

    val statusValue: Int,
    val data: List<Mail>

) : Serializable
