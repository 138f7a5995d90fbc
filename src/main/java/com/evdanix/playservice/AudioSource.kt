package com.evdanix.playservice

import java.io.Serializable

/**
 * 播放源
 *
 * @param audioPath 音频路径(本地路径/网络路径)
 * @param start 可选项,开始播放的毫秒
 * @param end 可选项,结束播放的毫秒
 * @param isEnd 播放队列并不意味着每次进来马上就播放，可能此时播放队列正在播放之中，
 * 这个字段的意义在于当播放队列正在播放之时，加入一个带isEnd标识的，于是当整个播放队列
 * 的动作做完之后，再处理后续的与普通播放无关事宜。
 * @param isLocal 是否为本地音频,默认为false
 *
 * @see getGetPartOfAudioMillSeconds
 *
 */
data class AudioSource(
    var audioPath: String = "",
    var start: Int = 0,
    var end: Int = 0,
    var isEnd: Boolean = false,
    var isLocal: Boolean = false
) : Serializable {

    /**
     * False when end does not exceed start.
     */
    fun isMineAudioAvailable() = end - start > 0

    fun isAudioVoid() = audioPath.isBlank()

    /**
     * Either bound being non-zero makes it a segment. For example, start 1000 and end 3500 give a
     * 2500 ms segment.
     */
    fun isPartOfAudio() = start != 0 || end != 0

    fun getGetPartOfAudioMillSeconds() = end - start

}
