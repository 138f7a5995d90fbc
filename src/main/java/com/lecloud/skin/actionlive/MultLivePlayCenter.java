/*
 * Runs a skinned live player for a multi-camera activity on top of BasePlayCenter. playAction
 * stores an activity id and fires the player-config and activity-info requests, whose parsed
 * results go to separate callback objects. Playback goes switchLive → startLivePlay →
 * mPlayController.startAuth, and the controller answers through authCompleted, which may start
 * playVideo. When the preview strip is opened, each camera of actionInfo gets a small tile with
 * its own BjnStreamingPlayer. initView must run first because it finds almost every view field,
 * and showMultLiveViewBtn must run before any preview-strip method because it finds
 * subLiveContainer and multLiveButton.
 */
package com.lecloud.skin.actionlive;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.levolley.RequestQueue;
import com.android.levolley.toolbox.ImageLoader;
import com.android.levolley.toolbox.NetworkImageView;
import com.android.levolley.toolbox.Volley;
import com.guagua.player.BjnStreamingPlayer;
import com.lecloud.ad.model.AdPosition;
import com.lecloud.ad.model.AdRequestType;
import com.lecloud.ad.model.ArkAdParam;
import com.lecloud.common.base.net.BaseRequest;
import com.lecloud.common.base.net.BaseRequest.Builder;
import com.lecloud.common.base.net.VolleyExecutor;
import com.lecloud.skin.BasePlayCenter;
import com.lecloud.skin.R;
import com.lecloud.skin.util.NetUtils;
import com.lecloud.skin.util.RateManager;
import com.lecloud.skin.util.ScreenUtils;
import com.lecloud.skin.actionlive.parser.ActivityInfoParser;
import com.lecloud.skin.actionlive.parser.OnlineCountParser;
import com.lecloud.skin.actionlive.parser.PlayerConfigParser;
import com.lecloud.skin.actionlive.model.ActionInfo;
import com.lecloud.skin.actionlive.model.ActionLiveConfig;
import com.lecloud.skin.live.LiveInfo;
import com.lecloud.skin.widget.LeCloudNoticeView;
import com.lecloud.skin.widget.LiveSeekBar;
import com.lecloud.skin.widget.LiveSeekBarCallback;
import com.letv.player.BaseSurfaceView;
import com.braroto.sdk.bi.BiInfo;
import com.braroto.sdk.play.util.KeyUtil;
import com.braroto.sdk.play.entity.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Helper objects such as SeekBarCallback, ActionHandler, PreviewPlayerCallback and the click
 * listeners are built with this instance, which is why many fields are package-private rather than
 * private.
 */
public class MultLivePlayCenter extends BasePlayCenter {
    ImageView lockImageView;
    private ImageView informImageView;
    Dialog informDialog;
    NetworkImageView watermarkView;
    TextView peopleCountView;
    TextView verticalPeopleCountView;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Created and scheduled only in initView when hasSkin is set, so it stays null otherwise;
     * destroyVideo cancels it.
     */
    private Timer timer;
    LiveSeekBarCallback seekBarCallback;
    /**
     * Set by authCompleted from the fourth auth result: true only when that value is non-null, not
     * empty and a nonzero Integer.
     */
    boolean isLiveStarted;
    RelativeLayout fullSeekBarLayout;
    RelativeLayout halfSeekBarLayout;
    /**
     * Replaced by switchLive; startLivePlay and authCompleted dereference it without a null check,
     * so a live must be chosen before auth starts.
     */
    protected LiveInfo currentLive;

