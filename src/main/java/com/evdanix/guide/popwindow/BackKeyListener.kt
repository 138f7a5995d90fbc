/*
 * Key listener that consumes the back key so the dialog it is attached to ignores it, while
 * passing every other key on.
 */
package com.evdanix.guide.popwindow

import android.content.DialogInterface
import android.view.KeyEvent

internal class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回一个true是不让它关闭
            return true
        }
        return false
    }
}
