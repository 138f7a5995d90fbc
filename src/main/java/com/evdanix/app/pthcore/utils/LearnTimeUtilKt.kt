/*
 * Tracks one study session through a single preference key. saveStartTime stores the current time,
 * and uploadLearnTime later reads it, clears it, and sends the elapsed seconds for the current
 * user on an IO thread. A stored 0, written by delStartTime, means no open session, so
 * uploadLearnTime does nothing until saveStartTime runs again.
 */
package com.evdanix.app.pthcore.utils

import com.evdanix.app.pthcore.activity.mock.PthPreferences
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.tool_core.utils.LogUtil
import io.reactivex.schedulers.Schedulers

/**
 * Log tag only; the stored value lives under spKey.
 */
private val spTag = "LearnTimeUtilKt"
private val spKey = "Learn_time"

fun saveStartTime() {
    val currentTimeMillis = System.currentTimeMillis()
    LogUtil.d(spTag, "saveStartTime : $currentTimeMillis")
    PthPreferences.saveLong(AppConfig.getInstance().application, spKey, currentTimeMillis)
}

fun delStartTime() {
    LogUtil.d(spTag, "delStartTime")
    PthPreferences.saveLong(AppConfig.getInstance().application, spKey, 0)
}

/**
 * 上传用户学习时间
 */
fun uploadLearnTime(needLogin: Boolean) {
    val startTime: Long = PthPreferences.getLong2(AppConfig.getInstance().application, spKey)
    // No stored start time (0 or less) means there is no session to report.
    if (startTime <= 0) return
    // Cleared before the login check, so a session that ends while logged out is dropped rather
    // than carried into the next upload.
    delStartTime()
    if (needLogin && !UserUtils.isLoggedIn()) {
        return
    }
    val currentTimeMillis = System.currentTimeMillis()
    // Integer division truncates: 125,900 ms elapsed gives 125 seconds.
    val seconds = (currentTimeMillis - startTime) / 1000
    LogUtil.d(spTag, "uploadUserLearnTime seconds : $seconds")
    // The result is discarded, since both callbacks are empty; the !! throws if getService returns
    // null.
    MandarinApi.getService()!!.uploadLearnTime(UserUtils.getUserId().toLong(), seconds).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(object : BaseObserver2<String>(AppConfig.getInstance().application) {
            override fun showError(code: Int, stateInfo: String, body: String) {
            }

            override fun onSuccess(bean: String) {
            }

        })
}
