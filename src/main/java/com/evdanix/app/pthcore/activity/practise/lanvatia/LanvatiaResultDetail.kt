package com.evdanix.app.pthcore.activity.practise.lanvatia

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * @Description  单词音素集合对象
 */
data class LanvatiaResultDetail (
    /** 评测拼音起始char序号  */
    val beginindex : Int,
    /** 评测拼音结束char序号  */
    val endindex : Int,
    /** 声音片段起始时间点  */
    val start : Int,
    /** 声音片段的结束时间点 */
    val end : Int,
    /** 发音 */
    val pron : Int,
    /** 持续时间 */
    val dur : Int,
    /** 评测文本汉字字母  */
    val chn_text : String,
    /** phn得分 */
    val phn : Int,
    /** 增读、漏读 */
    val is_leak : Int,
    /** 声调 */
    val tone : Int,
    /** 评分 */
    val overall : Int,
    /** 评测文本拼音 */
    var py_text : String ,
    /** 字词评测详情 */
    val words : List<LanvatiaResultWord>,
    /** 追加字段 拼接好的评测音频本地绝对地址 */
    @Expose
    var audioPath: String
): Serializable
