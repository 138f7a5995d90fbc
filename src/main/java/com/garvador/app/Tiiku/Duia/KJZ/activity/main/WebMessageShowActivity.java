/*
 * Shows one notice as a web page and records it as read in the local notice table. initExtra reads
 * the notice id, sku, title, image url and publish time from the launching intent, and initData
 * needs those fields to insert a read row or mark an existing row read, then configures the
 * WebView and builds the page URL from the notice id. When no network is available the page is not
 * loaded and a no-network panel with a retry button replaces the WebView; retry rechecks the
 * network and loads the same URL. The top-right area shares the title and URL, and another button
 * starts a consultation flow.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.jsssx.R;
import com.evdanix.xn.ConsultManager;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MsgInfo;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.garvador.app.Tiiku.Duia.KJZ.db.MsgInfoDao;
import com.umeng.analytics.MobclickAgent;

public class WebMessageShowActivity extends BaseActivity {


    private String messageUrl;
    private String messageTitle;
    private String imageUrl;
    private int messageId;
    private int skuId;
    WebView webView;
    RelativeLayout noNetworkLayout;

    /**
     * Context for toasts, analytics and the consultation start; it is assigned in setLayout and is
     * null before that runs.
     */
    private WebMessageShowActivity messageActivity;

    private TextView rightText;//右上角按钮
    private Button retryButton;//重试按钮
    private Button consultButton;//免费咨询按钮
    private LinearLayout backLayout;//返回按钮

    private TextView titleView;
    private ImageView rightImage;

    private long publishTime;
    private Handler handler = new Handler();
    private RelativeLayout rightLayout;


    @Override
    public void setLayout() {
        // 确定内容视图
        setContentView(R.layout.activity_messageshow);
        messageActivity = this;
    }

    @Override
    public void initViews() {

        rightImage = (ImageView) findViewById(R.id.iv_bar_right);
        titleView = (TextView) findViewById(R.id.bar_title);
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.feixiang2x);

        // 获取视图控件
        retryButton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.msgwebView);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        noNetworkLayout.setVisibility(View.GONE);

        rightText.setVisibility(View.GONE);
        consultButton = (Button) findViewById(R.id.bt_webmessage);

        titleView.setText("重要通知");

        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);


    }

    @Override
    public void initListeners() {

        retryButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        // With AppConfig.appType 16 the share area is hidden, although its click listener is still
        // set just above.
        if (AppConfig.appType == 16) {

            rightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // One row is kept per messageId: a new id is inserted with hasRead already true, while a
        // known id only has its hasRead column set, leaving the title, image and publish time it
        // was first stored with.
        if (!MsgInfoDao.getInstance().isExist(messageId, this)) {//判断数据库中是否有这条通知
            MsgInfo info = new MsgInfo();
            info.setMsgId(messageId);
            info.setMsgImgUrl(imageUrl);
            info.setHasRead(true);
            info.setSkuId(skuId);
            info.setTitle(messageTitle);
            info.setPublishTime(publishTime);
            MsgInfoDao.getInstance().add(info, this);
        } else {//有就更新

            ContentValues cv = new ContentValues();
            cv.put("hasRead", true);
            MsgInfoDao.getInstance().update(messageId, cv, this);


        }

        // JavaScript and DOM storage are enabled for the page's scripts, the wide viewport with
        // overview mode fits the page width to the screen, and zooming is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        //设置用户缩放
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


        // 环境固定为3（线上环境）
        switch (3) {

            case 1:
                messageUrl = "http://api.test.learning.example/appMsg/view/" + messageId;
                break;
            case 2:
                messageUrl = "http://api.rd.learning.example/appMsg/view/" + messageId;
                break;
            case 3:
                // The selector is the constant 3, so this branch sets messageUrl; a notice id of
                // 42 gives an address ending in /appMsg/view/42. Sharing and retry read
                // messageUrl, so they depend on initData having run.
                messageUrl = "http://api.learning.example/appMsg/view/" + messageId;
                break;

        }

        // The network is checked once here; when offline the URL is never loaded, so the page
        // stays empty until a retry finds a connection.
        if (!AppUtils.isNetworkAvailable(WebMessageShowActivity.this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            ToastUtil.showToast(messageActivity, getResources().getString(R.string.ssx_no_net), 0);
        } else {

            webView.loadUrl(messageUrl);
        }

        // The client is attached after loadUrl has been called in this same method.
        webView.setWebViewClient(new MessageWebViewClient(WebMessageShowActivity.this));

    }


    @Override
    public void initExtra() {

        Intent intent = this.getIntent();
        // Without an "htmlID" extra the notice id defaults to 1, and without "sku" the sku is 0.
        messageId = intent.getIntExtra("htmlID", 1);
        skuId = intent.getIntExtra("sku", 0);
        messageTitle = intent.getStringExtra("title");
        imageUrl = intent.getStringExtra("imgurl");

        // The publish time is the current time unless "isfromhome" is true; then "publishtime" is
        // used, also falling back to the current time when that extra is absent.
        publishTime = System.currentTimeMillis();

        if (intent.getBooleanExtra("isfromhome", false)) {
            publishTime = intent.getLongExtra("publishtime", System.currentTimeMillis());

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.action_bar_back:
                finish();

                break;

            case R.id.rl_right:

                // Shares the notice title together with the URL built in initData.
                AppUtils.share(WebMessageShowActivity.this, null, false, messageTitle, messageUrl);

                break;
            case R.id.bt_webmessage://免费咨询

                // The analytics event is sent and consult type 0 is set on ConsultManager before
                // the consultation is started.
                MobclickAgent.onEvent(messageActivity, "咨询", "弹窗咨询");
                ConsultManager.setConsultType(0);
                EventLogger.logConsult(0, "报班咨询");
                ConsultManager.startConsult(messageActivity);
                break;

            case R.id.againbutton:

                // The WebView is restored only when the network is back; otherwise the no-network
                // panel stays up and only a toast is shown.
                if (AppUtils.isNetworkAvailable(WebMessageShowActivity.this)) {

                    noNetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(messageUrl);
                } else {

                    ToastUtil.showToast(messageActivity, getResources().getString(R.string.ssx_no_net), 0);
                }

                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is nulled so any later
        // access fails with a NullPointerException instead of reaching a destroyed view.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView resumes its processing, and pairs with onPause for
        // the MobclickAgent session timing.
        webView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        webView.onPause();

    }
}
