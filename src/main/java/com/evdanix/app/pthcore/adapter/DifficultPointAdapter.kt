/*
 * Binds each PTHContent row to its title, subtitle and a row of five stars, filled according to
 * the user's score for that content. Scores are kept apart from the row data in pointResults, set
 * through setPointResults. During convert, each score is matched to its row by content id. Every
 * bind first resets all five stars to empty, then fills them by score band. Rows already bound
 * show new scores only when they are bound again.
 */
package com.evdanix.app.pthcore.adapter

import android.content.Context
import com.evdanix.app.pthbase.dao.PTHContent
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.bean.UserPointResult
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 难点列表，按得分显示星级
 */
class DifficultPointAdapter(context: Context?, layoutId: Int, datas: MutableList<PTHContent>?) :
    CommonAdapter<PTHContent>(context, layoutId, datas) {

    /**
     * Stays null until setPointResults is called; while it is null, every row shows five empty
     * stars.
     */
    private var pointResults: ArrayList<UserPointResult>? = null
    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up on the
     * next bind.
     */
    fun setPointResults(pointResults: ArrayList<UserPointResult>) {
        this.pointResults = pointResults
    }

    /**
     * Linear scan that returns the first entry whose contentId matches; with duplicate ids, later
     * entries are ignored. Returns null when no results are set or nothing matches.
     */
    fun findResultByContentId(contentId: Long): UserPointResult? {
        val list = pointResults ?: return null
        for (result in list) {
            if (result.contentId == contentId) {
                return result
            }
        }
        return null
    }

    override fun convert(holder: ViewHolder?, content: PTHContent?, i: Int) {
        if (holder == null || content == null)
            return
        holder.setText(R.id.mTitleTv, content.title)
        holder.setText(R.id.mTitleInfo, content.subtitle)
        // ViewHolders are recycled, so all five stars are reset to empty first; otherwise a row
        // could keep stars drawn for an earlier item.
        holder.setImageResource(R.id.mIvGetOne, R.drawable.iv_difficult_no_get)
        holder.setImageResource(R.id.mIvGetTwo, R.drawable.iv_difficult_no_get)
        holder.setImageResource(R.id.mIvGetThree, R.drawable.iv_difficult_no_get)
        holder.setImageResource(R.id.mIvGetFour, R.drawable.iv_difficult_no_get)
        holder.setImageResource(R.id.mIvGetFive, R.drawable.iv_difficult_no_get)
        // Any exception during lookup or scoring is printed and the row is left with the empty
        // stars set above.
        try {
            val result = findResultByContentId(content.id)
            if (result != null) {
                val score = result.score
                // A NaN score leaves all stars empty.
                if (!score.isNaN()) {
                    // Bands: under 60 gives no stars, 60 to under 70 one, 70 to under 80 two, 80
                    // to under 87 three, 87 to under 97 four, and 97 or more five. For example, 85
                    // falls in the third band and shows three stars, while 59.9 matches no band
                    // and shows none.
                    if (score >= 60 && score < 70) {//只有一颗星
                        holder.setImageResource(R.id.mIvGetOne, R.drawable.iv_difficult_get)
                    } else if (score >= 70 && score < 80) {
                        holder.setImageResource(R.id.mIvGetOne, R.drawable.iv_difficult_get)
                        holder.setImageResource(R.id.mIvGetTwo, R.drawable.iv_difficult_get)
                    } else if (score >= 80 && score < 87) {
                        holder.setImageResource(R.id.mIvGetOne, R.drawable.iv_difficult_get)
                        holder.setImageResource(R.id.mIvGetTwo, R.drawable.iv_difficult_get)
                        holder.setImageResource(
                            R.id.mIvGetThree,
                            R.drawable.iv_difficult_get
                        )
                    } else if (score >= 87 && score < 97) {
                        holder.setImageResource(R.id.mIvGetOne, R.drawable.iv_difficult_get)
                        holder.setImageResource(R.id.mIvGetTwo, R.drawable.iv_difficult_get)
                        holder.setImageResource(
                            R.id.mIvGetThree,
                            R.drawable.iv_difficult_get
                        )
                        holder.setImageResource(
                            R.id.mIvGetFour,
                            R.drawable.iv_difficult_get
                        )
                    } else if (score >= 97) {
                        holder.setImageResource(R.id.mIvGetOne, R.drawable.iv_difficult_get)
                        holder.setImageResource(R.id.mIvGetTwo, R.drawable.iv_difficult_get)
                        holder.setImageResource(
                            R.id.mIvGetThree,
                            R.drawable.iv_difficult_get
                        )
                        holder.setImageResource(
                            R.id.mIvGetFour,
                            R.drawable.iv_difficult_get
                        )
                        holder.setImageResource(
                            R.id.mIvGetFive,
                            R.drawable.iv_difficult_get
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
