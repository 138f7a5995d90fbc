/*
 * Shows one forum topic in a web view and lets the user post replies to it, with topic info and
 * post content fetched through TopicRequest and delivered to two handler fields. onCreate runs
 * initResulse, initView and initOpration in that order, because each step uses fields the one
 * before it set: context and topicId first, then the bound views, then listeners, requests and the
 * page load. Navigation inside the web view is mirrored by the toipcIds stack. backOrFinish pops
 * that stack and refetches post content for the topic now on top, or finishes the activity when
 * there is nothing to go back to. Orientation changes set islandport, which onBackPressed reads to
 * choose between leaving the custom view and going back. onPause and onResume pause and resume the
 * web view by reflection, and take and give back audio focus.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.net.PostContentHandler;
import com.evdanix.kj.kjb.net.UrlBuilder;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.HtmlEscaper;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import com.evdanix.kj.kjb.util.UserUtils;
import com.evdanix.kj.kjb.view.AutoCursorEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.SoftKeyboardHightRelativeLayout;
import com.evdanix.kj.kjb.view.WebViewDontShan;
import com.evdanix.xn.XnLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity {
    public static final String TAG = NewsDetailActivity.class.getSimpleName();
    IconTextView newsDetailFaceItv;
    IconTextView newsDetailCollectItv;
    IconTextView newsDetailZanItv;
    private TextView newsDetailReplyTv;
    private IconTextView newsDetailReplyItv;
    RadioGroup newsDetailFaceRadioGroup;
    RelativeLayout newDetailOprationLayout;
    TextView newsDetailZanNumTv;
    TextView newsDetailCollectNumTv;
    RelativeLayout newsDetailZanLayout;
    RelativeLayout newsDetailCollectLayout;
    RelativeLayout newsDetailReplyOpLayout;
    RelativeLayout newsDetailReplyLayout;
    RelativeLayout newsDetailFaceVpLayput;
    MyFacePagerAdapter myFacePagerAdapter;
    AutoCursorEdiText responseEt;
    private TextView btSend;
    private TextView barRight;
    private IconTextView barBack;
    ViewPager newsDetailFaceVp;
    WebViewDontShan webView;
    FrameLayout videoview;
    /**
     * Stack of topic ids that follows the web view's back history; initOpration creates it holding
     * the starting topicId, and backOrFinish pops from its end, so it is null until initOpration
     * has run.
     */
    ArrayList<Integer> toipcIds;
    PostsContent postsContent;
    private LinearLayout send_foot;
    private RelativeLayout middle;
    RelativeLayout nonetworkLayout;
    private Button againbutton;
    private AudioManager audioManager;
    private TextView barTitle;
    /**
     * Draft reply text keyed by replyId; validateReplyEt reads it to refill the input, and
     * backOrFinish clears it when the page changes.
     */
    Map<Integer, String> replyMap = new HashMap<Integer, String>();
    private ImageView iv_fullscreen_back;
    Context context;
    int replyId;
    private boolean isOnPause;
    boolean isAllowHideReplyEt = true;
    /**
     * Y position of the most recent touch-down, updated by dispatchTouchEvent before any view
     * handles the touch.
     */
    int clickScrennYPos = 0;
    boolean isAllowWebViewScrollBy = false;
    boolean isPingLun = false;
    /**
     * Reply target; when forUserId is non-zero, clickSend sends type 2 instead of 0, and
     * clearReplyPars resets all four target fields together.
     */
    int forUserId = 0;
    String forUserName = "";
    String no1PicUrl = "";
    int forUserNameFloorNo;
    private User user;
    private boolean login;
    int[] radioButtonID = {ResId.news_detail_face_radio1, ResId.news_detail_face_radio2, ResId.news_detail_face_radio3, ResId.news_detail_face_radio4, ResId.news_detail_face_radio5};
    int keyboardHeight;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private ImageView jumpQQIv;
    boolean isShowKeyBord = false;
    int keyboardOldh = 0;
    /**
     * One click listener instance shared by every clickable view that initOpration wires up.
     */
    ClickListener listener = new ClickListener(this);
    /**
     * initResulse sets this to false before the first onResume, and onResume clears it whenever it
     * is true.
     */
    private boolean huifuBack = true;

    /**
     * 上次按返回键的时间
     */
    long clickTime = 0;

    private int userId = 0;
    /**
     * 评论webView地址
     */
    private String webNewsDetailUrl;
    /**
     * Receives the results of requestTopicInfo and sendReply, while dealPostContentHandler
     * receives requestPostContent results.
     */
    Handler serverHandler = new ServerHandler(this);
    PostContentHandler dealPostContentHandler = new PostContentCallback(this);
    /**
     * 是否为竖屏,true是
     */
    Boolean islandport = true;
    /**
     * Current topic, which backOrFinish can change; topicId_First keeps the id the activity was
     * opened with.
     */
    int topicId;
    int topicId_First;
    /**
     * Held as a field so onBackPressed can call onHideCustomView on the same instance that
     * initOpration installed on the web view.
     */
    WebChromeHandler xwebchromeclient = new WebChromeHandler(this);
    View xCustomView;
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * 是否全屏模式
     */
    boolean isFullScreenToNormal = false;

    /**
     * 上次打开小能的时间
     */
    private long exitTime = 0;

    /**
     * Goes back only when the web view has history and the stack holds at least two ids, so the
     * first topic is never popped. Example: a stack of [5, 9] drops 9, topicId becomes 5, and post
     * content for 5 is requested before webView.goBack().
     */
    final void backOrFinish() {
        if (webView.canGoBack() && null != toipcIds && toipcIds.size() > 1) {
            int size = toipcIds.size();
            if (size > 0 && toipcIds.size() > 0)
                toipcIds.remove(size - 1);
            size = toipcIds.size();
            if (size > 0 && toipcIds.size() > 0)
                topicId = toipcIds.get(size - 1);
            // Detaches the like, collect and reply-op listeners so they cannot act on the popped
            // topic while content for the new topicId is being requested.
            newsDetailZanLayout.setOnClickListener(null);
            newsDetailCollectLayout.setOnClickListener(null);
            newsDetailReplyOpLayout.setOnClickListener(null);
            new TopicRequest().requestPostContent(UserSession.getUserId(), topicId, UserSession.getAppConfig().getApp_type(), dealPostContentHandler);
            webView.goBack();
            // Drafts were keyed by reply ids from the page being left, so they are dropped.
            replyMap.clear();
        } else {
            // Blanks the page before the activity closes.
            webView.loadData("", "text/html; charset=UTF-8", null);
            finish();
        }
    }

    /**
     * Resets the reply target to zero and empty values, so the next clickSend posts a plain reply
     * of type 0.
     */
    final void clearReplyPars() {
        forUserId = 0;
        forUserName = "";
        forUserNameFloorNo = 0;
        replyId = 0;
    }

    private void initOpration() {

        btSend.setOnClickListener(listener);
        responseEt.setOnClickListener(listener);
        newsDetailFaceItv.setOnClickListener(listener);
        barBack.setOnClickListener(listener);
        // For these three topic ids only, the jump icon is shown; its image depends on whether the
        // "DUIA_CHAT" preference equals "XNChat".
        if (topicId == 12567 || topicId == 10718 || topicId == 11043) {
            if ("XNChat".equals(PrefUtils.getString(NewsDetailActivity.this, "DUIA_CHAT", "")))
                jumpQQIv.setImageResource(DrawableIds.baoban_huanxin);
            else
                jumpQQIv.setImageResource(DrawableIds.qq);
            jumpQQIv.setVisibility(View.VISIBLE);
            jumpQQIv.setOnClickListener(listener);
        }
        newsDetailReplyTv.setOnClickListener(listener);
        againbutton.setOnClickListener(listener);

        barTitle.setText("主题帖");
        Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        barRight.setVisibility(View.GONE);
        userId = UserSession.getUserId();
        login = UserUtils.isLogin();
        // Falls back to the stored user's id when the session holds none but the login flag is
        // set.
        if (userId == 0 && login) {
            user = UserUtils.getUser(context);
            userId = user.getId();
        }
        // Both requests are started here and answer through their handlers, so the order in which
        // they complete is not fixed.
        new TopicRequest().requestTopicInfo(userId, topicId, serverHandler);
        new TopicRequest().requestPostContent(userId, topicId, UserSession.getAppConfig().getApp_type(), dealPostContentHandler);
        toipcIds = new ArrayList<Integer>();
        toipcIds.add(topicId);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        // When offline, the web view serves a cached copy of the page if one exists and only then
        // tries the network.
        if (NetworkUtils.isNetworkAvailable(context)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        showProgressDialog();

        webNewsDetailUrl = UrlBuilder.getInstance().getNewsDetailUrl(topicId, 0, 1);
        webView.loadUrl(webNewsDetailUrl);

        webView.setWebChromeClient(xwebchromeclient);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewHandler(this));

        webView.setOnTouchListener(new TouchHandler(this));

        responseEt.addTextChangedListener(new TextWatchHandler(this));

    }

    /**
     * Must run first, because context and topicId are used by the later init steps; a missing
     * "topicId" extra leaves the id at 0.
     */
    private void initResulse() {
        context = NewsDetailActivity.this;
        UserSession.init(context);
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topicId", 0);
        isPingLun = intent.getBooleanExtra("isPingLun", false);
        huifuBack = false;
        topicId_First = topicId;
    }

    private void initView() {
        newsDetailFaceItv = (IconTextView) findViewById(ResId.news_detail_face_itv);
        btSend = (TextView) findViewById(ResId.bt_send);
        webView = (WebViewDontShan) findViewById(ResId.news_detail_wv);
        barRight = (TextView) findViewById(ResId.bar_right);
        responseEt = (AutoCursorEdiText) findViewById(ResId.response_et);
        barTitle = (TextView) findViewById(ResId.bar_title);
        barBack = (IconTextView) findViewById(ResId.bar_back);

        newsDetailFaceRadioGroup = (RadioGroup) findViewById(ResId.news_detail_face_radioGroup);
        newDetailOprationLayout = (RelativeLayout) findViewById(ResId.new_detail_opration_layout);
        newsDetailZanItv = (IconTextView) findViewById(ResId.news_detail_zan_itv);
        newsDetailCollectItv = (IconTextView) findViewById(ResId.news_detail_collect_itv);
        newsDetailReplyTv = (TextView) findViewById(ResId.news_detail_reply_tv);
        newsDetailReplyItv = (IconTextView) findViewById(ResId.news_detail_reply_itv);
        newsDetailZanNumTv = (TextView) findViewById(ResId.news_detail_zan_num_tv);
        newsDetailCollectNumTv = (TextView) findViewById(ResId.news_detail_collect_num_tv);
        newsDetailReplyLayout = (RelativeLayout) findViewById(ResId.news_detail_reply_layout);
        newsDetailFaceVpLayput = (RelativeLayout) findViewById(ResId.news_detail_face_vp_layput);
        newsDetailFaceVp = (ViewPager) findViewById(ResId.news_detail_face_vp);
        jumpQQIv = (ImageView) findViewById(ResId.jump_qq_iv);
        middle = (RelativeLayout) findViewById(ResId.middle);
        nonetworkLayout = (RelativeLayout) findViewById(ResId.nonetwork_layout);
        againbutton = (Button) findViewById(ResId.againbutton);
        newsDetailZanLayout = (RelativeLayout) findViewById(ResId.news_detail_zan_layout);
        newsDetailCollectLayout = (RelativeLayout) findViewById(ResId.news_detail_collect_layout);
        newsDetailReplyOpLayout = (RelativeLayout) findViewById(ResId.news_detail_reply_op_layout);
        send_foot = (LinearLayout) findViewById(ResId.send_foot);

        videoview = (FrameLayout) findViewById(ResId.video_view);
        iv_fullscreen_back = (ImageView) findViewById(ResId.iv_fullscreen_back);
        // The full-screen back image gets its own handler, constructed with this activity.
        iv_fullscreen_back.setOnClickListener(new BackHandler(this));
    }

    //跳转小能
    final void startXiaoNengActivity() {
        // Debounce: a call within 2000 ms of the last accepted one returns without launching.
        // Example: calls at t=0 and t=1500 launch once, and a further call at t=2500 launches
        // again.
        long time = System.currentTimeMillis();
        if (time - exitTime > 2000) {
            exitTime = time;
        } else {
            return;
        }
        String XNAccountId = "";
        XNAccountId = "YOUR_XN_SETTING_ID";

        // A non-empty "settingID" config parameter replaces the default account id passed to the
        // chat.
        String settingID = MobclickAgent.getConfigParams(NewsDetailActivity.this, "settingID");
        if (!settingID.equals("")) {
            XNAccountId = settingID;
        }

        Bundle optionBundle = new Bundle();
        Bundle receptionBundle = new Bundle();
        // Bar colours are passed as ARGB ints, and the back image as a drawable id, through the
        // option bundle; the reception bundle carries the account id and group name.
        optionBundle.putInt("barlayoutcolor", 0xfff27a93);
        optionBundle.putInt("bartitlecolor", 0xffffffff);
        optionBundle.putInt("barbackimg", DrawableIds.ssx_topreturn);
        optionBundle.putBoolean("bbtvisible", false);
        receptionBundle.putString("xnId", XNAccountId);
        receptionBundle.putString("groupName", "报班咨询");
        XnLauncher.setOptionBundle(optionBundle);
        XnLauncher.setReceptionBundle(receptionBundle);
        XnLauncher.setMode(0);
        XnLauncher.startChat(NewsDetailActivity.this);
    }

    /**
     * Refills the input with the saved draft for the current replyId, or empties it when there is
     * no draft or the draft is empty.
     */
    final void validateReplyEt() {
        if (replyMap.containsKey(replyId)) {
            String replyStr = replyMap.get(replyId);
            if (!TextUtils.isEmpty(replyStr))
                responseEt.setText(replyStr);
            else
                responseEt.setText("");
        } else
            responseEt.setText("");
    }

    /**
     * Checks run in order: with no session user the login screen opens; for the listed topic ids a
     * "replies paused" toast is shown. Only then is the text trimmed, HTML-escaped and sent, with
     * type 2 when a user is targeted and 0 otherwise.
     */
    public void clickSend() {
        if (UserSession.getUserId() == 0) {
            LoginHelper.startLogin(context);
            return;
        } else if (6645 == topicId || 43483 == topicId || 6641 == topicId || 12567 == topicId || topicId == 10718 || topicId == 11043) {
            showToast("此帖已暂停回复！");
            return;
        }

        // Hides the face panel and restores the face icon text before sending, so the panel is
        // closed whether or not the content turns out to be empty.
        isAllowHideReplyEt = true;
        newsDetailFaceVpLayput.setVisibility(View.GONE);
        newsDetailFaceItv.setText(getString(StringRes.ic_biaoqing));
        String content = responseEt.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            content = HtmlEscaper.escape(content);
            showProgressDialog();
            int type = 0;
            if (forUserId != 0) {
                type = 2;
            }
            new TopicRequest().sendReply(UserSession.getUserId(), topicId, content, type, forUserNameFloorNo, replyId, 0, 0, serverHandler);

        } else {
            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickScrennYPos = (int) event.getY();
            Log.e("dispatchTouchEvent", "clickScrennYPos = " + clickScrennYPos);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Presses within 2000 ms of the last handled one are ignored. Otherwise, in landscape the
     * custom view is hidden; in portrait backOrFinish runs. Example: presses at t=0 and t=1000 act
     * once.
     */
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        if (time - clickTime >= 2000) {
            clickTime = time;
            if (!islandport) {
                /* 横屏模式退出全屏 */
                xwebchromeclient.onHideCustomView();
            } else {
                backOrFinish();
            }
        }
    }

    /**
     * 监听横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");

        super.onConfigurationChanged(newConfig);
        // Landscape turns on full screen and shows the full-screen back image; portrait undoes
        // both. Any other orientation value leaves islandport unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Log.i("webview", "   现在是横屏1");
            islandport = false;
            isFullScreenToNormal = true;
            iv_fullscreen_back.setVisibility(View.VISIBLE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
            iv_fullscreen_back.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.kjb_activity_news_detail);
        ((SoftKeyboardHightRelativeLayout) findViewById(ResId.new_detail_root_layout)).setOnResizeListener(new ResizeHandler(this));
        initResulse();
        initView();
        initOpration();
        // Offline start only shows a toast; loading still goes ahead using the cache mode that
        // initOpration chose.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast("世界上最遥远的距离就是没有网,检查设置!");
        }
    }

    @Override
    protected void onDestroy() {
        // Gives back audio focus if onPause took it and no later onResume released it.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            audioManager = null;
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("详情NewsDetailActivity");
        MobclickAgent.onPause(this);
        // Requests transient focus on the music stream up to 10 times, stopping at the first
        // grant. Each attempt creates a new listener, and only the last one is kept for
        // abandonAudioFocus.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int requestCode = 0;
        do {
            onAudioFocusChangeListener = new AudioFocusHandler(this);
            int result = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d(TAG, "I get Audio right: ");
                break;
            }
        } while (++requestCode < 10);
        try {
            // Calls the web view's onPause by reflection; any exception is printed and the pause
            // flag is still set.
            if (null != webView)
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isOnPause = true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("详情NewsDetailActivity");
        MobclickAgent.onResume(this);
        if (huifuBack)
            huifuBack = false;
        // Runs only after a pause: releases audio focus and resumes the web view. isOnPause is
        // cleared only if the reflective call succeeds, so a failed resume is tried again on the
        // next onResume.
        if (isOnPause) {
            if (null != audioManager) {
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
                audioManager = null;
            }
            try {
                if (null != webView) {
                    webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
                }
                isOnPause = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
