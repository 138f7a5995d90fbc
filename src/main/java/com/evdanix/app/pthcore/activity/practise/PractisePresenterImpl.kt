/*
 * Drives a speech-evaluation practice screen: it loads practice cards, streams recorded audio into
 * the AIEngine evaluator and collects one result per card into a report. loadArguments must run
 * first, since it sets the ids for the homework request and creates the report. loadData then
 * fetches the homework groups, turns each positive content id into a card of titles from TitleDao,
 * and stores the sorted list in cardList, which most other methods index with !!. Once the record
 * service binds through the connection, its byte stream starts, feeds and stops the engine, and
 * its timer drives the countdown. Engine callbacks push volume, error codes and results into three
 * PublishProcessors whose pipelines, built in init, update the view, save each result on the
 * current card, add it to the report and advance a page.
 */
package com.evdanix.app.pthcore.activity.practise

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.lanvatia.AIEngine
import com.lanvatia.EngineController
import com.evdanix.app.pthbase.dao.PTHTitle
import com.evdanix.app.pthbase.mvpbase.BasePresenter
import com.evdanix.app.pthbase.mvpbase.addComposite
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaCompleteResult
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultError
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportBean
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult
import com.evdanix.app.pthcore.activity.practise.lanvatia.PthCardContent
import com.evdanix.app.pthcore.activity.practise.util.adjustCardContent
import com.evdanix.app.pthcore.bean.BaseModle
import com.evdanix.app.pthcore.bean.ExamGroupBeans
import com.evdanix.app.pthcore.db.TitleDao
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.recordservice.AudioRecordService
import com.evdanix.recordservice.eval.EvalRequest
import com.evdanix.recordservice.eval.params
import com.evdanix.tool_core.utils.LogUtil
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

class PractisePresenterImpl<V : PractiseContract.PractiseView>(d: CompositeDisposable) : BasePresenter<V>(d), PractiseContract.PractisePresenter<V> {

    /**
     * Set by loadArguments and sent to getHomeworkList as Int, so values beyond the Int range are
     * truncated by toInt.
     */
    private var examId: Long = 0
    private var courseId: Long = 0
    private var lectureId: Long = 0

    /**
     * Null until loadData emits; getRefText, getCountDownTime, saveLanvatiaResult and getExamId
     * use !! on it and throw before then.
     */
    private var cardList: MutableList<PthCardContent>? = null
    // 录音服务
    private lateinit var mAudioRecordService: AudioRecordService
    /**
     * Set to true in onServiceConnected and read by checkSystemError before it touches the
     * lateinit service field.
     */
    private var isRecording = false
    // 当前练习下标
    private var currentIndex = 0
    // 倒计时长度
    private var countDownTimeLength = 0
    // 音量上传
    private val uploadVolumePublish: PublishProcessor<Int> = PublishProcessor.create()

    /**
     * Receives numeric engine error codes from the callback thread; the pipeline in init moves
     * handling to the main thread.
     */
    private val errorCodePublish: PublishProcessor<Int> = PublishProcessor.create()

    private val lanvatiaResultPublish: PublishProcessor<LanvatiaCompleteResult> = PublishProcessor.create()

    /**
     * Created in loadArguments; stays null otherwise, in which case fillLanvatiaResult adds
     * nothing.
     */
    private var report: PractiseReportResult? = null

    /**
     * All three pipelines are added to the constructor's CompositeDisposable, so disposing it
     * stops volume, error and result handling together.
     */
    init {
        // 更新音量
        val d1 = uploadVolumePublish
                .onBackpressureBuffer()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view?.updateVolume(it) }

        d1.addComposite(d)

        // 处理系统异常错误
        val d2 = errorCodePublish
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { checkSystemError() }
                .map { LanvatiaResultError.errorCodeToResId(it) }
                .subscribe { view?.showErrorMessage(it) }

        d2.addComposite(d)

        // 处理弛声评测结果
        val d3 = lanvatiaResultPublish
                .observeOn(Schedulers.io())
                .map { saveLanvatiaResult(it) }
                .doOnNext { fillLanvatiaResult(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { goToNextPage() }

        d3.addComposite(d)
    }

    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
        }

        // The countdown length is read from the current card here, so cardList must already be
        // loaded when the service binds.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            setRecording(true)
            // 更新倒计时时长
            countDownTimeLength = getCountDownTime()

            val serviceBinder = service as AudioRecordService.LocalBinder
            mAudioRecordService = serviceBinder.getService()

            // 单字节数据为控制指令: 's' 启动引擎, 'e' 停止引擎; 其余为音频数据
            val d1 = mAudioRecordService.getAudioDataFlowable()
                    .subscribe {
                        if (it.size == 1) {
                            when (it[0]) {
                                's'.toByte() -> startEngine()
                                'e'.toByte() -> stopEngine()
                            }
                        } else {
                            feedAudio(it)
                        }
                    }

            d1.addComposite(d)

