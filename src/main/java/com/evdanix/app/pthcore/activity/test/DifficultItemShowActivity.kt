/*
 * A screen that lists the practice items of one difficult-point topic, passed in as a
 * BreakThroughBean under the intent key "data". The adapter is built from the bean's contentList.
 * It shows the user's point results, either from the bean or fetched from MandarinApi.
 * Pull-to-refresh and returning from a practice session both call loadPointResults. That call
 * stores the fetched results back on the bean and pushes them into the adapter. Tapping an item
 * needs a logged-in user; the tap sets needsRefresh and opens PTHPracticeActivity, so onResume
 * reloads the results and posts an ExamRecordRefreshEvent.
 */
package com.evdanix.app.pthcore.activity.test

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.app.pthbase.base.BaseActivity
import com.evdanix.app.pthcore.PthResources
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity
import com.evdanix.app.pthcore.adapter.DifficultPointAdapter
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.bean.BreakThroughBean
import com.evdanix.app.pthcore.bean.UserPointResult
import com.evdanix.app.pthcore.misc.ExamRecordRefreshEvent
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.BannerJumpUtils
import com.evdanix.app.pthcore.utils.PthUtils
import com.evdanix.app.pthcore.utils.UserUtils
import com.evdanix.app.pthcore.utils.ScreenUtils.DisplayUtil
import com.evdanix.app.pthcore.view.PTHRefreshHeader
import com.evdanix.tool_core.helper.EventBusHelper
import com.statusbar.util.StatusBarUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.widget.ImageView
import android.widget.TextView

/**
 * 显示上 知识点列表
 */
class DifficultItemShowActivity : BaseActivity() {

    companion object

    /**
     * Null when the intent had no "data" extra; in that case no adapter, title or item click
     * handler is set.
     */
    var breakThroughBean: BreakThroughBean? = null
    /**
     * Created only when breakThroughBean is non-null.
     */
    var pointAdapter: DifficultPointAdapter? = null
    //是否需要刷新
    var needsRefresh = false

