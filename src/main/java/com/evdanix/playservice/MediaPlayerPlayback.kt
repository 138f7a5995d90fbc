/*
 * Plays one AudioSource at a time on a single MediaPlayer, either a whole file or a millisecond
 * range. Whole files are prepared asynchronously and started in onPrepared. Ranges are prepared
 * synchronously, sought to their start and started in onSeekComplete, which sets playingStarted. A
 * millisecond interval then waits until targetMillis has elapsed, stops the player and calls the
 * completion listener itself, so the owner handles a range end like a natural one. play resets all
 * this state for each new source.
 */
package com.evdanix.playservice

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import com.evdanix.app.pthcore.utils.PthPathUtils
import com.evdanix.tool_core.utils.LogUtil
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class MediaPlayerPlayback
constructor(
    private val completionListener: MediaPlayer.OnCompletionListener,
    onErrorListener: MediaPlayer.OnErrorListener
) :
    PlaybackContract.Playback {

    private var mediaPlayer = MediaPlayer()

    private var timerDisposable: Disposable? = null
    /**
     * 用于标记播放线程是否已经开始播放
     */
    private val playingStarted = AtomicBoolean(false)
    /**
     * 区间播放时需要播放的毫秒数，为0表示播放整个音频
     */
    private val targetMillis = AtomicInteger(0)

    init {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true)
        mediaPlayer.setOnCompletionListener(completionListener)
        mediaPlayer.setOnErrorListener(onErrorListener)
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                LogUtil.log("PthAudioPlayer", "onPrepared in")
                //仅播放单个音频模式下使用一开始的prepare模式,播放指定区间音频则是另一个逻辑
                if (targetMillis.get() == 0) {
                    LogUtil.log("PthAudioPlayer", "onPrepared 2 start")
                    mp.start()
                }
            }
        })
        mediaPlayer.setOnSeekCompleteListener(object : MediaPlayer.OnSeekCompleteListener {
            override fun onSeekComplete(mp: MediaPlayer) {
                LogUtil.log("PthAudioPlayer", "onSeekComplete")
                mp.start()
                playingStarted.set(true)
            }

        })
    }

    override fun play(audioSource: AudioSource) {
        // The previous range's timer and flags are cleared before reset, so they cannot stop or
        // gate the new source.
        timerDisposable?.dispose()
        targetMillis.set(0)
        playingStarted.set(false)
        // reset returns the player to its idle state, where setDataSource is allowed again.
        mediaPlayer.reset()
        val absoluteAudioPath =
            if (audioSource.isLocal) PthPathUtils.buildFilePath(audioSource.audioPath) else audioSource.audioPath
        LogUtil.log("PthAudioPlayer", "play absoluteAudioPath : $absoluteAudioPath")
        mediaPlayer.setDataSource(absoluteAudioPath)
        if (audioSource.isPartOfAudio()) {
            LogUtil.log("PthAudioPlayer", "play isPartOfAudio true")
            // For start 2000 and end 5000 the target is 3000 milliseconds.
            targetMillis.set(audioSource.getGetPartOfAudioMillSeconds())
            mediaPlayer.prepare()
            // The long overload with SEEK_CLOSEST exists from API 26 and seeks to the nearest
            // frame rather than a sync frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(
                    audioSource.start.toLong(),
                    MediaPlayer.SEEK_CLOSEST
                )
            } else {
                mediaPlayer.seekTo(audioSource.start)
            }
            // With no end set, the part plays on from its start to the end of the file.
            if (audioSource.end != 0) {
                startProgressTimer()
            }
        } else {
            //默认异步准备模式
            mediaPlayer.prepareAsync()
        }
    }

    private fun startProgressTimer() {
        LogUtil.log("PthAudioPlayer", "startTimer")
        timerDisposable = createTickFlowable()
            .subscribeOn(Schedulers.io())
            .filter { time ->
                LogUtil.log("PthAudioPlayer", "startTimer time $time")
                // The interval counter keeps rising from subscription even while ticks are
                // filtered, so time counts milliseconds since startProgressTimer, and only ticks
                // after the seek completes get this far.
                time >= targetMillis.get()
            }
            .doOnNext {
                // Clearing the flag blocks further ticks, so stopPlayback runs once for the
                // matched tick.
                playingStarted.set(false)
            }
            .subscribe {
                stopPlayback()
            }
    }

    fun stopPlayback() {
        if (mediaPlayer.isPlaying) {
            LogUtil.log("PthAudioPlayer", "initiative2Stop")
            mediaPlayer.stop()
        }
        timerDisposable?.dispose()
        // Reports the range end through the completion listener, which stop does not do.
        completionListener.onCompletion(mediaPlayer)
    }

    override fun stop() {
        if (mediaPlayer.isPlaying) {
            LogUtil.log("PthAudioPlayer", "passive2Stop")
            mediaPlayer.stop()
        }
        timerDisposable?.dispose()
    }

    override fun release() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        timerDisposable?.dispose()
    }

    private fun createTickFlowable(): Flowable<Long> {
        return Flowable.interval(1, TimeUnit.MILLISECONDS)
            .filter {
                playingStarted.get()
            }
    }
}
