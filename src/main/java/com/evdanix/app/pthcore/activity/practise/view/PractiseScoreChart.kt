/*
 * Shows four scores, each as an animated number and a bar height, and sets a grade label from the
 * average score. setScores sends the average to the first slot and the three section scores to
 * slots two to four through bindScoreBar. bindScoreBar decides whether a slot animates its bar or
 * only its number. animateScoreBar runs a one-second ValueAnimator that updates the text on each
 * frame and, when it is given a bar, resizes the bar as well.
 */
package com.evdanix.app.pthcore.activity.practise.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.utils.PthUtils
import com.nineoldandroids.animation.ValueAnimator

/**
 * @desc : 成绩表格
 */
class PractiseScoreChart : ConstraintLayout {
    /**
     * Subtracted from the animated value to size the bar. For example, a target of 80 ends at a
     * height of 70 dp.
     */
    private val maxScore = 10

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        val realView = View.inflate(context, PthResources.Layout.pth_layout_practise_report_score_chart, null)
        addView(realView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 显示各成绩
     */
    fun setScores(csoreAve: Int, csore1: Int, csore2: Int, csore3: Int) {
        // Slot order is fixed: the average goes in the first column, and csore1 to csore3 follow
        // in the next three.
        bindScoreBar(csoreAve,
                findViewById(PthResources.Id.pth_tv_practise_chart_score1),
                findViewById(PthResources.Id.pth_v_practise_chart_bar1))
        bindScoreBar(csore1,
                findViewById(PthResources.Id.pth_tv_practise_chart_score2),
                findViewById(PthResources.Id.pth_v_practise_chart_bar2))
        bindScoreBar(csore2,
                findViewById(PthResources.Id.pth_tv_practise_chart_score3),
                findViewById(PthResources.Id.pth_v_practise_chart_bar3))
        bindScoreBar(csore3,
                findViewById(PthResources.Id.pth_tv_practise_chart_score4),
                findViewById(PthResources.Id.pth_v_practise_chart_bar4))
        // The grade label depends only on the average, converted to Double for
        // PthUtils.getGradeLevel.
        findViewById<TextView>(PthResources.Id.pth_tv_practise_report_level).text = PthUtils.getGradeLevel(csoreAve.toDouble())
    }

    /**
     * 不为0的情况下就动画显示 1到9之间只动画显示分数 不改柱子高度
     */
    private fun bindScoreBar(score: Int, scoreView: TextView, barView: View) {
        // A score of 0 starts no animation, so that slot keeps whatever its layout already shows.
        if (0 != score) {
            // The bar is animated only for scores below 1 or above 9. A score of 80 moves its bar,
            // while a score of 5 only counts up its number.
            if (1 > score || 9 < score) {
                animateScoreBar(scoreView, score.toFloat(), barView)
            } else {
                animateScoreBar(scoreView, score.toFloat())
            }
        }
    }

    /**
     * barView defaults to null, and in that case the animator changes only the text.
     */
    private fun animateScoreBar(scoreView: TextView, targetScore: Float, barView: View? = null) {
        // Each call starts a separate animator, so the four slots animate together over the same
        // 1000 ms.
        ValueAnimator.ofFloat(0f, targetScore).apply {
            setDuration(1000)
            addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                // The bar's height and the number both come from this same frame value, so they
                // stay in step.
                val value = it.animatedValue as Float
                // The layout params are assigned back to the view, so it is laid out again at the
                // new height.
                barView?.let {
                    it.layoutParams = it.layoutParams.apply {
                        height = SizeUtils.dp2px((value - maxScore))
                    }
                }
                // toInt drops the fraction, so the text counts up in whole numbers and ends
                // exactly on the target score.
                scoreView.text = value.toInt().toString()
            })
            start()
        }
    }
}
