/*
 * Gift screen opened through its route with an int extra "type", which defaults to 1 when absent.
 * It looks up the matching GiftAdBean from GiftAdManager, shows its cover image, opens
 * GiftBottomSheetFragment with that bean when the button is tapped, and closes on toolbar
 * navigation. When no bean exists for the type, it shows a toast and finishes instead.
 */
package com.evdanix.app.pthcore.activity.other

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.consultation.GiftAdManager
import com.evdanix.app.pthcore.consultation2.GiftAdBean
import com.f.a.b_2
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.concurrent.TimeUnit

@Route(path = "/putonghuaPth/GiftActivity")
class GiftActivity : RxAppCompatActivity() {

    companion object

    private var giftAd: GiftAdBean? = null
    private var giftType: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.pth_activity_gift)

        b_2.a(this, 0)
        b_2.b(this)

        giftType = intent.extras?.getInt("type", 1) ?: 1
        giftAd = GiftAdManager.findByType(giftType)
        giftAd?.run {
            val path = coverImg
            val photoDrawable = when (giftType) {
                // Type 7 gets its own fallback image; every other type uses the general one.
                7 -> R.drawable.pth_bg_gift_registtered_default
                else -> R.drawable.pth_bg_gift_default
            }
            when {
                // A remote cover is loaded only when it is non-blank and ends in .jpg or .png,
                // matched case-sensitively, so "a.webp" or "a.JPG" shows the fallback directly.
                // Otherwise the fallback appears only if loading fails.
                path.isBlank() || (!path.endsWith(".jpg") && !path.endsWith(".png")) -> {
                    Glide.with(findViewById<ImageView>(R.id.pth_iv_gift_content))
                        .load(photoDrawable)
                        .into(findViewById<ImageView>(R.id.pth_iv_gift_content))
                }
                else -> {
                    Glide.with(findViewById<ImageView>(R.id.pth_iv_gift_content))
                        .load(coverImg)
                        .error(photoDrawable)
                        .into(findViewById<ImageView>(R.id.pth_iv_gift_content))
                }
            }

            // throttleFirst passes the first tap and drops any taps in the following second, so
            // rapid taps open one sheet.
            RxView.clicks(findViewById<TextView>(R.id.pth_tv_pop_btn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { _ ->

                    GiftBottomSheetFragment.newInstance(giftAd!!)
                        .show(supportFragmentManager, GiftBottomSheetFragment.javaClass.simpleName)

                }
            findViewById<Toolbar>(R.id.pth_toobar)
                .setNavigationOnClickListener {
                    finish()
                }
        }

        if (giftAd == null) {
            ToastUtils.showShort("数据配置异常，请稍后再试！")
            finish()
        }
    }
}
