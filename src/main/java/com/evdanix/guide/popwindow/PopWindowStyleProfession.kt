/*
 * Shows a bottom-anchored card dialog with an icon, two title lines and a row of image-and-text
 * views, one per item of a PopWindowBean, and reports the tapped item's index to the listener
 * before closing. onCreateDialog inflates and sets the content, then bindContent fills texts and
 * colors, assigns llcontainer and calls addImageTextItem for each item in order. Each added view's
 * animator is stored in animators and started after a delay, so the items appear one after
 * another. onStart later sets dim, vertical offset and gravity. Outside touches are ignored and
 * the back key is consumed, so the dialog is not cancelled by either.
 */
package com.evdanix.guide.popwindow

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.guide.R.IdRes
import com.evdanix.guide.R.LayoutRes
import com.evdanix.guide.R.StyleRes
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.AppUtils
import com.evdanix.guide.utils.SpUtils
import com.evdanix.guide.utils.PicUrlUtils
import com.evdanix.guide.view.ImgAndTextGroupView
import com.facebook.drawee.view.SimpleDraweeView

import kotlin.properties.Delegates

/**
 * Data and listener are held only in fields, not in arguments or saved state, so a
 * system-recreated fragment has neither.
 */
class PopWindowStyleProfession<T : ItemTextInterface> constructor(
    private var data: PopWindowBean<T>,
    var listener: ItemClickListener
) : DialogFragment() {

    /** For the system's recreation only; see onCreate. */
    constructor() : this(PopWindowBean("", "", "", emptyList()), object : ItemClickListener { override fun onItemClick(position: Int) {} })
    /**
     * Delegates.notNull throws IllegalStateException if read before bindContent assigns it, so
     * addImageTextItem may only run after that assignment.
     */
    var llcontainer: LinearLayout by Delegates.notNull()
    /**
     * One animator per added view, in item order; index i matches item i as long as every call had
     * a context.
     */
    var animators: MutableList<ObjectAnimator> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, process restore) without its data and listener: the
        // dialog closes instead of being shown again.
        if (savedInstanceState != null) {
            // Turned off before dismiss so no dialog is built from the empty placeholder bean.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, StyleRes.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_style_profession, null, false)
        dialog.setContentView(view)
        // Runs after setContentView and assigns llcontainer before any item view is added.
        bindContent(view)
        // With BackKeyListener, neither an outside touch nor the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.run {
            setWindowAnimations(StyleRes.GuidePopAnimStyle)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setOnKeyListener(BackKeyListener())

        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        // Example: a 1080px screen at density 3 gives 1080 − 90 = 990px of width.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        window.attributes = params
        return dialog
    }

    private fun bindContent(view: View) {
        view.findViewById<SimpleDraweeView>(IdRes.sdv_img).setImageURI(PicUrlUtils.getSSJPicUrl(data.icon))

        view.findViewById<TextView>(IdRes.tv_cn_desc).text = data.titleCn

        view.findViewById<TextView>(IdRes.tv_en_desc).text = data.titleEn


        try {
            // An unreadable stored color makes Color.parseColor throw, and the catch falls back to
            // black so dialog creation continues.
            view.findViewById<TextView>(IdRes.tv_cn_desc).setTextColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorCardCn", "#000000")))
        } catch (e: Exception) {
            view.findViewById<TextView>(IdRes.tv_cn_desc).setTextColor(Color.parseColor("#000000"))
        }

        try {
            view.findViewById<TextView>(IdRes.tv_en_desc).setTextColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorCardEn", "#000000")))
        } catch (e: Exception) {
            view.findViewById<TextView>(IdRes.tv_en_desc).setTextColor(Color.parseColor("#000000"))
        }

        //修改Layout背景
        val layout = view.findViewById<LinearLayout>(IdRes.profess_layout_background)
        // The cast requires a GradientDrawable background, otherwise a ClassCastException ends
        // dialog creation.
        val drawable = layout.background as GradientDrawable
        drawable.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        try {
            drawable.setColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorCardBackground", "#ffffff")))

        } catch (e: Exception) {
            drawable.setColor(Color.parseColor("#ffffff"))

        }
        view.findViewById<LinearLayout>(IdRes.profess_layout_background).background = drawable


        llcontainer = view.findViewById<LinearLayout>(IdRes.ll_container)
        // The loop index becomes the position reported when that item's view is tapped.
        for (i in 0 until data.datas.size) {
            val imgUrl = PicUrlUtils.getSSJPicUrl(data.datas.get(i).getUrl())
            val desc = data.datas.get(i)
            addImageTextItem(imgUrl, desc.getText(), i)
        }


    }


    fun addImageTextItem(url: String, title: String, index: Int) {
        // With no context no view or animator is added, but the delayed start below is still
        // scheduled.
        if (context != null) {
            val imgView = ImgAndTextGroupView(context!!, url, title)

            // Width 0 with weight 1 splits the row equally among items, e.g. three items each get
            // a third.
            val param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            param.weight = 1f
            imgView.layoutParams = param
            llcontainer.addView(imgView)

            animators.add(imgView.objectAnimator)
            // Captures index, so each view reports its own position; the listener runs before
            // dismiss.
            imgView.setOnClickListener {
                listener.onItemClick(index)
                dismiss()
            }
        }
        // 300ms after this call, a pass starts the animators held in the list at that time, item i
        // after a further 100·i ms, e.g. items 0, 1 and 2 start at 300, 400 and 500ms; the Handler
        // posts to the calling thread's looper.
        Handler().postDelayed({
            for (i in animators.indices) {
                Handler().postDelayed({
                    animators[i].start()
                }, 100L * i)

            }
        }, 300)
    }


    /**
     * Runs each time the fragment starts, after onCreateDialog, and reapplies gravity and offsets
     * to the dialog's window.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        val window = dialog!!.window!!
        val layoutParams = window.attributes
        //设置透明度
        layoutParams.dimAmount = 0.2f
        // With bottom gravity, y lifts the window SizeUtils.dp2px(15f) above the bottom edge.
        layoutParams.y = SizeUtils.dp2px(15f)
        // Writing the attributes back applies the 0.2 dim and the 15dp lift above the bottom edge.
        window.attributes = layoutParams
        window.setGravity(Gravity.BOTTOM)//设置出现在底部,默认就是在中间
    }

    /**
     * Returns true for KEYCODE_BACK, consuming both its down and up events so back never cancels
     * the dialog; other keys return false.
     */
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
