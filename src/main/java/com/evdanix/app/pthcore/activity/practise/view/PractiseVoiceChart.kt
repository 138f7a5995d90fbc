/*
 * A custom layout that shows a five-level rating for one voice measurement, either volume or
 * speaking speed. It inflates its own child layout when constructed. When setValue is called, it
 * writes the title and level labels for the chosen measurement, then maps the raw value to a level
 * from 1 to 5. For that level it makes the face image visible and gives the level's label the
 * default text colour.
 */
package com.evdanix.app.pthcore.activity.practise.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.app.pthcore.PthResources

class PractiseVoiceChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * defaultTextColor at the bottom of the class is assigned; initViews must not read that field.
     */
    init {
        initViews()
    }

    private fun initViews() {
        val view = View.inflate(context, PthResources.Layout.pth_layout_practise_report_voice_chart, null)
        // The inflated layout is added as the only child, full width and wrapped height; all the
        // findViewById lookups below search inside it.
        addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Each call changes only the face and label for one level; it does not touch the other levels.
     */
    fun setValue(type: PractiseChartType, value: Int) {
        when(type) {
            PractiseChartType.Volume -> {
                showVolumeLabels()
                // Volume bands are 0–325, 326–2500, 2501–5000 and 5001–6000, for levels 1 to 4;
                // anything else, including negative values, goes to level 5. For example, 3000
                // falls in 2501..5000 and shows face 3.
                when(value) {
                    in 0..325 -> showFace1()
                    in 326..2500 -> showFace2()
                    in 2501..5000 -> showFace3()
                    in 5001..6000 -> showFace4()
                    else -> showFace5()
                }
            }
            PractiseChartType.Speed -> {
                showSpeedLabels()
                // Speed bands are 0–39, 40–59, 60–159 and 160–199; values of 200 or more, and
                // negative values, show level 5. For example, 170 shows face 4.
                when(value) {
                    in 0..39 -> showFace1()
                    in 40..59 -> showFace2()
                    in 60..159 -> showFace3()
                    in 160..199 -> showFace4()
                    else -> showFace5()
                }
            }
        }
    }

    /**
     * 显示音量的各级标识
     */
    private fun showVolumeLabels() {
        // Only labels 1, 2, 4 and 5 are rewritten; label 3 keeps whatever text the layout gives it
        // for both chart types.
        findViewById<TextView>(PthResources.Id.pth_tv_voice_char_title).text = "音量分析"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_1).text = "较小"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_2).text = "偏小"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_4).text = "偏大"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_5).text = "较大"
    }

    /**
     * 显示语速的各级标识
     */
    private fun showSpeedLabels() {
        findViewById<TextView>(PthResources.Id.pth_tv_voice_char_title).text = "语速分析"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_1).text = "较慢"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_2).text = "偏慢"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_4).text = "偏快"
        findViewById<TextView>(PthResources.Id.pth_tv_voice_5).text = "较快"
    }

    /**
     * 显示5级
     */
    private fun showFace5() {
        findViewById<ImageView>(PthResources.Id.pth_iv_face_5).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_voice_5).setTextColor(defaultTextColor)
    }

    /**
     * 显示4级
     */
    private fun showFace4() {
        findViewById<ImageView>(PthResources.Id.pth_iv_face_4).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_voice_4).setTextColor(defaultTextColor)
    }

    /**
     * 显示3级
     */
    private fun showFace3() {
        findViewById<ImageView>(PthResources.Id.pth_iv_face_3).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_voice_3).setTextColor(defaultTextColor)
    }

    /**
     * 显示2级
     */
    private fun showFace2() {
        findViewById<ImageView>(PthResources.Id.pth_iv_face_2).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_voice_2).setTextColor(defaultTextColor)
    }

    /**
     * 显示1级
     */
    private fun showFace1() {
        findViewById<ImageView>(PthResources.Id.pth_iv_face_1).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_voice_1).setTextColor(defaultTextColor)
    }

    /**
     * The colour is read from resources once, when the view is constructed, and reused by every
     * showFace method.
     */
    private val defaultTextColor: Int = resources.getColor(PthResources.ColorRes.font_color_333333)
}
