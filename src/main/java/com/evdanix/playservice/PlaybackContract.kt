/*
 * Minimal playback interface: play a source, stop it, or release resources.
 */
package com.evdanix.playservice

interface PlaybackContract {
    interface Playback {
        fun play(audioSource: AudioSource)
        fun stop()
        fun release()
    }
}
