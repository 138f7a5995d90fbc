package com.evdanix.app.pthcore.activity.practise.report

import com.evdanix.app.pthbase.mvpbase.MvpPresenter
import com.evdanix.app.pthbase.mvpbase.MvpView
import com.evdanix.playservice.AudioPlayer
import com.evdanix.playservice.AudioSource
import com.trello.rxlifecycle2.components.support.RxFragmentActivity

/**
 * 语音有关的业务
 */
internal class AudioContract {

    /**
     * getHostActivity returns null once the fragment is detached.
     */
    interface PractiseReportAudioView : MvpView {

        fun getHostActivity(): RxFragmentActivity?

        fun onPlayStatusChanged(playStatus: AudioPlayer.PlayState)
    }

    interface PractiseReportAudioPresenter<V : PractiseReportAudioView> : MvpPresenter<V> {

        fun resumePlayback()

        fun pausePlayback()

        fun cancelPlayback()

        fun stopPlayback()

        fun releasePlayer()

        /**
         * playAudio treats an empty result as "no recording for this item".
         */
        fun filterSources(sources: List<AudioSource>): List<AudioSource>

        /**
         * 准备好了再回调
         */
        fun whenReady(action: () -> Unit)

        /**
         * Callers load new sources before reassigning the current play button.
         */
        fun setAudioSources(sources: List<AudioSource>)

        fun getPlayStatus(): AudioPlayer.PlayState
    }
}
