/*
 * Declares the contract between the mock-exam presenter and its view. The presenter side adds
 * nothing beyond Reloadable. The view gets one show method per result that MockExamPresenter
 * loads, plus hideLoading.
 */
package com.evdanix.app.pthcore.activity.vip.pay

import com.evdanix.app.pthbase.base.MessageListener
import com.evdanix.app.pthbase.base.Reloadable
import com.evdanix.app.pthcore.activity.vip.exam.CouponBean
import com.evdanix.app.pthcore.activity.vip.exam.Exam2
import com.evdanix.app.pthcore.activity.vip.exam.LearnDetail
import com.evdanix.app.pthcore.bean.MockExamPaperBean
import com.evdanix.app.pthcore.bean.UserBookMailBean

interface MockExamContract {
    interface MockExamPresenterBase : Reloadable

    interface MockExamView : MessageListener {

        fun showMockPaper(paper:LearnDetail?)

        fun showPaper(paper : MockExamPaperBean?)

        fun showUserBookMail(bean: UserBookMailBean?)

        /**
         * MockExamPresenter passes at most two products here.
         */
        fun showProductList(product2List:List<Exam2>)

        fun showPaperStart(paper: MockExamPaperBean?)

        /**
         * Arrives with each coupon's nowDate set from server time and the list already sorted.
         */
        fun showSortedPapers(coupons: List<CouponBean>?)

        fun hideLoading()
    }

}
