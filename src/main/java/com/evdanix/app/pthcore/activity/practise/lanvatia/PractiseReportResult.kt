/*
 * Groups the report beans of one exam, course and lecture. addReport appends them in call order
 * and keeps duplicates.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import java.io.Serializable

data class PractiseReportResult(
    val examId: Long,
    val courseId: Long,
    val lectureId: Long,
    val beans: MutableList<PractiseReportBean> = mutableListOf()
) : Serializable {
    fun addReport(bean: PractiseReportBean) {
        beans.add(bean)
    }
}
