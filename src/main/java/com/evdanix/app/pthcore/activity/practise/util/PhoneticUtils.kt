/*
 * Turns Chinese text into plain lowercase pinyin through pinyin4j, one syllable for each
 * character.
 */
package com.evdanix.app.pthcore.activity.practise.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 汉字转拼音
 */
object PhoneticUtils {

    /**
     * Shared output settings: lowercase, no tone marks or numbers, and ü written as v, so 女 gives
     * nv.
     */
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /**
     * Each Chinese character becomes its first reading without tone ("普通话" gives "putonghua");
     * any other character is kept as it is.
     */
    @JvmStatic
    fun toPinyin(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)
            // pinyin4j gives null, or an empty array, for a character without a reading; this
            // check covers both cases.
            if (readings.isNullOrEmpty()) {
                sb.append(c)
            } else {
                sb.append(readings[0])
            }
        }
        return sb.toString()
    }
}
