/*
 * Holds four event-name strings that any caller can read, but only code inside the object can
 * reassign, since the setters are private.
 */
package com.evdanix.app.pthcore.event2

/**
 * Event names of the past-exam pages: views (pv) and daily users (uv), first and next opening.
 */
object PastExamItems {
    var pastExamPv = "pv_past_exam"
        private set
    var pastExamUv = "uv_past_exam"
        private set
    var pastExamPvNext = "pv_past_exam_next"
        private set
    var pastExamUvNext = "uv_past_exam_next"
        private set
}
