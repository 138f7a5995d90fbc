/*
 * Shows one row of the pronunciation report by inflating a full-width row layout and writing the
 * pinyin and character from a ReportDetailItemBean. setData changes views only for flags that are
 * false: it recolors that check's label to the theme color and swaps its icon for the error
 * drawable. True flags leave the label and icon as the layout or an earlier setData left them.
 * Child views are found through a per-instance id cache.
 */
package com.evdanix.app.pthcore.activity.practise.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.activity.practise.lanvatia.ReportDetailItemBean
import java.util.HashMap

class PractiseReportDetailItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null
    private var mainThemeColor = ColorUtils.getColor(PthResources.ColorRes.colorMainThme)

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // LayoutParams(-1, -2) are MATCH_PARENT width and WRAP_CONTENT height, so the row spans
        // its parent and grows with its content.
        addView(
            View.inflate(context, PthResources.Layout.pth_layout_report_detail_item, null),
            ConstraintLayout.LayoutParams(-1, -2)
        )
    }

    fun setData(bean: ReportDetailItemBean) {
        (getChildView(PthResources.Id.pth_tv_report_detail_item_pinyin) as TextView).text = bean.pinyin
        (getChildView(PthResources.Id.pth_tv_report_detail_item_character) as TextView).text = bean.character
        // For example, a bean with only isYunmuRight false marks just the yunmu label and icon as
        // errors.
        if (!bean.isShengmuRight) {
            (getChildView(PthResources.Id.pth_tv_report_detail_item_shengmu) as TextView).setTextColor(mainThemeColor)
            (getChildView(PthResources.Id.pth_iv_report_detail_item_shengmu) as ImageView).setImageResource(PthResources.Drawable2.pth_icon_report_detail_error)
        }
        if (!bean.isYunmuRight) {
            (getChildView(PthResources.Id.pth_tv_report_detail_item_yunmu) as TextView).setTextColor(mainThemeColor)
            (getChildView(PthResources.Id.pth_iv_report_detail_item_yunmu) as ImageView).setImageResource(PthResources.Drawable2.pth_icon_report_detail_error)
        }
        if (!bean.isShengdiaoRight) {
            (getChildView(PthResources.Id.pth_tv_report_detail_item_shengdiao) as TextView).setTextColor(mainThemeColor)
            (getChildView(PthResources.Id.pth_iv_report_detail_item_shengdiao) as ImageView).setImageResource(PthResources.Drawable2.pth_icon_report_detail_error)
        }
    }

    fun getChildView(
        id: Int
    ): View {
        // The first call per id runs findViewById and stores the result; later calls skip the
        // search.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var element = viewCache!![id]
        if (element == null) {
            element = findViewById(id)
            viewCache!![id] = element
        }
        return element
    }
}
