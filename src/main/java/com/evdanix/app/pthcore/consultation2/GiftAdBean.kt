/*
 * Gift ad record whose identity is its type alone. Two ads with the same type but different text,
 * links or expiry compare equal and hash alike, which GiftAdManager relies on for lookup.
 */
package com.evdanix.app.pthcore.consultation2

import java.io.Serializable

/**
 * 礼包广告，相等只比较 type
 * type; // 礼包类型
 * name; // 名称文案
 * jumpType; // 跳转类型
 * params; // 跳转参数
 * qrcode; // 二维码数据
 * coverImg; // 定制图url
 * enableTime; // 有效期到
 */
data class GiftAdBean(
    val type: Int,
    val name: String = "",
    val jumpType: String = "",
    val params: String = "",
    val qrcode: String = "",
    val coverImg: String = "",
    val enableTime: Long = 0L
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means subclass instances never equal a GiftAdBean.
        if (other?.javaClass != javaClass) return false
        other as GiftAdBean
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Using type as the hash keeps hashCode consistent with the type-only equals.
        return type
    }

    override fun toString(): String {
        // Lists every field, unlike equals, so ads that compare equal can still print differently.
        return "GiftAdBean(type=$type, name='$name', jumpType='$jumpType', params='$params', qrcode='$qrcode', coverImg='$coverImg', enableTime=$enableTime)"
    }


}
