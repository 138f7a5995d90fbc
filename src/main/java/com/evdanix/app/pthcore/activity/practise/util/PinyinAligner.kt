/*
 * Rewrites a scored speech-assessment result so its words and phones carry the expected pinyin
 * from the matching titles, and attaches each title's audio URL. adjustCardContent is the entry
 * point: by card type it gives each detail's first word the whole pinyin, splits the pinyin across
 * all words, or only collects audio paths. It then scales the overall score. Details and titles
 * are paired by index.
 */
package com.evdanix.app.pthcore.activity.practise.util

import com.evdanix.app.pthbase.dao.PTHTitle
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultDetail
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultWord
import com.evdanix.app.pthcore.activity.practise.lanvatia.PhoneType
import com.evdanix.app.pthcore.activity.practise.lanvatia.PthCardContent

import java.math.BigDecimal

// 测评音素与拼音拼写不一致的特例，如 ui 在拼音中写作 wei
private val spellingFixes = hashMapOf(
    "zi" to "i",
    "zhi" to "i",
    "u" to "wu",
    "ie" to "ye",
    "i" to "yi",
    "in" to "yin",
    "ing" to "ying",
    "v" to "yu",
    "van" to "yuan",
    "ve" to "yue",
    "vn" to "yun",
    "ua" to "wa",
    "uai" to "wai",
    "uan" to "wan",
    "uang" to "wang",
    "ui" to "wei",
    "un" to "wen",
    "ia" to "ya",
    "ian" to "yan",
    "iang" to "yang",
    "iao" to "yao",
    "iong" to "yong",
    "iu" to "you"
)

/**
 * Writes pinyin s onto the word's phones: with no phone list the whole word takes it, a single
 * phone takes it as yunmu, otherwise the first phone is shengmu and later phones are yunmu.
 */
private fun splitPinyin(s: String, word: LanvatiaResultWord) {
    val phones = word.phone
    if (phones == null) {
        word.char = s
        return
    } else if (phones.size == 1) {
        phones[0].char = s
        phones[0].phoneType = PhoneType.yunmu
        return
    }else{
        var spell = ""
        phones.forEachIndexed { index, phone ->
            if (index==0) {
                // The first phone's length, after mapping evaluation spellings to written ones,
                // sets how many letters of s form the shengmu; e.g. phones zh and ang with s
                // "zhang" give "zh" and "ang". s must be at least that long.
                val content = spellingFixes[phone.char] ?: phone.char
                spell = s.substring(0, content.length)
                phone.char = spell
                phone.phoneType = PhoneType.shengmu
            } else {
                // Each later phone receives the whole remainder after the shengmu, not a separate
                // piece.
                phone.char = s.substringAfter(spell)
                phone.phoneType = PhoneType.yunmu
            }
        }
    }

}

// 修改拼音，拼音的长度和字相同
private val alignWordsAction: (LanvatiaResultDetail, PTHTitle) -> Unit = { detail, pthTitle ->
    detail.audioPath = if(pthTitle.audio_url.isNotBlank()) pthTitle.audio_url else ""
    var startIndex = 0
    val spell = pthTitle.pinyin
    detail.words.forEach { word ->
        val endIndex = startIndex + word.char.length
        // Slices the pinyin by each word's character count: words of lengths 2 and 3 take [0,2)
        // and [2,5); the end is clamped to the pinyin length, the start is not.
        val content = spell.substring(
            startIndex,
            endIndex.takeIf { it <= spell.length } ?: spell.length
        )
        applyWordChar(content, word)
        startIndex = endIndex
    }
}

/**
 * Gives the whole pinyin to the first word only, so each detail needs at least one word.
 */
private val alignFirstWordAction: (LanvatiaResultDetail, PTHTitle) -> Unit = { detail, pthTitle ->
    val fw = detail.words[0]
    val spell = pthTitle.pinyin
    detail.audioPath = if(pthTitle.audio_url.isNotBlank()) pthTitle.audio_url else ""
    applyWordChar(spell, fw)
}

fun applyWordChar(s: String, word: LanvatiaResultWord) {
    splitPinyin(s, word)
}

fun adjustCardContent(pthCardContent: PthCardContent): PthCardContent {
    when (pthCardContent.type) {
        1 -> forEachDetail(pthCardContent, alignFirstWordAction)
        2 -> forEachDetail(pthCardContent, alignWordsAction)
        else -> fillAudioPaths(pthCardContent)
    }
    scaleOverall(pthCardContent)

    return pthCardContent
}

private fun scaleOverall(pthCardContent: PthCardContent) {
    // overall 值等比例修改，音素的值保持不变
    pthCardContent.lanvatiaCompleteResult?.result?.let {
        // Scales by 0.94 and rounds half up to two decimals, e.g. 90 becomes 84.6.
        it.overall = BigDecimal(it.overall * 0.94).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
    }
}

private fun forEachDetail(
    pthCardContent: PthCardContent,
    action: (LanvatiaResultDetail, PTHTitle) -> Unit
) {
    // Detail i is paired with title i, so there must be at least as many titles as details; a null
    // complete result throws here.
    pthCardContent.lanvatiaCompleteResult!!.result.details.forEachIndexed { index, detail ->
        action(detail, pthCardContent.pthTitles[index])
    }
}

// 按题目顺序填充 chars 的音频路径，没有音频的为空串
private fun fillAudioPaths(pthCardContent: PthCardContent) {
    // One entry per title in title order; blank URLs become empty strings.
    pthCardContent.lanvatiaCompleteResult!!.result.chars.audioPaths =
            pthCardContent.pthTitles.map { title -> if(title.audio_url.isNotBlank()) title.audio_url else "" }.toMutableList()
}
