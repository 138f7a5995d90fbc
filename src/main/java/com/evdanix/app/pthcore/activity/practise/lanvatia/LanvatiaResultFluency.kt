package com.evdanix.app.pthcore.activity.practise.lanvatia

import java.io.Serializable

/**
 * @Description 流利度评测结果
 */
data class LanvatiaResultFluency(
        /** 停顿 */
        val pause: Int,
        /** 流利度 */
        val overall: Int,
        /** 语速 */
        val speed: Int
) : Serializable
