package com.evdanix.app.pthcore.activity.practise.lanvatia

import android.text.SpannableStringBuilder

import java.io.Serializable

/**
 * 拼音的实体描述类
 */
data class ReportDetailItemBean(
    val pinyin: SpannableStringBuilder,
    val character: String,
    val isShengmuRight: Boolean,
    val isYunmuRight: Boolean,
    val isShengdiaoRight: Boolean
) : Serializable
