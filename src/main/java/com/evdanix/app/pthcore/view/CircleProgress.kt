/*
 * Draws a round play/pause control with a progress ring. A negative progress switches the view to
 * the pause state, which shows the play icon and a plain ring. Zero or more switches it to the
 * playing state, which shows the pause icon, the remaining arc and the progress arc. Progress is
 * measured so that 100 fills the full circle. Colours, width, caps, direction, icons and the
 * starting progress come from the pth_CircleProgress attributes read in init, and each setter
 * redraws the view.
 */
package com.evdanix.app.pthcore.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.evdanix.app.pthcore.R.styleable
import kotlin.math.min

/**
 * 内圆画笔颜色Int
 * progress 默认第一次设置进度
 * strokeCap 是否有圆角
 *
 */
class CircleProgress @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : View(context, attr, defStyle) {
    /**
     * Ring drawn around the play icon in the pause state; its width sets the width of all three
     * paints in init.
     */
    private val circlePaint = Paint() //内圆画笔
    /**
     * Draws the part of the ring covered by progress; it gets a gradient shader when
     * progressSecondColor is non-zero.
     */
    private val progressPaint = Paint() //外圆进度画笔
    /**
     * Draws the part of the ring not yet covered; its caps are always round.
     */
    private val unProgressPaint = Paint() //外圆进度画笔
    /**
     * Carries the BitmapShader used for the play and pause icons.
     */
    private val bitmapPaint = Paint()
    /**
     * Copied from the line width in init; icons are inset by the full width, and arcs by half of
     * it.
     */
    private var strokeWidth = 0f //外圆画笔宽度
    /**
     * Public, but overwritten whenever progress is assigned.
     */
    var state = PlayState.playing
    private var playDrawable: Drawable? = null
    private var pauseDrawable: Drawable? = null

    /**
     * Negative values select the pause state (play icon), 0 or more select playing. The -1
     * initializer does not run the setter; init assigns the attribute value afterwards.
     */
    var progress = -1 //进度
        set(value) {
            field = value
            state = if (value >= 0) {
                PlayState.playing
            } else {
                PlayState.pause
            }
            invalidate()
        }
    /**
     * Affects only progressPaint: true gives round ends, false gives square ones.
     */
    var strokeCap = true //进度条线是否有头尾圆角
        set(value) {
            progressPaint.strokeCap = if (value) {
                Paint.Cap.ROUND
            } else {
                Paint.Cap.SQUARE
            }
            field = value
            invalidate()
        }


