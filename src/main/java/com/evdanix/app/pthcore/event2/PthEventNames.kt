/*
 * Shared event-name strings for analytics; going by their doc comments, the pv_ names pair with
 * click counts and the uv_ names with visiting-user counts. Each value can be read anywhere but
 * changed only inside the object.
 */
package com.evdanix.app.pthcore.event2

object PthEventNames {
    /**
     * 预约成功
     */
    var bookingSuccess = "uv_booking_success"
        private set
    /**
     *多端 - 参加考试点击量
     */
    var attendExam = "pv_attend_exam"
        private set
    /**
     *多端 - 参加考试访问用户量
     */
    var attendExamUv = "uv_attend_exam"
        private set
    /**
     * 参考人数
     */
    var attendExamBooked = "uv_attend_exam_booked"
        private set
    /**
     * 作品汇报 - 点击量
     */
    var produceReportPv = "pv_produce_report"
        private set

    /**
     * 作品汇报 - 访问用户量
     */
    var produceReportUv = "uv_produce_report"
        private set

}
