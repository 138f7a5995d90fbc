/*
 * Holds one reporting key, a position plus an event name, together with when it was last reported
 * and whether it has been reported. Equality and hash use only the two key strings, so sets and
 * maps treat beans with the same pair as one entry whatever their time or flag.
 */
package com.evdanix.app.pthcore.bean2

import java.io.Serializable

class PthUvBean(
    val position: String,
    val eventName: String,
    var awardTime: Long = 0,  //上次上报的时间
    var isAwarded: Boolean = false  //是否上报过
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PthUvBean

        if (position != other.position) return false
        if (eventName != other.eventName) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two key hashes, matching the fields that equals compares.
        return position.hashCode() * 31 + eventName.hashCode()
    }

    override fun toString(): String {
        return "PthUvBean(position='$position', eventName='$eventName', awardTime=$awardTime, isAwarded=$isAwarded)"
    }

}