    /**
     * Sets only the progress arc colour, which is also the gradient's start colour when
     * progressSecondColor is set.
     */
    fun setPaintColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    /**
     * True draws both arcs counterclockwise from the top, using negative sweep angles.
     */
    private var reverse = true //是否为逆时针
    /**
     * 0 means no gradient.
     */
    var progressSecondColor //进度渐变第二个颜色
            = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * r is half the smaller padded size: a 200×160 view with 10 px of padding on each side gives
     * min(140, 180) / 2 = 70. The drawing is centred on the full view, not on the padded area. The
     * remaining arc is drawn before the progress arc, so progress paints over it where their caps
     * overlap.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val r = min(measuredHeight - paddingTop - paddingBottom,
            measuredWidth - paddingLeft - paddingRight).toFloat() / 2
        if (progressSecondColor != 0) {
            val gradient = LinearGradient(0f, 0f, 0f, 1f * measuredHeight,
                progressPaint.color, progressSecondColor, Shader.TileMode.CLAMP)
            progressPaint.shader = gradient
        }
        if (state == PlayState.pause) { //播放按钮
            drawPlayIcon(r, canvas)
            drawCenterCircle(r, canvas)
        } else { //暂停按钮
            drawPauseIcon(r, canvas)
            drawUnProgressArc(r, canvas)
            drawProgressArc(r, canvas)
        }
    }

    /**
     *  画播放图标
     */
    private fun drawPlayIcon(r: Float, canvas: Canvas?) {
        // Square inset by a full stroke width inside radius r, so the icon sits inside the ring.
        val rectF = RectF(measuredWidth / 2f - r + strokeWidth, measuredHeight / 2f - r + strokeWidth
            , measuredWidth / 2f + r - strokeWidth, measuredHeight / 2f + r - strokeWidth)
        // With no play drawable, nothing is drawn for the icon.
        val myDrawable = playDrawable ?: return
        val myBitmap = toBitmap(myDrawable)
        val bitmapShader = BitmapShader(myBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Scales the bitmap to the inset diameter: with r = 70 and a stroke of 5, a 65 px bitmap
        // is scaled by 130 / 65 = 2.
        val matrix = Matrix().apply {
            setScale((2f * r - 2 * strokeWidth) / myBitmap.width,
                (2 * r - 2 * strokeWidth) / myBitmap.height)
        }
        bitmapShader.setLocalMatrix(matrix)
        bitmapPaint.shader = bitmapShader
        canvas?.drawBitmap(myBitmap, null, rectF, bitmapPaint)
    }

    /**
     *  画暂停图标
     */
    private fun drawPauseIcon(r: Float, canvas: Canvas?) {
        // Same steps as drawPlayIcon, using pauseDrawable.
        val rectF = RectF(measuredWidth / 2f - r + strokeWidth, measuredHeight / 2f - r + strokeWidth
            , measuredWidth / 2f + r - strokeWidth, measuredHeight / 2f + r - strokeWidth)
        val myDrawable = pauseDrawable ?: return
        val myBitmap = toBitmap(myDrawable)
        val bitmapShader = BitmapShader(myBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = Matrix().apply {
            setScale((2f * r - 2 * strokeWidth) / myBitmap.width,
                (2 * r - 2 * strokeWidth) / myBitmap.height)
        }
        bitmapShader.setLocalMatrix(matrix)
        bitmapPaint.shader = bitmapShader
        canvas?.drawBitmap(myBitmap, null, rectF, bitmapPaint)
    }


    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is rendered into a new ARGB_8888
     * bitmap at its intrinsic size on every draw; createBitmap throws if that size is 0 or less.
     */
    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    /**
     * @param r 半径
     * @param canvas
     */
    private fun drawCenterCircle(r: Float, canvas: Canvas?) {
        // A radius of r minus half the stroke keeps the ring's outer edge at r.
        canvas?.drawCircle(
            measuredWidth.toFloat() / 2,
            measuredHeight / 2f, r - strokeWidth / 2, circlePaint)
    }

    /**
     * 画进度条圆弧
     * @param r 外圆外边R
     */
    private fun drawProgressArc(r: Float, canvas: Canvas?) {
        // Inset by half a stroke so the stroked arc stays within radius r.
        val rectF = RectF(measuredWidth / 2f - r + strokeWidth / 2, measuredHeight / 2f - r + strokeWidth / 2
            , measuredWidth / 2f + r - strokeWidth / 2, measuredHeight / 2f + r - strokeWidth / 2)
        // Ten progress units are 36 degrees: 25 gives 90 degrees, and 100 a full circle, starting
        // at -90 (twelve o'clock).
        val arcAngle = progress.toFloat() / 10 * 36
        canvas?.drawArc(rectF, -90f, if (reverse) -arcAngle else arcAngle,
            false, progressPaint)
    }

    /**
     * 画-未走完的圆弧
     * @param r 外圆外边R
     * @param canvas
     */
    private fun drawUnProgressArc(r: Float, canvas: Canvas?) {
        val rectF = RectF(measuredWidth / 2f - r + strokeWidth / 2, measuredHeight / 2f - r + strokeWidth / 2
            , measuredWidth / 2f + r - strokeWidth / 2, measuredHeight / 2f + r - strokeWidth / 2)
        //未走过的圆弧开始角度
        val arcStartCur = if (reverse) -90 - progress.toFloat() / 10 * 36 else -90 + progress.toFloat() / 10 * 36
        //未走过的-圆弧角度
        val arcCur = 360 - progress.toFloat() / 10 * 36
        canvas?.drawArc(rectF, arcStartCur, if (reverse) -arcCur else arcCur,
            false, unProgressPaint)
    }

    init {
        circlePaint.isDither = true
        circlePaint.isAntiAlias = true
        circlePaint.strokeCap = Paint.Cap.ROUND
        circlePaint.style = Paint.Style.STROKE

        bitmapPaint.isDither = true
        bitmapPaint.isAntiAlias = true

        progressPaint.isDither = true
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        unProgressPaint.isDither = true
        unProgressPaint.isAntiAlias = true
        unProgressPaint.strokeCap = Paint.Cap.ROUND
        unProgressPaint.style = Paint.Style.STROKE

        val styledAttributes = context.obtainStyledAttributes(attr, styleable.pth_CircleProgress)
        // COMPLEX_UNIT_PX returns its input unchanged, so this reads the pth_lineWidth index,
        // defaulting to 5 px.
        circlePaint.strokeWidth = styledAttributes.getDimensionPixelOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
            styleable.pth_CircleProgress_pth_lineWidth.toFloat(), context.resources.displayMetrics).toInt(),
            5).toFloat()
        progressPaint.strokeWidth = circlePaint.strokeWidth
        unProgressPaint.strokeWidth = circlePaint.strokeWidth
        circlePaint.color = styledAttributes.getColor(styleable.pth_CircleProgress_pth_default_color,
            Color.rgb(0xff, 0x56, 0x4e))
        progressPaint.color = styledAttributes.getColor(styleable.pth_CircleProgress_pth_progressColor,
            Color.rgb(0xdf, 0xdf, 0xdf))
        progressSecondColor = styledAttributes.getColor(styleable.pth_CircleProgress_pth_progressSecondColor
            , 0)
        unProgressPaint.color = styledAttributes.getColor(styleable.pth_CircleProgress_pth_unProgressColor,
            Color.rgb(0xff, 0xbf, 0x56))
        // A caps value of 0, or no value, gives round ends.
        strokeCap = styledAttributes.getInt(styleable.pth_CircleProgress_pth_caps, 0) == 0
        // Must come after the paint widths are set above, since it reads progressPaint.
        strokeWidth = progressPaint.strokeWidth
        // Goes through the setter, so the default 0 starts the view in the playing state.
        progress = styledAttributes.getInt(styleable.pth_CircleProgress_pth_progress, 0)
        reverse = styledAttributes.getBoolean(styleable.pth_CircleProgress_pth_reverse, true)
        pauseDrawable = styledAttributes.getDrawable(styleable.pth_CircleProgress_pth_pauseSrc)
        playDrawable = styledAttributes.getDrawable(styleable.pth_CircleProgress_pth_playSrc)
        // Recycled only after the last attribute read.
        styledAttributes.recycle()
    }


    /**
     * pause is selected by a negative progress and shows the play icon; playing shows the pause
     * icon and the arcs.
     */
    enum class PlayState {
        playing, pause
    }
}
