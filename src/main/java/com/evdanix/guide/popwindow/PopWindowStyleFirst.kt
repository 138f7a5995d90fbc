/*
 * Shows a bottom-anchored card dialog with an icon, two title lines and a one-column list built
 * from a PopWindowBean, and reports the tapped item's position to the listener before closing.
 * onCreateDialog builds the dialog: it inflates the layout, bindContent fills the image and titles
 * and applies colors read through SpUtils with fixed fallbacks, initRecylerView wires the list,
 * and the window width is set. onStart runs later and sets dim, vertical offset and gravity on the
 * same window. Touches outside are ignored and the back key is consumed, so within this class the
 * dialog closes only on an item tap or through the recreation path in onCreate.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.guide.R.IdRes
import com.evdanix.guide.R.LayoutRes
import com.evdanix.guide.R.StyleRes
import com.evdanix.guide.adapter.Style1Adapter
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.AppUtils
import com.evdanix.guide.utils.SpUtils
import com.evdanix.guide.utils.PicUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Data and listener live only in fields, not in arguments or saved state, so a fragment recreated
 * by the system has neither.
 */
class PopWindowStyleFirst<T : ItemTextInterface> constructor(
    private var data: PopWindowBean<T>,
    var listener: ItemClickListener
) : DialogFragment() {

    /** For the system's recreation only; see onCreate. */
    constructor() : this(PopWindowBean("", "", "", emptyList()), object : ItemClickListener { override fun onItemClick(position: Int) {} })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, process restore) without its data and listener: the
        // dialog closes instead of being shown again.
        if (savedInstanceState != null) {
            // Turned off before dismiss so the fragment does not build and show a dialog from the
            // empty placeholder bean.
            showsDialog = false
            dismiss()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached; BottomDialog is the theme passed to
        // the Dialog.
        val dialog = Dialog(activity!!, StyleRes.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_style_sku, null, false)
        bindContent(view)
        dialog.setContentView(view)
        // The list is wired after the view becomes the dialog's content; its adapter reads
        // data.datas, so the bean must hold its items by now.
        initRecylerView(view)
        // Together with BackKeyListener this means neither an outside touch nor the back key
        // cancels the dialog.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.run {
            setWindowAnimations(StyleRes.GuidePopAnimStyle)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setOnKeyListener(BackKeyListener())
        // window!! assumes the Dialog has a window; the attributes are changed and then assigned
        // back so the window applies them.
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        // Width is ScreenUtils.getScreenWidth() reduced by SizeUtils.dp2px(30f), so the card does not span the full width.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        window.attributes = params
        return dialog
    }

    private fun bindContent(view: View) {


        // The icon URL is derived from data.icon by PicUrlUtils.getSSJPicUrl.
        view.findViewById<SimpleDraweeView>(IdRes.sdv_img).setImageURI(PicUrlUtils.getSSJPicUrl(data.icon))

        view.findViewById<TextView>(IdRes.tv_cn_desc).text = data.titleCn

        view.findViewById<TextView>(IdRes.tv_en_desc).text = data.titleEn


        // A stored color string Color.parseColor cannot read makes it throw; the catch then falls
        // back to black, so a bad setting does not stop the dialog from being built.
        try {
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
        val layout = view.findViewById<LinearLayout>(IdRes.sku_layout_background)
        // The cast requires the layout's background to be a GradientDrawable, otherwise a
        // ClassCastException ends dialog creation; the 25dp radius is converted to pixels.
        val drawable = layout.background as GradientDrawable
        drawable.cornerRadius =SizeUtils.dp2px(25f).toFloat()
        try {
            drawable.setColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorCardBackground", "#ffffff")))

        } catch (e: Exception) {
            drawable.setColor(Color.parseColor("#ffffff"))

        }
        // Assigns back the same drawable that was changed in place above.
        view.findViewById<LinearLayout>(IdRes.sku_layout_background).background = drawable

    }

    fun initRecylerView(view: View) {
        val rv = view.findViewById<RecyclerView>(IdRes.rv_category)
        // Span count 1 makes the grid behave as a vertical list with one item per row.
        val manager = GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = manager
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View,
                                        parent: RecyclerView, state: RecyclerView.State) {

                // Every item, the last included, gets SizeUtils.dp2px(10f) on each side and SizeUtils.dp2px(20f) below.
                outRect.right = SizeUtils.dp2px(10f)
                outRect.left = SizeUtils.dp2px(10f)
                outRect.bottom = SizeUtils.dp2px(20f)
            }
        })

        // Positions handed to the listener are indexes into data.datas, the list given to the
        // adapter.
        val adapter = Style1Adapter(data.datas)

        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            listener.onItemClick(position)
            // The listener is called first, while the dialog is still showing, then the dialog
            // closes.
            dismiss()
        }
        rv.adapter = adapter;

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
        // Writing the attributes back applies the 0.2 dim (0 means no dimming, 1 fully dark) and
        // the 15dp lift.
        window.attributes = layoutParams
        window.setGravity(Gravity.BOTTOM)//设置出现在底部,默认就是在中间

    }

    /**
     * Returns true for KEYCODE_BACK, consuming both its down and up events so back never cancels
     * the dialog; other keys return false and keep default handling.
     */
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
