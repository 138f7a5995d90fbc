/*
 * Shows one pushed message article in a WebView, with sharing, an online consultation chat and a
 * retry button for when there is no connection. The activity hooks depend on each other: initView
 * finds and styles the title bar, initResources reads the message id, sku and title from the
 * launching Intent, and initOpration uses those values and views. initOpration records the opened
 * message in JPushMsgDao, configures the WebView and loads the article address built from the id.
 * onClick handles the four views registered in initListener. The lifecycle overrides pause, resume
 * and destroy the WebView together with Umeng analytics.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.xn.XnLauncher;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.config.ApiUrlBuilder;
import duia.com.ssx.db.JPushMsgDao;
import duia.com.ssx.utils.DensityUtil;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ShareHelper;
import duia.com.ssx.utils.ToastUtils;

/**
 * 消息文章页面
 */
public class WebMessageShowActivity extends BaseActivity {

    /**
     * Loaded in initOpration and again by the retry button; destroyed and cleared in onDestroy.
     */
    WebView webView;
    RelativeLayout noNetworkLayout;
    /**
     * Self reference set in setContentLayout and used as the Context for network checks and
     * toasts.
     */
    private WebMessageShowActivity activity;
    /**
     * Message id from the "htmlID" extra. It selects the page path "view/<id>" and is the key
     * passed to the DAO and the consult request.
     */
    private int htmlId;
    private String url;
    private JPushMsgDao msgDao;
    private TextView titleView;
    private ImageView rightIcon;
    private RelativeLayout rightLayout;
    private TextView rightText;
    private Button webMessageButton ;
    private String title;
    private LinearLayout backLayout;
    private Button againButton;
    private int sku;
    private long timestamp;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; it is
     * passed to LectureApi with the consult request.
     */
    private Handler handler = new Handler();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_messageshow);
        activity = this ;
    }

    @Override
    public void initView() {
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        titleView = (TextView) findViewById(R.id.bar_title);
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        againButton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.msgwebView);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        noNetworkLayout.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        // The 20dp width and height are converted to pixels so the share icon keeps the same
        // physical size on every screen density.
        rightIcon.getLayoutParams().width = DensityUtil.dipToPx(this, 20.0F);
        rightIcon.getLayoutParams().height= DensityUtil.dipToPx(this, 20.0F);
        rightIcon.setImageResource(R.drawable.feixiang2x);
        titleView.setText("重要通知");
        webMessageButton = (Button) findViewById(R.id.bt_webmessage);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);

    }

    @Override
    public void initResources() {
        Intent intent = this.getIntent();
        // Falls back to 1 when the extra is absent.
        htmlId= intent.getIntExtra("htmlID",1);
        sku = intent.getIntExtra("sku", 0);
        title = intent.getStringExtra("title");
        // Wall-clock milliseconds at the moment the message is opened, stored with the message in
        // addMsg.
        timestamp  = System.currentTimeMillis();
        msgDao = new JPushMsgDao(this);
    }

    @Override
    public void initOpration() {
        //标识显示的是哪个界面
        PrefUtils.getString(this,"TAB_CHOOSE", "MIDDLE");
        //已经打开的消息数+1存入内存中
        msgDao.addMsgInfo(htmlId);
        //消息加入数据库，用于分页
        msgDao.addMsg(htmlId,sku,title,timestamp);
        webView.setWebChromeClient(new WebChromeClient());
        //是否可以执行js
        webView.getSettings().setJavaScriptEnabled(true);
        //是否支持手势缩放
        webView.getSettings().setSupportZoom(true);
        //是否显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        webView.getSettings().setUseWideViewPort(true);
        //缓存方式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport set above, this starts the page zoomed out to fit the
        // screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // For htmlId 42 this requests the path "view/42" from ApiUrlBuilder, which supplies the
        // base address.
        url = ApiUrlBuilder.getInstance().getUrl("view/"+htmlId);
        // When offline, only a toast is shown and nothing is loaded.
        if(NetworkUtils.isNetworkAvailable(activity))
           webView.loadUrl(url);
        else{
            ToastUtils.showToast(activity,getResources().getString(R.string.ssx_no_net),0);
        }
        webView.setWebViewClient(new WebMessageClient(this));

    }

    @Override
    public void initListener() {
        againButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        webMessageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case  R.id.action_bar_back: //返回按钮点击
               finish();
               break;
           case  R.id.rl_right://转发按钮
               // Shares the message title and the article address; title is null when the
               // launching Intent had no "title" extra.
               ShareHelper.showShare(this,null,false ,title ,url );
               break;
           case  R.id.bt_webmessage: //在线咨询
               new LectureApi().sendConsultRequest(htmlId,handler);
               // The chat setting id comes from Umeng's online parameter "settingID"; an empty
               // value falls back to a fixed default id.
               String configParams = MobclickAgent.getConfigParams(this, "settingID");
               if (configParams.equals("")){
                   configParams = "XN_SETTING_ID_PLACEHOLDER";
               }
               // b_bk styles the chat screen's title bar and bk_bk carries the reception id and
               // group. XNWebContentActivity reads the same key names "barlayoutcolor",
               // "bartitlecolor" and "bbtvisible".
               Bundle b_bk = new Bundle();
               Bundle bk_bk = new Bundle();
               bk_bk.putString("xnId", configParams);
               bk_bk.putString("groupName", "报班咨询");
               // The colours are ARGB ints with alpha 0xff, so they are fully opaque.
               b_bk.putInt("barlayoutcolor", 0xfff27a93);
               b_bk.putInt("bartitlecolor", 0xffffffff);
               b_bk.putInt("barbackimg", R.drawable.ssx_topreturn);
               b_bk.putBoolean("bbtvisible", false);
               XnLauncher.setOptionBundle(b_bk);
               XnLauncher.setReceptionBundle(bk_bk);
               XnLauncher.setMode(0);
               XnLauncher.startChat(this);
               break;
           case R.id.againbutton:
	            // The retry hides the no-network layout, shows the WebView again and reloads the
	            // address stored in initOpration.
	            if(NetworkUtils.isNetworkAvailable(activity)){
                   noNetworkLayout.setVisibility(View.GONE);
                   webView.setVisibility(View.VISIBLE);
                   webView.loadUrl(url);
                }else {
                     ToastUtils.showToast(activity,getResources().getString(R.string.ssx_no_net),0);
               }
               break;
           default:
               break;
       }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, then the WebView is destroyed and the field cleared.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pauses the page's processing in the WebView while the activity is not in the foreground;
        // onResume reverses this.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        MobclickAgent.onResume(this);
    }

}
