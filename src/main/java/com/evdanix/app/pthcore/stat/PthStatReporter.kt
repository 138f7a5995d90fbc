/*
 * Gives each business screen a fixed call that reports its statistics events through one shared
 * PthUvTracker. Each method passes a position label and an event name. awardPv reports on every
 * call, while awardUv reports at most once per day for each user.
 */
package com.evdanix.app.pthcore.stat

import com.evdanix.app.pthcore.event2.PastExamItems
import com.evdanix.app.pthcore.event2.PthAndroidEvents
import com.evdanix.app.pthcore.event2.PthEventNames
import com.evdanix.app.pthcore.event2.WatchEvents

/**
 *  描述：统计上报，封装业务埋点的统一调用入口。
 */
object PthStatReporter {

    /**
     * Created once with the object, so every method shares the same persisted per-user map.
     * Building it reads preferences and may start a network request.
     */
    private val uvTracker = PthUvTracker()

    fun awardMockUv() {
        uvTracker.awardUv("mock", PthEventNames.bookingSuccess)
    }

    fun awardMockPvAndUv() {
        uvTracker.awardPv("mock", PthEventNames.attendExam)
        uvTracker.awardUv("mock", PthEventNames.attendExamUv)
    }

    fun awardMockUvOnly() {
        uvTracker.awardUv("mock", PthEventNames.attendExamBooked)
    }

    fun awardMockPvAndUvAgain() {
        uvTracker.awardPv("mock", PthEventNames.produceReportPv)
        uvTracker.awardUv("mock", PthEventNames.produceReportUv)
    }

    fun awardPastExamPvAndUv() {
        uvTracker.awardPv("pastExam", PastExamItems.pastExamPv)
        uvTracker.awardUv("pastExam", PastExamItems.pastExamUv)
    }

    fun awardPastExamUvAgain() {
        uvTracker.awardPv("pastExam", PastExamItems.pastExamPvNext)
        uvTracker.awardUv("pastExam", PastExamItems.pastExamUvNext)
    }

    fun awardVideoPvAndUv() {
        uvTracker.awardPv("video", WatchEvents.pvWatch)
        uvTracker.awardUv("video", WatchEvents.uvWatch)
    }

    fun awardTrainingCampUv() {
        uvTracker.awardPv("trainingCamp", PthAndroidEvents.practiseReport)
    }
}
