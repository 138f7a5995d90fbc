/*
 * Ties a content id and content type to their LanvatiaCompleteResult and builds playback lists
 * from them. localAudioSource wraps the audio paths stored in the result as local sources.
 * mineAudioSourcesAll points every source at the one recording file derived from contentId and
 * uses word times to cut it into segments. Types 1 and 2 read per-detail data, while other types
 * use the chars section or a single source for the whole file.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import com.evdanix.playservice.AudioSource
import com.evdanix.recordservice.util.recordFilePath

import java.io.Serializable

data class PractiseReportBean(
    val contentId: Long,
    val type: Int,
    val result: LanvatiaCompleteResult
) : Serializable {
    /**
     * Builds a new list on every read. Types 1 and 2 give one local source per detail entry, and
     * any other type gives one per path in chars.audioPaths.
     */
    val localAudioSource: MutableList<AudioSource>
        get() {
            val result = mutableListOf<AudioSource>()
            when (type) {
                1 -> {
                    this.result.result.details.forEach {
                        result.add(AudioSource(isLocal = true).apply {
                            audioPath = it.audioPath
                        })
                    }
                }
                2 -> {
                    this.result.result.details.forEach {
                        result.add(AudioSource(isLocal = true).apply {
                            audioPath = it.audioPath
                        })
                    }
                }
                else -> {
                    this.result.result.chars.audioPaths.forEach {
                        result.add(AudioSource(isLocal = true).apply {
                            audioPath = it
                        })
                    }
                }
            }
            return result
        }

    //只有单个的
    val mineAudioSourceOne: MutableList<AudioSource>
        get() = mutableListOf(AudioSource(contentId.recordFilePath()))

    /**
     * Builds a new list on every read. All sources share contentId's recording path, so only their
     * start and end values tell them apart.
     */
    val mineAudioSourcesAll: MutableList<AudioSource>
        get() {
            val result = mutableListOf<AudioSource>()
            when (type) {
                1 -> {
                    this.result.result.details.forEach {
                        result.add(AudioSource().apply {
                            audioPath = contentId.recordFilePath()
                            // Uses only the first word's bounds; throws if words is empty or its
                            // first item is not a LanvatiaResultWord.
                            start = (it.words[0] as LanvatiaResultWord).start
                            end = (it.words[0] as LanvatiaResultWord).end
                        })
                    }
                }
                2 -> {
                    this.result.result.details.forEach {
                        result.add(AudioSource().apply {
                            audioPath = contentId.recordFilePath()
                            // Only indices 0 and 1 are used. start comes from the first word and
                            // end from the second, so a detail with a single word leaves end
                            // unassigned here, and any words after the second are ignored. Each
                            // element is cast to LanvatiaResultWord, and the cast throws on any
                            // other type.
                            it.words.forEachIndexed { index, w ->
                                w as LanvatiaResultWord
                                when (index) {
                                    0 -> {
                                        start = w.start
                                    }
                                    1 -> {
                                        end = w.end
                                    }
                                }
                            }
                        })
                    }
                }
                else -> {
                    // Any other type gets one source for the recording, with no start or end
                    // assigned here.
                    result.add(AudioSource().apply {
                        audioPath = contentId.recordFilePath()
                    })
                }
            }
            return result
        }
}
