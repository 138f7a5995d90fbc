/*
 * Renders the page a user sees after buying the VIP service: a fading header, study statistics, a
 * mock-contest card with a book or start button, up to two past-exam cards, coupon items, a
 * rotating logistics banner and three fixed info links. Two collaborators feed it. modelLazy is
 * asked for every section in loadData, on each onResume and on pull-to-refresh, and answers
 * through the show* overrides and hideLoading. presenter loads one exam's report and pushes the
 * result bundle through bundleSubject to showExamReport. Most methods look views up with
 * requireView() on each use, so they must run only while the fragment's view exists, and booking
 * state per exam and user lives in PthPreferences.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.activity.areaNew.data.SkuManager
import com.evdanix.app.pthcore.utils.ScreenUtils
import com.evdanix.app.pthcore.activity.exam.ExamPreviewActivity
import com.evdanix.app.pthcore.activity.exam.ExamReportActivity
import com.evdanix.app.pthcore.activity.exam.MockExamContract
import com.evdanix.app.pthcore.activity.exam.MockExamPresenter
import com.evdanix.app.pthcore.activity.exam.PastExamListActivity
import com.evdanix.app.pthcore.activity.mock.MockExamMainActivity
import com.evdanix.app.pthcore.activity.mock.PthPreferences
import com.evdanix.app.pthcore.activity.mock.RoundedCornerTransformation
import com.evdanix.app.pthcore.activity.vip.base.VipBaseLazyFragment
import com.evdanix.app.pthcore.activity.vip.exam.Exam2 as ExamBean
import com.evdanix.app.pthcore.activity.vip.exam.LearnDetail
import com.evdanix.app.pthcore.activity.vip.exam.CouponBean as ListDisCount
import com.evdanix.app.pthcore.activity.vip.pay.MockExamContract as VipContract
import com.evdanix.app.pthcore.activity.vip.pay.MockExamPresenter as VipServicePresenter
import com.evdanix.app.pthcore.activity.vip.util.VipHelper as VipUtil
import com.evdanix.app.pthcore.adapter.LogisticsBannerAdapter
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.bean.MockExamPaperBean
import com.evdanix.app.pthcore.bean.UserBookMailBean
import com.evdanix.app.pthcore.stat.PthStatReporter
import com.evdanix.app.pthcore.event.EventKeys
import com.evdanix.app.pthcore.event.EventNames
import com.evdanix.app.pthcore.utils.BannerJumpUtils
import com.evdanix.app.pthcore.utils.DateUtils2
import com.evdanix.app.pthcore.utils.PthUtils
import com.evdanix.app.pthcore.utils.TimeUtils
import com.evdanix.app.pthcore.utils.UrlUtils
import com.evdanix.app.pthcore.utils.UserUtils
import com.evdanix.app.pthcore.utils.ScreenUtils.DisplayUtil
import com.evdanix.app.pthcore.view.OWChildView
import com.evdanix.app.pthcore.view.PTHRefreshHeader
import duia.com.ssx.utils.NetworkUtils
import com.evdanix.v2tongji.TongJiTracker
import com.evdanix.zhibo.utils.DimenUtils
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.statusbar.util.StatusBarUtils
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Acts as the report-loading contract's counterpart, which it receives through setPresenter or
 * creates itself, and as the VIP view whose callbacks fill each section; getLayoutId, initViews
 * and lazyLoad override hooks of VipBaseLazyFragment.
 */
