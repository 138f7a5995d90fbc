/*
 * Holds the scores, timing and character text for one word of a result, plus an optional mutable
 * list of its phones. PractiseReportBean reads start and end from the first one or two words of a
 * detail to set the bounds of playback segments.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import java.io.Serializable

data class LanvatiaResultWord(val beginindex: Int,
                            val endindex: Int,
                            val score: Int,
                            val pron: Int,
                            val dur: Int,
                            val start: Int,
                            val end: Int,
                            val phn: Int,
                            val tone: Int,
                            var char: String,
                            val chn_char: String,
                            val overall: Int,
                            val group: Int,
                            val tonescore: Int,
                            val phone: MutableList<LanvatiaResultPhone>?
) : Serializable
