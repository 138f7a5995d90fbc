/*
 * Declares the MVP pair for the report detail sheet: the view shows ReportDetailItemBean values,
 * and the presenter parses launch arguments, loads the report and supplies the learner's and
 * reference AudioSource.
 */
package com.evdanix.app.pthcore.activity.practise.report.detail

import android.os.Bundle
import com.evdanix.app.pthbase.mvpbase.MvpPresenter
import com.evdanix.app.pthbase.mvpbase.MvpView
import com.evdanix.app.pthcore.activity.practise.lanvatia.ReportDetailItemBean
import com.evdanix.playservice.AudioSource

class PractiseReportDetailContract {

    // 详情⻚⾯的View
    interface PractiseReportDetailView : MvpView {

        fun showReportDetail(reportDetailItemBean: ReportDetailItemBean)


    }

    interface PractiseReportDetailPresenter<V : PractiseReportDetailView> : MvpPresenter<V> {

        /**
         * Accepts a nullable Bundle; the fragment passes its arguments here before calling
         * loadReport.
         */
        fun parseArguments(savedInstanceState: Bundle?)

        fun loadReport()

        fun getMineAudioSource(): AudioSource
        fun getLocalAudioSource(): AudioSource
    }
}
