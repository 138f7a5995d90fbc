/*
 * Gives Java and Kotlin callers the application context held by ApplicationsHelper.
 */
package com.evdanix.guide.utils

import android.content.Context
import com.evdanix.tool_core.helper.ApplicationsHelper

/** The running app, for the guide's settings. */
object AppUtils {
    @JvmStatic
    fun getContext(): Context = ApplicationsHelper.context()
}