            // it is seconds elapsed. With a countdown of 60 and it = 45 the view shows 15. Every
            // tick past 60 calls stopRecording again.
            val d2 = mAudioRecordService.subscribeTimerSeconds {
                if (it <= countDownTimeLength) {
                    view?.updateCountDownTime((countDownTimeLength - it).toInt())
                } else {
                    view?.stopRecording()
                }
            }

            d2.addComposite(d)
        }
    }

    /**
     * Callback handed to aiengine_start in startEngine.
     */
    private val callback = object : AIEngine.a_2 {
        /**
         * 用于更新录音音量
         */
        override fun onRecordingBuffer(data: ShortArray?, arg1: Int) {
            // 计算音量
            val db = Math.sqrt(data!!
                    .asSequence()
                    .map { it.toLong() * it }
                    .sum()
                    .toDouble() / data.size.toDouble())
                    .toInt()

            uploadVolumePublish.onNext(db)
        }

        override fun onRecordingDone() {
            LogUtil.log("PractisePresenterImpl", "+++++++++++++onRecordingDone++++++++++++++++++")
        }

        override fun onError(err: String) {
            LogUtil.log("PractisePresenterImpl", "lanvatia error code is: $err")
            // The error text is parsed as a numeric code, which LanvatiaResultError maps to a
            // message.
            errorCodePublish.onNext(err.toInt())
        }

        override fun onResult(result: String, isLast: Boolean) {
            LogUtil.log("PractisePresenterImpl", "${result}IS\$${isLast}")
            // Each result is published once and the engine is stopped right after, so the next
            // card needs a new start command from the audio stream.
            val lanvatiaResult = Gson().fromJson(result, LanvatiaCompleteResult::class.java)

            lanvatiaResultPublish.onNext(lanvatiaResult)
            stopEngine()
        }
    }

    /**
     * A null resInfo becomes a default ExamGroupBeans so the chain continues; its ids then pass
     * through NonZeroIdFilter like any others.
     */
    private class ExamGroupMapper : Function<BaseModle<ExamGroupBeans>, ExamGroupBeans> {
        override fun apply(t: BaseModle<ExamGroupBeans>): ExamGroupBeans {
            return t.resInfo ?: ExamGroupBeans()
        }
    }

    private inner class MonosyllableIdsMapper : Function<ExamGroupBeans, Observable<Int>> {
        override fun apply(t: ExamGroupBeans): Observable<Int> {
            // Emits up to three ids per group, in the order monosyllable, disyllable, essay.
            return Observable.fromArray(t.monosyllableId, t.disyllableId, t.essayId)
        }
    }

    private class NonZeroIdFilter : Predicate<Int> {
        override fun test(t: Int): Boolean {
            // Drops 0 and negative ids, so a group without, say, an essay yields two ids.
            return t > 0
        }
    }

    /**
     * Network call, then local title lookups, both on the io thread. toSortedList uses the natural
     * order of PthCardContent, so card order comes from its compareTo rather than from the id
     * order.
     */
    override fun loadData() {
        val d = MandarinApi.getService().getHomeworkList(examId.toInt(), courseId.toInt(), lectureId.toInt())
                .map(ExamGroupMapper())
                .doOnNext {
                    LogUtil.log("PractisePresenterImpl", "findHomeworkList examId:$examId,courseId:$courseId,lectureId:$lectureId")
                    LogUtil.log("PractisePresenterImpl", "findHomeworkList ExamGroupBeans:$it")
                }
                .flatMap(MonosyllableIdsMapper())
                .filter(NonZeroIdFilter())
                .flatMap { Observable.just(loadTitles(it.toLong())) }
                .filter(NonEmptyTitleFilter())
                .map(ContentCardMapper())
                .toSortedList()
                .toObservable()
                .doOnNext { cardList = it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    // Runs on completion or error. When every group is filtered out, toSortedList
                    // still emits an empty list, so the check covers both null and empty.
                    if (cardList == null || cardList!!.isEmpty()) {
                        view?.showMessageAndExit("数据异常,请检查后再试!")
                    }
                }
                .subscribe({
                    view?.showContents(cardList!!)
                    // Shows the countdown of the card at currentIndex, which is 0 unless
                    // setCurrentIndex changed it.
                    view?.updateCountDownTime(getCountDownTime())
                }, {
                    view?.showMessageAndExit("网络异常,请检查后再试!")
                })

        d.addComposite(compositeDisposable)
    }

    private class NonEmptyTitleFilter : Predicate<List<PTHTitle>> {
        override fun test(t: List<PTHTitle>): Boolean {
            return t.isNotEmpty()
        }
    }

    private class ContentCardMapper : Function<List<PTHTitle>, PthCardContent> {
        override fun apply(t: List<PTHTitle>): PthCardContent {
            return PthCardContent(t)
        }
    }

    private fun loadTitles(contentId: Long): List<PTHTitle> {
        // A null lookup becomes an empty list, which NonEmptyTitleFilter then drops.
        return TitleDao.getInstance().getTitleByContentId(AppConfig.getInstance().application, contentId) ?: emptyList()
    }

    private fun goToNextPage() {

        LogUtil.log("PractisePresenterImpl", "go2NextPage")

        currentIndex++

        if (currentIndex >= cardList!!.size) {
            if (report?.beans?.size ?: 0 > 0) {
                view?.showReport(report!!)
            } else {
                view?.showMessageAndExit("测评失败,请检查您的网络连接是否正常!")
            }
        } else {
            view?.goToNextPage()
            view?.updateCountDownTime(getCountDownTime())
        }
    }

    private fun saveLanvatiaResult(result: LanvatiaCompleteResult): PthCardContent {
        LogUtil.log("PractisePresenterImpl", "saveLanvatiaResult")
        val content = cardList!![currentIndex]
        content.lanvatiaCompleteResult = result
        return content
    }

    /**
     * Any exception, including the !! on a missing result, is swallowed, so that card adds no
     * report entry while the pipeline still moves on to goToNextPage.
     */
    private fun fillLanvatiaResult(card: PthCardContent) {
        try {
            val render = adjustCardContent(card)
            // add result item
            if (report != null) {
                report?.addReport(PractiseReportBean(render.contentId, render.type, render.lanvatiaCompleteResult!!))
            }
        } catch (e: Exception) {
        }
    }

    override fun setRecording(isRecording: Boolean) {
        this.isRecording = isRecording
    }

    override fun isRecording(): Boolean {
        return isRecording
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    override fun getCurrentPosition(): Int {
        return currentIndex
    }

    override fun getExamId(): Long {
        // Returns the current card's contentId, not the examId field, and 0 once the index is past
        // the last card.
        return if (currentIndex < cardList!!.size) {
            cardList?.get(currentIndex)?.contentId ?: 0
        } else {
            0
        }
    }

    override fun loadArguments(arguments: Bundle?) {
        // A null bundle or a missing key gives 0.
        this.examId = arguments?.getLong("examId", 0) ?: 0
        this.courseId = arguments?.getLong("courseId", 0) ?: 0
        this.lectureId = arguments?.getLong("lectureId", 0) ?: 0

        // The report exists only after this call. Without it, fillLanvatiaResult adds nothing and
        // the final page shows the failure message.
        this@PractisePresenterImpl.report = PractiseReportResult(examId, courseId, lectureId)
    }

    private fun startEngine() {
        LogUtil.log("PractisePresenterImpl", "aiengineStart")

        val refText = getRefText()

        // A blank reference text ends the screen without starting the engine.
        if (refText.isBlank()) {
            view?.showMessageAndExit("数据异常,请检查您的网络连接是否正常!")
            return
        }
        LogUtil.log("PractisePresenterImpl", "startEngine refText $refText")

        val params = EvalRequest(refText)
        val coreCfg = params.params()

        // Buffer the native call fills in; on return value 0 the bytes before the first zero byte
        // are logged as the token id.
        val errorCode = ByteArray(64)

        val retVal = AIEngine.aiengine_start(EngineController.getEngineHandle(), coreCfg, errorCode, callback, view?.getActivityContext())

        // Only -1 is treated as a start failure; other nonzero values fall through to the final
        // log.
        if (retVal == -1) {
            view?.showMessageAndExit("语音引擎启动失败,请检查您的网络连接是否正常!")
        } else if (retVal == 0) {
            val len = errorCode.indexOf(0)
            LogUtil.log("PractisePresenterImpl", "token id: ${String(errorCode, 0, len)}")
        }

        LogUtil.log("PractisePresenterImpl", "aiengineStart: $coreCfg")
    }

    private fun feedAudio(data: ByteArray) {
        AIEngine.aiengine_feed(EngineController.getEngineHandle(), data, data.size)
    }

    private fun stopEngine() {
        LogUtil.log("PractisePresenterImpl", "stopEngine")
        // Called both for the 'e' control byte and after every result in onResult.
        AIEngine.aiengine_stop(EngineController.getEngineHandle())
    }

    private fun checkSystemError() {
        // onServiceConnected sets the flag just before assigning mAudioRecordService, so this
        // guard keeps the lateinit field from being read before binding, which would throw
        // UninitializedPropertyAccessException.
        if (isRecording()) {
            if (mAudioRecordService.isRecording) {
                LogUtil.log("PractisePresenterImpl", "checkOnSystemError run")
                view?.stopRecording()
            }
        }
    }

    override fun getServiceConnection(): ServiceConnection {
        // The same object is returned on every call; binding the record service with it starts the
        // audio and timer subscriptions.
        return connection
    }

    private fun getRefText(): String {
        // Both this getter and getCountDownTime index cardList at currentIndex and throw if the
        // list is unloaded or the index is past its end.
        return cardList!![currentIndex].refText
    }

    private fun getCountDownTime(): Int {
        return cardList!![currentIndex].countDownTimeLength
    }

}
