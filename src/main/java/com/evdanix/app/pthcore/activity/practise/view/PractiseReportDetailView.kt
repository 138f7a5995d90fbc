/*
 * Shows the per-word detail of a pronunciation practice report and colours each character by how
 * well its tone and phones scored. bind stores the report's audio lists and type, then picks a
 * layout: type 1 or 2 fills a grid of syllable cells through DetailZiCiAdapter, and any other type
 * colours characters inside a single paragraph TextView. The two record buttons and the grid cells
 * do not play audio themselves; they hand the stored AudioSource lists and target views to the
 * ItemCallback. bind must run before either record button is clicked, because the click handlers
 * read lateinit lists that only bind assigns.
 */
package com.evdanix.app.pthcore.activity.practise.view

import android.content.Context
import android.graphics.Point
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaCompleteResult
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultDetail
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportBean
import com.evdanix.playservice.AudioSource
import com.evdanix.tool_core.utils.LogUtil
import com.jakewharton.rxbinding2.view.RxView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit

/**
 * @desc : 练习界面 详情展示controller
 */
class PractiseReportDetailView : ConstraintLayout {

    /**
     * Colours are read once at construction: default for a fully correct word, warning for a
     * partly correct one, error for the rest (the error colour is used only in the grid).
     */
    private var fontColorDefault = ColorUtils.getColor(PthResources.ColorRes.font_color_333333)
    private var fontColorWarning = ColorUtils.getColor(PthResources.ColorRes.font_color_FFA613)
    private var fontColorError = ColorUtils.getColor(PthResources.ColorRes.font_color_FF4B4B)
    /**
     * Markers paired with character indices in showParagraph, then mapped back to the default and
     * warning colours when spans are applied.
     */
    private val normalFlag = 1
    private val warnFlag = 2

    /**
     * 1 means single syllables and 2 double syllables; any other value is shown as a paragraph.
     * The adapter also reads it to choose which cell to report through onLayoutItem.
     */
    private var reportType = 1

    /**
     * Assigned only in bind; reading any of these before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mineAudioSourcesOne: List<AudioSource>
    private lateinit var mineAudioSourcesAll: List<AudioSource>
    private lateinit var localAudioSources: List<AudioSource>

    /**
     * Receives every user action from this view, so the owner decides what audio to play and how
     * to animate the given ImageView.
     */
    interface ItemCallback {
        fun onLayoutItem(viewHolder: View, type: Int)
        fun onDetailRecordClick(detail: LanvatiaResultDetail, record: AudioSource, slice: AudioSource)
        fun onMineRecordClick(list: List<AudioSource>, targetView: ImageView)
        fun onLocalRecordClick(list: List<AudioSource>, targetView: ImageView)
    }

