/*
 * Shows a learning-planner web page in a WebView. initExtra chooses the URL from the intent's
 * "type" extra: 0 selects a learningTeacher address whose tag depends on AppConfig.appType and,
 * for type 15, on the saved "ssx_position" preference, while any other value uses getTeacherUrl.
 * initData then sets up the WebView, picks its cache mode from the network state and loads that
 * URL. The back bar finishes the activity, and the retry button reloads the same URL once a
 * network is available.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class WebTeacherActivity extends BaseActivity {


    WebTeacherActivity activity;
    WebView webView;
    RelativeLayout noNetworkLayout;
    private Button retryButton;
    Animation alphaAnim;
    private LinearLayout titleLayout;

    ImageView backImage;
    private TextView titleText;
    private LinearLayout backLayout;
    private String url;
    long timestamp = 0L;
    Handler handler = new Handler();

    /**
     * @Description 设置对应的Layout布局
     */
    @Override
    public void setLayout() {
        // 确定内容视图
        setContentView(R.layout.activity_webteacher);
        // initExtra passes activity to AnimationUtils, so setLayout has to run before initExtra.
        activity = this;

    }

    @Override
    public void initExtra() {
        alphaAnim = AnimationUtils.loadAnimation(activity, R.anim.alpha_show_long);

        // A missing "type" extra counts as 0, which selects the planning page branch below.
        int position = getIntent().getIntExtra("type", 0);

        if (position == 0) {//进入学习规划
            String head;
            // 环境固定为3（线上环境）
            switch (3) {

                case 1:

                    head = "http://api.sectest.learning.example/";
                    break;
                case 2:

                    head = "http://api.rd.learning.example/";
                    break;
                case 3:

                    // The selector is the constant 3, so this branch sets head to the production
                    // host.
                    head = "http://api.learning.example/";
                    break;
                default:

                    head = "http://api.learning.example/";
                    break;

            }

            // The jsssx tag is kept for every appType except 15, which swaps the tag below.
            url = head + "duiaApp/learningTeacher?tag=jsssx";
            if (AppConfig.appType == 15) {


                // A stored ssx_position of 1, which is also the value used when nothing is stored,
                // selects the yjzssx tag; any other value selects ejzssx.
                if (PrefsHelper.getInt(this, "ssx_position", 1) == 1) {
                    url = head + "duiaApp/learningTeacher?tag=yjzssx";
                } else {
                    url = head + "duiaApp/learningTeacher?tag=ejzssx";
                }

            }


        } else {

            url = getTeacherUrl();
        }

    }

    @Override
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        // backImage starts hidden, and the retry path hides it again.
        backImage.setVisibility(View.GONE);
        retryButton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.webView);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);

        titleLayout = (LinearLayout) findViewById(R.id.title);
        titleLayout.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.bar_title);
        titleText.setText("学习规划师");

        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        backLayout.setOnClickListener(this);


        noNetworkLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initWebView();
    }

    private void initWebView() {
        // 设置WebViewClint和WebChrome
        WebChromeClient client = new WebChromeClient();
        webView.setWebChromeClient(client);
        // 设置js可用
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许可以访问文件
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The cache mode is chosen once: online pages load normally, offline a cached copy is used
        // when one exists before the network is tried.
        if (AppUtils.isNetworkAvailable(activity)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.loadUrl(url);
        // The client is attached after loadUrl has been called, in the same method.
        webView.setWebViewClient(new TeacherWebViewClient(WebTeacherActivity.this));

    }

    @Override
    public void initListeners() {
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.action_bar_back:
                activity.finish();
                break;
            case R.id.againbutton:

                // When the network is still down, the no-network panel stays visible and only a
                // toast is shown.
                if (AppUtils.isNetworkAvailable(activity)) {
                    noNetworkLayout.setVisibility(View.GONE);
                    backImage.setVisibility(View.GONE);
                    // Retry loads the url chosen in initExtra.
                    webView.loadUrl(url);
                } else {

                    ToastUtil.showToast(activity, getResources().getString(R.string.ssx_no_net), 0);
                }
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // onPageStart and onPageEnd with the same name bracket the time this page is visible,
        // matched by onResume and onPause here.
        MobclickAgent.onPageStart("WebTeacherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebTeacherActivity");
        MobclickAgent.onPause(this);
        webView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is nulled so a later
        // access fails with a NullPointerException instead of reaching a destroyed view.
        webView.destroy();
        webView = null;
    }


    public String getTeacherUrl() {

        String url;
        // 环境固定为3（线上环境）
        switch (3) {

            case 1:

                url = "http://api.so.learning.example/duiaApp/learningTeacher?tag=zcssx";
                break;
            case 2:

                url = "http://api.rd.learning.example/duiaApp/learningTeacher?tag=zcssx";
                break;
            case 3:

                // Because the selector is the constant 3, getTeacherUrl returns this zcssx
                // address, whatever appType and the saved preferences hold.
                url = "http://api.learning.example/duiaApp/learningTeacher?tag=zcssx";
                break;
            default:

                url = "http://api.learning.example/duiaApp/learningTeacher?tag=zcssx";
                break;

        }

        return url;

    }
}
