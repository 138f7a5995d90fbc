/*
 * Builds the practise report from a PractiseReportResult restored out of a Bundle. restoreResult
 * must run first, because showReport returns silently while result is uninitialized. showReport
 * sums each bean's scores and passes every bean to the view. It then sends integer averages and
 * uploads the average overall score through MandarinApi. showGuideOnce limits the guide to one
 * attempt per presenter instance and to one display per calendar day, using a stored timestamp.
 */
package com.evdanix.app.pthcore.activity.practise.report

import android.os.Bundle
import android.view.View
import com.evdanix.app.pthbase.mvpbase.BasePresenter
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.TimeUtils
import com.evdanix.app.pthcore.utils.UserUtils
import com.evdanix.library.utils.PrefsUtils
import com.evdanix.tool_core.utils.LogUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class PractiseReportPresenter<V : PractiseReportContract.View2>
(
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(compositeDisposable), PractiseReportContract.Presenter<V> {

    private var isFirstRun: Boolean = true


    private lateinit var result: PractiseReportResult

    @Volatile
    private var guideShown: Boolean = false

    /**
     * Returns true on the first call and false on every call after it.
     */
    override fun isFirstRun(): Boolean {
        val tmp = isFirstRun
        isFirstRun = false
        return tmp
    }

    override fun restoreResult(bundle: Bundle?) {
        // as? gives null both for a missing key and for a value of another type; either case shows
        // an error and leaves result unset.
        val restored = bundle?.getSerializable("result") as? PractiseReportResult
        if (restored == null) {
            view?.showError("数据异常,请重新测试!")
        } else {
            result = restored
        }
    }

    override fun showReport() {
        if (!this::result.isInitialized) return
        // The bean count is the divisor for every average below.
        val totalScores = result.beans.size

        var totalAccuracy = 0.0
        var pronScores = 0
        var tonesScores = 0
        var fluencyOverall = 0
        var fluencySpeedScores = 0
        var volumeScores = 0

        for (it in result.beans) {
            totalAccuracy += it.result.result.overall
            pronScores += it.result.result.phn
            tonesScores += it.result.result.tone
            fluencyOverall += it.result.result.fluency.overall
            fluencySpeedScores += it.result.result.fluency.speed
            volumeScores += it.result.result.info.volume
            view?.showResultItem(it)
        }
        // Averages are truncated: phn scores 90, 85 and 82 sum to 257, and 257 / 3 gives 85; the
        // overall score 257.0 / 3 = 85.67 also becomes 85 through toInt.
        view?.showOverallScores((totalAccuracy / totalScores).toInt(), (pronScores / totalScores), (tonesScores / totalScores), (fluencyOverall / totalScores))
        view?.showScores((volumeScores / totalScores), (fluencySpeedScores / totalScores))
        // Passes the untruncated Double average, which the upload rounds to two decimals.
        saveLectureFractionRecord(result.lectureId, result.courseId, UserUtils.getUserId().toLong(), totalAccuracy / totalScores)
    }

    override fun showGuideOnce(guideView: View, viewId: Int) {
        // The per-instance flag stops repeat attempts, even when the daily check below later skips
        // the guide.
        if (guideShown) {
            return
        } else {
            guideShown = true
            val time = PrefsUtils.getLong(AppConfig.getInstance().application, "practise_report_guide", 0.toLong())
            // Both values are day starts: on the same day the difference is 0, which is below
            // 86,400,000, so the guide is skipped; the next day the difference equals 86,400,000,
            // which is not below it, so the guide shows.
            if (0L != time && TimeUtils.getTodayStartMillis() - time < 24 * 60 * 60 * 1000) {
                return
            }
            val startTime = TimeUtils.getTodayStartMillis()
            // Stores the start of today rather than the current time, so the comparison above
            // works in whole days.
            PrefsUtils.putLong(AppConfig.getInstance().application, "practise_report_guide", startTime)
            view?.showGuide(guideView, viewId)
        }
    }



    private fun saveLectureFractionRecord(lectureId: Long, goodsId: Long, userId: Long, avgQualityScores: Double) {
        // ROUND_HALF_UP at scale 2 turns an average of 85.666… into 85.67.
        val qualityScores = BigDecimal(avgQualityScores).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        // Runs on the io scheduler; the result is mapped to resInfo or "error" and only logged,
        // and the view is not told either way.
        MandarinApi.getService().saveLectureFraction(lectureId, goodsId, userId, qualityScores)
                .map { it.resInfo ?: "error" }
                .subscribeOn(Schedulers.io())
                .subscribe({ LogUtil.log("PractiseReportPresenterImpl", "saveLectureFractionRecord $it") },
                        { LogUtil.log("PractiseReportPresenterImpl", "saveLectureFractionRecord failed ${it.message}") })
    }
}
