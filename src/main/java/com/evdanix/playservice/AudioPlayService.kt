/*
 * Runs the audio player inside an Android service. Start intents carry an action that starts
 * listening, queues a list of sources or clears playback. Bound clients reach the service through
 * ServiceBinder to observe play-state changes. The player and binder are created in onCreate, so
 * every later callback assumes both exist.
 */
package com.evdanix.playservice

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import cn.jpush.android.helper.Logger

class AudioPlayService : Service() {

    private lateinit var audioPlayer: AudioPlayer

    override fun onCreate() {
        super.onCreate()
        audioPlayer = AudioPlayer()
        iServiceBinder = ServiceBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY lets the system restart the service with a null intent, which this null
        // check skips.
        intent?.apply {
            when (action) {
                "com.evdanix.app.putonghua.audio.ACTION_INIT" -> {
                    Logger.d("AudioPlayService", "SERVICE_ACTION_INIT")
                    audioPlayer.startListening()
                }
                "com.evdanix.app.putonghua.audio.ACTION_PLAY" -> {
                    Logger.d("AudioPlayService", "SERVICE_ACTION_PLAY")
                    // The source list and its type tag are read from the intent extras and passed
                    // on to the player together.
                    val list = extras!!.getSerializable("audioSources") as MutableList<AudioSource>
                    val sourcesType = extras!!.getInt("audioSourcesType")
                    audioPlayer.addToQueue(list, sourcesType)
                }
                "com.evdanix.app.putonghua.audio.ACTION_STOP" -> {
                    Logger.d("AudioPlayService", "SERVICE_ACTION_STOP")
                    val sourcesType = extras!!.getInt("audioSourcesType")
                    audioPlayer.clearAndStop(sourcesType)
                }
            }

        }

        return START_STICKY
    }

    private lateinit var iServiceBinder: ServiceBinder

    fun getStateProcessor() = audioPlayer.getStateProcessor()

    override fun onDestroy() {
        super.onDestroy()
        audioPlayer.stop()
        // Marking the player stopped ends its source loop, which completes the flow and releases
        // playback.
        audioPlayer.setStopped(true)
    }

    override fun onBind(intent: Intent): IBinder {
        return iServiceBinder
    }

    inner class ServiceBinder : Binder() {
        fun getService(): AudioPlayService {
            return this@AudioPlayService
        }
    }
}
