/*
 * Event-name strings; only practiseReport is readable from outside, and its private setter keeps
 * callers from changing it.
 */
package com.evdanix.app.pthcore.event2

object PthAndroidEvents {
    /**
     *多端－讲解视频观看
     */
    private val videoWatch = "pv_video_watch_android"
    /**
     *多端－专项训练
     */
    private val practise = "pv_practise_android"
    /**
     * 多端 - 专项训练报告
     */
    var practiseReport = "pv_practise_report_android"
        private set
}
