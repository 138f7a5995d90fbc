/*
 * Keeps process-wide VIP state in companion-object fields and provides helpers around it:
 * per-environment endpoint lookup, a login URL builder, the remote VIP state request, and small
 * number, unit and animation utilities. loadVipState and loadVipStateWithCallback query the VIP
 * service for the current user on the io scheduler and handle the result on the main thread. They
 * write whitelisted and vipRequestDone, and loadVipState also writes vipPurchased, which other
 * code reads through checkWhitelist() and the public fields. Nothing in this class sets the
 * request flags back to false, so they hold for the life of the process.
 */
package com.evdanix.app.pthcore.activity.vip.util

import android.view.View
import android.view.animation.AlphaAnimation
import com.blankj.utilcode.util.Utils
import com.evdanix.app.pthcore.activity.vip.exam.VipStateBean
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.KetangApi
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree

/**
 * VIP 跨 Activity 共享的运行时状态与辅助方法。
 */
class VipHelper {

    companion object {

        /**
         * Written only by updateWhitelist() and read only by checkWhitelist().
         */
        private var whitelisted: Boolean = false

        /**
         * Set on any successful response, even one with a null body, so it records that an answer
         * arrived, not that the user is a VIP.
         */
        @JvmField
        var vipRequestDone: Boolean = false

        /** loadVipState() 收到非空结果后置为 true。 */
        @JvmField
        var vipPurchased: Boolean = false

        var testMode: Boolean = false

        @JvmStatic
        fun updateWhitelist(z: Boolean) {
            whitelisted = z
        }

        @JvmStatic
        fun resetPageSize() {
            pageSize = 20
        }

        /**
         * Shared by all callers and lowered by loadVipState's error path, so its value depends on
         * how many requests failed since the last reset.
         */
        var pageSize = 20

        /**
         * Pattern is four-digit year, two-digit month and two-digit day joined by dots; the
         * default locale is captured once, when the companion is first initialised.
         */
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

        @JvmStatic
        fun getVipListUrl(): String {
            // Returns a fixed address that does not depend on the AppConfig environment, unlike
            // the getters below.
            return "http://mlist.test.company.example/vip/16?appType=30"
        }

        @JvmStatic
        fun getAlipayNotifyUrl(): String {
            // Environment names are matched ignoring case; an empty or unrecognised name falls
            // through to the else branch.
            val env = AppConfig.getInstance().environment
            return when {
                env.equals("test", ignoreCase = true) -> "http://pay.test.company.example/alipayApp/appNotify"
                env.equals("release", ignoreCase = true) -> "http://pay.company.example/alipayApp/appNotify"
                env.equals("rdtest", ignoreCase = true) -> "http://pay.rd.company.example/alipayApp/appNotify"
                else -> "http://pay.company.example/"
            }
        }

        @JvmStatic
        fun getOrderApiUrl(): String {
            val env = AppConfig.getInstance().environment
            return when {
                // All three known environments map to the same endpoint, so only an unrecognised
                // environment changes the result.
                env.equals("test", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=55"
                env.equals("release", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=55"
                env.equals("rdtest", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=55"
                else -> "http://pay.company.example/"
            }
        }

        @JvmStatic
        fun getAppApiUrl(): String {
            val env = AppConfig.getInstance().environment
            return when {
                // Same mapping as getOrderApiUrl; only the query's content id differs.
                env.equals("test", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=56"
                env.equals("release", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=56"
                env.equals("rdtest", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=56"
                else -> "http://pay.company.example/"
            }
        }

        @JvmStatic
        fun getHistoryApiUrl(): String {
            val env = AppConfig.getInstance().environment
            return when {
                env.equals("test", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=60"
                env.equals("release", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=60"
                env.equals("rdtest", ignoreCase = true) -> "http://mandarin.api.company.example/pthApp/getApiContent?id=60"
                else -> "http://pay.company.example/"
            }
        }

        @JvmStatic
        fun buildWapLoginUrl(): String {
            // Builds a new WapLoginFree on each call, fills in appType from AppConfig and a fixed
            // comId, and has WapJumpUtils produce the URL.
            val freeLogin = WapLoginFree()
            val appConfig = AppConfig.getInstance()
            freeLogin.appType = appConfig.appType
            freeLogin.comId = "16"
            return WapJumpUtils.getWapUrl("43", freeLogin)
        }

        @JvmStatic
        fun loadVipStateWithCallback(callBack: CallBack?) {
            // A logged-out user gets the callback at once and no request is made, so the callback
            // means the check has ended in either case.
            if (!UserUtils.isLoggedIn()) {
                callBack?.callBack()
                return
            }
            KetangApi.getService()
                .getVipService(UserUtils.getCurrentUser().id, 768)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<VipStateBean>() {
                    override fun onSuccess(vipStateBean: VipStateBean?) {
                        vipRequestDone = true
                        if (vipStateBean != null) {
                            updateWhitelist(vipStateBean.state)
                        }
                    }

                    // The callback runs from onComplete, after super.onComplete(), not from
                    // onSuccess; unlike loadVipState, this variant never touches vipPurchased.
                    override fun onComplete() {
                        super.onComplete()
                        callBack?.callBack()
                    }
                })
        }

        @JvmStatic
        fun loadVipState() {
            // When logged out, no request is made and all state stays as it was.
            if (!UserUtils.isLoggedIn()) {
                return
            }
            KetangApi.getService()
                .getVipService(UserUtils.getCurrentUser().id, 768)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<VipStateBean>() {
                    override fun onSuccess(vipStateBean: VipStateBean?) {
                        vipRequestDone = true
                        if (vipStateBean != null) {
                            val isVip = vipStateBean.state
                            // The whitelist takes whatever state the server returns, so it can
                            // also go back to false.
                            updateWhitelist(isVip)
                            vipPurchased = true
                        }
                    }

                    override fun showError(code: Int, msg: String?, t: VipStateBean?) {
                        super.showError(code, msg, t)
                        // Each reported error lowers pageSize by one and stops at 0; starting from
                        // 20, three errors leave 17 until resetPageSize() restores 20.
                        if (pageSize > 0) {
                            pageSize--
                        }
                    }
                })
        }

        @JvmStatic
        fun checkWhitelist(): Boolean {
            return whitelisted
        }

        @JvmStatic
        fun formatNumber(f: Float): String {
            // Drops a zero fractional part: 3.0f gives "3" and 3.5f gives "3.5". A value beyond
            // Int range, such as 1e10f, saturates in toInt(), compares unequal and comes back as
            // "1.0E10"; NaN also fails the comparison and gives "NaN".
            val intVal = f.toInt()
            if (intVal.toFloat() == f) {
                return intVal.toString()
            }
            return f.toString()
        }

        @JvmStatic
        fun dpToPx(dp: Float): Int {
            val density = Utils.getApp().resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
            // density 2.625 gives 26.25 + 0.5 = 26.75, which truncates to 26.
            return (dp * density + 0.5f).toInt()
        }

        @JvmStatic
        fun fadeInView(view: View) {
            // A view that is already visible is left alone, so repeated calls do not restart the
            // fade.
            if (view.visibility == View.VISIBLE) {
                return
            }
            view.visibility = View.VISIBLE
            // The view stays disabled for the 200 ms fade and is re-enabled by a delayed post, so
            // taps cannot land mid-fade. The fade starts from the current alpha, so a view already
            // at alpha 1 shows no change.
            view.isEnabled = false
            val fadeIn = AlphaAnimation(view.alpha, 1f)
            fadeIn.duration = 200
            view.startAnimation(fadeIn)
            view.postDelayed({ view.isEnabled = true }, fadeIn.duration)
        }
    }

    /**
     * Single-method listener that loadVipStateWithCallback uses to report that the VIP check has
     * finished.
     */
    interface CallBack {
        fun callBack()
    }
}
