/*
 * Holds the error code and message of an evaluation result, and maps a numeric error code to the
 * string resource id shown to the user.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import com.evdanix.app.pthcore.PthResources

import java.io.Serializable

/**
 * @Description 错误信息
 */
data class LanvatiaResultError(
    /**
     * 错误码
     */
    val errID: Int = -1,
    /**
     * err id不为0时提示用户的信息
     */
    val errMsg: String = ""
) : Serializable {

    companion object {
        /** 错误码转换为提示文案的字符串资源id */
        fun errorCodeToResId(errorCode: Int): Int = when {
            errorCode == 2 -> {
                PthResources.Strings.pth_lanvatia_error_2
            }
            // Exact codes are checked before the ranges because 41030 falls in 40001..51001 and
            // 60010 in 51002..70001, so with the ranges first 41030 would give error_3, not
            // error_5.
            errorCode == 41030 -> {
                PthResources.Strings.pth_lanvatia_error_5
            }
            errorCode == 60010 -> {
                PthResources.Strings.pth_lanvatia_error_6
            }
            errorCode == 10000 || errorCode == 10001 -> {
                PthResources.Strings.pth_lanvatia_error_1
            }
            (errorCode in 40001..51001) -> {
                PthResources.Strings.pth_lanvatia_error_3
            }
            (errorCode in 51002..70001) -> {
                PthResources.Strings.pth_lanvatia_error_4
            }
            else -> {
                // Catches every other code, including the default errID of -1.
                PthResources.Strings.pth_lanvatia_error_0
            }
        }
    }
}
