/*
 * Defines the MVP contract for the practise report screen. View2 receives averaged scores, each
 * result item, a guide overlay and error text. Presenter restores the result from a Bundle, builds
 * the report, shows the guide at most once a day and reports whether this is the first run.
 */
package com.evdanix.app.pthcore.activity.practise.report

import android.os.Bundle
import android.view.View
import com.evdanix.app.pthbase.mvpbase.MvpPresenter
import com.evdanix.app.pthbase.mvpbase.MvpView
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportBean

class PractiseReportContract {
    interface View2 : MvpView {
        fun showScores(volumeScores: Int, speedScores: Int)
        fun showOverallScores(totalScores: Int, pronScores: Int, tonesScores: Int, fluencyScores: Int)
        fun showGuide(guideView: View, viewId: Int)
        fun showResultItem(resultBean: PractiseReportBean)
        fun showError(msg: String?)
    }

    interface Presenter<V : View2> : MvpPresenter<V> {
        fun showReport()
        fun restoreResult(bundle: Bundle?)
        fun showGuideOnce(guideView: View, viewId: Int)
        fun isFirstRun(): Boolean
    }
}
