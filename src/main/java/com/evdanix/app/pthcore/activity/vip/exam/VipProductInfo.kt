/*
 * Carries one VIP product's id, price, title, subtitle and cover image address as a Serializable
 * value.
 */
package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

data class VipProductInfo(
    val id:Long,
    val price:Float,
    val title:String,
    val subtitle:String,
    val coverUrl:String,
) :Serializable
