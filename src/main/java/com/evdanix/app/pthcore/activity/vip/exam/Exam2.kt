package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

/**
 *
 * 考试详情 类
 */
class Exam2(
        val id: Int,                //考试id
        val state: Int,             // 考试状态
        val examName: String,       // 考试名称
        val enrollNum: Int,         // 报名人数
        val startDate: Long,        // 考试开始时间
        val endDate: Long,          // 考试结束时间
        val status: Int,            // 考试报名状态
        val examType: Int,          // 考试类型
        val subscribe: Int,         // 是否预约提醒
        val createTime: Long,
        val creator: String,
        val updateTime: Long,
        val updator: String,
        val score: Double           // 分数
) : Serializable