    /**
     * Null until bind, so clicks or cell binds before then reach no one.
     */
    private var itemDelegate: ItemCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The inflated layout is added as a single child, so each findViewById call in this class
     * searches inside it.
     */
    private fun init() {
        val realView = View.inflate(context, PthResources.Layout.pth_layout_practise_report_detail, null)
        addView(realView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // throttleFirst lets the first click of each 1000 ms window through and drops the rest, so
        // a double tap starts playback once.
        RxView.clicks(findViewById<LinearLayout>(PthResources.Id.pth_btn_practise_report_detail_mine_record))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)//防抖
                .subscribe {
                    // The ImageView is passed along so the callback can animate or restore the
                    // icon of the button that was pressed.
                    itemDelegate?.onMineRecordClick(mineAudioSourcesOne, findViewById(PthResources.Id.pth_iv_practise_report_detail_mine_record))
                }

        RxView.clicks(findViewById<LinearLayout>(PthResources.Id.pth_btn_practise_report_detail_local_record))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)//防抖
                .subscribe {
                    itemDelegate?.onLocalRecordClick(localAudioSources, findViewById(PthResources.Id.pth_iv_practise_report_detail_local_record))
                }
    }

    /**
     * Replaces all stored state on every call, so binding a second report swaps both the content
     * and the audio the buttons will play.
     */
    fun bind(reportBean: PractiseReportBean, itemDelegate: ItemCallback) {

        this.itemDelegate = itemDelegate
        this.mineAudioSourcesOne = reportBean.mineAudioSourceOne
        this.mineAudioSourcesAll = reportBean.mineAudioSourcesAll
        this.localAudioSources = reportBean.localAudioSource
        // reportType is set before the show method runs, because the adapter created there reads
        // it each time a cell binds.
        this.reportType = reportBean.type

        val lanvatiaResult = reportBean.result
        // For example, a report of type 3 goes to showParagraph.
        when (reportType) {
            1 -> showSingleSyllable(lanvatiaResult)
            2 -> showDoubleSyllable(lanvatiaResult)
            else -> showParagraph(lanvatiaResult)
        }

        // Tags such as "mine1" or "local2" combine the button kind with the report type, which
        // lets the callback tell the buttons of different reports apart.
        findViewById<ImageView>(PthResources.Id.pth_iv_practise_report_detail_mine_record).tag = "mine$reportType"
        findViewById<ImageView>(PthResources.Id.pth_iv_practise_report_detail_local_record).tag = "local$reportType"
    }

    /**
     * 单音节
     */
    private fun showSingleSyllable(lanvatiaResult: LanvatiaCompleteResult) {
        showWordGrid(lanvatiaResult, "单音节", 45f)
    }

    /**
     * 双音节
     */
    private fun showDoubleSyllable(lanvatiaResult: LanvatiaCompleteResult) {
        showWordGrid(lanvatiaResult, "双音节", 65f)
    }

    /**
     * 短文
     */
    private fun showParagraph(lanvatiaResult: LanvatiaCompleteResult) {
        // The paragraph and grid layouts share one container: the grid is hidden and the plain
        // text view is shown.
        findViewById<RecyclerView>(PthResources.Id.pth_rv_details_content).visibility = View.GONE
        findViewById<TextView>(PthResources.Id.pth_tv_details_content).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_details_title).text = "短文"

        // Only words that score 2 or 3 are recorded here; words scoring 0 or 1 get no span and
        // keep the TextView's own text colour.
        val wordRightOrNormalTypeList = mutableListOf<Pair<Int, Int>>() //字的下标 和 正确1/警告2 的标记
        for (detail in lanvatiaResult.result.details) {
            for (lanvatiaResultWord in detail.words) {
                // Each character takes three index units in beginindex, so a word with beginindex
                // 6 is character 2 of chn_input.
                val wordIndex = lanvatiaResultWord.beginindex / 3 //音开始的时候下标除以3 就是字的位置了
                // Words without phone data are skipped, so they are left uncoloured.
                if (lanvatiaResultWord.phone == null) {
                    continue
                }
                //判断正确几个音 多个音判断
                var rightCount = if (lanvatiaResultWord.tonescore > 90) 1 else 0
                //单个音 权重加成
                var weight = if (1 == lanvatiaResultWord.phone.size) 2 else 1
                // A word with a single phone counts double when that phone scores above 90. With
                // tonescore 95 and one phone at 92, rightCount is 1 + 2 = 3. With tonescore 95 and
                // two phones at 92 and 80, it is 1 + 1 = 2.
                for (lanvatiaResultPhone in lanvatiaResultWord.phone) {
                    if (lanvatiaResultPhone.score > 90) {
                        rightCount += weight
                    }
                }
                // 3 gets the default colour and 2 the warning colour.
                when (rightCount) {
                    3 -> {
                        wordRightOrNormalTypeList.add(Pair(wordIndex, normalFlag))
                    }
                    2 -> {
                        wordRightOrNormalTypeList.add(Pair(wordIndex, warnFlag))
                    }
                    0, 1 -> {
                        //do nothing
                    }
                    else -> {
                        throw Exception("func has errors")
                    }
                }
            }
        }
        LogUtil.d("PractiseReportDetailView", "wordRightOrNormalTypeList : $wordRightOrNormalTypeList")

        // The whole original text is shown first, and spans then recolour individual characters by
        // position.
        with(findViewById<TextView>(PthResources.Id.pth_tv_details_content)) {
            val resultSpan = SpannableStringBuilder()

            //吧原文内容设置进去
            val wholeWord = SpannableString(lanvatiaResult.result.chars.chn_input)
            // Each span covers one character, from wordIndex to wordIndex + 1. Each index
            // therefore has to fall inside chn_input's length.
            for ((wordIndex, rightOrNormal) in wordRightOrNormalTypeList) {
                wholeWord.setSpan(
                        ForegroundColorSpan(
                                when (rightOrNormal) {
                                    normalFlag -> fontColorDefault
                                    warnFlag -> fontColorWarning
                                    else -> {
                                        //不会到这里
                                        throw Exception("func has errors")
                                    }
                                }
                        ),
                        wordIndex,
                        wordIndex + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Building on a SpannableStringBuilder keeps the colour spans when the text is
            // assigned to the TextView.
            resultSpan.append(wholeWord)
            text = resultSpan
        }
    }

    /**
     * onePx is a column width in dp. Its value decides how many cells fit on one row of the grid.
     */
    private fun showWordGrid(lanvatiaResult: LanvatiaCompleteResult, title: String, onePx: Float) {
        findViewById<RecyclerView>(PthResources.Id.pth_rv_details_content).visibility = View.VISIBLE
        findViewById<TextView>(PthResources.Id.pth_tv_details_content).visibility = View.GONE
        findViewById<TextView>(PthResources.Id.pth_tv_details_title).text = title
        // The column width is 45 for single syllables and 65 for double syllables, converted from
        // dp.
        val fixedColumnWidth = SizeUtils.dp2px(onePx)
        //按屏幕宽度和列宽计算列数
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The width used is the whole display's, not this view's. A 1080 px screen with 45 dp
        // columns at 3x density (135 px) gives 1080 / 135 = 8 columns.
        val outMetrics = Point()
        wm.defaultDisplay.getSize(outMetrics)
        val fixedGridViewWidth = outMetrics.x
        // Integer division drops any leftover width, so the columns always fit inside the screen
        // width.
        val spanCount = fixedGridViewWidth / fixedColumnWidth
        with(findViewById<RecyclerView>(PthResources.Id.pth_rv_details_content)) {
            // A new layout manager and adapter are set on every call, so a rebind rebuilds the
            // grid from scratch.
            layoutManager = GridLayoutManager(this@PractiseReportDetailView.context, spanCount).apply {
                isSmoothScrollbarEnabled = true
            }
            // The adapter gets one cell per LanvatiaResultDetail, and each cell's position also
            // indexes the audio lists when it is clicked.
            adapter = DetailZiCiAdapter(this@PractiseReportDetailView.context, lanvatiaResult.result.details)
            // Nested scrolling is turned off so a scrolling parent can move the grid together with
            // the rest of the report.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
    }

    /**
     * 详细的一个一个字的展示
     */
    inner class DetailZiCiAdapter(context: Context, lanvatiaResultDetails: List<LanvatiaResultDetail>)
        : CommonAdapter<LanvatiaResultDetail>(
            context, PthResources.Layout.pth_layout_practise_report_detail_zici, lanvatiaResultDetails
    ) {
        /**
         * Builds one cell's pinyin and characters from all words in the detail. Each word adds a
         * pinyin segment and a character, both in the same colour.
         */
        override fun convert(holder: ViewHolder, lanvatiaResultDetail: LanvatiaResultDetail, position: Int) {
            val spannablePinyin = SpannableStringBuilder()
            val spannableChar = SpannableStringBuilder()

            // A double-syllable cell holds two words, so both are added next to each other in its
            // two text views.
            for (lanvatiaResultWord in lanvatiaResultDetail.words) {
                val wordInner = StringBuilder()//拼接该字的拼音

                val chineseChar = lanvatiaResultWord.chn_char
                //判断正确几个音 多个音判断
                var rightCount = if (lanvatiaResultWord.tonescore > 90) 1 else 0
                LogUtil.d("PractiseReportDetailView", "$chineseChar rightCount init: $rightCount")
                // With no phone data, the word's own char is shown as its pinyin and the score
                // stays at 0 or 1. That always gives the error colour.
                if (lanvatiaResultWord.phone == null) {
                    wordInner.append(lanvatiaResultWord.char)
                } else {
                    //单个音 权重加成
                    if (1 == lanvatiaResultWord.phone.size) {
                        // Gives a single-phone word one point up front. One correct phone plus a
                        // correct tone then makes 3, the same as the weight of 2 used in
                        // showParagraph.
                        rightCount++
                    }
                    // Pinyin is built by joining the phones' char values in order, and each phone
                    // above 90 adds one point.
                    for (lanvatiaResultPhone in lanvatiaResultWord.phone) {
                        if (lanvatiaResultPhone.score > 90) {
                            rightCount++
                            LogUtil.d("PractiseReportDetailView", "$chineseChar rightCount ++: $rightCount")
                        }
                        wordInner.append(lanvatiaResultPhone.char)
                    }
                }
                LogUtil.d("PractiseReportDetailView", "$chineseChar rightCount result: $rightCount")
                // For example, a tone score of 85 with two phones at 95 gives 0 + 2 = 2, which is
                // the warning colour. Any value other than 2 or 3 falls through to the error
                // colour.
                val color = when (rightCount) {
                    3 -> fontColorDefault
                    2 -> fontColorWarning
                    else -> {
                        fontColorError
                    }
                }

                // The colour span covers the whole segment, from 0 to its length, before the
                // segment is appended. Colours of later words therefore do not run into it.
                spannablePinyin.append(SpannableString(wordInner.toString()).apply {
                    setSpan(
                            ForegroundColorSpan(color),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                })

                // The character gets the same colour as its pinyin, so the two lines of the cell
                // match.
                spannableChar.append(SpannableString(chineseChar).apply {
                    setSpan(
                            ForegroundColorSpan(color),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                })
            }
            // Both texts are replaced on each bind, so no spans carry over from the recycled
            // view's earlier content.
            holder.getView<TextView>(PthResources.Id.pth_tv_pinyin).text = spannablePinyin
            holder.getView<TextView>(PthResources.Id.pth_tv_character).text = spannableChar

            // The delegate is captured when the cell binds; if bind has not run yet, the cell gets
            // no click listener.
            itemDelegate?.let { delegate ->
                holder.itemView.setOnClickListener {
                    // The cell's adapter position picks the matching entries from
                    // mineAudioSourcesAll and localAudioSources, so those lists are expected to
                    // follow the same order as the details.
                    delegate.onDetailRecordClick(lanvatiaResultDetail, mineAudioSourcesAll[position], localAudioSources[position])
                }
            }

            //指定位置的item布局回调给调用方 单音节是第5个 其他是第3个
            val lastPosition = when (reportType) {
                // Position 5 for single syllables and 3 for the other types, counted from zero.
                1 -> {
                    5
                }
                else -> {
                    3
                }
            }
            // This runs every time that position binds, so the callback can be called again when
            // the cell is recycled and bound anew.
            if (lastPosition == position) {
                itemDelegate?.onLayoutItem(holder.itemView, reportType)
            }
        }
    }

}
