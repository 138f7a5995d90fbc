/*
 * Shows a live class page in a WebView, built from the id passed in the intent, and keeps the
 * screen awake with a wake lock held from onResume to onPause. A chat button takes its icon and
 * action from the "DUIA_CHAT" preference. Two chat types set chatStarted so that the pause caused
 * by opening chat skips reloading the page. onResume clears chatStarted again, so any other pause
 * reloads the page.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.util.ActivityUtils;
import com.evdanix.kj.kjb.util.CommonUtils2;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class LivingActivity extends BaseActivity {
    private TextView titleView;
    private ImageView rightBarImage;
    private LinearLayout backLayout;
    private TextView backTitleView;
    PowerManager powerManager = null;
    /**
     * Created in setContentLayout, acquired in each onResume and released in each onPause.
     * FULL_WAKE_LOCK keeps the screen at full brightness while the page is visible.
     */
    PowerManager.WakeLock wakeLock = null;
    private ImageView qqImage;
    WebView webView;
    /**
     * True only between opening an "EMChat" or "XNChat" chat and the next onResume.
     */
    private boolean chatStarted = false;
    /**
     * Defaults to 0 when the extra is missing; the id is appended to the page URL.
     */
    private int livingVideoId; // 直播课堂Id


    private void openChatWithAnimation() {
        ActivityUtils.openXNChat(LivingActivity.this);
        // overridePendingTransition has to follow the call that opens the chat screen, or the
        // slide animation is not applied to it.
        LivingActivity.this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_living);
        powerManager = (PowerManager) getSystemService(LivingActivity.this.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.bar_title);
        backTitleView = (TextView) findViewById(R.id.back_title);
        rightBarImage = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        qqImage = (ImageView) findViewById(R.id.iv_qq);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        qqImage.setOnClickListener(this);
    }

    @Override
    public void initOpration() {
        titleView.setText("直播课堂");
        rightBarImage.setVisibility(View.INVISIBLE);
        backTitleView.setText("  ");

        // "EMChat" and "XNChat" share one icon. "QQ", the default, and any unknown value use the
        // other.
        String mChatType = PrefUtils.getString(
                getApplicationContext(), "DUIA_CHAT", "QQ");
        if ("EMChat".equals(mChatType)) {
            qqImage.setImageResource(R.drawable.baoban_huanxin);
        } else if ("QQ".equals(mChatType)) {
            qqImage.setImageResource(R.drawable.qq);
        } else if ("XNChat".equals(mChatType)) {
            qqImage.setImageResource(R.drawable.baoban_huanxin);
        } else {
            qqImage.setImageResource(R.drawable.qq);
        }
        qqImage.setVisibility(View.VISIBLE);

        LogUtils.e("直播课堂的地址：http://live.example/videoLive/go/" + livingVideoId);
        // 手机点击该条目时，将直播课堂页用WebView打开
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("http://live.example/videoLive/go/" + livingVideoId);

        webView.setWebViewClient(new LivingWebViewClient(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                webView.reload();
                finish();
                break;
            case R.id.iv_qq:
                // The preference is read again at click time, so a change made while this screen
                // is open takes effect. Unknown values behave like the default.
                String mChatType = PrefUtils.getString(getApplicationContext(), "DUIA_CHAT", "QQ");
                Map<String, String> param = new HashMap<String, String>();
                if ("EMChat".equals(mChatType)) {
                    chatStarted = true;
                    param.put("Where", "ZhiBoKeTang_SSX");
                    MobclickAgent.onEvent(LivingActivity.this, "EMChat", param);
                    showProgressDialog_SSX("连接中...");
                    // Only this branch shows a progress dialog, and it hands handler to the chat
                    // opener.
                    ActivityUtils.openEMChat(LivingActivity.this, handler);
                } else if ("QQ".equals(mChatType)) {
                    param.put("Where", "ZhiBoKeTang_SSX");
                    MobclickAgent.onEvent(LivingActivity.this, "QQChat", param);
                    CommonUtils2.openQQChat(LivingActivity.this);
                } else if ("XNChat".equals(mChatType)) {
                    chatStarted = true;
                    param.put("Where", "ZhiBoKeTang_SSX");
                    MobclickAgent.onEvent(LivingActivity.this, "XNChat", param);
                    openChatWithAnimation();
                } else {
                    param.put("Where", "ZhiBoKeTang_SSX");
                    MobclickAgent.onEvent(LivingActivity.this, "QQChat", param);
                    CommonUtils2.openQQChat(LivingActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initResources() {
        // Read here and used by initOpration to build the page URL.
        livingVideoId = getIntent().getIntExtra("LivingVideo_Id", 0);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, which frees the live page's resources.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Releasing here matches the acquire in onResume, so the lock is held only while the
        // screen is in front. The reload is skipped when a chat screen caused the pause.
        wakeLock.release();
        if (!chatStarted) {
            webView.reload();
        }
        MobclickAgent.onPageEnd("LivingActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so only the pause that directly follows a chat launch skips the
        // reload.
        chatStarted = false;
        wakeLock.acquire();
        MobclickAgent.onPageStart("LivingActivity");
        MobclickAgent.onResume(this);
    }


    /**
     * Passed to ActivityUtils.openEMChat when the "EMChat" chat type is used.
     */
    private Handler handler = new LivingHandler(LivingActivity.this);
}
