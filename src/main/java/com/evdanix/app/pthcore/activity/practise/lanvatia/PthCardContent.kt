/*
 * Describes one card of titles before recognition. It takes the content id and type from the first
 * PTHTitle, joins the titles' characters into refText, and scales a countdown length to the
 * content. Ordering compares type only.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import com.evdanix.app.pthbase.dao.PTHTitle
import com.evdanix.app.pthcore.activity.practise.util.PhoneticUtils
import com.evdanix.recordservice.util.recordFilePath

import java.io.Serializable

/**
 * 识别前的内容
 */

class PthCardContent(var pthTitles: List<PTHTitle>) : Serializable, Comparable<PthCardContent> {
    var contentId: Long = 0
    var type = 0

    /**音频资源*/
    val audioPath: String?
        get() = contentId.recordFilePath()
    var refText = ""
    var lanvatiaCompleteResult: LanvatiaCompleteResult? = null

    /**
     * 倒计时长度
     */
    var countDownTimeLength = 0

    init {
        // With an empty list, contentId, type and countDownTimeLength stay 0 and refText stays
        // empty.
        if (pthTitles.isNotEmpty()) {
            contentId = pthTitles[0].content_id
            type = pthTitles[0].type
            refText = when (type) {
                1 -> {
                    val sb = StringBuilder()
                    for (pthTitle in pthTitles) {
                        sb.append(pthTitle.character)
                        sb.append(",")
                    }
                    // The list is non-empty, so a trailing comma always exists to drop. Titles a,
                    // b and c give "a,b,c".
                    sb.deleteCharAt(sb.length - 1).toString()
                }
                2 -> {
                    val sb = StringBuilder()
                    for (pthTitle in pthTitles) {
                        sb.append(pthTitle.character)
                        sb.append(",")
                    }
                    sb.deleteCharAt(sb.length - 1).toString()
                }
                else -> {
                    val sb = StringBuilder()
                    for (pthTitle in pthTitles) {
                        sb.append(pthTitle.character)
                    }
                    sb.toString()
                }
            }
            countDownTimeLength = when (type) {
                // Five titles give 10.5, which truncates to 10. With type 2, five titles give 15.
                1 -> (pthTitles.size * 2.1).toInt()
                2 -> pthTitles.size * 3
                else -> {
                    // A pinyin string of 20 characters gives 12.
                    val pinyins = PhoneticUtils.toPinyin(refText)
                    (pinyins.length * 0.6).toInt()
                }
            }
        }
    }

    /**
     * Cards of equal type compare as 0 whatever their contentId.
     */
    override fun compareTo(other: PthCardContent): Int {
        return when {
            type > other.type -> 1
            type < other.type -> -1
            else -> 0
        }
    }
    override fun toString(): String {
        return "PthCardContent(contentId=$contentId, type=$type, mineAudioSources=$audioPath, pthTitles size=${pthTitles.size}, lanvatiaCompleteResult=$lanvatiaCompleteResult)"
    }
}
