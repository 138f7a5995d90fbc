/*
 * Loads mock-exam, product, book-mail, learning-detail and coupon data from two Rx services and
 * pushes each result to an attached view. Results reach a view only after attachView; every
 * callback goes through the nullable view, so after detachView they are dropped. Each request is
 * bound to the given RxFragment's lifecycle, subscribed on the io scheduler and observed on the
 * main thread. Two requests are zipped with a server-timestamp request, so the paper or coupons
 * carry server time before the view sees them.
 */
package com.evdanix.app.pthcore.activity.vip.pay

import android.annotation.SuppressLint
import android.util.Log
import com.evdanix.app.pthbase.config.BaseConfig
import com.evdanix.app.pthcore.activity.vip.exam.CouponBean
import com.evdanix.app.pthcore.activity.vip.exam.Exam2
import com.evdanix.app.pthcore.activity.vip.exam.LearnDetail
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.KetangApi
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.bean.BaseModle
import com.evdanix.app.pthcore.bean.MockExamPaperBean
import com.evdanix.app.pthcore.bean.MockSubscribeBean
import com.evdanix.app.pthcore.bean.TimestampBean
import com.evdanix.app.pthcore.bean.UserBookMailBean
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.UserUtils
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class MockExamPresenter : MockExamContract.MockExamPresenterBase {
    /**
     * Changed only through attachView and detachView; while null, every result and loading signal
     * is silently discarded.
     */
    var view: MockExamContract.MockExamView? = null
        private set

    fun attachView (view: MockExamContract.MockExamView){
        this.view = view
    }

    fun detachView (){
        this.view = null
    }

    /**
     * The returned Disposable is not kept, which is why CheckResult is suppressed; disposal relies
     * on bindToLifecycle ending the stream with the fragment.
     */
    @SuppressLint("CheckResult")
    fun subscribeToMockExam(fragment:RxFragment, mock:MockExamPaperBean){
        view?.showLoading("")
        KetangApi.getService().subscribeExam(UserUtils.getUserId(), mock.id)
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ modle:BaseModle<MockSubscribeBean> ->
                view?.dismissLoading()
                // States 0 and 1 both count as success, and a body is also required. For example,
                // state 2 with a body, or state 0 without one, only clears the loading state.
                if (modle.resInfo != null && (modle.state == 0 || modle.state == 1)) {
                    view?.showPaperStart(mock)
                }else{
                    view?.dismissLoading()
                }

            }) { e ->
                view?.dismissLoading()
            }
    }

    /**
     * Pairs the user's mock paper with the server timestamp through ServerTimeZipper. If either
     * request fails, or the zipper throws, the error branch runs and only loading is hidden.
     */
    @SuppressLint("CheckResult")
    fun loadPaperWithTimestamp(fragment:RxFragment){
        KetangApi.getService().getMockExam(UserUtils.getUserId())
            .zipWith(KetangApi.getService().getTimestamp(timestampUrl()),ServerTimeZipper())
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseResp: BaseModle<MockExamPaperBean>? ->
                view?.hideLoading()
                // Uses the same success rule as subscribeToMockExam: a response must exist, have a
                // body and have state 0 or 1.
                if(baseResp != null && baseResp.resInfo != null && (baseResp.state == 0 || baseResp.state == 1)){
                    view?.showPaper(baseResp.resInfo)
                }
            }){ e ->
                view?.hideLoading()
                Log.e("test", "jdoe" + e.message)
            }
    }

    /**
     * hideLoading is called on success or error and again on completion, so the view may get it
     * twice for one request.
     */
    fun loadProductList(fragment:RxFragment){
        KetangApi.getService().getRealExamList(UserUtils.getUserId())
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<List<Exam2>>(){
                override fun showError(code: Int, msg: String?, data: List<Exam2>?) {
                    view?.hideLoading()
                }

                override fun onSuccess(data: List<Exam2>?) {
                    view?.hideLoading()
                    // A null list shows nothing. Five products become a new list holding items 0
                    // and 1, while a one-item list is passed through unchanged.
                    data?.let {
                        // only the first two products are shown
                        if(it.size >= 2){
                            val list = ArrayList<Exam2>()
                            list.add(it[0])
                            list.add(it[1])
                            view?.showProductList(list)
                        }else{
                            view?.showProductList(it)
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    view?.hideLoading()
                }

            })
    }

    /**
     * On error the view is still called, with null, so it always gets an answer. Unlike the other
     * loads, this one never touches the loading state.
     */
    fun loadUserBookMail(fragment: RxFragment){
        MandarinApi.getService().getUserBookMail(BaseConfig.bufferSize, UserUtils.getUserId().toLong(), 1)
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<UserBookMailBean>(){
                override fun onSuccess(bean: UserBookMailBean?) {
                    view?.showUserBookMail(bean)
                }

                override fun showError(code: Int, msg: String?, bean: UserBookMailBean?) {
                    super.showError(code, msg, bean)
                    view?.showUserBookMail(null)
                }
            })
    }

    /**
     * The server time's address; runs and tests point it at the replacement server with
     * -Dpth.backend.url.
     */
    private fun timestampUrl(): String =
        System.getProperty("pth.backend.url", "https://backend.example/") + "common/getTimestamp"

    /**
     * Nothing is reloaded here; each load is started by an explicit call.
     */
    override fun reload() {

    }
    /**
     * Merges the two responses by writing into the paper response and returning that same object,
     * not a copy. Any exception thrown here goes to the subscriber's error callback.
     */
    class ServerTimeZipper : BiFunction<BaseModle<MockExamPaperBean>,BaseModle<TimestampBean>,BaseModle<MockExamPaperBean>> {
        override fun apply(o: BaseModle<MockExamPaperBean>, o2: BaseModle<TimestampBean>): BaseModle<MockExamPaperBean> {
            return zip(o, o2)
        }

        fun  zip(mockExamPaperBeanBaseResp: BaseModle<MockExamPaperBean>, timestampBeanBaseResp: BaseModle<TimestampBean>): BaseModle<MockExamPaperBean> {
            mockExamPaperBeanBaseResp.resInfo.serverTimeStamp = timestampBeanBaseResp.resInfo.timestamp
            val startDate = mockExamPaperBeanBaseResp.resInfo.startDate
            // This is a strict comparison. For example, startDate 1000 with server time 1500 sets
            // isBeginning, while equal values leave the flag as it was.
            if (startDate < mockExamPaperBeanBaseResp.resInfo.serverTimeStamp) {
                mockExamPaperBeanBaseResp.resInfo.isBeginning = true
            }
            return mockExamPaperBeanBaseResp
        }
    }

    /**
     * Fetches the user's discount list for the app type, using the given arguments 1 and 1000.
     * NowDateZipper stamps each coupon with server time before the list is sorted and shown.
     */
    @SuppressLint("CheckResult")
    fun loadSortedPapers(fragment:RxFragment){
        MandarinApi.getService().getDiscountList(UserUtils.getUserId().toString(), AppConfig.getInstance().appType, 1, 1000)
            .zipWith(KetangApi.getService().getTimestamp(timestampUrl()),NowDateZipper())
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseResp: BaseModle<List<CouponBean>>? ->
                view?.hideLoading()
                val resInfo = baseResp?.resInfo
                // Sorts the list in place by CouponBean's natural order, then hands that same list
                // instance to the view.
                Collections.sort(resInfo)
                view?.showSortedPapers(resInfo)
            }){ e ->
                view?.hideLoading()
                Log.e("test", "jdoe" + e.message)
            }
    }


    /**
     * Shows the learning detail as received, even when it is null. Loading is hidden on success,
     * error and completion, as in loadProductList.
     */
    fun loadMockPaper(fragment: RxFragment){
        KetangApi.getService().getUserLearnDetail(UserUtils.getUserId().toString())
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<LearnDetail>(){
                override fun onSuccess(data: LearnDetail?) {
                    view?.hideLoading()
                    view?.showMockPaper(data)
                }

                override fun showError(code: Int, msg: String?, data: LearnDetail?) {
                    view?.hideLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    view?.hideLoading()
                }

            })
    }


    /**
     * Writes the server timestamp into nowDate of each coupon, mutating the discount response in
     * place. The safe call skips null entries.
     */
    class NowDateZipper : BiFunction<BaseModle<List<CouponBean>>,BaseModle<TimestampBean>,BaseModle<List<CouponBean>>>{
        override fun apply(
            o: BaseModle<List<CouponBean>>,
            o2: BaseModle<TimestampBean>
        ): BaseModle<List<CouponBean>> {
            return zip(o, o2)
        }

        fun zip(
            mockExamPaperBeanBaseResp: BaseModle<List<CouponBean>>,
            timestampBeanBaseResp: BaseModle<TimestampBean>
        ): BaseModle<List<CouponBean>> {
            val resInfo = mockExamPaperBeanBaseResp.resInfo
            resInfo.forEach {
                it?.nowDate = timestampBeanBaseResp.resInfo.timestamp
            }
            return mockExamPaperBeanBaseResp
        }
    }

}
