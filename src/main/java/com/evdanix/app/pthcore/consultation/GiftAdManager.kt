/*
 * Holds gift ads in memory and answers lookups by gift type. Lookup relies on GiftAdBean equality
 * comparing only type, so a probe bean carrying just the type finds the first stored ad of that
 * type. An ad counts as available only when it is found and can be opened.
 */
package com.evdanix.app.pthcore.consultation

import com.evdanix.app.pthcore.consultation2.GiftAdBean

object GiftAdManager {


    /**
     * 礼包广告列表
     */
    private val adList = arrayListOf<GiftAdBean>()

    fun hasTypeThreeAd(): Boolean {
        return isAdAvailable(3)
    }

    fun hasTypeEightAd(): Boolean {
        return isAdAvailable(8)
    }

    fun findByType(type: Int): GiftAdBean? {
        // The probe gets default values for every field except type; since equals compares only
        // type, indexOf matches on type alone.
        val index = adList.indexOf(GiftAdBean(type = type))
        if (index >= 0) {
            return adList[index]
        }
        return null
    }

    /**
     * 指定类型的广告是否有可展示的广告
     */
    private fun isAdAvailable(type: Int): Boolean {
        val ad = findByType(type) ?: return false
        // A miniprogram jump counts as available even with empty params. Any other jump type needs
        // non-blank params.
        if (ad.jumpType == "miniprogram") {
            return true
        }
        return ad.params.isNotBlank()
    }

    /**
     * 礼包类型对应的插槽位置
     */
    fun slotForType(type: Int): Int {
        // Maps a gift type to a slot position. For example, type 3 maps to slot 1 and type 8 to
        // slot 7. Type 7 and any unlisted type fall to slot 6.
        return when (type) {
            1 -> 5
            2 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            8 -> 7
            9 -> 8
            else -> 6
        }
    }


}
