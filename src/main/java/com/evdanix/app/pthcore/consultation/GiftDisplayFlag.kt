/*
 * Process-wide on/off switch, false until setEnabled(true) is called.
 */
package com.evdanix.app.pthcore.consultation

object GiftDisplayFlag {

    private var enabled = false
    fun setEnabled(b: Boolean) {
        enabled = b
    }

    fun isEnabled(): Boolean {
        return enabled
    }


}
