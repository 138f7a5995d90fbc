package com.evdanix.app.pthcore.activity.practise.lanvatia

import java.io.Serializable

/**
 * @Description 评测结果
 */
data class LanvatiaResult(

    /**
     *  句子类型
     */
    val rank: Int,

    /**
     * 总分(评测总得分)
     */
    var overall: Double,

    /**
     * 声调(评测声调得分)
     */
    val tone: Int,

    /**
     * pron发音(评测正确性得分)
     */
    val pron: Int,

    /**
     * phn得分
     */
    val phn: Int,

    /**
     * 评测相关信息
     */
    val info: LanvatiaResultInfo,

    /**
     * 错误信息
     */
    val error: LanvatiaResultError,

    /**
     * 流利度评测结果
     */
    val fluency: LanvatiaResultFluency,

    /**
     * 评测字相关信息
     */
    val chars: LanvatiaResultChar,

    /**
     * 评测字详细信息列表
     */
    val details: List<LanvatiaResultDetail>
) : Serializable
