/*
 * Bottom sheet for a gift offer that reads a GiftAdBean from its arguments and shows a label, the
 * bean's QR code image and two buttons. The close button only dismisses. The action button joins a
 * QQ group with the bean's params, or opens a mini program through WxUtils with a path carrying
 * BaseConfig values and the slot for the bean's type, or shows an error toast for any other
 * jumpType, and it dismisses in every case. Instances must come from newInstance, because
 * onViewCreated reads the argument through requireArguments and a cast.
 */
package com.evdanix.app.pthcore.activity.other

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evdanix.app.Putonghua.wxapi.WxUtils
import com.evdanix.app.pthbase.config.BaseConfig
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.consultation.GiftAdManager
import com.evdanix.app.pthcore.consultation2.GiftAdBean
import com.evdanix.app.pthcore.utils.JumpUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class GiftBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(giftAdBean: GiftAdBean) = GiftBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable("giftAdBean", giftAdBean)
            }
        }
    }

    /**
     * Set in onViewCreated; reading it before then throws.
     */
    private lateinit var giftAdBean: GiftAdBean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pth_fragment_gift_botttom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        giftAdBean = requireArguments().getSerializable("giftAdBean") as GiftAdBean

        requireView().findViewById<TextView>(R.id.pth_tv_gift_sheet_label)
            .run {
                // Type 1 highlights one fixed text, and any other type highlights the other fixed
                // text.
                text = when (giftAdBean.type) {
                    1 -> {
                        buildCouponText("福利资料")
                    }
                    else -> {
                        buildCouponText("20元优惠券")
                    }
                }
            }

        Glide.with(this)
            .load(giftAdBean.qrcode)
            .into(requireView().findViewById<ImageView>(R.id.pth_iv_gift_pop_code))

        // Taps within one second of the last accepted tap are dropped.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.pth_gift_pop_close))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { _ ->
                dismiss()
            }

        RxView.clicks(requireView().findViewById<TextView>(R.id.pth_tv_gift_pop_btn))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { _ ->
                when (giftAdBean.jumpType) {
                    "qq_group" -> {
                        JumpUtils.getInstance().joinQQGroup(giftAdBean.params, activity)
                    }
                    "miniprogram" -> {
                        WxUtils.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID",
                            "pages/index/index?apptype=${BaseConfig.maxElements}" +
                                    "&sku=${BaseConfig.maxNumSize}&scene=${GiftAdManager.slotForType(giftAdBean.type)}")
                    }
                    else -> {
                        ToastUtils.showShort("配置错误，请稍后再试！")
                    }
                }

                dismiss()
            }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            // design_bottom_sheet is the Material sheet container, and clearing its background
            // leaves only the inflated layout's background visible. The dialog window exists by
            // onStart because the dialog has already been created.
            val layout: ViewGroup = it.findViewById(R.id.design_bottom_sheet)
            layout.setBackgroundResource(android.R.color.transparent)
        }
    }

    /**
     * Appends the fixed prefix unstyled, then couponText in colorMainThme at 17dp. The spans cover
     * the whole of couponText and, being exclusive at both ends, do not grow to text inserted at
     * their edges. After the eight-character prefix, a four-character couponText ends up styled at
     * 8..12.
     */
    private fun buildCouponText(couponText: String): SpannableStringBuilder {
        val sbr = SpannableStringBuilder()
        sbr.append("无套路，进群可领")

        val spannee = SpannableString(couponText).apply {
            setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.colorMainThme)),
                0, this.length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                AbsoluteSizeSpan(17, true), 0, this.length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sbr.append(spannee)
        return sbr
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
