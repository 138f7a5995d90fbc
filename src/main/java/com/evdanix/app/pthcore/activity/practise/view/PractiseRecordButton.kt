/*
 * Drives a record button: it turns taps into a stream of the current RecordStatus and shows child
 * indicators matching the status, input volume and countdown. Callers push state in through
 * setStatus, setVolume and setCountdown and listen on pubClick. A tap never changes the status; it
 * only reports the status held. A loading spinner starts at construction and spins until the
 * release status cancels it. All child lookups go through the id cache in getChildView.
 */
package com.evdanix.app.pthcore.activity.practise.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evdanix.app.pthcore.PthResources
import com.jakewharton.rxbinding2.view.RxView
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit

class PractiseRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null
    private val clickSubject = PublishSubject.create<RecordStatus>()
    /**
     * This starts as normal, so the setStatus(normal, true) call in initViews stops at the
     * equality check, and the first visible state comes from the inflated layout.
     */
    private var status: RecordStatus = RecordStatus.normal
    private var loadingAnimator: ObjectAnimator? = null

    val pubClick: PublishSubject<RecordStatus>
        get() = clickSubject

    /**
     * The init block stays below the fields because Kotlin runs initializers in declaration order,
     * and initViews reads all four of them.
     */
    init {
        initViews()
    }

    /**
     * Pushes the current status to subscribers without a tap, so the one-second click throttle
     * does not apply.
     */
    fun emitStatus() {
        clickSubject.onNext(status)
    }

    /**
     * Setting the status already held does nothing, not even the animation.
     */
    fun setStatus(status: RecordStatus, animate: Boolean = false) {
        if(status == this.status) {
            return
        }
        this.status = status
        animateStatusChange(animate)
    }

    fun setVolume(volume: Int) {
        // Volume 0 hides all level icons, 1..2 shows small, 3..7 shows normal, and anything else,
        // negatives included, shows loud; e.g. 5 shows normal and 12 shows loud. The normal and
        // loud helpers do not hide the small icon, so icons turned on at lower levels stay shown.
        when (volume) {
            0 -> {
                hideVoiceLevels()
            }
            in 1..2 -> {
                showSmallVoice()
            }
            in 3..7 -> {
                showNormalVoice()
            }
            else -> {
                showLoudVoice()
            }
        }
    }

    fun setCountdown(time: Int) {
        // A positive time gets an s suffix, so 15 becomes 15s; zero or below clears the text.
        if (time > 0) {
            (getChildView(PthResources.Id.pth_tv_record_countdown_time) as TextView).text = "${time}s"
        } else {
            (getChildView(PthResources.Id.pth_tv_record_countdown_time) as TextView).text = ""
        }
    }

    private fun initViews() {
        addView(View.inflate(context, PthResources.Layout.pth_layout_practise_controller_button, null))
        //旋转动画
        val rotate = ObjectAnimator.ofFloat(getChildView(PthResources.Id.pth_iv_record_loading), "rotation", 0f, 360f)
        rotate.setDuration(1000L)
        // A repeat count of -1 keeps the one-second full turn running without end. The animator is
        // kept so stopLoading can cancel it.
        rotate.setRepeatCount(-1)
        rotate.setRepeatMode(1)
        rotate.start()
        loadingAnimator = rotate
        //按钮
        RxView.clicks(getChildView(PthResources.Id.pth_view_record)).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                clickSubject.onNext(status)
            }
        //状态
        setStatus(RecordStatus.normal, true)
        //音量
        hideVoiceLevels()
    }

    private fun animateStatusChange(animate: Boolean) {
        // With animate true, the indicators switch at once. With false, a 700 ms pulse scales the
        // record view to 1.2 and back, and the indicators switch as the pulse starts.
        if (animate) {
            showStateViews()
        } else {
            val scaleX = ObjectAnimator.ofFloat(getChildView(PthResources.Id.pth_view_record), "scaleX", 1.0f, 1.2f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(getChildView(PthResources.Id.pth_view_record), "scaleY", 1.0f, 1.2f, 1.0f)
            val animation = AnimatorSet()
            animation.play(scaleX).with(scaleY)
            animation.setDuration(700L)
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    showStateViews()
                }
            })
            animation.start()
        }
    }

    private fun showStateViews() {
        // Release only cancels the spinner and leaves every visibility as the previous state set
        // it.
        when (status) {
            RecordStatus.normal -> {
                showNormalState()
            }
            RecordStatus.failed -> {
                showFailedState()
            }
            RecordStatus.loading -> {
                showLoadingState()
            }
            RecordStatus.recording -> {
                showRecordingState()
            }
            RecordStatus.release -> {
                stopLoading()
            }
        }
    }

    private fun stopLoading() {
        // The spinner is started only in initViews, so once cancelled it does not turn again for
        // this view.
        loadingAnimator?.cancel()
    }

    private fun showNormalState() {
        getChildView(PthResources.Id.pth_tv_record_loading)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_iv_record_loading)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_state_recording)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_tv_record_failed)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_tv_record_normal)?.visibility = View.VISIBLE
    }

    /**
     * Each state helper sets the same five indicators so that only that state's views are visible.
     * Failed and loading also clear the countdown text, while normal and recording keep it.
     */
    private fun showFailedState() {
        getChildView(PthResources.Id.pth_tv_record_loading)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_iv_record_loading)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_state_recording)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_tv_record_failed)?.visibility = View.VISIBLE
        getChildView(PthResources.Id.pth_tv_record_normal)?.visibility = View.INVISIBLE
        (getChildView(PthResources.Id.pth_tv_record_countdown_time) as TextView).text = ""
    }

    private fun showLoadingState() {
        getChildView(PthResources.Id.pth_tv_record_loading)?.visibility = View.VISIBLE
        getChildView(PthResources.Id.pth_iv_record_loading)?.visibility = View.VISIBLE
        getChildView(PthResources.Id.pth_state_recording)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_tv_record_failed)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_tv_record_normal)?.visibility = View.INVISIBLE
        (getChildView(PthResources.Id.pth_tv_record_countdown_time) as TextView).text = ""
    }

    private fun showRecordingState() {
        getChildView(PthResources.Id.pth_tv_record_loading)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_iv_record_loading)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_state_recording)?.visibility = View.VISIBLE
        getChildView(PthResources.Id.pth_tv_record_failed)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_tv_record_normal)?.visibility = View.INVISIBLE
    }

    private fun hideVoiceLevels() {
        getChildView(PthResources.Id.pth_iv_record_voice_small)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_iv_record_voice_normal)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_iv_record_voice_loud)?.visibility = View.INVISIBLE
    }

    private fun showSmallVoice() {
        getChildView(PthResources.Id.pth_iv_record_voice_small)?.visibility = View.VISIBLE
        getChildView(PthResources.Id.pth_iv_record_voice_normal)?.visibility = View.INVISIBLE
        getChildView(PthResources.Id.pth_iv_record_voice_loud)?.visibility = View.INVISIBLE
    }

    private fun showNormalVoice() {
        getChildView(PthResources.Id.pth_iv_record_voice_normal)?.visibility = View.VISIBLE
        getChildView(PthResources.Id.pth_iv_record_voice_loud)?.visibility = View.INVISIBLE
    }

    private fun showLoudVoice() {
        getChildView(PthResources.Id.pth_iv_record_voice_loud)?.visibility = View.VISIBLE
    }

    enum class RecordStatus {
        normal,
        failed,
        loading,
        recording,
        release
    }

    fun getChildView(
        id: Int
    ): View {
        // The first request for an id runs findViewById and stores the result; later requests
        // reuse it, and nothing here clears the cache.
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
