/*
 * Plays a queue of audio sources one after another and publishes (PlayState, sourcesType) pairs to
 * observers. Callers must run startListening first. It drives a loop on an io thread that emits
 * each item queue.next() returns into sourceProcessor, whose subscriber plays real sources and
 * reports STOPED for the end marker. addToQueue and clearAndStop only record the type and emit on
 * a subject, and the io-thread handlers then replace or clear the queue and stop the current
 * sound. Completion and error callbacks from the playback mark the queue with setStopped(true).
 */
package com.evdanix.playservice

import android.media.MediaPlayer
import com.evdanix.tool_core.utils.LogUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subscribers.DisposableSubscriber

class AudioPlayer {

    enum class PlayState {
        PLAYING, STOPED
    }

    /**
     * 音频播放队列
     */
    private val queue = AudioQueue()

    private var stopped = false
    /**
     * Type tag attached to every published state; each add or clear call overwrites it, so states
     * report the most recent caller's type.
     */
    private var sourcesType = 0

    private val sourceProcessor = PublishProcessor.create<AudioSource>()
    private val stateProcessor = PublishProcessor.create<Pair<PlayState, Int>>()
    private val addQueueSubject = PublishSubject.create<MutableList<AudioSource>>()
    private val cleanSubject = PublishSubject.create<Boolean>()

    private val audioSourceFlow: Flowable<AudioSource> =
        Flowable.create(FlowableOnSubscribe<AudioSource> { emitter ->
            while (!isStopped()) {
                emitter.onNext(queue.next())
            }
            emitter.onComplete()
        }, BackpressureStrategy.DROP)

    private val playback: PlaybackContract.Playback =
        MediaPlayerPlayback(
            object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer) {
                    LogUtil.log("AudioPlayService", "MediaPlayer onCompletion")
                    //MediaPlayer播放结束，播放队列可以继续开始播放
                    queue.setStopped(true)
                }
            },
            object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                    LogUtil.log("AudioPlayService", "MediaPlayer onError what : $what , extra : $extra")
                    //MediaPlayer播放出错，播放队列可以继续开始播放
                    queue.setStopped(true)
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true
                }
            })

    init {
        addQueueSubject.observeOn(Schedulers.io()).subscribe { sources ->
            LogUtil.log("AudioPlayService", "pubAddQueue add sources")
            queue.clear()
            playback.stop()
            // Appends an end marker to the caller's list: with two sources the queue holds three,
            // giving PLAYING, PLAYING and then STOPED once the marker is reached.
            sources.add(AudioSource(isEnd = true))
            queue.add(sources)
        }

        cleanSubject.observeOn(Schedulers.io()).subscribe {
            LogUtil.log("AudioPlayService", "pubCleanQueue clean")
            queue.clear()
            playback.stop()
            stateProcessor.onNext(Pair(PlayState.STOPED, sourcesType))
        }
    }

    fun isStopped(): Boolean {
        return stopped
    }

    fun setStopped(isStopped: Boolean) {
        stopped = isStopped
    }

    fun startListening() {
        audioSourceFlow.subscribeOn(Schedulers.io()).subscribe(sourceProcessor)

        sourceProcessor.observeOn(Schedulers.io())
            .subscribeWith(object : DisposableSubscriber<AudioSource>() {
                override fun onNext(audioSource: AudioSource) {
                    LogUtil.log("AudioPlayService", "pubAudioSource onNext audioSource : $audioSource")
                    when {
                        !audioSource.isEnd -> {
                            LogUtil.log("AudioPlayService", "pubAudioSource onNext play")
                            stateProcessor.onNext(Pair(PlayState.PLAYING, sourcesType))
                            playback.play(audioSource)
                        }
                        audioSource.isEnd -> {
                            LogUtil.log("AudioPlayService", "pubAudioSource onNext end")
                            stateProcessor.onNext(Pair(PlayState.STOPED, sourcesType))
                        }
                    }
                }

                override fun onError(t: Throwable?) {
                    playback.release()
                }

                override fun onComplete() {
                    playback.release()
                }
            })
    }

    fun addToQueue(paths: MutableList<AudioSource>, sourcesType: Int) {
        this@AudioPlayer.sourcesType = sourcesType
        addQueueSubject.onNext(paths)
    }

    fun clearAndStop(sourcesType: Int) {
        // The queue flag is cleared before the clear request is emitted, the opposite of what
        // completion sets.
        queue.setStopped(false)
        this@AudioPlayer.sourcesType = sourcesType
        cleanSubject.onNext(true)
    }

    fun stop() {
        queue.setStopped(false)
        // Releasing frees the MediaPlayer; it cannot play afterwards.
        playback.release()
    }

    fun getStateProcessor() = stateProcessor
}
