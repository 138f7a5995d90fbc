package com.evdanix.app.pthcore.activity.practise.lanvatia

import java.io.Serializable

/**
 * @Description 句评测返回JsonBean
 */
data class LanvatiaCompleteResult(
    /**
     *  请求session_id, 服务端产生
     */
    val tokenId: String,
    /**
     * 结束标识
     */
    val eof: Int,
    /**
     * 错误码 0:成功,非0为失败
     */
    val errId: Int = 0,

    /**
     * 评测结果信息
     */
    val result: LanvatiaResult
) : Serializable
