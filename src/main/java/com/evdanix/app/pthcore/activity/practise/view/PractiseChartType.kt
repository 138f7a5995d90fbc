package com.evdanix.app.pthcore.activity.practise.view

/**
 * 语音图表类型
 */
enum class PractiseChartType {
    /**
     * Chooses which title, labels and thresholds setValue applies.
     */
    Volume, // 音量
    Speed   // 语速
}
