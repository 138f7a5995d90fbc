/*
 * One tracking entry for a book shipment: a time text and its description.
 */
package com.evdanix.app.pthcore.bean

import java.io.Serializable

data class Mail(
    /**
     * 时间
     */
    val time: String,
    /**
     * 描述
     */
    val context: String,
) : Serializable
