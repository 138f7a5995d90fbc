/*
 * Shows a practice session as a non-swipeable pager of content cards with a record button, and
 * leaves data and recording state to a PractiseContract presenter. onCreate attaches a new
 * presenter, and onActivityCreated hands it the arguments and loads data behind a loading overlay
 * until showContents arrives. Record-button clicks are routed by status to starting or stopping
 * AudioRecordService, which is both started and bound through the presenter's connection. Later
 * presenter callbacks update the countdown and volume, advance the card, show errors, or open the
 * report and finish.
 */
package com.evdanix.app.pthcore.activity.practise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthbase.mvpbase.BasicFragment
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.activity.practise.adapter.PractisePagerAdapter
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult
import com.evdanix.app.pthcore.activity.practise.lanvatia.PthCardContent
import com.evdanix.app.pthcore.activity.practise.report.PractiseReportActivity
import com.evdanix.app.pthcore.activity.practise.view.PractiseContentCardView
import com.evdanix.app.pthcore.activity.practise.view.PractiseRecordButton
import com.evdanix.app.pthcore.activity.practise.view.PractiseRecordButton.RecordStatus
import com.evdanix.app.pthcore.stat.PthStatReporter
import com.evdanix.app.pthcore.view.PractiseCardViewPager
import com.evdanix.recordservice.AudioRecordService
import com.evdanix.tool_core.utils.LogUtil
import com.lidroid.putonghua.view.stateview.StateView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PractiseFragment : BasicFragment(), PractiseContract.PractiseView {

    private val pagerAdapter: PractisePagerAdapter by lazy { PractisePagerAdapter() }

    override fun getActivityContext(): Context? {
        return activity
    }

    private lateinit var presenter: PractiseContract.PractisePresenter<PractiseContract.PractiseView>

    companion object {
        // Packs the three ids under the same keys the activity reads, and onActivityCreated passes
        // this bundle to presenter.loadArguments.
        @JvmStatic
        fun newInstance(examId: Long, courseId: Long, lectureId: Long) =
                PractiseFragment().apply {
                    arguments = Bundle().apply {
                        putLong("examId", examId)
                        putLong("courseId", courseId)
                        putLong("lectureId", lectureId)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PractisePresenterImpl(CompositeDisposable())
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches before calling stopRecording, which still queries the presenter for its
        // recording flag and connection.
        presenter.detachView()
        stopRecording()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(PthResources.Layout.pth_fragment_practise, container, false)
        // StateView is injected over the inflated layout, so the loading resource can cover it
        // until showContents switches to content.
        stateView = StateView.inject(view)
        stateView.setLoadingResource(PthResources.Layout.pth_dialog_loading_process_main)
        return view
    }

    private lateinit var stateView: StateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PractiseCardViewPager>(PthResources.Id.pth_practise_vp_immediate)
                .apply {
                    adapter = pagerAdapter
                    // Keeps up to three pages on each side of the current one alive, so
                    // neighbouring cards retain their views.
                    offscreenPageLimit = 3
                }
        // Swiping is disabled, so the page changes only through goToNextPage.
        requireView().findViewById<PractiseCardViewPager>(PthResources.Id.pth_practise_vp_immediate)
                .setNoScroll(true)
        requireView().findViewById<Toolbar>(PthResources.Id.pth_practice_toobar)
                .setNavigationOnClickListener { activity?.onBackPressed() }
        // Clicks are routed by the button's current status: normal or failed starts recording, and
        // recording stops it. Loading only shows a toast, and any other status, such as release
        // after the report, is ignored.
        requireView().findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.pubClick?.subscribe {
                    it?.let { it1 ->
                        when (it1) {
                            RecordStatus.normal, RecordStatus.failed -> startRecordingService()
                            RecordStatus.recording -> stopRecording()
                            RecordStatus.loading -> ToastUtils.showShort("正在获取测评成绩,请稍等!")
                            else -> {
                            }
                        }
                    }
                }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.loadArguments(arguments)
        presenter.loadData()
        // Shown right after loadData is requested; showContents later replaces it with the
        // content.
        stateView.showLoading()
    }

    override fun showContents(pthCardContents: List<PthCardContent>) {
        // Builds one PractiseContentCardView per content item, in order, and collects them into
        // one list so the adapter is filled in a single call.
        Observable.fromIterable(pthCardContents)
                .map {
                    PractiseContentCardView(getActivityContext()!!)
                            .apply {
                                setPractiseCardContent(it)
                                LogUtil.log("PractiseFragment", "setExamData ${GsonUtils.toJson(it.pthTitles)}")
                            }
                }
                .toList()
                .toObservable()
                .compose(bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pagerAdapter.setCardViews(it)
                    stateView.showContent()
                    view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                            ?.emitStatus()
                }
    }

    override fun updateCountDownTime(time: Int) {
        LogUtil.log("PractiseFragment", "updateCountDownTime $time")
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.setCountdown(time)
    }

    override fun updateVolume(volume: Int) {
        LogUtil.log("PractiseFragment", "updateVolume $volume")
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.setVolume(volume)
    }

    override fun goToNextPage() {
        LogUtil.log("PractiseFragment", "go2NextContentPage")
        requireView().findViewById<PractiseCardViewPager>(PthResources.Id.pth_practise_vp_immediate)
                .setCurrentItem(presenter.getCurrentPosition(), true)
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.run {
                    // Resets the button to normal for the new card, so the next click starts a
                    // fresh recording.
                    setStatus(RecordStatus.normal, true)
                }
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.emitStatus()
    }

    override fun showReport(result: PractiseReportResult?) {
        LogUtil.log("PractiseFragment", "go2ReportPage")
        // The stat is reported even when result is null; in that case nothing else happens and the
        // screen stays open.
        PthStatReporter.awardTrainingCampUv()
        result?.also {
            // Release is a status the click handler ignores, so no further recording can start
            // while the screen closes.
            view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                    ?.setStatus(RecordStatus.release, true)
            val intent = Intent(getActivityContext(), PractiseReportActivity::class.java)
            intent.putExtra("result", it)
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun showErrorMessage(msgRes: Int) {
        requireView().findViewById<TextView>(PthResources.Id.pth_tv_error_msg)
                .setText(getString(msgRes))
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.run {
                    // Failed lets the next click restart recording, as the click handler maps
                    // failed to startRecordingService.
                    setStatus(RecordStatus.failed)
                }
    }

    private fun startRecordingService() {
        if (presenter.getExamId() == 0L) {
            return
        }
        requireView().findViewById<TextView>(PthResources.Id.pth_tv_error_msg).text = ""
        activity?.apply {
            val intent = Intent(this, AudioRecordService::class.java).apply {
                putExtra("examId", presenter.getExamId())
            }
            // The service is started as well as bound, so it keeps running after an unbind until
            // stopRecording calls stopService.
            startService(intent)
            // Binding uses the presenter's connection, and stopRecording unbinds that same object.
            bindService(intent, presenter.getServiceConnection(), Context.BIND_AUTO_CREATE)
        }
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.run {
                    setStatus(RecordStatus.recording)
                }
    }

    override fun stopRecording() {
        activity?.apply {
            // stopService runs unconditionally, so calling this when nothing was started, as
            // onDestroy may, only issues a stop request.
            stopService(Intent(this, AudioRecordService::class.java))
            // Unbinding is guarded by the presenter's recording flag because unbindService throws
            // IllegalArgumentException for a connection that is not bound. Clearing the flag first
            // keeps a second call from unbinding again.
            if (presenter.isRecording()) {
                presenter.setRecording(false)
                unbindService(presenter.getServiceConnection())
            }
        }
        view?.findViewById<PractiseRecordButton>(PthResources.Id.pth_practise_record_btn)
                ?.run {
                    // Loading makes clicks only show a toast until goToNextPage, showReport or
                    // showErrorMessage sets another status.
                    setStatus(RecordStatus.loading, true)
                }
    }

    override fun showMessageAndExit(message: String?) {
        activity?.apply {
            message?.also {
                ToastUtils.showShort(it)
            }
            finish()
        }
    }
}
