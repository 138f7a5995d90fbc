/*
 * A callback that reports a picked option by its position in the list.
 */
package com.evdanix.guide.popwindow

/** Told which option (its position) a guide dialog's user picked. */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