class VipServiceHasBuyFragment:VipBaseLazyFragment(), MockExamContract.Presenter,VipContract.MockExamView{
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): VipServiceHasBuyFragment {
            return VipServiceHasBuyFragment().apply {
                arguments = bundle
            }
        }
    }
    /**
     * Report loader; it may be injected through setPresenter before onCreate, otherwise onCreate
     * builds one, and its bundleSubject carries the report bundles.
     */
    private var presenter: MockExamContract.View2? = null
    /**
     * The current blink animation of the attend button, kept so stopAttendAnimation can end it
     * before a new one starts and when the fragment is destroyed.
     */
    private var animator: ValueAnimator?=null
    /**
     * Last vertical scroll offset in pixels, written by the scroll listener and read by the touch
     * listener to decide on finger-up whether the floating header should be fully shown.
     */
    var scrollY = 0
    /**
     * Logistics banner adapter, created on the first non-empty mail list and refilled with setData
     * on later loads, so the banner keeps a single adapter instance.
     */
    var adapter: LogisticsBannerAdapter? = null
    /**
     * Page data loader, built lazily on first access, which is attachView in initViews, and
     * detached again in onDestroy.
     */
    private val modelLazy : VipServicePresenter by lazy { VipServicePresenter() }
    /**
     * Upper scroll threshold, passed through VipUtil.dpToPx before being compared with pixel
     * offsets; at or beyond it the floating header is treated as fully shown.
     */
    private val maxOffset = 100.0f
    /**
     * Lower scroll threshold; offsets at or below it never fade the floating header in.
     */
    private val minOffset = 45.0f
    private val handler= Handler()
    /**
     * Lets a caller supply the report loader ahead of onCreate, which only creates its own when
     * this was never called.
     */
    override fun setPresenter(presenter: MockExamContract.View2?) {
        this.presenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * 试卷点击事件
     */
    private fun onExamClick(v:View){
        // showProductList tags each visible card with its exam and gives hidden cards a null tag;
        // a GONE card receives no clicks, so only tagged cards reach this cast.
        val exam = v.tag as ExamBean
        // State 1 shows a wait indicator and asks the presenter for the exam data, whose bundle
        // later arrives in showExamReport through bundleSubject; any other state opens the exam
        // preview directly.
        if(1 == exam.state) {
            showPleaseWait()
            presenter?.loadExamData(exam.id, exam.examName)
        } else {
            openExamPreview(exam.id.toLong(), exam.examName)
        }
    }

    /**
     * 显示考试报告
     */
    private fun showExamReport(bundle: Bundle) {
        // Ends the wait indicator that onExamClick started before deciding where to navigate.
        dismissLoading()
        // The valid flag defaults to false, so a bundle without it is handled as having no report.
        if (bundle.getBoolean("valid", false)) {
            val intent = Intent(activity, ExamReportActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            // Without a report the user gets a toast and lands on the preview of the same exam
            // instead; the bundle must carry examName, otherwise the !! below throws.
            ToastUtils.showShort(PthResources.Strings.pth_exam_can_not_find_report)
            val examId = bundle.getInt("examId")
            val examName = bundle.getString("examName")!!
            openExamPreview(examId.toLong(), examName)
        }
    }

    /**
     * Routes every report bundle from the presenter to showExamReport; the stream goes through the
     * base class's bindToLifecycle transformer and observeOn moves delivery to the main thread,
     * because showExamReport touches views and starts activities. A null presenter or subject
     * means nothing is subscribed.
     */
    private fun subscribeReports() {
        presenter?.bundleSubject?.compose(bindToLifecycle())?.
            observeOn(AndroidSchedulers.mainThread())?.subscribe { bundle -> showExamReport(bundle) }
    }

    /**
     * Opens the preview screen for one exam; the id is narrowed to Int for the extra, so values
     * outside the Int range wrap, and any exception, including requireActivity failing once
     * detached, is printed and swallowed.
     */
    private fun openExamPreview(iseid: Long, name: String) {
        try {
            val intent = Intent(requireActivity(), ExamPreviewActivity::class.java)
            intent.putExtra("ISE_ID_INTENT_KEY", iseid.toInt())
            intent.putExtra("ISE_NAME_INTENT_KEY", name)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The presenter must exist before subscribeReports reads its bundleSubject; one injected
     * earlier through setPresenter is kept rather than replaced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null)
            presenter = MockExamPresenter(this)
        subscribeReports()
    }

    override fun onResume() {
        super.onResume()
        // Updates the header name and avatar only for a logged-in user with a current user object;
        // the avatar loads through Glide only when picUrl is non-null and non-blank, after
        // UrlUtils.buildEncodedUrl has encoded it.
        if (UserUtils.isLoggedIn() && UserUtils.getCurrentUser() != null){
            val mTvUserName=requireView().findViewById<TextView>(PthResources.Id.mTvUserName)
            mTvUserName.text=UserUtils.getCurrentUser().username
            if(UserUtils.getCurrentUser().picUrl!=null&&!UserUtils.getCurrentUser().picUrl.isBlank()){
                Glide.with(this)
                    .load(UrlUtils.buildEncodedUrl(UserUtils.getCurrentUser().picUrl))
                    .into(requireView().findViewById<OWChildView>(PthResources.Id.mIvHeadImageView))
            }
        }
        // Each resume reloads all sections as a non-refresh load, which first hides the logistics
        // area until showUserBookMail shows it again for non-empty mail data.
        loadData(false)
    }

    override fun getLayoutId(): Int =PthResources.Layout.pth_fragment_vip_has_buy

    override fun initViews() {
        // The status bar starts transparent over the header; the scroll and touch listeners below
        // switch it to solid and back.
        StatusBarUtils.setTransparentMode(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //把这个title布局向下移动一个状态栏的高度，
            val statusHeight: Int = DisplayUtil.getStatusBarHeight(activity)
            requireView().findViewById<ConstraintLayout>(PthResources.Id.layout_vip_head).setPadding(0, statusHeight, 0, 0)
        }
        // Registers this fragment as modelLazy's view; paired with detachView in onDestroy.
        modelLazy.attachView(this)
        //固定scrollView的宽
        val scrollViewParams = requireView().findViewById<NestedScrollView>(PthResources.Id.mNScrollView).layoutParams
        scrollViewParams.width = ScreenUtils.getScreenWidth(
                requireActivity())
        requireView().findViewById<NestedScrollView>(PthResources.Id.mNScrollView).layoutParams = scrollViewParams

        //修改smartRefreshLayout宽
        val params = requireView().findViewById<SmartRefreshLayout>(PthResources.Id.smartRefreshLayout).layoutParams
        params.width=(ScreenUtils.getScreenWidth(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(PthResources.Id.smartRefreshLayout).layoutParams=(params)
        // Load-more is switched off, so only pull-to-refresh triggers reloads here, and
        // hideLoading calls finishRefresh to close the refresh header.
        requireView().findViewById<SmartRefreshLayout>(PthResources.Id.smartRefreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(PthResources.Id.smartRefreshLayout).setRefreshHeader(PTHRefreshHeader(requireActivity()))
        //刷新时加载数据
        requireView().findViewById<SmartRefreshLayout>(PthResources.Id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Passing true keeps the logistics banner visible while fresh data is loading.
                loadData(true)
            }
        })
        //监听scrollView滑动距离
        requireView().findViewById<NestedScrollView>(PthResources.Id.mNScrollView).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Stored in the fragment field so the touch listener can read the offset at
                // finger-up.
                this@VipServiceHasBuyFragment.scrollY = scrollY
                // Strictly between the two thresholds the floating header is visible with alpha
                // scrollY divided by dpToPx(maxOffset); e.g. if dpToPx returns 300 for the upper
                // and 135 for the lower threshold, an offset of 150 gives alpha 0.5. At or below
                // the lower bound nothing changes here, so the header keeps its last alpha until
                // the offset reaches 0.
                if (scrollY < VipUtil.dpToPx(maxOffset) && scrollY > VipUtil.dpToPx(minOffset)) {
                    requireView().findViewById<FrameLayout>(PthResources.Id.mFLayout).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(PthResources.Id.mFLayout).alpha =
                            abs(this@VipServiceHasBuyFragment.scrollY) * 1f / VipUtil.dpToPx(maxOffset)
                    StatusBarUtils.setSolidMode(activity)
                }
                // Back at the very top the header disappears and the status bar turns transparent
                // again; offsets at or above the upper bound are handled on finger-up by the touch
                // listener.
                if(scrollY==0){
                    StatusBarUtils.setTransparentMode(activity)
                    requireView().findViewById<FrameLayout>(PthResources.Id.mFLayout).visibility = View.GONE
                }
            }
        })

        requireView().findViewById<NestedScrollView>(PthResources.Id.mNScrollView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null) {
                    // Only when the finger lifts or the gesture is cancelled, and only past the
                    // upper bound, the header is forced fully opaque, faded in and the status bar
                    // turned solid; the offset read is the one recorded by the scroll listener at
                    // that moment.
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        if (scrollY >= VipUtil.dpToPx(maxOffset)) {
                            requireView().findViewById<FrameLayout>(PthResources.Id.mFLayout).alpha = 1f
                            VipUtil.fadeInView(requireView().findViewById<FrameLayout>(PthResources.Id.mFLayout))
                            StatusBarUtils.setSolidMode(activity)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // scrolling and flinging itself.
                return false
            }
        })

        // The back button closes the host activity; throttleFirst drops repeated taps within one
        // second of a handled one.
        RxView.clicks(requireView().findViewById<ImageView>(PthResources.Id.iv_back)).throttleFirst(1000,TimeUnit.MILLISECONDS).subscribe {
            activity?.finish()
        }

        bindMessageClicks()
    }
    /**
     * Blinks the attend button's text: ofInt(0, 2) with a linear interpolator over 1000 ms yields
     * 0 for about the first half of each cycle, giving white text, and 1 after it, giving the
     * other color, so the color flips twice a second. A repeat count of -1 keeps it running until
     * ended, and the previous animator is ended first so repeated updateMockButton calls do not
     * stack blinks.
     */
    private fun startAttendAnimation(){
        stopAttendAnimation()
        animator = ValueAnimator.ofInt(0, 2)
        animator?.let {
            it.addUpdateListener { animation ->
                val textView = view?.findViewById<TextView>(PthResources.Id.mtTvAttendMock)
                textView?.let {
                    val value: Int = animation.animatedValue as Int
                    if(value==0){
                        textView.setTextColor(Color.WHITE)
                    }else{
                        textView.setTextColor(-0x22be5)
                    }
                }
            }
            it.setInterpolator(LinearInterpolator())
            it.setRepeatMode(ValueAnimator.RESTART)
            it.setDuration(1000L)
            it.setRepeatCount(-1)
            it.start()
        }
    }

    private fun stopAttendAnimation(){
        // end() stops the endless repetition and jumps to the final value 2, which takes the
        // non-white branch of the update listener; the reference stays set, so a second call on an
        // ended animator has no further effect.
        if(animator!=null)  animator!!.end()
    }

    @SuppressLint("CheckResult")
    private fun bindMessageClicks() {
        // Each of the three info rows inside mRlVipMsg sends a click event whose name ends in 1, 2
        // or 3 and opens a static web page with a URL from VipUtil and a fixed title; taps within
        // two seconds of a handled one are dropped.
        RxView.clicks(requireView().findViewById<View>(PthResources.Id.mRlVipMsg).findViewById(PthResources.Id.mRlMessageOne)).throttleFirst(2,TimeUnit.SECONDS).subscribe {
            with(TongJiTracker()) {
                track(EventNames.clickEventName(EventKeys.Vip.key, "kaoshizixun" + "1"))
            }
            VipStaticWebActivity.start(
                    this,
                    VipUtil.getAppApiUrl(),
                    "普通话评定等级一览表", false
            )
        }
        RxView.clicks(requireView().findViewById<View>(PthResources.Id.mRlVipMsg).findViewById(PthResources.Id.mRlMessageTwo)).throttleFirst(2,TimeUnit.SECONDS).subscribe {
            with(TongJiTracker()) {
                track(EventNames.clickEventName(EventKeys.Vip.key, "kaoshizixun" + "2"))
            }
            VipStaticWebActivity.start(
                    this,
                    VipUtil.getOrderApiUrl(), "哪些人群需要报考", false
            )
        }
        RxView.clicks(requireView().findViewById<View>(PthResources.Id.mRlVipMsg).findViewById(PthResources.Id.mRlMessageThree)).throttleFirst(2,TimeUnit.SECONDS).subscribe {
            with(TongJiTracker()) {
                track(EventNames.clickEventName(EventKeys.Vip.key, "kaoshizixun" + "3"))
            }
            VipStaticWebActivity.start(
                    this,
                    VipUtil.getHistoryApiUrl(), "试卷内容及分值", false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends any running blink and releases this fragment as modelLazy's view.
        stopAttendAnimation()
        modelLazy.detachView()
    }

    /**
     * Fills the past-exam area with at most two cards, card one from listData[0] and card two from
     * listData[1], and tags each card with its exam for onExamClick; the click handlers and the
     * view-all handler are subscribed anew on each call.
     */
    override fun showProductList(listData: List<ExamBean>) {
        requireView().findViewById<View>(PthResources.Id.layoutRealExamList).visibility = View.VISIBLE
        val view = requireView().findViewById<View>(PthResources.Id.layoutRealExamList)
        // The view-all link opens the full past-exam list.
        RxView.clicks(view.findViewById(PthResources.Id.mTvPartTotal)).throttleFirst(2,TimeUnit.SECONDS).subscribe{
            val intent = Intent(activity, PastExamListActivity::class.java)
            startActivity(intent)
        }
        val mTvOnePartTitle = view.findViewById<TextView>(PthResources.Id.mTvOnePartTitle)
        val mTvOnePartType = view.findViewById<TextView>(PthResources.Id.mTvOnePartType)
        val mTvOnePartCountValue = view.findViewById<TextView>(PthResources.Id.mTvOnePartCountValue)
        val cl_OneLayout = view.findViewById<View>(PthResources.Id.cl_OneLayout)
        val mTvTwoPartTitle = view.findViewById<TextView>(PthResources.Id.mTvTwoPartTitle)
        val mTvTwoPartType = view.findViewById<TextView>(PthResources.Id.mTvTwoPartType)
        val mTvTwoPartCountValue = view.findViewById<TextView>(PthResources.Id.mTvTwoPartCountValue)
        val mTwoLayout = view.findViewById<View>(PthResources.Id.mClTwoLayout)

        val mEmptyImageViewOne = view.findViewById<View>(PthResources.Id.emptyImageViewOne)
        val mEmptyImageViewTwo = view.findViewById<View>(PthResources.Id.emptyImageViewTwo)
        val mEmptyImageViewThree = view.findViewById<View>(PthResources.Id.emptyImageViewThree)
        val mEmptyImageViewFour = view.findViewById<View>(PthResources.Id.emptyImageViewFour)

        RxView.clicks(cl_OneLayout).throttleFirst(2,TimeUnit.SECONDS).subscribe{
            onExamClick(cl_OneLayout)
        }
        RxView.clicks(mTwoLayout).throttleFirst(2,TimeUnit.SECONDS).subscribe{
            onExamClick(mTwoLayout)
        }

        // The three branches cover lists of zero, one and two items; zero hides both cards and
        // clears their tags.
        when(listData.size){
            0 -> {
                cl_OneLayout.visibility=View.GONE
                mTwoLayout.visibility=View.GONE
                cl_OneLayout.tag=null
                mTwoLayout.tag=null
            }

            1 -> {
                cl_OneLayout.visibility=View.VISIBLE
                mTwoLayout.visibility=View.GONE
                cl_OneLayout.tag=(listData[0])
                mTwoLayout.tag=null
                // Grade label and score rounded to two decimals come from PthUtils; a score of
                // zero or less also shows empty image views one and four.
                mTvOnePartType.setText(PthUtils.getGradeLevelOrEmpty(listData.get(0).score))
                mTvOnePartCountValue.setText(PthUtils.roundToTwoDecimals(listData[0].score).toString())
                mTvOnePartTitle.text=listData[0].examName
                if(listData[0].score<=0){
                    mEmptyImageViewOne.visibility=View.VISIBLE
                    mEmptyImageViewFour.visibility=View.VISIBLE
                }else{
                    mEmptyImageViewOne.visibility=View.GONE
                    mEmptyImageViewFour.visibility=View.GONE
                }
            }

            2 -> {
                cl_OneLayout.visibility=View.VISIBLE
                mTwoLayout.visibility=View.VISIBLE
                cl_OneLayout.tag=(listData[0])
                mTwoLayout.tag=(listData[1])
                // With two cards a non-positive score leaves the count text empty instead of
                // showing a number, e.g. scores 0.0 and 86.456 show an empty first count and the
                // second as rounded by PthUtils.
                mTvOnePartType.text=PthUtils.getGradeLevelOrEmpty(listData.get(0).score)
                mTvOnePartCountValue.text=(if(listData.get(0).score>0.0) PthUtils.roundToTwoDecimals(listData[0].score).toString() else "")
                mTvTwoPartType.text=PthUtils.getGradeLevelOrEmpty(listData.get(1).score)
                mTvTwoPartCountValue.text=(if(listData.get(1).score>0.0) PthUtils.roundToTwoDecimals(listData[1].score).toString() else "")
                // Empty image views one and four follow the first exam's score, two and three the
                // second exam's score.
                if(listData[0].score<=0.0){
                    mEmptyImageViewOne.visibility=View.VISIBLE
                    mEmptyImageViewFour.visibility=View.VISIBLE
                }else{
                    mEmptyImageViewOne.visibility=View.GONE
                    mEmptyImageViewFour.visibility=View.GONE
                }

                if(listData[1].score<=0.0){
                    mEmptyImageViewTwo.visibility=View.VISIBLE
                    mEmptyImageViewThree.visibility=View.VISIBLE
                }else{
                    mEmptyImageViewTwo.visibility=View.GONE
                    mEmptyImageViewThree.visibility=View.GONE
                }
                mTvOnePartTitle.text=listData[0].examName
                mTvTwoPartTitle.text=listData[1].examName
            }
        }
    }

    override fun showMockPaper(detail: LearnDetail?) {
        if (detail != null) {
            // Today's learnLengthToday is divided by 60 and suffixed with min, the day total
            // suffixed with d, both capped at 999; e.g. 3000 gives 50min and 90000 gives 1500,
            // shown as 999min. A null detail leaves the previous texts in place.
            requireView().findViewById<TextView>(PthResources.Id.mTvTodayLearnTimeValue).text="${if(detail.learnLengthToday/60>999) 999L else detail.learnLengthToday / 60}min"
            requireView().findViewById<TextView>(PthResources.Id.mTvLearnDayCountValue).text="${if(detail.learnDayTotal>999) 999L else  detail.learnDayTotal}d"
            // The overall total is formatted entirely by TimeUtils.formatStudyDuration.
            requireView().findViewById<TextView>(PthResources.Id.mTvTotalTimeValue).text="${TimeUtils.formatStudyDuration(detail.learnLengthTotal)}"
        }
    }

    /**
     * Fills the mock-contest card and wires its button and view-all link; a null bean leaves the
     * card untouched and possibly hidden.
     */
    override fun showPaper(bean: MockExamPaperBean?) {
        if (bean != null) {
            val layoutMock = requireView().findViewById<View>(PthResources.Id.mMockLayout).also{
                it.visibility=View.VISIBLE
            }
            // The period label pads enrollNum to two digits, so 7 gives 第07期 and 12 gives 第12期;
            // both label variants get the same text and the config below decides which one is
            // visible.
            requireView().findViewById<TextView>(PthResources.Id.mTvMockItem).text="${if(bean.enrollNum>=10) "第"+bean.enrollNum+"期" else "第0"+bean.enrollNum+"期"}"
            requireView().findViewById<TextView>(PthResources.Id.mTvMockItemOne).text="${if(bean.enrollNum>=10) "第"+bean.enrollNum+"期" else "第0"+bean.enrollNum+"期"}"
            // Start and end are formatted with VipUtil.dateFormat; the year label gets the text
            // before the first dot of the formatted start and is set only when that text contains
            // a dot.
            val time = arrayOfNulls<String>(2)
            time!![0] = DateUtils2.format(bean.startDate, VipUtil.dateFormat)
            time[1] = DateUtils2.format(bean.endDate, VipUtil.dateFormat)
            time[0]?.let {
                if(it!!.contains("."))
                    requireView().findViewById<TextView>(PthResources.Id.mTvMockYear).text=(time!![0]!!.split(".").get(0))
            }

            val updateTime = layoutMock.findViewById<TextView>(PthResources.Id.mTvMockPolicy)
            val mockDate = layoutMock.findViewById<TextView>(PthResources.Id.mTvMockDate)
            val tvAttendMock = layoutMock.findViewById<TextView>(PthResources.Id.mtTvAttendMock)
            requireView().findViewById<TextView>(PthResources.Id.mTvMockTitle).text=(bean.examName)
            updateTime.text=("已预约  " + bean.subscribe + "人")
            mockDate.text=(time[0] + " - " + time[1])

            // The MockExamConfig preferences pick the layout: state 1 with a non-null URL string
            // shows only mTvMockItem over a remote background image loaded from
            // MandarinApi.getTuBaseUrl() plus mockPicUrl, with the placeholder also used on error.
            val mockExamConfig = requireActivity().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE)
            val mockPicUrl = mockExamConfig.getString("mockPicUrl", "")
            if (mockExamConfig.getInt("state", 0) == 1) {
                if (mockPicUrl != null) {
                    requireView().findViewById<TextView>(PthResources.Id.mTvMockItem).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(PthResources.Id.mTvMockYear).visibility = View.GONE

                    requireView().findViewById<TextView>(PthResources.Id.mTvMockItemOne).visibility = View.GONE
                    requireView().findViewById<TextView>(PthResources.Id.mTvMockTitle).visibility = View.GONE
                    val transformation = RoundedCornerTransformation(activity,
                        DimenUtils.dp2px(context, 21.5f).toFloat())
                    // square top-left and bottom-right corners: the other two are rounded
                    transformation.setRoundedCorners(false, true, true, false)
                    val mOptions = RequestOptions().placeholder(PthResources.Drawable2.pth_home_zhanweitu).error(PthResources.Drawable2.pth_home_zhanweitu).transform(transformation)
                    Glide.with(requireActivity()).load(MandarinApi.getTuBaseUrl() + mockPicUrl).apply(mOptions).into(requireView().findViewById<ImageView>(PthResources.Id.mIvMockBg))

                }
            } else {
                // Any state other than 1 shows the year, the second period label and the title,
                // and hides the first period label.
                requireView().findViewById<TextView>(PthResources.Id.mTvMockItem).visibility = View.GONE
                requireView().findViewById<TextView>(PthResources.Id.mTvMockYear).visibility = View.VISIBLE

                requireView().findViewById<TextView>(PthResources.Id.mTvMockItemOne).visibility = View.VISIBLE
                requireView().findViewById<TextView>(PthResources.Id.mTvMockTitle).visibility = View.VISIBLE
            }
            // Sets the button's look from the same timestamps and booking flag that the click
            // handler below checks.
            updateMockButton(bean)

            // Once the contest has started (startDate below serverTimeStamp) a tap opens the exam
            // preview and passes MOCK_DONE_BEFORE as whether state equals 1; before start it books
            // through modelLazy only if this user's flag is not yet set, so a booked user's tap
            // does nothing until the start time.
            tvAttendMock.setOnClickListener {
                if (bean.startDate < bean.serverTimeStamp) {
                    val intent = Intent(activity, ExamPreviewActivity::class.java)
                    intent.putExtra("ISE_ID_INTENT_KEY", bean.id)
                    intent.putExtra("ISE_NAME_INTENT_KEY", bean.examName)
                    intent.putExtra("MOCK_DONE_BEFORE", bean.state == 1)
                    startActivity(intent)
                } else if (!PthPreferences.getBoolean2(activity,
                        "" + bean.id + LoginUserInfoHelper.getInstance().userId)) {
                    modelLazy.subscribeToMockExam(this@VipServiceHasBuyFragment, bean)
                }
            }
            // The contest view-all link opens the mock main screen only while the fragment still
            // has an activity.
            RxView.clicks(layoutMock.findViewById(PthResources.Id.mTvMockTotal)).throttleFirst(2,TimeUnit.SECONDS).subscribe {
                activity?.let{
                    it.startActivity(Intent(it, MockExamMainActivity::class.java))
                }
            }
        }

    }

    /**
     * Shows the logistics area only for a non-empty mail list; null or empty data leaves it as
     * loadData set it. The banner update runs 100 ms later on the layout: the banner is stopped,
     * given an adapter on the first call or new data through setData afterwards, and restarted.
     */
    override fun showUserBookMail(bean: UserBookMailBean?) {
        if (bean != null) {
            val mailList = bean.mailList
            if (mailList != null && mailList.isNotEmpty()) {
                requireView().findViewById<View>(PthResources.Id.layoutLogistics).visibility = View.VISIBLE
                requireView().findViewById<View>(PthResources.Id.layoutLogistics).postDelayed(runnable@{
                    requireView().findViewById<VerticalBannerView>(PthResources.Id.logistics_View).stop()
                    if (adapter == null) {
                        adapter = LogisticsBannerAdapter(mailList)
                        requireView().findViewById<VerticalBannerView>(PthResources.Id.logistics_View).setAdapter(adapter!!)
                        requireView().findViewById<VerticalBannerView>(PthResources.Id.logistics_View).start()
                    } else {
                        adapter!!.setData(mailList)
                        requireView().findViewById<VerticalBannerView>(PthResources.Id.logistics_View).start()
                    }
                }, 100)
            }
        }
    }

    /**
     * 更新模考大赛按钮的状态
     */
    private fun updateMockButton(bean: MockExamPaperBean?) {
        // Three button states come from serverTimeStamp against startDate and the booking flag:
        // before start and not booked gives bold white 预约考试 on the booking background, before
        // start and booked gives plain 已预约 in the time-out color and background, and at or after
        // start gives a blinking 开始考试.
        if (bean != null) {
            if (bean.serverTimeStamp < bean.startDate) {
                // The booking flag key is the exam id followed directly by the user id as text,
                // e.g. id 12 and user 345 give "12345"; showPaperStart writes the same key.
                if (!PthPreferences.getBoolean2(activity,
                        "" + bean.id + LoginUserInfoHelper.getInstance().userId)) {
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).paint.isFakeBoldText = true
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).text = "预约考试"
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).setTextColor(
                            ContextCompat.getColor(requireActivity(), PthResources.ColorRes.white))
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).setBackgroundResource(
                            PthResources.Drawable2.mock_appoint_bg)
                } else {
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).paint.isFakeBoldText = false
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).setTextColor(
                            ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_mock_time_out_color))
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).setBackgroundResource(
                            PthResources.Drawable2.vip_mock_time_out_appoint_bg)
                    requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).text = "已预约"
                }
            } else {
                // The blink starts before the color is set here; its frame updates overwrite this
                // text color from the next frame on.
                startAttendAnimation()
                requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).paint.isFakeBoldText = true
                requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).setTextColor(
                        ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_mock_time_out_color))
                requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).setBackgroundResource(
                        PthResources.Drawable2.mock_appoint_bg)
                requireView().findViewById<TextView>(PthResources.Id.mtTvAttendMock).text = "开始考试"
            }
        }
    }

    override fun showPaperStart(bean: MockExamPaperBean?) {
        if (bean != null) {
            // Called after a successful booking: ends any blink, sets the booking flag under the
            // same id-plus-user key that updateMockButton and the click handler read, reports the
            // stat once, and redraws the button as booked.
            stopAttendAnimation()
            PthPreferences.saveBoolean(activity,
                    "" + bean.id + LoginUserInfoHelper.getInstance().userId, true)
            PthStatReporter.awardMockUv()
            updateMockButton(bean)
        }
    }

    override fun showSortedPapers(list: List<ListDisCount>?) {
        // The coupon container is emptied first, so each call rebuilds it and a null or empty list
        // leaves no items; the title becomes visible when items exist and is not hidden here
        // otherwise.
        requireView().findViewById<LinearLayout>(PthResources.Id.mLlFav).removeAllViews()
        if (list != null) {
            if (list.size > 0) {
                requireView().findViewById<TextView>(PthResources.Id.mTvMessageTitle).visibility = View.VISIBLE
            }
            for (couponBean in list) {
                if (couponBean != null) {
                    // One inflated item per non-null coupon; the state text's tag holds its coupon
                    // for the click handler below.
                    val view = layoutInflater.inflate(PthResources.Layout.pth_vip_item_conpon, null)
                    view.findViewById<TextView>(PthResources.Id.mTvMoney).text=(couponBean.discount)
                    view.findViewById<TextView>(PthResources.Id.mFavTitle).text=(couponBean.name)
                    view.findViewById<TextView>(PthResources.Id.mFavData).text=(DateUtils2.format(couponBean.startDate, VipUtil.dateFormat) +
                            "-" +
                            DateUtils2.format(couponBean.endDate, VipUtil.dateFormat))
                    view.findViewById<TextView>(PthResources.Id.mTvState).tag=(couponBean)
                    // A tap acts only for status 0, a commodId above 0 (null counts as 0) and a
                    // current day not past the end day; it then looks for the SKU whose sku text
                    // equals skuId, jumping with its virtualSku when that is non-empty, and
                    // otherwise jumps by skuId alone, also when no item matches or skuItems is
                    // null.
                    view.findViewById<TextView>(PthResources.Id.mTvState).setOnClickListener {
                        val listDisCount = it.tag as ListDisCount
                        if (listDisCount.status == 0) {
                            val id = listDisCount.commodId
                            if ((id?.toLong() ?: 0L) > 0L) {
                                // Both times are formatted with VipUtil.dateFormat, the dots
                                // removed and the rest parsed as a Long, so the check compares
                                // formatted days as numbers; two times on the same formatted day
                                // count as not expired, and toLong throws if the format leaves
                                // other non-digit characters.
                                val nowDate = DateUtils2.format(couponBean.nowDate,
                                    VipUtil.dateFormat).replace(".", "").toLong()
                                val endDate = DateUtils2.format(couponBean.endDate,
                                    VipUtil.dateFormat).replace(".", "").toLong()
                                if (nowDate <= endDate) {
                                    val skuItems = SkuManager.getInstance().skuItems
                                    if (null != skuItems) {
                                        for (item in skuItems) {
                                            if (null != item && item.sku.toString() == listDisCount.skuId) {
                                                if (TextUtils.isEmpty(item.virtualSku)) {
                                                    BannerJumpUtils.jumpToSku(requireActivity(),
                                                        listDisCount.skuId)
                                                } else {
                                                    BannerJumpUtils.jumpToSku(requireActivity(),
                                                        listDisCount.skuId,
                                                        item.virtualSku)
                                                }
                                                // Returning after the first matching SKU keeps the
                                                // fallback jump below from firing as well.
                                                return@setOnClickListener
                                            }
                                        }
                                    }
                                    BannerJumpUtils.jumpToSku(requireActivity(), listDisCount.skuId)
                                }
                            }
                        }
                    }
                    // Styling by status: 0 is unused or expired by the same day comparison as the
                    // click handler, 1 is used and 2 is voided; any other value keeps the item
                    // layout's own defaults.
                    when (couponBean.status) {
                        0 -> {
                            val nowDate = DateUtils2.format(couponBean.nowDate,
                                VipUtil.dateFormat).replace(".", "").toLong()
                            val endDate = DateUtils2.format(couponBean.endDate,
                                VipUtil.dateFormat).replace(".", "").toLong()
                            if (nowDate <= endDate) {
                                //未使用
                                view.findViewById<ImageView>(PthResources.Id.iv_fav_status).setBackgroundResource(
                                        PthResources.Drawable2.iv_fav_unuse_icon)
                                view.findViewById<View>(PthResources.Id.cl_fav).setBackgroundResource(PthResources.Drawable2.bg_fav_no_use)
                                view.findViewById<TextView>(PthResources.Id.mTvState).text = "立即\n使用"
                                view.findViewById<TextView>(PthResources.Id.mTvState).setTextColor(
                                        ContextCompat.getColor(requireActivity(), PthResources.ColorRes.pthcolor9))
                                view.findViewById<TextView>(PthResources.Id.mTvMoney).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_color))
                                view.findViewById<TextView>(PthResources.Id.tv_unit_money).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_color))
                                view.findViewById<ImageView>(PthResources.Id.ivFavbg).setImageResource(PthResources.Drawable2.iv_vip_use)
                            } else {
                                //已过期
                                view.findViewById<ImageView>(PthResources.Id.iv_fav_status).setBackgroundResource(
                                        PthResources.Drawable2.iv_fav_used_icon)
                                view.findViewById<View>(PthResources.Id.cl_fav).setBackgroundResource(PthResources.Drawable2.bg_fav_used)
                                view.findViewById<TextView>(PthResources.Id.mTvState).text = "已经\n过期"
                                view.findViewById<TextView>(PthResources.Id.mTvState).setTextColor(
                                        ContextCompat.getColor(requireActivity(), PthResources.ColorRes.pthcolor7))
                                view.findViewById<TextView>(PthResources.Id.mTvMoney).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_time_out_color))
                                view.findViewById<TextView>(PthResources.Id.tv_unit_money).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_time_out_color))
                                view.findViewById<ImageView>(PthResources.Id.ivFavbg).setImageResource(PthResources.Drawable2.iv_fav_time_out)
                            }
                        }
                        1 -> {
                            //已经使用
                            view.findViewById<ImageView>(PthResources.Id.iv_fav_status).setBackgroundResource(
                                    PthResources.Drawable2.iv_fav_used_icon)
                            view.findViewById<View>(PthResources.Id.cl_fav).setBackgroundResource(PthResources.Drawable2.bg_fav_used)
                            view.findViewById<TextView>(PthResources.Id.mTvState).text = "已经\n使用"
                            view.findViewById<TextView>(PthResources.Id.mTvState).setTextColor(
                                    ContextCompat.getColor(requireActivity(), PthResources.ColorRes.pthcolor7))
                            view.findViewById<TextView>(PthResources.Id.mTvMoney).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_time_out_color))
                            view.findViewById<TextView>(PthResources.Id.tv_unit_money).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_time_out_color))
                            view.findViewById<ImageView>(PthResources.Id.ivFavbg).setImageResource(PthResources.Drawable2.iv_fav_time_out)
                        }
                        2 -> {
                            //已经作废
                            view.findViewById<ImageView>(PthResources.Id.iv_fav_status).setBackgroundResource(
                                    PthResources.Drawable2.iv_fav_used_icon)
                            view.findViewById<View>(PthResources.Id.cl_fav).setBackgroundResource(PthResources.Drawable2.bg_fav_used)
                            view.findViewById<TextView>(PthResources.Id.mTvState).text = "已经\n作废"
                            view.findViewById<TextView>(PthResources.Id.mTvState).setTextColor(
                                    ContextCompat.getColor(requireActivity(), PthResources.ColorRes.pthcolor7))
                            view.findViewById<TextView>(PthResources.Id.mTvMoney).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_time_out_color))
                            view.findViewById<TextView>(PthResources.Id.tv_unit_money).setTextColor(ContextCompat.getColor(requireActivity(), PthResources.ColorRes.vip_time_out_color))
                            view.findViewById<ImageView>(PthResources.Id.ivFavbg).setImageResource(PthResources.Drawable2.iv_fav_time_out)
                        }
                    }
                    // Items are appended in list order.
                    requireView().findViewById<LinearLayout>(PthResources.Id.mLlFav).addView(view)
                }
            }
        }
    }

    /**
     * Only hides: passing true leaves the logistics area in whatever state it already has, which
     * is how a pull-to-refresh keeps the banner on screen.
     */
    private fun setLogisticsVisible(visible:Boolean){
        if(!visible){
            requireView().findViewById<View>(PthResources.Id.layoutLogistics).visibility=View.GONE
        }
    }

    /**
     * Requests all five sections from modelLazy without waiting on any of them; each answer
     * arrives through its own show* method.
     */
    private fun loadData(isRefresh:Boolean){
        setLogisticsVisible(isRefresh)
        modelLazy.loadUserBookMail(this)
        modelLazy.loadSortedPapers(this)
        modelLazy.loadMockPaper(this)
        modelLazy.loadPaperWithTimestamp(this)
        modelLazy.loadProductList(this)
    }

    /**
     * Called through the view contract to close the pull-to-refresh header, showing a no-network
     * toast first when no connection is available.
     */
    override fun hideLoading() {
        if (!NetworkUtils.isNetworkAvailable(activity) ) {
            ToastUtils.showShort(PthResources.Strings.pth_no_network)
        }
        requireView().findViewById<SmartRefreshLayout>(PthResources.Id.smartRefreshLayout).finishRefresh()
    }

    /**
     * Intentionally empty; data loading runs from onResume through loadData instead.
     */
    override fun lazyLoad() {
    }
}
