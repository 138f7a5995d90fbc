/*
 * Shows a spoken-assessment report and plays the recordings attached to its items. onCreate builds
 * two presenters and attaches this fragment to both. PractiseReportPresenter gets the arguments in
 * onActivityCreated, and the fragment answers it through showOverallScores, showScores,
 * showResultItem, showGuide and showError. PractiseReportAudioPresenter plays audio and reports
 * its state through updatePlayStatus. Item rows send clicks to the callbacks object, playAudio
 * chooses between starting, stopping and switching playback, and playButton keeps the icon whose
 * drawable follows the play state.
 */
package com.evdanix.app.pthcore.activity.practise.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthbase.mvpbase.BasicFragment
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultDetail
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportBean
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult
import com.evdanix.app.pthcore.activity.practise.report.detail.PractiseReportDetailFragment
import com.evdanix.app.pthcore.activity.practise.view.PractiseChartType
import com.evdanix.app.pthcore.activity.practise.view.PractiseReportDetailView
import com.evdanix.app.pthcore.activity.practise.view.PractiseScoreChart
import com.evdanix.app.pthcore.activity.practise.view.PractiseVoiceChart
import com.evdanix.app.pthcore.view.guide.GuideBuilder
import com.evdanix.app.pthcore.view.guide.GuideOptions
import com.evdanix.playservice.AudioPlayer
import com.evdanix.playservice.AudioSource
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.JvmStatic

/**
 * 口语测评的结果展示
 */
internal class PractiseReportFragment : BasicFragment(), AudioContract.PractiseReportAudioView, PractiseReportContract.View2 {

