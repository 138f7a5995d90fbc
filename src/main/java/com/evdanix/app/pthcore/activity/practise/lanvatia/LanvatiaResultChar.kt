package com.evdanix.app.pthcore.activity.practise.lanvatia

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * @Description 评测字相关信息
 */
data class LanvatiaResultChar(
    /**
     * 处理过的评测文本
     */
    val chn_input: String,

    /**
     * 评测返回的所有音频播放地址集合
     */
    @Expose
    var audioPaths: List<String>
) : Serializable