    /**
     * Label characters for preview tiles, indexed by tile position; a char appended to a String
     * adds the character, not its number. Only 9 entries, so positions 0 to 8 are the only ones
     * that get a character from here; later positions are labelled with their number.
     */
    private static char[] CHINESE_DIGITS = { 19968, 20108, 19977, 22235, 20116, 20845, 19971, 20843, 20061 };
    /**
     * This field and multLiveButton are assigned only in showMultLiveViewBtn and stay null until
     * it runs.
     */
    private LinearLayout subLiveContainer;
    private FrameLayout multLiveLayout;
    private ImageView multLiveButton;
    private String activityId;
    ActionInfo actionInfo;
    ActionLiveConfig actionLiveConfig;
    LinearLayout.LayoutParams itemLayoutParams;
    LinearLayout.LayoutParams surfaceLayoutParams;
    private SubLiveClickListener itemClickListener;
    Button halfHdButton ;
    private RelativeLayout verticalTopLayout;
    private final String activityInfoUrl = "http://api.media-host.example/rtmp/getActivityInfoForPlayer?activityId={activityId}&ver=v4&keyType=2&key=keyValue&pf=android&spf=0";
    private final String playerConfigUrl = "http://api.media-host.example/rtmp/getPlayerConfigeration?activityId={activityId}&ver=v4&pf=android&spf=0";
    private final String onlineCountUrl = "http://api.media-host.example/rtmp/getOnlineUserCount?id={activityId}&type=1&ver=v4";
    private final String reportUrl = "http://api.media-host.example/rtmp/reportActivity";
    private final String tag = "MultLivePlayCenter";
    /**
     * switchLive sets this to false when the new live has the same liveId as the current one, and
     * to true otherwise.
     */
    protected boolean needRefresh = true;
    /**
     * Open state of the preview strip; toggleSubMultLiveView flips it and showSubLiveView follows
     * it.
     */
    private boolean subLiveVisible = false;
    boolean multLiveEnabled = false;
    /**
     * Makes createSubLiveItems run on the first open only, so later opens reuse the tiles and
     * preview players already in the container.
     */
    private boolean firstSubLiveOpen = true;
    /**
     * One entry per camera, with item.index matching the position in actionInfo's live list;
     * destroyVideo stops the players of every entry.
     */
    List<SubLiveItem> subLiveItems = new ArrayList<>();
    boolean isLocked = false;
    /**
     * stopFinish reads this pair: when pendingPlay is set, it plays actionInfo's live at liveIndex
     * once the stop has finished and then clears the flag.
     */
    int liveIndex = 0;
    boolean pendingPlay = false;
    View.OnClickListener multLiveClickListener = new MultLiveClickListener(this);
    Handler actionHandler = new ActionHandler(this);
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * object; authCompleted posts PostAuthRunnable through it.
     */
    Handler mainHandler = new Handler();
    boolean isHLS;

    public MultLivePlayCenter(Context paramActivity) {
        // Delegates with true as the boolean flag.
        this(paramActivity, true);
    }

    public MultLivePlayCenter(Context paramActivity, boolean paramBoolean) {
        super(paramActivity, paramBoolean);
    }

    public MultLivePlayCenter(Context paramActivity, boolean paramBoolean, int paramInt1, int paramInt2) {
        super(paramActivity, paramBoolean, paramInt1, paramInt2);
    }

    public MultLivePlayCenter(Context paramActivity, boolean paramBoolean1, boolean paramBoolean2) {
        super(paramActivity, paramBoolean1);
        // Sets only the controller's HLS flag; the isHLS field keeps its default here.
        this.mPlayController.mIsHLS = paramBoolean2;
    }

    public MultLivePlayCenter(Context paramActivity, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2, int paramInt3) {
        super(paramActivity, paramBoolean1, paramInt1, paramInt2, paramInt3);
        // Unlike the three-argument form, this one also records the flag in isHLS.
        this.mPlayController.mIsHLS = paramBoolean2;
        this.isHLS = paramBoolean2;
    }

    /**
     * Top views are found first, then the full and half bottom bars are built and added to the
     * floating_bottom container when they are non-null. initSubLiveParams comes last and creates
     * requestQueue and imageLoader, so imageLoader is null before it runs.
     */
    private void initLayouts() {
        initTopViews();
        mBottomLayout = ((RelativeLayout) this.mPlayRootLayout.findViewById(R.id.floating_bottom));
        mFullBottomLayout = initFullBottomView();
        mHalfBottomLayout = initHalfBottomView();
        if (this.mFullBottomLayout != null)
            this.mBottomLayout.addView(this.mFullBottomLayout);
        if (this.mHalfBottomLayout != null)
            this.mBottomLayout.addView(this.mHalfBottomLayout);
        mDownloadBtn = ((ImageView) this.mPlayRootLayout.findViewById(R.id.floating_download_btn));
        watermarkView = ((NetworkImageView) this.mPlayRootLayout.findViewById(R.id.iv_player_watermark));
        watermarkView.a(R.drawable.action_watermark);
        watermarkView.b(R.drawable.action_watermark);
        initEvent();
        initSubLiveParams();
    }

    // position: 1 top left, 2 top right, 3 bottom left, 4 bottom right
    private void loadWatermark(int paramInt, String paramString) {
        // The watermark box is 40 × 26 dp; any position other than 1 to 4 adds no rule, so
        // RelativeLayout places the view at its default top-left spot.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(dip2px(this.mContext, 40.0F), dip2px(this.mContext, 26.0F));
        switch (paramInt) {
        case 1:
            // RelativeLayout rules 9, 10, 11 and 12 are ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP,
            // ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM, so each case pins one corner.
            localLayoutParams.addRule(9);
            localLayoutParams.addRule(10);
            break;
        case 2:
            localLayoutParams.addRule(11);
            localLayoutParams.addRule(10);
            break;
        case 3:
            localLayoutParams.addRule(9);
            localLayoutParams.addRule(12);
            break;
        case 4:
            localLayoutParams.addRule(11);
            localLayoutParams.addRule(12);
            break;
        default:
            break;
        }
        watermarkView.setLayoutParams(localLayoutParams);
        watermarkView.setImageUrl(paramString, imageLoader);
        // 0 is View.VISIBLE and 8 is View.GONE; without a skin the watermark is loaded but not
        // shown.
        if (hasSkin)
            watermarkView.setVisibility(0);
        else
            watermarkView.setVisibility(8);
    }

