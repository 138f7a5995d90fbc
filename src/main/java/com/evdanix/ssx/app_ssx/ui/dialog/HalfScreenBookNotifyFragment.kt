/*
 * Bottom-sheet dialog that pages through a fetched list of books and starts payment for the one on
 * screen. loadAndShow fetches the list for the current app and user, resets the page index and
 * shows the dialog only after the list arrives. onViewCreated wires the next and purchase controls
 * and binds the current book, and bindBook switches the layout between promotional and regular
 * pricing. Analytics events are sent on next, purchase and dismiss.
 */
package com.evdanix.ssx.app_ssx.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.android.duia.flash.utils.ImageUrlUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.SsxPayHelper
import com.evdanix.ssx.app_ssx.repository.NotifyBookRepository
import com.evdanix.ssx.lib_common.ImageLoader
import com.evdanix.ssx.lib_common.ssx.bean.NotifyBookBean
import com.evdanix.ssx.lib_common.utils.AppUtils
import com.evdanix.ssx.lib_common.utils.DensityUtils
import com.evdanix.ssx.lib_common.utils.transform.RoundedCornersTransformation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import pay.clientZfb.PayClient

/**
 *  des:半屏图书提醒弹窗
 */
class HalfScreenBookNotifyFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_fragment_book_half_screen_notify, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigns the flag set outright, so the original price is drawn struck through.
        requireView().findViewById<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.ssx_tv_next).setOnClickListener {
            // With three books, index goes 0, 1, 2; at 2 the test 2 < 2 fails and the toast
            // appears instead.
            if (index < bookList.size - 1) {
                MobclickAgent.onEvent(activity, "Book_next_button");
                index += 1
                bindBook(bookList[index])
            } else {
                Toast.makeText(requireContext(), "暂时没有了~", Toast.LENGTH_SHORT).show()
            }
        }
        //跳转支付结算
        requireView().findViewById<TextView>(R.id.ssx_tv_jump2pay).setOnClickListener {
            MobclickAgent.onEvent(activity, "Book_confirm_purchase_button");
            SsxPayHelper.pay(
                activity, bookList[index].id.toString(), PayClient.PayType.other
            )
        }
        //跳转支付结算
        requireView().findViewById<ImageView>(R.id.ssx_iv_book_item_bg).setOnClickListener {
            MobclickAgent.onEvent(activity, "Book_confirm_purchase_button");
            SsxPayHelper.pay(
                activity, bookList[index].id.toString(), PayClient.PayType.other
            )
        }
        // Guards against an empty list, such as when the fragment was shown without loadAndShow
        // filling it.
        if (bookList.isNotEmpty()) {
            bindBook(bookList[index])
        }
    }

    /**
     * Position in bookList of the book on screen; reset to 0 by each loadAndShow.
     */
    private var index = 0
    private val repo = NotifyBookRepository()


    @SuppressLint("SetTextI18n")
    private fun bindBook(bean: NotifyBookBean) {
        // Skips both memory and disk caches, so each bind loads the cover again, rounded to 5dp,
        // with a placeholder until it arrives.
        ImageLoader.with(requireContext())
            .load(ImageUrlUtils.getImageUrl(bean.coverUrl))
            .skipMemoryCache(true)
            .apply(
                RequestOptions.bitmapTransform(RoundedCornersTransformation(DensityUtils.dp2px(5f)))
                    .placeholder(R.drawable.ssx_forum_cat_pla)
            )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(requireView().findViewById<ImageView>(R.id.ssx_iv_book_cover))

        requireView().findViewById<TextView>(R.id.ssx_tv_book_name).text = bean.title

        //活动图书
        if (bean.promotionType == 1) {
            requireView().findViewById<TextView>(R.id.ssx_tag_flash).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_original_price).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ssx_tv_residue_book).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_real_price).text =
                "¥" + bean.price.toString()
            requireView().findViewById<TextView>(R.id.tv_original_price).text =
                "¥" + bean.originalPrice.toString()
            requireView().findViewById<TextView>(R.id.ssx_tv_residue_book).text =
                "距离恢复原价：${bean.residueBook}套"

            // Moves the free tag to the right of the flash tag with an 11dp left margin, 9dp below
            // the title.
            val mTvTagFree =
                requireView().findViewById<View>(R.id.ssx_tag_free).layoutParams as ConstraintLayout.LayoutParams
            mTvTagFree.leftToRight = R.id.ssx_tag_flash
            mTvTagFree.topToBottom = R.id.ssx_tv_book_name
            mTvTagFree.setMargins(
                DensityUtils.dp2px(11f),
                DensityUtils.dp2px(9f),
                mTvTagFree.rightMargin,
                mTvTagFree.bottomMargin
            )
            requireView().findViewById<View>(R.id.ssx_tag_free).layoutParams = mTvTagFree
        }
        //日常图书
        else {
            requireView().findViewById<TextView>(R.id.ssx_tag_flash).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_original_price).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ssx_tv_residue_book).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_real_price).text =
                "¥" + bean.price.toString()

            // Aligns the free tag with the title's left edge at zero margin, since the flash tag
            // is gone.
            val mTvTagFree =
                requireView().findViewById<View>(R.id.ssx_tag_free).layoutParams as ConstraintLayout.LayoutParams
            mTvTagFree.leftToLeft = R.id.ssx_tv_book_name
            mTvTagFree.topToBottom = R.id.ssx_tv_book_name
            mTvTagFree.setMargins(
                DensityUtils.dp2px(0f),
                DensityUtils.dp2px(9f),
                mTvTagFree.rightMargin,
                mTvTagFree.bottomMargin
            )
            requireView().findViewById<View>(R.id.ssx_tag_free).layoutParams = mTvTagFree
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, whether by swipe, outside tap or code.
        MobclickAgent.onEvent(activity, "Book_close_the_pop_up");
    }

    /**
     * Filled only by loadAndShow, before the dialog is shown.
     */
    private val bookList = ArrayList<NotifyBookBean>()
    fun loadAndShow(
        context: Context,
        manager: FragmentManager,
        tag: String?
    ) {
        index = 0
        // Each result replaces the whole list, and show runs only once it has arrived.
        repo.fetchNotifyBookList(AppUtils.getAppId(context), LoginUserInfoHelper.getInstance().userId).subscribe{
            bookList.clear()
            bookList.addAll(it)
            show(manager, tag)
        }.isDisposed
    }
}
