/*
 * Reports page views and once-a-day unique visits to TongJiTracker, and keeps each user's award
 * records in preferences as JSON. The constructor restores the record map and builds four lambdas
 * that awardUv chains. uvStateProvider requires a non-zero user id, needAwardCheck decides
 * eligibility, awardAction reports the event and stamps the record, and saveAction stores it.
 * awardPv skips all of this and reports on every call.
 */
package com.evdanix.app.pthcore.stat

import com.blankj.utilcode.util.GsonUtils
import com.evdanix.app.pthbase.utils.PreferenceUtils
import com.evdanix.app.pthcore.activity.vip.util.VipHelper
import com.evdanix.app.pthcore.activity.vip.exam.VipStateBean
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.KetangApi
import com.evdanix.app.pthcore.bean2.PthUvBean
import com.evdanix.app.pthcore.event.EventNames
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.TimeUtils
import com.evdanix.app.pthcore.utils.UserUtils
import com.evdanix.tool_core.utils.LogUtil
import com.evdanix.v2tongji.TongJiTracker
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PthUvTracker {

    private val uvStateProvider: () -> Pair<Boolean, Int>
    private val needAwardCheck: (PthUvBean) -> Boolean
    private val awardAction: (PthUvBean) -> Unit
    private val saveAction: (Int, PthUvBean) -> HashSet<PthUvBean>


    /**
     * Keyed by user id; each set holds the records that awardIfNeeded matches by position and
     * event name.
     */
    private var uvMap = HashMap<Int, HashSet<PthUvBean>>()

    private var uvEnabled = false


    init {
        val mapJson = PreferenceUtils.getString(AppConfig.getInstance().application, "PthUvUtil", "")
        // An empty stored string leaves the empty map in place, so a first run starts with no
        // records.
        if (mapJson.isNotEmpty()) {
            uvMap = GsonUtils.fromJson(mapJson, object : TypeToken<HashMap<Int, HashSet<PthUvBean>>>() {}.type)
        }

        uvEnabled = VipHelper.vipPurchased

        // The VIP query is sent only for a logged-in user without a purchase, and only if no
        // request has finished yet; its result arrives later on the main thread.
        if (UserUtils.isLoggedIn() && !uvEnabled && !VipHelper.vipRequestDone) {
            KetangApi.getService().getVipService(UserUtils.getCurrentUser().id, 768)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver2<VipStateBean?>() {
                        override fun onSuccess(stateBean: VipStateBean?) {
                            stateBean?.let {
                                uvEnabled = it.state
                            }
                        }
                    })
        }

        LogUtil.i("PthV2Tongji", "init map $uvMap")

        // A user id of 0 counts as not logged in, and awardUv then returns without reporting.
        uvStateProvider = {
            val userId = UserUtils.getUserId()
            if (userId == 0) false to userId else true to userId
        }

        // 未统计过，或距上次统计已满一天，才需要再次统计
        needAwardCheck = { uvBean ->
            val isNeed = !uvBean.isAwarded || (TimeUtils.getTodayStartMillis() - uvBean.awardTime >= 24 * 60 * 60 * 1000)
            LogUtil.i("PthV2Tongji", "isNeedAwardUv ${if (isNeed) {
                if (uvBean.isAwarded) "已统计过,但是已过第二日0点,可再次统计" else "没有统计过,可直接进行统计"
            } else {
                "今日已统计过,并且还未到达第二天,不可重复统计"
            }} $uvBean")
            isNeed
        }

        // awardTime is set to today's midnight, not the current time. An award on Monday at 15:00
        // stores Monday 00:00, so on Tuesday the difference is exactly 86,400,000 ms and the check
        // passes again.
        awardAction = {
            TongJiTracker().track(EventNames.eventName(it.position, it.eventName))
            it.awardTime = TimeUtils.getTodayStartMillis()
            it.isAwarded = true
        }

        saveAction = { userId, uvBean ->
            synchronized(this) {
                val userSet = uvMap[userId] ?: HashSet()
                userSet.add(uvBean)
                uvMap[userId] = userSet
                LogUtil.i("PthV2Tongji", "save map $uvMap")
                PreferenceUtils.putString(AppConfig.getInstance().application, "PthUvUtil", GsonUtils.toJson(uvMap, object : TypeToken<HashMap<Int, HashSet<PthUvBean>>>() {}.type))
                userSet
            }
        }
    }


    fun awardPv(position: String, eventName: String) {
        TongJiTracker().track(EventNames.eventName(position, eventName))
        LogUtil.i("PthV2Tongji", "awardPv position:$position ,eventName $eventName")
    }

    fun awardUv(position: String, eventName: String) {
        val (enabled, userId) = uvStateProvider.invoke()
        if (!enabled) return
        awardIfNeeded(userId, position, eventName) {
            LogUtil.i("PthV2Tongji", "awardUv position:$position ,eventName $eventName")
        }
    }

    private fun awardIfNeeded(userId: Int, position: String, eventName: String, onAward: () -> Unit) {
        val userSet = uvMap[userId]
        // If no record is stored for the pair, a new PthUvBean is built from position and
        // eventName and goes through the same eligibility check.
        val uvBean = (userSet?.find { position == it.position && eventName == it.eventName }) ?: PthUvBean(position, eventName)

        if (needAwardCheck.invoke(uvBean)) {
            // The bean is stamped before it is saved, so the stored record carries the new award
            // time.
            awardAction.invoke(uvBean)
            onAward.invoke()
            saveAction.invoke(userId, uvBean)
        }
    }

    companion object
}
