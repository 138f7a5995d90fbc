/*
 * Draws group headers for a RecyclerView laid out by a LinearLayoutManager, where mList maps the
 * adapter position that starts each group to its title. getItemOffsets reserves mTitleHeight above
 * every group-start item. onDraw fills that gap with a white band and the title. onDrawOver paints
 * a sticky band at the top with the group of the first visible item. findTitle maps any position
 * to its group, and the text metrics read once in init center every title.
 */
package com.evdanix.ai_class.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.ViewUtils

class FloatingBarItemDecoration(private val mList: Map<Int, String>) : RecyclerView.ItemDecoration() {
    //分类栏高度
    private var mTitleHeight = ViewUtils.dpToPx(40.toFloat())

    //背景颜色
    private val mBgPaint = Paint().apply {
        isAntiAlias = true
        color = ViewUtils.getColor(R.color.cl_ffffff)
    }

    private val mTextPaint = Paint().apply {
        isAntiAlias = true
        color = ViewUtils.getColor(R.color.cl_909399)
    }

    // 字体高度
    private var mTextHeight = 0
    // 字体基线的偏移量
    private var mTextBottom = 0

    /**
     * Horizontal inset of 30dp, added to the item's own left padding.
     */
    private var mTextPaddingLeft = 0

    init {
        // The size is set before fontMetrics is read, because the metrics depend on it.
        mTextPaint.textSize = ApplicationsHelper.context().resources.getDimension(R.dimen.ai_report_t_size_14)
        val fontMetrics = mTextPaint.fontMetrics
        mTextHeight = (fontMetrics.bottom - fontMetrics.top).toInt()
        mTextBottom = fontMetrics.bottom.toInt()
        mTextPaddingLeft = ViewUtils.dpToPx(30.toFloat())
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        //获取第一个可见的item位置
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        // -1 means no item is visible, so no sticky header is drawn.
        if (firstVisiblePosition == -1) {
            return
        }
        val firstVisibleView = parent.findViewHolderForAdapterPosition(firstVisiblePosition)!!.itemView
        //获取该item对应的大类名称
        val title = findTitle(firstVisiblePosition)
        // Null when no key exists at or before the first visible position.
        if (title.isNullOrEmpty()) {
            return
        }

        var isNeedOffset = false
        //获取下一个大类的item位置
        val nextPosition = firstVisiblePosition + 1
        val nextTitle = findTitle(nextPosition)
        //表示需要移动
        if (nextTitle != null && title != nextTitle && firstVisibleView.height + firstVisibleView.top < mTextHeight) {
            c.save()
            //开始位移
            isNeedOffset = true
            c.translate(0f, (firstVisibleView.height + firstVisibleView.top - mTextHeight).toFloat())
        }
        //画顶部固定栏
        c.drawRect(
            parent.paddingLeft.toFloat(),
            parent.paddingTop.toFloat(),
            (parent.right - parent.paddingRight).toFloat(),
            (parent.paddingTop + mTitleHeight).toFloat(),
            mBgPaint
        )
        //绘制文本（需要居中显示）
        c.drawText(
            title!!, (firstVisibleView.paddingLeft + mTextPaddingLeft).toFloat(),
            (parent.top + mTitleHeight - mTextBottom - (mTitleHeight - mTextHeight) / 2).toFloat(), mTextPaint
        )
        // This restore pairs only with the save made for the shift.
        if (isNeedOffset) {
            c.restore()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        (parent.childCount - 1).takeIf { it >= 0 }?.let {
            for (i in 0..it) {
                val view = parent.getChildAt(i)
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                val position = layoutParams.viewLayoutPosition
                //如果包含了改组元素
                if (mList.containsKey(position)) {
                    //view的顶边距离ItemDecoration顶部的距离 即是留白区域
                    val top = view.top - layoutParams.topMargin
                    //绘制背景
                    c.drawRect(
                        parent.paddingLeft.toFloat(),
                        (top - mTitleHeight).toFloat(),
                        (parent.right - parent.paddingRight).toFloat(),
                        top.toFloat(),
                        mBgPaint
                    )
                    //绘制文本（需要居中显示）
                    mList[position]?.let {
                        // The baseline is the band bottom minus the descent minus half the spare
                        // height. With a band of 120, a text height of 50 and a descent of 12, the
                        // baseline sits 73 below the band top, leaving 35 px above and below the
                        // text.
                        c.drawText(
                            it, (view.paddingLeft + mTextPaddingLeft).toFloat(),
                            top.toFloat() - (mTitleHeight - mTextHeight) / 2 - mTextBottom,
                            mTextPaint
                        )
                    }
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //获取当前项的position
        val position = parent.getChildAdapterPosition(view)
        // Items that do not start a group get no gap.
        if (mList.containsKey(position)) {
            outRect.set(0, mTitleHeight, 0, 0) //如果要显示title则留出空间
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    /**
     * 从 position 开始向以前遍历获取title
     */
    fun findTitle(position: Int): String? {
        // Returns the title of the nearest group start at or before position. With keys 0 and 5,
        // position 7 gives the title at 5, position 4 gives the one at 0, and a negative position
        // gives null.
        for (i in position downTo 0) {
            if (mList.containsKey(i)) {
                return mList[i]
            }
        }
        return null
    }
}
