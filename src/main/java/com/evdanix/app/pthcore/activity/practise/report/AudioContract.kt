/*
 * Defines the audio side of the report screen as a view/presenter pair. The view hands out its
 * host activity and is told of play-state changes. The presenter keeps the current play state and
 * offers source filtering, playback, stop, and audio-service setup, binding and release.
 */
package com.evdanix.app.pthcore.activity.practise.report

import com.evdanix.app.pthbase.mvpbase.MvpPresenter
import com.evdanix.app.pthbase.mvpbase.MvpView
import com.evdanix.playservice.AudioPlayer
import com.evdanix.playservice.AudioSource
import com.trello.rxlifecycle2.components.support.RxFragmentActivity

/**
 * 语音有关的业务
 */
class AudioContract {

    /**
     * getRxActivity returns null once the fragment is detached.
     */
    interface PractiseReportAudioView : MvpView {

        fun getRxActivity(): RxFragmentActivity?

        fun updatePlayStatus(playStatus: AudioPlayer.PlayState)
    }

    interface PractiseReportAudioPresenter<V : PractiseReportAudioView> : MvpPresenter<V> {

        /**
         * Read by the fragment to decide whether a repeat tap on the same icon stops playback.
         */
        var playState: AudioPlayer.PlayState

        /**
         * 准备好了再回调
         */
        fun playLocalAudio(playLocalAudioFun: () -> Unit)

        fun filterValidSources(localAudioSources: MutableList<AudioSource>): MutableList<AudioSource>

        fun playAudioSources(audioSources: List<AudioSource>)

        fun stopAudio()

        fun initAudioService()

        fun releaseAudioService()

        fun bindAudioService()

        fun unbindAudioService()
    }
}
