/*
 * Click-count and visiting-user event names for watching videos, readable but not reassignable
 * outside.
 */
package com.evdanix.app.pthcore.event2

object WatchEvents {
    /**
     * 学习中心观看视频点击量
     */
    var pvWatch = "pv_watch"
        private set
    /**
     * 学习中心观看视频访问用户量
     */
    var uvWatch = "uv_watch"
        private set
}
