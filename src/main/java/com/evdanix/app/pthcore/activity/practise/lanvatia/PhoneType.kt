/*
 * Classifies a LanvatiaResultPhone as one of two kinds: shengmu or yunmu.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

enum class PhoneType {
    shengmu,
    /**韵母*/
    yunmu
}
