/*
 * Turns a scored pronunciation result into per-word display rows and hands back the two audio
 * sources passed in with it. parseArguments must run first, because it fills the three lateinit
 * fields that loadReport and both getters read. loadReport walks the words in order and sends the
 * view one ReportDetailItemBean per word. Each bean carries a colored spannable of the word's
 * phones plus the shengmu, yunmu and tone pass flags.
 */
package com.evdanix.app.pthcore.activity.practise.report.detail

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ColorUtils
import com.evdanix.app.pthbase.mvpbase.BasePresenter
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultDetail
import com.evdanix.app.pthcore.activity.practise.lanvatia.PhoneType
import com.evdanix.app.pthcore.activity.practise.lanvatia.ReportDetailItemBean
import com.evdanix.playservice.AudioSource
import io.reactivex.disposables.CompositeDisposable

class ReportDetailPresenter<V : PractiseReportDetailContract.PractiseReportDetailView>(compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(compositeDisposable), PractiseReportDetailContract.PractiseReportDetailPresenter<V> {

    /**
     * Passing phones are tinted with darkTextColor, and failed phones or unsplit words with
     * errorTextColor. Both colors are resolved once, when the presenter is built.
     */
    private var darkTextColor = ColorUtils.getColor(PthResources.ColorRes.font_color_333333)
    private var errorTextColor = ColorUtils.getColor(PthResources.ColorRes.font_color_FF4B4B)

    private lateinit var lanvatiaResultDetail: LanvatiaResultDetail
    private lateinit var mineAudioSource: AudioSource
    private lateinit var localAudioSource: AudioSource

    override fun parseArguments(bundle: Bundle?) {
        // The casts are to non-null types, so a null bundle or a missing key throws here rather
        // than leaving a field unset.
        lanvatiaResultDetail = bundle?.getSerializable("detail") as LanvatiaResultDetail
        mineAudioSource = bundle?.getSerializable("mineAudioSource") as AudioSource
        localAudioSource = bundle?.getSerializable("localAudioSource") as AudioSource
    }

    override fun loadReport() {
        for (word in lanvatiaResultDetail.words) {
            val spannable = SpannableStringBuilder()
            val char = word.chn_char
            // Tone passes only above 90, so a tonescore of exactly 90 counts as wrong.
            val isShengdiaoRight = word.tonescore > 90
            var isYunmuRight = false
            var isShengmuRight = false
            val phones = word.phone
            // With no phone list, the whole word.char is shown in the error color and both shengmu
            // and yunmu stay false; only the tone flag can be true.
            if (phones == null) {
                val errorChar = SpannableString(word.char)
                errorChar.setSpan(ForegroundColorSpan(errorTextColor), 0, errorChar.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(errorChar)
            } else {
                //一个字只有一个音素时，声母记为正确
                val singlePhone = phones.size == 1
                for (phone in phones) {
                    if (singlePhone) {
                        isShengmuRight = true
                    }
                    // Each phone is judged on its own against the same 90 cut-off. For example,
                    // phones [shengmu 95, yunmu 80] give a dark shengmu, a red yunmu,
                    // isShengmuRight true and isYunmuRight false.
                    if (phone.score > 90) {
                        val rightChar = SpannableString(phone.char)
                        rightChar.setSpan(ForegroundColorSpan(darkTextColor), 0, rightChar.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.append(rightChar)
                        when (phone.phoneType) {
                            PhoneType.shengmu -> {
                                isShengmuRight = true
                            }
                            else -> isYunmuRight = true
                        }
                    } else {
                        val errorChar = SpannableString(phone.char)
                        errorChar.setSpan(ForegroundColorSpan(errorTextColor), 0, errorChar.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.append(errorChar)
                    }
                }
            }
            // With no view attached, the item is dropped, but the loop still builds every word.
            view?.showReportDetail(ReportDetailItemBean(spannable, char, isShengmuRight, isYunmuRight, isShengdiaoRight))
        }
    }

    override fun getLocalAudioSource(): AudioSource {
        return localAudioSource
    }

    override fun getMineAudioSource(): AudioSource {
        return mineAudioSource
    }
}