    /**
     * Null containers are ignored. The callback is created lazily once, so the full and half seek
     * bars, built one after the other by initLayouts, report to the same SeekBarCallback.
     * removeAllViews keeps a repeated call from stacking bars, and -1 is MATCH_PARENT.
     */
    private void initSeekBar(RelativeLayout paramRelativeLayout) {
        if (paramRelativeLayout == null)
            return;
        if (seekBarCallback == null)
            seekBarCallback = new SeekBarCallback(this);
        paramRelativeLayout.removeAllViews();
        LiveSeekBar seekBar = new LiveSeekBar(this.mContext);
        seekBar.setSeekBarCallback(seekBarCallback);
        seekBar.setPlayController(this.mPlayController);
        paramRelativeLayout.addView(seekBar, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
     * intrinsic size first. The focused style uses the highlight background, icon_2 and the theme
     * colour; the unfocused style uses icon_1, white text (-1 is 0xFFFFFFFF) and background
     * resource 0, which clears the background.
     */
    private void updateItemState(SubLiveItem item, boolean isFocus) {
        Drawable icon_1 = this.mContext.getResources().getDrawable(R.drawable.action_v_1);
        icon_1.setBounds(0, 0, icon_1.getMinimumWidth(), icon_1.getMinimumHeight());
        Drawable icon_2 = this.mContext.getResources().getDrawable(R.drawable.action_v_2);
        icon_2.setBounds(0, 0, icon_2.getMinimumWidth(), icon_2.getMinimumHeight());
        if (isFocus) {
            item.surfaceContainer.setBackgroundResource(R.drawable.action_list_onclick_style);
            item.titleView.setCompoundDrawables(icon_2, null, null, null);

            item.titleView.setTextColor(this.mContext.getResources().getColor(R.color.action_mult_live_shape));
        } else {
            item.titleView.setCompoundDrawables(icon_1, null, null, null);

            item.titleView.setTextColor(-1);
            item.surfaceContainer.setBackgroundResource(0);
        }
    }

    /**
     * Always stops the current video first; a null liveInfo therefore only stops playback.
     * Otherwise it records whether the liveId is unchanged in needRefresh, adopts the live and
     * starts auth.
     */
    private void switchLive(LiveInfo liveInfo, boolean flag) {
        stopVideo();
        if (liveInfo != null) {
            if (currentLive != null && currentLive.getLiveId().equals(liveInfo.getLiveId())) {
                needRefresh = false;
            } else {
                needRefresh = true;
            }
            currentLive = liveInfo;
            startLivePlay();
        }
    }

    private void initTopViews() {
        mTitleBarLayout = (LinearLayout) this.mPlayRootLayout.findViewById(R.id.floating_top);
        mBackImageView = ((ImageView) this.mTitleBarLayout.findViewById(R.id.full_back));
        mTitleTextView = ((TextView) this.mTitleBarLayout.findViewById(R.id.full_title));
        peopleCountView = ((TextView) this.mTitleBarLayout.findViewById(R.id.people_count));

        lockImageView = ((ImageView) this.mTitleBarLayout.findViewById(R.id.iv_video_lock));

        informImageView = ((ImageView) this.mTitleBarLayout.findViewById(R.id.iv_video_inform));

        verticalTopLayout = ((RelativeLayout) this.mPlayRootLayout.findViewById(R.id.vertical_floating_top));
        verticalPeopleCountView = ((TextView) this.verticalTopLayout.findViewById(R.id.people_count));

        lockImageView.setOnClickListener(new LockClickListener(this));
        informImageView.setOnClickListener(new InformClickListener(this));
    }

    /**
     * The button is always shown, while the strip itself follows subLiveVisible; both views come
     * from showMultLiveViewBtn.
     */
    private void showSubLiveView() {
        multLiveButton.setVisibility(View.VISIBLE);
        if (subLiveVisible) {
            subLiveContainer.setVisibility(View.VISIBLE);
        } else {
            subLiveContainer.setVisibility(View.GONE);
        }
    }

    private void hideSubLiveView() {
        subLiveContainer.setVisibility(View.GONE);
        multLiveButton.setVisibility(View.GONE);
    }

    public static int dip2px(Context context, float paramFloat) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 135 dp gives
        // 202.5 + 0.5 = 203.0, so 203 px.
        return (int) (0.5F + context.getResources().getDisplayMetrics().density * paramFloat);
    }

    private void initSubLiveParams() {
        // Four tiles share the screen width minus 40 dp: on a 1080 px screen where 40 dp is 120
        // px, each tile is (1080 − 120) / 4 = 240 px wide and 135 dp tall.
        int itemWidth = (ScreenUtils.getScreenWidth(this.mContext) - ScreenUtils.dp2px(this.mContext, 40.0F)) / 4;
        int itemHeight = dip2px(this.mContext, 135.0F);
        this.itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        this.surfaceLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        // Gravity 17 is CENTER, and the 5 px margins on each side leave a frame of the tile
        // background around the surface, which shows the focused highlight.
        this.surfaceLayoutParams.gravity = 17;
        this.surfaceLayoutParams.setMargins(5, 5, 5, 5);
        this.requestQueue = Volley.newRequestQueue(this.mContext);
        // The image loader for watermark URLs shares this request queue and caches through
        // WatermarkImageCache.
        this.imageLoader = new ImageLoader(this.requestQueue, new WatermarkImageCache(this));
        this.itemClickListener = new SubLiveClickListener(this);
    }

    private void createSubLiveItems() {
        // An activity with no info or only one camera gets no tiles at all.
        if (actionInfo == null || actionInfo.getLiveNum() <= 1)
            return;
        int liveNum = actionInfo.getLiveNum();
        subLiveItems.clear();
        for (int i = 0; i < liveNum; i++) {
            final SubLiveItem item = new SubLiveItem(this);
            final String streamPlayUrl = actionInfo.getLiveInfo(i).getPreviewStreamPlayUrl();
            BaseSurfaceView surfaceView = new BaseSurfaceView(this.mContext, null);
            // Each tile gets its own streaming player on the camera's preview URL, separate from
            // the main mPlayController stream.
            BjnStreamingPlayer player = new BjnStreamingPlayer(streamPlayUrl, 1, 2, 48000, 10, 0, 0, "", "", false, false, false);
            View perView = View.inflate(this.mContext, R.layout.action_sub_live_lay, null);
            TextView titleView = (TextView) perView.findViewById(R.id.jiwei);
            final FrameLayout container = (FrameLayout) perView.findViewById(R.id.jiwei_lay);
            container.addView(surfaceView, surfaceLayoutParams);
            item.index = i;
            item.player = player;
            // The label is a fixed prefix plus a position marker; for example i = 9 falls past the
            // table and gives "10", which is i + 1.
            titleView.setText("机位" + (i < CHINESE_DIGITS.length ? String.valueOf(CHINESE_DIGITS[i]) : String.valueOf(i + 1)));
            // The callback receives the player, the item, the container and the surface so it can
            // act on this one tile when the preview stream reports.
            player.setStreamingPlayerCallBack(new PreviewPlayerCallback(this, player, item, container, surfaceView));
            player.enableVideoChannel(true);
            int playerWidth = surfaceView.getWidth();
            int playerHeight = surfaceView.getHeight();
            player.attachSurfaceView(surfaceView);
            player.setViewSize(playerWidth, playerHeight);
            item.itemView = perView;
            perView.setOnClickListener(itemClickListener);
            subLiveContainer.addView(perView, itemLayoutParams);
            item.surfaceContainer = container;
            item.titleView = titleView;
            // Only the first tile is given the focused style here; the others keep the layout's
            // default look.
            if (i == 0) {
                updateItemState(item, true);
            }
            subLiveItems.add(item);
            // A transparent pixel format and setZOrderOnTop place the preview surface above the
            // window, so it is not hidden behind the main player's surface.
            surfaceView.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
            surfaceView.getSurfaceView().setZOrderOnTop(true);
            // Each preview starts streaming as soon as its tile is built.
            player.play();
        }

    }

    private void startLivePlay() {
        if (!needRefresh && needRefresh) {
            if (hasSkin)
                Toast.makeText(this.mContext, "INFO:  相同的liveID", Toast.LENGTH_SHORT).show();
            return;
        }
        // liveId takes priority, and streamId is used only when liveId is empty; with both empty,
        // the config carries neither. The auth result comes back through authCompleted.
        Config config = new Config();
        if (!TextUtils.isEmpty(this.currentLive.getLiveId())) {
            config.setLiveId(currentLive.getLiveId());
        } else if (!TextUtils.isEmpty(this.currentLive.getStreamId())) {
            config.setStreamId(currentLive.getStreamId());
        }
        mPlayController.setConfig(config);
        mPlayController.startAuth();
    }

    private void requestActivityInfo() {
        // TextUtils.isEmpty also treats null as empty, so no request is made before playAction
        // supplies an id. The placeholder becomes the id and keyValue becomes KeyUtil's key for
        // this context.
        if (!TextUtils.isEmpty(this.activityId)) {
            String url = "http://api.media-host.example/rtmp/getActivityInfoForPlayer?activityId={activityId}&ver=v4&keyType=2&key=keyValue&pf=android&spf=0".replace("{activityId}", this.activityId).replace("keyValue", KeyUtil.getKey(this.mContext));
            BaseRequest request = new Builder().setMethod(0).setDataParser(new ActivityInfoParser()).setConnectTimeout(5000).setCallback(new OnlineCountCallback(this)).setReadTimeout(8000).setUrl(url).build();
            // Unlike the other requests, this one goes through the player-request executor rather
            // than getOtherInstance.
            VolleyExecutor.getPlayerRequestInstance(this.mContext).submit(request);
        }
    }

    final void showInformDialog() {
        // The dialog is built once and then reused, with its two buttons wired to the confirm and
        // cancel listeners. The isShowing check keeps repeated taps from showing it again.
        if (this.informDialog == null) {
            View dialog = View.inflate(this.mContext, R.layout.action_layout_inform_dialog, null);
            this.informDialog = new Dialog(this.mContext);
            this.informDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this.mContext, 230.0F), ScreenUtils.dp2px(this.mContext, 120.0F));
            this.informDialog.setContentView(dialog, params);
            View confirmTV = dialog.findViewById(R.id.btn_confirm_inform);
            confirmTV.setOnClickListener(new InformConfirmListener(this));
            View cancelTV = dialog.findViewById(R.id.btn_cancel_inform);
            cancelTV.setOnClickListener(new InformCancelListener(this));
        }
        if (!this.informDialog.isShowing())
            this.informDialog.show();
    }

    private void requestPlayerConfig() {
        if (!TextUtils.isEmpty(this.activityId)) {
            String url = "http://api.media-host.example/rtmp/getPlayerConfigeration?activityId={activityId}&ver=v4&pf=android&spf=0".replace("{activityId}", this.activityId);
            BaseRequest request = new Builder().setMethod(0).setDataParser(new PlayerConfigParser()).setConnectTimeout(5000).setCallback(new PlayerConfigCallback(this)).setReadTimeout(8000).setUrl(url).build();
            VolleyExecutor.getOtherInstance(this.mContext).submit(request);
        }
    }

    final void requestOnlineCount() {
        if (!TextUtils.isEmpty(this.activityId)) {
            // Only the id is substituted into the URL; the parsed count goes to
            // OnlineUserCountCallback.
            String url = "http://api.media-host.example/rtmp/getOnlineUserCount?id={activityId}&type=1&ver=v4".replace("{activityId}", this.activityId);
            BaseRequest request = new Builder().setMethod(0).setDataParser(new OnlineCountParser()).setConnectTimeout(5000).setCallback(new OnlineUserCountCallback(this)).setReadTimeout(8000).setUrl(url).build();
            VolleyExecutor.getOtherInstance(this.mContext).submit(request);
        }
    }

    final void reportActivity() {
        // Unlike the other requests, this one checks only for a null id, so an empty id is still
        // reported; it also requires a local IP from NetUtils.
        if (this.activityId == null || NetUtils.getLocalIp() == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("activityId", this.activityId);
        params.put("ip", NetUtils.getLocalIp());
        params.put("lientType", "3");
        params.put("ver", "v4");
        // Sends the four values as request parameters with method 1, using 5000 for both timeouts,
        // and passes the parsed reply to ReportCallback.
        BaseRequest request = new Builder().setMethod(1).setConnectTimeout(5000).setParameters(params).setReadTimeout(5000).setUrl("http://api.media-host.example/rtmp/reportActivity").setDataParser(new ReportDataParser(this)).setCallback(new ReportCallback(this)).build();
        VolleyExecutor.getOtherInstance(this.mContext).submit(request);
    }

    @Override
    protected void authCompleted(int what, Object... paramArrayOfObject) {
        // Arguments are positional: [0] a status, [1] the LinkedHashSet of definitions, [2] a
        // title and [3] the live-started value. Any status other than 0 logs and raises play error
        // 51.
        if(Integer.parseInt(paramArrayOfObject[0].toString())==0){// 0代表鉴权成功
            // Copying a LinkedHashSet into an array keeps its insertion order, so mDefinitionSet
            // lists definitions in the order the controller collected them.
            mDefinitionSet = (String[]) ((LinkedHashSet)paramArrayOfObject[1]).toArray(new String[((LinkedHashSet)paramArrayOfObject[1]).size()]);
            if(mPlayController.getStreamRateMap()!=null){
                RateManager.getInstance().saveStreamRateMap(mPlayController.getStreamRateMap());
            }
            // The title from auth is used only when the current live has none of its own.
            if(TextUtils.isEmpty(currentLive.getTitle())){
                setVideoTitle((String)paramArrayOfObject[2]);
            }

            if (paramArrayOfObject[3] != null && !"".equals(paramArrayOfObject[3]) && ((Integer)paramArrayOfObject[3]) != 0) {
                isLiveStarted = true;
            } else {
                isLiveStarted = false;
            }
            // Posted before autoplay starts, so PostAuthRunnable runs later on mainHandler's
            // looper, independent of the playVideo call below.
            mainHandler.post(new PostAuthRunnable(this));
            // Autoplay needs at least one definition and a live marked auto-play; otherwise the
            // player waits for an explicit play.
            if ((this.mDefinitionSet.length != 0) && (this.currentLive.isAutoPlay())) {
                playVideo(selectRateTypePlayer());
            }
        }else if(Integer.parseInt(paramArrayOfObject[0].toString())==1){//1代表相同的liveId
            mPlayController.buildLog("相同的liveId");
            onPlayError(51);
        }else{
            mPlayController.buildLog("鉴权失败");
            onPlayError(51);
        }

    }

    @Override
    protected void createSurfaceView() {
        // The controller renders into this surface; the preview tiles build their own surfaces
        // separately.
        mPlaySurfaceView = new BaseSurfaceView(mContext, null);
        mPlayController.setSurfaceView(mPlaySurfaceView);
    }

    @Override
    public void destroyVideo() {
        // After the base teardown, each preview player is stopped if it is playing and then
        // force-stopped in every case. A timer left null when hasSkin was false makes cancel
        // throw, and the catch absorbs that.
        super.destroyVideo();
        Iterator itor = subLiveItems.iterator();
        while (itor.hasNext()) {
            SubLiveItem item = (SubLiveItem) itor.next();
            if (item.player != null) {
                if (item.player.isPlaying())
                    item.player.stop();
                item.player.forceStop();
            }
        }
        try {
            this.timer.cancel();
        } catch (Exception localException) {
        }
    }

    @Override
    protected ArkAdParam getArkAdReqParam() {
        // Returns null, which means no ad request, when there is no activity info or its ark is
        // empty; otherwise it builds a preroll live request with the uuid, a zero vlen and the SDK
        // label.
        ArkAdParam param = null;
        ArkAdParam reqParam = new ArkAdParam();
        if (this.actionInfo != null) {
            reqParam.ark = this.actionInfo.getArk();
            if (!TextUtils.isEmpty(reqParam.ark)) {
                reqParam.type = AdRequestType.REQ_Live;
                reqParam.position = AdPosition.PREROLL;
                reqParam.extras = new HashMap<String, String>();
                reqParam.activityId = activityId;
                reqParam.extras.put("uuid", BiInfo.uuid);
                reqParam.extras.put("vlen", "0");
                reqParam.extras.put("py", "Player_Android_SDK_3.1.0");
                param = reqParam;
            }
        }
        return param;
    }


    @Override
    protected void hideFloatingView() {
        // With a skin, hiding the floating controls also hides the preview strip and its toggle
        // button.
        super.hideFloatingView();
        if (hasSkin) {
            hideSubLiveView();
        }
    }

    @Override
    protected void hideTopFloattingView() {
        // The portrait top bar is separate from the base title bar, so it is hidden here as well.
        super.hideTopFloattingView();
        this.verticalTopLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initCDECompleted(int what, Object... paramArrayOfObject) {

    }

    @Override
    protected View initFullBottomView() {
        // Called from initLayouts. initSeekBar here creates the shared seek bar callback, which
        // the half bar then reuses.
        View fullView = View.inflate(this.mContext, R.layout.action_layout_floating_bottom_live_full, null);
        mFullPlayImageView = (ImageView) fullView.findViewById(R.id.iv_full_play);
        mFullPauseImageView = (ImageView) fullView.findViewById(R.id.iv_full_pause);
        mFullScreenSeletor = (ImageView) fullView.findViewById(R.id.iv_full_half_selected);
        fullSeekBarLayout = (RelativeLayout) fullView.findViewById(R.id.live_seek_bar);
        initSeekBar(fullSeekBarLayout);
        // 修改全屏清晰度按钮
        mFullHD = ((Button) fullView.findViewById(R.id.full_hd));
        return fullView;
    }

    @Override
    protected View initHalfBottomView() {
        View halfView = View.inflate(this.mContext, R.layout.action_layout_floating_bottom_live_vertical, null);
        mPipPlayImageView = (ImageView) halfView.findViewById(R.id.iv_full_play);
        mPipPauseImageView = (ImageView) halfView.findViewById(R.id.iv_full_pause);
        mHalfScreenSeletor = (ImageView) halfView.findViewById(R.id.iv_full_half_selected);
        mSoundImageView = (ImageView) halfView.findViewById(R.id.full_sound_icon);
        halfSeekBarLayout = (RelativeLayout) halfView.findViewById(R.id.live_seek_bar);
        initSeekBar(halfSeekBarLayout);
        // The sound icon's level starts at the controller's current volume.
        mSoundImageView.setImageLevel(mPlayController.getVolume());
        // 修改竖屏清晰度按钮
        halfHdButton = (Button) halfView.findViewById(R.id.full_hd);
        // The half bar's quality button gets HdClickListener here, and playVideo and setDefinition
        // keep its text current.
        halfHdButton.setOnClickListener(new HdClickListener(this));
        return halfView;
    }

    @Override
    protected void initScreenOrientation() {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait shows only the vertical
        // top bar with both bottom bars hidden, and any other value shows the title bar and the
        // full bottom bar.
        this.mScreenState = this.mContext.getResources().getConfiguration().orientation;
        if (this.mScreenState == 1) {
            this.mTitleBarLayout.setVisibility(View.GONE);
            this.verticalTopLayout.setVisibility(View.VISIBLE);
            this.mFullBottomLayout.setVisibility(View.GONE);
            this.mHalfBottomLayout.setVisibility(View.GONE);
        } else {
            this.mTitleBarLayout.setVisibility(View.VISIBLE);
            this.verticalTopLayout.setVisibility(View.GONE);
            this.mFullBottomLayout.setVisibility(View.VISIBLE);
            this.mHalfBottomLayout.setVisibility(View.GONE);
        }
    }

    protected void initView() {
        // Order matters: the root must be inflated before any findViewById, and initLayouts needs
        // mPlayRootLayout and mLoadingLayout to be set.
        mPlayRootLayout = (RelativeLayout) View.inflate(this.mContext, R.layout.action_layout_player_view, null);
        mPlayViewLayout = ((RelativeLayout) this.mPlayRootLayout.findViewById(R.id.layout_player_view));
        this.mFloatViewLayout = ((RelativeLayout) this.mPlayRootLayout.findViewById(R.id.layout_floating));
        this.errorView = ((LeCloudNoticeView) this.mPlayRootLayout.findViewById(R.id.layout_notice));
        this.errorView.setOnRetryListener(new ErrorRetryListener(this));

        mLoadingLayout = (LinearLayout) this.mPlayRootLayout.findViewById(R.id.loadingLayout);
        showLoadingLayout();
        initLayouts();
        if (hasSkin) {
            // Timer(true) runs on a daemon thread, off the UI thread. OnlineCountTask first runs
            // after 10 ms and then every 30000 ms (30 s), until destroyVideo cancels it.
            this.timer = new Timer(true);
            this.timer.schedule(new OnlineCountTask(this), 10, 30000);
        }
    }

    public void isShowSubLiveView(boolean showSubLiveView) {
        // Stores the negated argument in subLiveVisible, which showSubLiveView and
        // toggleSubMultLiveView read later.
        subLiveVisible = !showSubLiveView;
    }


    public void onClick(View v) {
        // While locked, taps on the two screen-mode selectors and the back button are dropped;
        // every other click reaches the base handler.
        if ((isLocked && ((v == mHalfScreenSeletor) || (v == mFullScreenSeletor) || (v == mBackImageView)))) {

        } else {
            super.onClick(v);
        }
    }


    @Override
    protected void onPlaySuccess() {
        callFadeView(false);
        // seekBarCallback is created by initSeekBar during initView, so this relies on the view
        // having been built.
        seekBarCallback.setCurrentTime(mPlayController.getCurtime());
    }


    @Override
    protected void onStopVedio() {
        if (mPlayController != null) {
            // Passes the current liveId and mCurrentRateType under the key "0"; playVideo(String)
            // later queries getVideoConfig with the same "0" key and reads the definition back.
            Config config = mPlayController.getConfig();
            if (config != null) {
                mPlayController.SetVideoConfig("0", config.getLiveId(), 0, this.mCurrentRateType);
            }
        }
    }

    /**
     * Entry point for an activity. Both requests are submitted back to back without waiting, so
     * their callbacks may arrive in either order.
     */
    public void playAction(String activityId) {
        this.activityId = activityId;
        if (mPlayController != null)
            mPlayController.setActivityId(activityId);
        requestPlayerConfig();
        requestActivityInfo();
    }

    public void playVideo(String rateType) {
        // A stored config overrides the caller's rate: its definition is used, or
        // selectRateTypePlayer when that definition is empty. Without a stored config, the
        // argument stands.
        Config config = mPlayController.getVideoConfig("0", mPlayController.getLiveId());
        if (config != null) {
            rateType = config.getDefination();
            if (TextUtils.isEmpty(rateType)) {
                rateType = selectRateTypePlayer();
            }
        }
        super.playVideo(rateType);
        // The button shows whatever mCurrentRateType holds after the base call, not necessarily
        // the argument.
        halfHdButton.setText(RateManager.getInstance().getRateName(mCurrentRateType, false));
    }

    public void playVideo(String paramString1, String paramString2) {
        // Builds the live from both strings with the two-argument LiveInfo constructor and
        // switches to it.
        LiveInfo live = new LiveInfo(paramString1, paramString2);
        switchLive(live, true);
    }

    public void playVideo(String paramString1, String paramString2, boolean isId) {
        // With isId false, the second string goes to the one-argument constructor and the first is
        // set as the liveId; stopFinish uses the true form with a liveId and the activity name.
        if (isId) {
            playVideo(paramString1, paramString2);
        } else {
            LiveInfo live = new LiveInfo(paramString2);
            live.setLiveId(paramString1);
            switchLive(live, true);
        }
    }

    @Override
    public void refreshFloatingView() {
        // A non-empty mVideoName takes priority over the current live's own title.
        if (!TextUtils.isEmpty(mVideoName)) {
            setVideoTitle(mVideoName);
        } else {
            setVideoTitle();
        }
    }

    // 切换清晰度时更改全屏清晰度button文字
    public void setDefinition(String defination) {
        // Does nothing without a controller; otherwise it changes the stream and gives both
        // quality buttons the same rate name.
        if (mPlayController != null) {
            mPlayController.changeStream(defination);
            mCurrentRateType = defination;
            mFullHD.setText(RateManager.getInstance().getRateName(defination, false));
            halfHdButton.setText(RateManager.getInstance().getRateName(defination, false));
        }
    }

    public void setLetv(boolean letv) {
        mPlayController.isLetv = letv;
    }

    public void setSoundOff(boolean paramBoolean) {
        mPlayController.setSoundOff(paramBoolean);
    }


    protected void setVideoTitle() {
        // Both null checks let this run before a live is chosen or before the title view exists.
        if (currentLive != null && mTitleTextView != null)
            this.mTitleTextView.setText(currentLive.getTitle());
    }

    public void setVisiableActiveSubLiveView(boolean visible) {
        if (visible)
            showSubLiveView();
        else
            hideSubLiveView();
    }

    @Override
    protected void showFloatingView() {
        super.showFloatingView();
        // Screen state 2 is landscape; the preview strip is only brought back with the floating
        // controls in landscape.
        if (mScreenState == 2) {
            showSubLiveView();
        }
    }


    protected void showMultLiveViewBtn() {
        // Views are looked up again on every call. This is where subLiveContainer and
        // multLiveButton are first assigned.
        multLiveLayout = ((FrameLayout) this.mPlayRootLayout.findViewById(R.id.mutl_live_lay));
        subLiveContainer = ((LinearLayout) this.mPlayRootLayout.findViewById(R.id.floating_right_mutl_live_lay));
        multLiveButton = ((ImageView) this.mPlayRootLayout.findViewById(R.id.mutl_live_btn));
        // In this branch showMultLiveView is false, so both people-count parents become INVISIBLE,
        // keeping their space rather than collapsing it.
        if (!showMultLiveView) {
            multLiveLayout.setVisibility(View.GONE);
            if ((this.verticalPeopleCountView.getParent() instanceof View)) {
                ((View) this.verticalPeopleCountView.getParent()).setVisibility(this.showMultLiveView ? View.VISIBLE : View.INVISIBLE);
            }
            if ((this.verticalPeopleCountView.getParent() instanceof View)) {
                ((View) this.peopleCountView.getParent()).setVisibility(this.showMultLiveView ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // The multi-live layout appears only when multLiveEnabled is also set. Portrait hides
            // the strip, and only landscape attaches the toggle listener.
            if (multLiveEnabled) {
                multLiveLayout.setVisibility(View.VISIBLE);
            }
            if (this.mScreenState == 1) {
                hideSubLiveView();
            } else {
                showSubLiveView();
                multLiveButton.setOnClickListener(multLiveClickListener);
            }
        }
    }

    @Override
    protected void showTopFloatingView() {
        // Unlike the hide counterpart, this does not call the base method; it just picks the title
        // bar for the current orientation.
        if (mScreenState == 1) {
            this.mTitleBarLayout.setVisibility(View.GONE);
            this.verticalTopLayout.setVisibility(View.VISIBLE);
        } else {
            this.mTitleBarLayout.setVisibility(View.VISIBLE);
            this.verticalTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void stopFinish() {
        if (pendingPlay) {
            // Replays the camera chosen by liveIndex under the activity's name through the liveId
            // form of playVideo.
            playVideo(this.actionInfo.getLiveInfo(liveIndex).getLiveId(), this.actionInfo.getActivityName(), true);
            pendingPlay = false;
        }
    }

    public void toggleSubMultLiveView() {
        // Closing hides the strip and shows the action_on icon. Opening shows it and the
        // action_off icon; tiles are built on the first open only, and firstSubLiveOpen is cleared
        // even when createSubLiveItems built none.
        if (subLiveVisible) {
            this.subLiveContainer.setVisibility(View.GONE);
            this.multLiveButton.setImageResource(R.drawable.action_on);
            subLiveVisible = false;
        } else {
            this.subLiveContainer.setVisibility(View.VISIBLE);
            if (firstSubLiveOpen) {
                createSubLiveItems();
                firstSubLiveOpen = false;
            } else {
                this.subLiveContainer.setVisibility(View.VISIBLE);
            }
            this.multLiveButton.setImageResource(R.drawable.action_off);
            subLiveVisible = true;
        }
    }
}
