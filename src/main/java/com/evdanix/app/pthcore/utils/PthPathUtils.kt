/*
 * Builds file-system paths as strings. getAppDataDir joins the external storage root with
 * Android/data/ and the app's package name. buildFilePath keeps only the file name of its argument
 * and places it under the base path followed by the sub path.
 */
package com.evdanix.app.pthcore.utils

import com.evdanix.app.pthbase.utils.PthBaseUtils
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.tool_core.helper.ApplicationsHelper
import android.os.Environment
import java.io.File

object PthPathUtils {
    fun getAppDataDir(): String {
        return "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}Android/data/${ApplicationsHelper.context().packageName}"
    }

    /**
     * For "audio/t1.mp3", only "t1.mp3" is kept; an argument with no "/" is used whole. No
     * separator is added between the base and sub paths.
     */
    fun buildFilePath(pthTitleFilePath: String): String {
        return "${PthBaseUtils.getBasePath(AppConfig.getInstance().application)}"
            .plus(PthBaseUtils.getSubPath(AppConfig.getInstance().application))
            .plus(File.separator)
            .plus(pthTitleFilePath.substringAfterLast("/"))
    }
}
