/*
 * Records audio inside a started Android service and hands the data to bound clients. A start
 * command with no action begins a 100 ms polling loop that waits for a client to bind, then starts
 * the recorder with the exam id. While a client is bound, commands that carry an action are
 * rebroadcast locally; a stop action while unbound stops the service instead. Clients reach the
 * service through LocalBinder and read the audio stream and timer ticks from the recorder. The
 * bound flag is set in onBind and onRebind, cleared in onUnbind, and gates both paths; onDestroy
 * stops recording and cancels the polling.
 */
package com.evdanix.recordservice

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.tool_core.utils.LogUtil
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import com.evdanix.app.pthbase.mvpbase.addComposite
import java.util.concurrent.TimeUnit

/**
 * 音频录制服务
 */
class AudioRecordService : Service() {
    /**
     * Holds the wait-for-bind subscription so that release can cancel it when the service is
     * destroyed.
     */
    private val disposables = CompositeDisposable()
    //音频录制管理器
    private lateinit var audioRecorder: AudioRecorder
    private lateinit var iServiceBinder: LocalBinder

    //是否已绑定，已绑定才发送状态广播，否则状态无任何变化
    private var bound = false


    /**
     * 在[Service.onBind]后调用
     *
     * 并将[onRebind]设为[onBind]一样的操作（绑定状态置为true）
     */
    override fun onUnbind(intent: Intent): Boolean {
        bound = false
        return true
    }

    override fun onCreate() {
        super.onCreate()
        audioRecorder = AudioRecorder()
        iServiceBinder = LocalBinder()
    }

    @SuppressLint("CheckResult")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent, such as the one delivered when the system restarts this sticky service,
        // or a missing extra gives 0.
        val examId = intent?.extras?.getLong("examId", 0L) ?: 0L
        // let returns Unit whenever an action exists, so the elvis branch starts recording only
        // for a null intent or one with no action.
        intent?.action?.let {
            // A stop request while unbound ends the service; while bound, it is forwarded below
            // like any other action.
            if (it == "com.evdanix.app.putonghua.record.STOP" && !bound) {
                stopSelf()
            }
            if (bound) {
                // The incoming action is kept as an extra before the action is overwritten, so
                // receivers filtering on the in-service action can still tell which command
                // arrived.
                intent.putExtra("com.evdanix.app.putonghua.record.ACTION_IN_SERVICE", intent.action)
                intent.action = "com.evdanix.app.putonghua.record.ACTION_IN_SERVICE"
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            }


        } ?: startRecording(examId)

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // this method again with a null intent.
        return Service.START_STICKY
    }


    override fun onDestroy() {
        super.onDestroy()
        release()
    }


    /**
     * 是否录制中
     */
    val isRecording: Boolean
        get() = audioRecorder.isRecording




    /**
     * 开始录制音频
     */
    @SuppressLint("CheckResult")
    private fun startRecording(examId:Long) {
        //使用takeWhile操作符循环等待Activity与Service绑定后再开始录制
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .takeWhile { !bound }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: Long) {
                        LogUtil.log("AudioRecordService","startRecording takeWhile onNext $t")
                    }

                    // Fires on the first 100 ms tick where bound is true, so recording starts
                    // only once a client is bound and sees the start marker.
                    override fun onComplete() {
                        LogUtil.log("AudioRecordService","startRecording takeWhile onComplete")
                        audioRecorder.start(examId)
                    }
                }).addComposite(disposables)
    }

    /**
     * 释放资源
     */
    private fun release() {
        // Stops the recorder only while it is recording; disposing afterwards cancels a poll still
        // waiting for a bind, so a service destroyed before any bind never starts recording.
        if (isRecording) {
            audioRecorder.stop()
        }
        disposables.dispose()
    }

    /**
     * 获取音频录制数据的flowable信息
     *
     * @return flowable
     */
    fun getAudioDataFlowable(): Flowable<ByteArray> {
        return audioRecorder.audioFlowable
    }

    /**
     * 订阅定时器信息
     *
     * @param timerSecondsConsumer 定时器消费者
     * @return timerDisposable
     */
    fun subscribeTimerSeconds(timerSecondsConsumer: Consumer<Long>): Disposable {
        // The returned Disposable belongs to the caller; it is not added to disposables, so
        // release does not cancel it.
        return audioRecorder.subscribeTicks(timerSecondsConsumer)
    }


    /**
     * Setting bound enables rebroadcasting and lets a started recording begin.
     */
    override fun onBind(intent: Intent?): IBinder? {
        bound = true
        return iServiceBinder
    }

    override fun onRebind(intent: Intent) {
        // Reached instead of onBind on later binds because onUnbind returns true.
        bound = true
    }

    /**
     * 提供对Service的访问接口
     */
    inner class LocalBinder : Binder() {
        fun getService(): AudioRecordService {
            // Returns the enclosing service itself, so a client in the same process calls its
            // methods directly.
            return this@AudioRecordService
        }
    }

}
