/*
 * Shows a title and an HTML string passed in as extras. The HTML is rendered into a TextView, its
 * images are loaded by HtmlImageGetter and scaled to fit the width, and its links can be tapped.
 * If the detail is missing or blank, the activity shows a toast and finishes before anything is
 * rendered.
 */
package com.evdanix.app.pthcore.activity.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.utils.html.compat.HtmlCompat
import com.evdanix.app.pthcore.utils.html.compat.HtmlImageGetter
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.concurrent.TimeUnit

class RichTextActivity : RxAppCompatActivity() {
    private var title: String? = null
    
    private var detail: String? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String,
                  detail: String) {
            val intent = Intent(context, RichTextActivity::class.java).apply {
                putExtra("title", title)
                putExtra("detail", detail)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rich_text)
        
        // Null extras leave detail null, which the blank check below turns into a toast and
        // finish.
        intent.extras?.let {
            title = it.getString("title")
            detail = it.getString("detail")
        }

        if (detail.isNullOrBlank()) {
            ToastUtils.showShort(R.string.pth_speak_no_data)
            finish()
            return
        }

        findViewById<TextView>(R.id.tv_title).text = title

        // The image getter is tied to the same TextView that receives the text, so the images it
        // loads fit that view's width.
        val info = HtmlImageGetter(findViewById<TextView>(R.id.tv_content))
        info.setFitWidth(true)
        // The non-null assertion holds because the blank check above returns first.
        val htmlSpannableText = HtmlCompat.fromHtml(this, detail!!,
            0, info)
        
        // Without LinkMovementMethod, link spans in the rendered HTML would not respond to taps.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content).text = htmlSpannableText

        // Taps on back are throttled to one per 500 ms before finishing.
        RxView.clicks(findViewById<ImageView>(R.id.iv_back))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { finish() }
    }

}
