/*
 * Bottom-anchored dialog that shows an icon, Chinese and English titles and a two-column grid of
 * options. Title and card colours come from SpUtils strings, each falling back to a fixed colour
 * when parsing fails. Tapping an option passes its position to the listener and then dismisses the
 * dialog. Neither the back key nor an outside touch closes the dialog. A system-recreated instance
 * closes itself in onCreate, so the data only ever comes from the primary constructor.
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.guide.R
import com.evdanix.guide.adapter.Style1Adapter
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.AppUtils
import com.evdanix.guide.utils.PicUrlUtils
import com.evdanix.guide.utils.SpUtils
import com.facebook.drawee.view.SimpleDraweeView

class PopWindowStyleSku<T : ItemTextInterface>(
    private val data: PopWindowBean<T>,
    val listener: ItemClickListener
) :
    DialogFragment() {

    /** For the system's recreation only; see onCreate. */
    constructor() : this(PopWindowBean("", "", "", emptyList()), object : ItemClickListener { override fun onItemClick(position: Int) {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, process restore) without its data and listener: the
        // dialog closes instead of being shown again.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached, so this only works once the fragment
        // has been added to an activity.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With a null parent the root's own layout params are dropped, so the window attributes
        // set below decide the dialog's width.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_style_sku, null, false)
        bindViews(view)
        dialog.setContentView(view)
        setupRecyclerView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.run {
            setWindowAnimations(R.style.GuidePopAnimStyle);//添加动画
            // A transparent window background lets the rounded GradientDrawable of the card show
            // its corners instead of a rectangle.
            setBackgroundDrawable(ColorDrawable(0))
        }

        dialog.setOnKeyListener(BackKeyListener())
        val dialogWindow: Window = dialog.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        // The width is 30dp narrower than the screen; for example, a 1080 px screen at density 3
        // gives 1080 - 90 = 990 px.
        lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        dialogWindow.attributes = lp
        return dialog
    }

    private fun bindViews(view: View) {
        view.findViewById<SimpleDraweeView>(R.id.sdv_img).setImageURI(PicUrlUtils.getPicUrl(data.icon))
        view.findViewById<TextView>(R.id.tv_cn_desc).text = data.titleCn
        view.findViewById<TextView>(R.id.tv_en_desc).text = data.titleEn
        // Color.parseColor throws IllegalArgumentException on an unparseable stored string, and
        // the catch then falls back to black.
        try {
            view.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(
                Color.parseColor(SpUtils.getString(AppUtils.getContext(),
                    "paramColorCardCn","#000000")))
        }catch (e:Exception){
            view.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(Color.parseColor("#000000"));
        }
        try {
            view.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor(
                SpUtils.getString(AppUtils.getContext(),
                    "paramColorCardEn","#000000")))
        }catch (e:Exception){
            view.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor("#000000"));
        }
        val layout = view.findViewById<LinearLayout>(R.id.sku_layout_background);
        // The cast requires the layout's background in dialog_style_sku to be a GradientDrawable,
        // otherwise a ClassCastException is thrown.
        val drawable =  layout.background as GradientDrawable;
        drawable.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        try{
            drawable.setColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorCardBackground", "#ffffff")))
        } catch (e:Exception){
            drawable.setColor(Color.parseColor("#ffffff"))
        }

        view.findViewById<LinearLayout>(R.id.sku_layout_background).background = drawable;
    }

    private fun setupRecyclerView(view: View) {
        val spanCount = 2
        val rv = view.findViewById<RecyclerView>(R.id.rv_category)
        rv.layoutManager =
            GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        // Spacing between the grid columns and below each row
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With two columns, even adapter positions sit on the left and get a right inset,
                // odd ones a left inset. The gap between columns is twice SizeUtils.dp2px(10f); positions 4
                // and 5, for example, share a row.
                if (spanCount == 2) {
                    // getChildAdapterPosition returns -1 for a view without a position, and since
                    // -1 % 2 is -1, such a view gets the left inset.
                    if (parent.getChildAdapterPosition(view)%2== 0) {
                        outRect.right = SizeUtils.dp2px(10f)
                    } else {
                        outRect.left = SizeUtils.dp2px(10f)
                    }
                } else {
                    outRect.right = SizeUtils.dp2px(10f)
                    outRect.left = SizeUtils.dp2px(10f)
                }
                // Every item gets a 20dp bottom gap, including those in the last row.
                outRect.bottom = SizeUtils.dp2px(20f)
            }
        })
        val adapter = Style1Adapter(data.datas)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The listener gets the position in data.datas before the dialog is dismissed, so
                // it runs while the fragment is still attached.
                listener.onItemClick(position)
                dismiss()
            }
        })
        rv.adapter = adapter
    }

    // Consumes the back key so the dialog cannot be dismissed with it
    class BackKeyListener : DialogInterface.OnKeyListener{
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Any back-key event is consumed, both down and up, while every other key returns
            // false and keeps its default handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }

    }

    /**
     * The dialog is built in onCreateDialog before onStart, so getDialog() and its window are
     * non-null here, which the !! calls rely on.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        val window = dialog!!.getWindow()
        val layoutParams = window!!.getAttributes()
        // 0.2 dims the content behind the dialog lightly, where 0 is no dim and 1 is fully black.
        layoutParams.dimAmount = 0.2f
        // With bottom gravity, y lifts the window SizeUtils.dp2px(15f) above the bottom edge.
        layoutParams.y = SizeUtils.dp2px(15f)
        window.setAttributes(layoutParams);
        // Gravity is set to bottom again here because the y offset above counts from the bottom
        // edge only under that gravity.
        window.setGravity(Gravity.BOTTOM)
    }
}
