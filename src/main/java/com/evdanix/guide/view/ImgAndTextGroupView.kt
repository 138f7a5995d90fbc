/*
 * Custom FrameLayout that shows an image and a title on a rounded button background whose normal
 * and pressed colours come from SpUtils, with black as the fallback. bindContent fills the
 * content, hides the view and prepares a slide-up animator. The animator makes the view visible
 * when it starts. slideIn does not start the animator, so the view stays invisible until
 * objectAnimator is started elsewhere.
 */
package com.evdanix.guide.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.guide.R
import com.evdanix.guide.utils.AppUtils
import com.evdanix.guide.utils.SpUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.properties.Delegates

class ImgAndTextGroupView : FrameLayout {
    /**
     * With attachToRoot true, inflate returns this view itself, so rootview.visibility hides or
     * shows the whole group.
     */
    val rootview by lazy { (LayoutInflater.from(context).inflate(R.layout.item_img_text,this,true)) }

    /**
     * Reading this before bindContent or slideIn has run throws IllegalStateException from the
     * notNull delegate.
     */
    var objectAnimator:ObjectAnimator by Delegates.notNull()

    constructor(context: Context, img:String,title:String) : this(context,null){
        bindContent(img,title)
    }


    /**
     * This constructor leaves the content unset, and bindContent must be called to show anything.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

    }

    fun bindContent(url: String,title:String){
        rootview.findViewById<TextView>(R.id.text_university).text = title
        rootview.findViewById<SimpleDraweeView>(R.id.image_university).setImageURI(url)
        rootview.visibility = View.INVISIBLE
        slideIn()
        val drawable = StateListDrawable()
        val normal = GradientDrawable()
        val pressed = GradientDrawable()
        try{
            normal.setColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorButton", "#000000")))
        } catch (e:Exception){
            normal.setColor(Color.parseColor("#000000"))
        }
        normal.cornerRadius = SizeUtils.dp2px(5f).toFloat()
        try{
            pressed.setColor(Color.parseColor(SpUtils.getString(AppUtils.getContext(), "paramColorButtonClick", "#000000")))
        }
        catch (e : Exception){
            pressed.setColor(Color.parseColor("#000000"))
        }
        pressed.cornerRadius = SizeUtils.dp2px(5f).toFloat()
        // The negative attribute matches the not-pressed state, and together with the pressed
        // entry each touch state maps to exactly one drawable.
        drawable.addState(intArrayOf(-android.R.attr.state_pressed), normal)
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        rootview.findViewById<RelativeLayout>(R.id.image_university_layout).background = drawable
    }



    fun slideIn(){
        // Moves from SizeUtils.dp2px(200f) below the resting position up to 0 over 300 ms.
        objectAnimator = ObjectAnimator.ofFloat(this,"translationY", SizeUtils.dp2px(200f).toFloat(),0f)
        objectAnimator.duration = 300
        objectAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                // The view is made visible only when the slide begins, so it is never seen at its
                // final position before animating.
                rootview.visibility = View.VISIBLE
            }

        })
    }
}