    private lateinit var mRvPoint: RecyclerView
    private lateinit var iv_close: ImageView
    private lateinit var tv_vip: TextView
    private lateinit var tv_title: TextView
    private lateinit var mContentLayout: View
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    /**
     * Assigns every lateinit view field; initListeners reads these, so it must run after this
     * method.
     */
    override fun initViews() {
        setContentView(PthResources.Layout.pth_activity_difficult)
        mRvPoint = findViewById(PthResources.Id.mRvPoint)
        iv_close = findViewById(PthResources.Id.iv_close)
        tv_vip = findViewById(PthResources.Id.tv_vip)
        tv_title = findViewById(PthResources.Id.tv_title)
        mContentLayout = findViewById(PthResources.Id.mContentLayout)
        mSmartRefreshLayout = findViewById(PthResources.Id.mSmartRefreshLayout)
        StatusBarUtils.setStatusBarColor(this, 0)
        StatusBarUtils.setLightStatusBar(this)
        mRvPoint.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initData() {}

    override fun initListeners() {
        // A missing extra gives null; an extra of another type would throw ClassCastException
        // here.
        breakThroughBean = intent.getSerializableExtra("data") as BreakThroughBean?
        iv_close.setOnClickListener(object :View.OnClickListener { override fun onClick(v: View) { finish() }})
        //去VIP页面
        tv_vip.setOnClickListener { BannerJumpUtils.jumpToVip() }
        // Pads the content down by the status bar height on API 21 and above, so the content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarMargin = DisplayUtil.getStatusBarHeight(this)
            mContentLayout.setPadding(0, statusBarMargin, 0, 0)
        }
        if (breakThroughBean != null) {
            tv_title.text = breakThroughBean!!.title
            pointAdapter = DifficultPointAdapter(this,
                PthResources.Layout.pth_difficult_item, breakThroughBean!!.contentList)
            // Results that already came with the bean are used directly; only a null or empty list
            // triggers a network fetch. The fetch finishes asynchronously, after the adapter is
            // attached below.
            if (breakThroughBean!!.pointResults != null && breakThroughBean!!.pointResults.isNotEmpty()) {
                if (pointAdapter != null) {
                    pointAdapter!!.setPointResults(breakThroughBean!!.pointResults)
                }
            } else {
                loadPointResults()
            }
            mRvPoint.adapter = pointAdapter
            pointAdapter?.notifyDataSetChanged()
        }
        // Forces the refresh layout to the full screen width, whatever width the layout file gives
        // it.
        val layoutParams = mSmartRefreshLayout.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth()
        mSmartRefreshLayout.layoutParams = layoutParams
        // Only pull-down refresh is used; load-more is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setEnableAutoLoadMore(false)
        mSmartRefreshLayout.setRefreshHeader(PTHRefreshHeader(this))
        mSmartRefreshLayout.isNestedScrollingEnabled = false
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadPointResults()
            }
        })
        // If breakThroughBean was null, pointAdapter is null and no click handler is installed.
        pointAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                try {
                    // Guests are sent to login instead of practice; the two strings are passed to
                    // PthUtils.openLoginAndTrack as given.
                    if (!UserUtils.isLoggedIn()) {
                        PthUtils.openLoginAndTrack(this@DifficultItemShowActivity, "tiku_index", "r_ndtpzc_tikuregister")
                        return
                    }
                    // The bounds check keeps stale positions from reaching datas.get. needsRefresh
                    // is set before the practice screen starts, so onResume can reload results
                    // when the user comes back.
                    if (pointAdapter != null && position >= 0 && position < pointAdapter?.datas?.size!!) {
                        needsRefresh = true
                        val contentBean = pointAdapter?.datas?.get(position)
                        if (contentBean != null) {
                            val intent = Intent(this@DifficultItemShowActivity, PTHPracticeActivity::class.java)
                            val bundle = Bundle()
                            // These extras tell PTHPracticeActivity which content to load (by id),
                            // which practice type and source to use, and which title to show; the
                            // exam data extra is explicitly null.
                            bundle.putInt("IM_SOURCE", 2)
                            bundle.putLong("CONTENT_ID_INTENT_KEY", contentBean.id)
                            bundle.putInt("PRACTICE_TYPE_KEY", 2)
                            bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true)
                            bundle.putSerializable("PRACTICE_KAO_DATA", null)
                            bundle.putString("TITLE_NAME_KEY", contentBean.title)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    override fun initEvents() {}

    /**
     * Shared by the first load, pull-to-refresh and onResume. Every exit path calls finishRefresh
     * so the refresh header stops.
     */
    private fun loadPointResults() {
        // With no user id to query, the method just ends any refresh that is in progress.
        if (!UserUtils.isLoggedIn()) {
            //刷新结束
            mSmartRefreshLayout.finishRefresh()
            return
        }
        try {
            // The request runs on the io scheduler and is delivered on the main thread.
            // bindToLifecycle ties the subscription to this activity's lifecycle. If getService()
            // returns null, the !! throws and the catch below handles it.
            MandarinApi.getService()!!.getPointResults(UserUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<List<UserPointResult>>(AppConfig.getInstance().application) {
                    override fun onSuccess(list: List<UserPointResult>) {
                        //set值
                        if (breakThroughBean != null) {
                            // The fetched list is stored on the bean so that it holds the latest
                            // results.
                            breakThroughBean!!.pointResults = list as ArrayList<UserPointResult>
                        }
                        if (breakThroughBean != null && breakThroughBean!!.pointResults != null && pointAdapter != null) {
                            pointAdapter!!.setPointResults(breakThroughBean!!.pointResults!!)
                        }
                        //刷新结束
                        mSmartRefreshLayout.finishRefresh()
                        // The adapter only redraws after this call, because setPointResults is
                        // followed by an explicit notify.
                        pointAdapter?.notifyDataSetChanged()
                    }

                    // Errors are passed to BaseObserver2 first, and the refresh is ended even
                    // though no data arrived.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        //刷新结束
                        mSmartRefreshLayout.finishRefresh()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        //刷新结束
                        mSmartRefreshLayout.finishRefresh()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reloads only once per return from practice, because the flag is cleared right after the
     * reload and the event post.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            loadPointResults()//可以在做完题目回来重新能获取
            //通知--考试记录
            EventBusHelper.post(ExamRecordRefreshEvent())
            needsRefresh = false
        }
    }
}