    companion object Factory {

        /**
         * The result travels in the arguments Bundle under "result", which the fragment manager
         * keeps across recreation; onActivityCreated hands that Bundle to the presenter.
         */
        @JvmStatic
        fun newInstance(result: PractiseReportResult): PractiseReportFragment {
            return PractiseReportFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("result", result)
                }
            }
        }
    }

    /**
     * 结果页面的callback回调
     */
    private val callbacks = object : PractiseReportDetailView.ItemCallback {

        // Each laid-out row passes its guide anchor and position to presenter.showGuideOnce;
        // showGuide below takes the same pair.
        override fun onLayoutItem(guideView: View, position: Int) {
            presenter.showGuideOnce(guideView, position)
        }

        override fun onDetailRecordClick(lanvatiaResultDetail: LanvatiaResultDetail, mineAudioSource: AudioSource, localAudioSource: AudioSource) {
            // Playback is stopped first so list audio does not keep running behind the detail
            // dialog.
            audioPresenter.stopAudio()
            // The dialog goes to the child fragment manager; its tag is the simple name of the
            // companion object's class, because PractiseReportFragment used as an expression
            // denotes the companion.
            PractiseReportDetailFragment
                .newInstance(lanvatiaResultDetail, mineAudioSource, localAudioSource)
                .show(childFragmentManager, PractiseReportFragment.javaClass.simpleName)
        }

        override fun onMineRecordClick(mineAudioSources: List<AudioSource>, iv: ImageView) {
            // The image view's tag must be a String or the cast throws; a tag starting with "mine"
            // later selects the record-style icons.
            val tag = iv.tag as String
            playAudio(mineAudioSources, tag, "抱歉,该项没有您的录音!") {
                // playButton is set only after playAudio has compared tags, so during that
                // comparison it still holds the previously tapped icon; an empty source list
                // returns before this runs and leaves playButton unchanged.
                playButton = iv
            }
        }

        override fun onLocalRecordClick(localAudioSources: List<AudioSource>, iv: ImageView) {
            // The tag read and the playback decision both run inside the callback, so nothing
            // happens until the audio presenter invokes it.
            audioPresenter.playLocalAudio {
                val tag = iv.tag as String
                playAudio(localAudioSources, tag, "抱歉,该项没有标准范读!") {
                    playButton = iv
                }
            }
        }
    }

    private lateinit var presenter: PractiseReportContract.Presenter<PractiseReportContract.View2>

    private lateinit var audioPresenter: AudioContract.PractiseReportAudioPresenter<AudioContract.PractiseReportAudioView>

    /**
     * Last tapped play icon; it is null until a first tap finds playable sources, and its tag
     * identifies which item is playing.
     */
    var playButton: ImageView? = null

    override fun getRxActivity(): RxFragmentActivity? {
        return activity as RxFragmentActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each presenter gets its own CompositeDisposable, and both are attached here, before
        // onActivityCreated calls restoreResult and showReport.
        presenter = PractiseReportPresenter(CompositeDisposable())
        presenter.attachView(this)
        audioPresenter = PractiseReportAudioPresenter(CompositeDisposable(), 1)
        audioPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // The play service is started and bound only when isFirstRun() returns true.
        if (presenter.isFirstRun()) {
            audioPresenter.initAudioService()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The audio service is released while audioPresenter still has this view attached; both
        // detaches come last.
        audioPresenter.releaseAudioService()
        presenter.detachView()
        audioPresenter.detachView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pth_fragment_practise_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back navigation goes to the host activity; with no host attached the tap does nothing.
        requireView().findViewById<Toolbar>(R.id.pth_practice_report_toobar)
            .setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.restoreResult(arguments)
        presenter.showReport()
    }

    override fun showOverallScores(pronunciation: Int, fluency: Int, integrity: Int, accuracy: Int) {
        requireView().findViewById<PractiseScoreChart>(R.id.pth_practise_score_chart)
            .setScores(pronunciation, fluency, integrity, accuracy)
    }

    override fun showScores(volume: Int, speed: Int) {
        // chart1 shows volume and chart2 shows speed; showGuide scrolls relative to chart2.
        requireView().findViewById<PractiseVoiceChart>(R.id.pth_practise_voice_chart1)
            .setValue(PractiseChartType.Volume, volume)
        requireView().findViewById<PractiseVoiceChart>(R.id.pth_practise_voice_chart2)
            .setValue(PractiseChartType.Speed, speed)
    }

    override fun showResultItem(practiseReportBean: PractiseReportBean) {
        val container = requireView().findViewById<LinearLayout>(R.id.pth_details_container)
        // Needs an attached activity: getRxActivity()!! throws once the fragment is detached.
        val itemView = PractiseReportDetailView(getRxActivity()!!)
        itemView.bind(practiseReportBean, callbacks)
        // Each call appends one full-width row in call order; existing rows are kept.
        container.addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Two delayed steps are posted on the scroll view, the scroll at 500 ms and the guide at 1500
     * ms, so the scroll always starts first.
     */
    override fun showGuide(guideView: View, position: Int) {
        // 跳转到需要执行引导的控件
        requireView().findViewById<NestedScrollView>(R.id.pth_practise_report_sv).postDelayed({
            // The view may be gone when the runnable fires; returning here keeps requireView from
            // throwing.
            if (view == null) return@postDelayed
            // 底边框位置
            val locations = IntArray(2)
            requireView().findViewById<PractiseVoiceChart>(R.id.pth_practise_voice_chart2).getLocationOnScreen(locations)
            // The screen y of the second voice chart's top edge plus 18 dp is the scroll
            // target.
            val viewBottom = locations[1] + SizeUtils.dp2px(18f)

            // fling reads the value as a vertical velocity in pixels per second, and
            // smoothScrollTo then moves to y = viewBottom.
            requireView().findViewById<NestedScrollView>(R.id.pth_practise_report_sv).fling(viewBottom)
            requireView().findViewById<NestedScrollView>(R.id.pth_practise_report_sv).smoothScrollTo(0, viewBottom)
        }, 500)

        requireView().findViewById<NestedScrollView>(R.id.pth_practise_report_sv).postDelayed({
            if (view == null) return@postDelayed
            val builder = GuideBuilder()
            builder.setTargetView(guideView)
            builder.setMaskAlpha(150)
            builder.setCancelableOnTouchOutside(false)

            // Row position 1 gets its own highlight shape and, below, its own tip offsets; every
            // other position shares the other pair.
            if (position != 1) {
                builder.setHighlightShape(3)
            } else {
                builder.setHighlightShape(7)
            }
            builder.setStyle(1)

            builder.setClickThrough(false)
            builder.setListener(object : GuideBuilder.GuideListener {
                override fun onStepShown() {
                    // Once the step is shown, the scroll view scrolls back to its top.
                    requireView().findViewById<NestedScrollView>(R.id.pth_practise_report_sv).fullScroll(View.FOCUS_UP)
                }

                override fun onDismiss() {
                }
            })

            val options = GuideOptions()
            options.setLayoutRes(R.layout.pth_layout_guide_pratise_report)
            options.setPosition(4)
            options.setGravity(48)

            if (position != 1) {
                // Offsets are pixels converted from dp, e.g. -18 dp is -54 px at density 3.
                options.setOffsetX(-SizeUtils.dp2px(18f))
                options.setOffsetY(SizeUtils.dp2px(2f))
            } else {
                options.setOffsetX(-SizeUtils.dp2px(12f))
                options.setOffsetY(-SizeUtils.dp2px(3f))
            }

            builder.addStep(options)
            val guide = builder.build()
            guide.isCancelable = true
            guide.show(getRxActivity())
        }, 1500)
    }

    /**
     * 播放录音
     */
    private fun playAudio(sources: List<AudioSource>, tag: String, emptyMessage: String, onPlay: () -> Unit) {
        // toMutableList copies the list, so filterValidSources can change the copy without
        // touching the row's own list.
        val filtered = audioPresenter.filterValidSources(sources.toMutableList())
        // With nothing playable, only the toast appears; playButton, icons and playback stay as
        // they were.
        if (filtered.isEmpty()) {
            // 没有录音的话给一个提示
            ToastUtils.showShort(emptyMessage)
            return
        }

        // Tags reaching playButton are non-null Strings, so this branch is taken only before any
        // successful tap, while playButton is null.
        if (playButton?.tag == null) {
            audioPresenter.playAudioSources(filtered)
            // 之前没有点击过，这一次才会真正的播放
            onPlay.invoke()
            return
        }

        // Tapping the icon whose tag is playing toggles it off: audio stops, and onPlay reassigns
        // that same icon.
        if (playButton?.tag == tag && audioPresenter.playState == AudioPlayer.PlayState.PLAYING) {
            audioPresenter.stopAudio()
            onPlay.invoke()
            return
        }

        // 先重置之前的播放按钮，再换内容
        resetPlayIcon()
        audioPresenter.playAudioSources(filtered)
        onPlay.invoke()
    }

    /**
     * 播放状态变更
     */
    override fun updatePlayStatus(playStatus: AudioPlayer.PlayState) {
        // Nothing to update before a first tap has set playButton.
        val anchor = playButton ?: return
        // A "mine" tag prefix selects the record/pause pair and any other tag the play/pause pair;
        // states other than PLAYING and STOPED leave the icon unchanged.
        val mine = (anchor.tag as String).startsWith("mine")
        if (mine) {
            when (playStatus) {
                AudioPlayer.PlayState.PLAYING -> anchor.setImageResource(R.drawable.pth_icon_record_pause)
                AudioPlayer.PlayState.STOPED -> anchor.setImageResource(R.drawable.pth_icon_record)
                else -> {
                    // ignored
                }
            }
        } else {
            when (playStatus) {
                AudioPlayer.PlayState.PLAYING -> anchor.setImageResource(R.drawable.pth_icon_pause)
                AudioPlayer.PlayState.STOPED -> anchor.setImageResource(R.drawable.pth_icon_play)
                else -> {
                    // ignored
                }
            }
        }
    }

    /**
     * 重置播放的图标
     */
    fun resetPlayIcon() {
        // Only the drawable changes; playback itself is left to the audio presenter.
        val anchor = playButton ?: return
        val mine = (anchor.tag as String).startsWith("mine")
        if (mine) {
            anchor.setImageResource(R.drawable.pth_icon_record)
        } else {
            anchor.setImageResource(R.drawable.pth_icon_play)
        }
    }

    override fun showError(message: String?) {
        // The host is finished even when message is null; the toast shows only for a non-null message.
        getRxActivity()?.run {
            message?.let { ToastUtils.showShort(it) }
            finish()
        }
    }
}
