/*
 * Shows one answer-report detail as a bottom sheet and plays two recordings for it: the learner's
 * own and the reference reading. onCreate builds and attaches a report presenter and an audio
 * presenter bound to the audio service, and onDestroy releases both. Once the activity exists, the
 * report presenter parses the fragment arguments and loads the report, whose items arrive in
 * showReportDetail. Throttled clicks on the two record buttons go through playAudioList, which
 * compares the clicked icon's tag with recordIcon to decide whether to start, stop or switch.
 * updatePlayStatus swaps that icon's drawable as the audio presenter reports state.
 */
package com.evdanix.app.pthcore.activity.practise.report.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultDetail
import com.evdanix.app.pthcore.activity.practise.lanvatia.ReportDetailItemBean
import com.evdanix.app.pthcore.activity.practise.report.AudioContract
import com.evdanix.app.pthcore.activity.practise.report.PractiseReportAudioPresenter
import com.evdanix.app.pthcore.activity.practise.view.PractiseReportDetailItemView
import com.evdanix.playservice.AudioPlayer
import com.evdanix.playservice.AudioSource
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 弹出显示答题报告详情
 */
class PractiseReportDetailFragment : BottomSheetDialogFragment(),
        PractiseReportDetailContract.PractiseReportDetailView,
        AudioContract.PractiseReportAudioView {

    private lateinit var presenter: PractiseReportDetailContract.PractiseReportDetailPresenter<PractiseReportDetailContract.PractiseReportDetailView>
    private lateinit var audioPresenter: AudioContract.PractiseReportAudioPresenter<AudioContract.PractiseReportAudioView>

    // 记录上⼀次点击的录⾳Icon
    var recordIcon: ImageView? = null

    companion object {

        /**
         * Stores the detail and both audio sources as Serializable entries in the arguments, so
         * the framework restores them when the fragment is recreated; the report presenter
         * receives this Bundle through parseArguments in onActivityCreated.
         */
        @JvmStatic
        fun newInstance(detail: LanvatiaResultDetail, mineAudioSource: AudioSource, localAudioSource: AudioSource): PractiseReportDetailFragment {

            val fragment = PractiseReportDetailFragment()

            val bundle = Bundle()

            bundle.putSerializable("detail", detail)
            bundle.putSerializable("mineAudioSource", mineAudioSource)
            bundle.putSerializable("localAudioSource", localAudioSource)

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Returns null while the fragment is detached, because getActivity is null then.
     */
    override fun getRxActivity(): RxFragmentActivity? {
        return super.getActivity()?.let { it as RxFragmentActivity }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mvp
        presenter = ReportDetailPresenter(compositeDisposable = CompositeDisposable())
        presenter.attachView(this)

        audioPresenter = PractiseReportAudioPresenter(compositeDisposable = CompositeDisposable(), sourceType = 2)
        audioPresenter.attachView(this)
        audioPresenter.bindAudioService()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        audioPresenter.unbindAudioService()
        audioPresenter.detachView()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.pth_fragment_practise_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onViewCreated, so a showReportDetail call made while loading has a view for
        // requireView; arguments are parsed before loadReport is called.
        presenter.parseArguments(arguments)
        presenter.loadReport()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throttleFirst passes the first click and drops any further clicks for the next 1000 ms,
        // so taps at 0 ms and 300 ms dismiss only once; isAdded and isVisible guard against
        // dismissing a sheet that is already gone.
        RxView.clicks(view.findViewById<View>(R.id.pth_iv_report_detail_close))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    //关闭
                    if (isAdded && isVisible) {
                        dismiss()
                    }
                }

        RxView.clicks(view.findViewById<View>(R.id.pth_btn_report_detail_mine_record))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    //点击了⾃⼰的录⾳
                    val mineAudioSource = presenter.getMineAudioSource()
                    // The icon's tag is cast to String; playAudioList compares it with the
                    // previous icon's tag, and updatePlayStatus checks it for "mine".
                    val tag = view.findViewById<ImageView>(R.id.pth_iv_report_detail_mine_record).tag as String

                    handleMineRecordClick(mineAudioSource, tag) {
                        // The callback runs only when the source was playable, so recordIcon
                        // points at this icon for the playback state updates that follow.
                        recordIcon = view.findViewById(R.id.pth_iv_report_detail_mine_record)
                    }
                }

        RxView.clicks(view.findViewById<View>(R.id.pth_btn_report_detail_local_record))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    //点击了标准录⾳
                    audioPresenter.playLocalAudio {
                        val localAudioSource = presenter.getLocalAudioSource()
                        val tag = view.findViewById<ImageView>(R.id.pth_iv_report_detail_local_record).tag as String

                        handleLocalRecordClick(localAudioSource, tag) {
                            recordIcon = view.findViewById(R.id.pth_iv_report_detail_local_record)
                        }
                    }
                }
    }

    override fun showReportDetail(reportDetailItemBean: ReportDetailItemBean) {
        //添加内容
        val llContainer = requireView().findViewById<LinearLayout>(R.id.pth_container_report_detail)

        // Each call appends one more item view to the container, so repeated calls stack items
        // under one another instead of replacing them.
        val itemView = PractiseReportDetailItemView(requireContext()).also {
            it.setData(reportDetailItemBean)
        }
        llContainer.addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 处理音频播放
     */
    private fun handleMineRecordClick(sources: AudioSource,
                                      tag: String,
                                      callBack: () -> Unit) {

        // Without a recording of the learner, nothing plays, the callback is skipped, a short
        // toast appears, and recordIcon keeps the previous icon.
        val isValid = sources.isMineAudioAvailable()
        if (isValid) {
            playAudioList(listOf(sources), tag)
            callBack.invoke()
        } else if (!isValid) {
            ToastUtils.showShort("\u62b1\u6b49,\u8be5\u9879\u6ca1\u6709\u60a8\u7684\u5f55\u97f3!")
        }
    }

    private fun handleLocalRecordClick(sources: AudioSource,
                                       tag: String,
                                       callBack: () -> Unit) {

        // The reference source counts as playable unless isAudioVoid reports it empty; it follows
        // the same play-then-callback order as the learner's branch.
        val isValid = !sources.isAudioVoid()
        if (isValid) {
            playAudioList(listOf(sources), tag)
            callBack.invoke()
        } else if (!isValid) {
            ToastUtils.showShort("\u62b1\u6b49,\u8be5\u9879\u6ca1\u6709\u6807\u51c6\u8303\u8bfb!")
        }
    }

    private fun playAudioList(list: List<AudioSource>, tag: String?) {

        // recordIcon is the icon from the previous click, or null before the first one; its tag
        // decides which branch runs.
        val lastTag = recordIcon?.tag
        if (lastTag == null) {
            // 第一次执行
            audioPresenter.playAudioSources(list)
        } else {
            // 不是第⼀次执⾏
            if (lastTag == tag) {
                // 是同⼀个条⽬ 停⽌播放
                if (audioPresenter.playState == AudioPlayer.PlayState.PLAYING) {
                    audioPresenter.stopAudio()
                    return
                }
            }
            // 重置图标 播放
            resetRecordIcon()
            audioPresenter.playAudioSources(list)
        }
    }

    override fun updatePlayStatus(playStatus: AudioPlayer.PlayState) {
        //更新播放図标
        recordIcon?.apply {
            // A tag containing "mine" uses the record and pause drawables, and any other tag uses
            // the play and pause pair; states other than PLAYING and STOPED leave the icon
            // unchanged.
            val isMineAudio = (tag as String).contains("mine")
            if (isMineAudio) {
                // 我的录⾳
                when (playStatus) {
                    AudioPlayer.PlayState.PLAYING -> setImageResource(R.drawable.pth_icon_record_pause)
                    AudioPlayer.PlayState.STOPED -> setImageResource(R.drawable.pth_icon_record)
                    else -> {
                    }
                }
            } else if (!isMineAudio) {
                // 标准范读
                when (playStatus) {
                    AudioPlayer.PlayState.PLAYING -> setImageResource(R.drawable.pth_icon_pause)
                    AudioPlayer.PlayState.STOPED -> setImageResource(R.drawable.pth_icon_play)
                    else -> {
                    }
                }
            }
        }
    }

    fun resetRecordIcon() {
        //图标操作 tag判断
        recordIcon?.apply {
            // Sets the idle drawable for whichever kind this icon is, matching what
            // updatePlayStatus shows on STOPED.
            val isMineAudio = (tag as String).contains("mine")
            if (isMineAudio) {
                // 我的录⾳
                setImageResource(R.drawable.pth_icon_record)
            } else if (!isMineAudio) {
                // 标准范读

                setImageResource(R.drawable.pth_icon_play)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
