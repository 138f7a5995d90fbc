/*
 * Drives one playback session on top of the CDE node service and a native streaming player, in
 * either live or on-demand mode; the mode is always derived from whether liveId is non-empty. The
 * expected order is: constructor, setSurfaceView and setControlListener, init, setConfig, then
 * startAuth, which starts a live request or a GPC request and hands it freshly created definition
 * maps. playVideoByDefinition picks a definition from those maps and requestPlayUrl asks CDEHelper
 * for a playable URL. getUrlSuceeful passes that URL to startPlayUrl, which either creates a
 * player or, in ad mode, only notifies the listener. Player status arrives in videoStatus, is
 * posted to a Handler, and handlePlayerStatus maps it to listener events and report calls.
 */
package com.braroto.sdk.play.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.android.levolley.ab;
import com.android.levolley.ac;
import com.android.levolley.o;
import com.guagua.player.BjnStreamingPlayer;
import com.lecloud.common.base.comm.TaskEngine;
import com.lecloud.common.base.net.VolleyExecutor;
import com.lecloud.common.base.util.DataUtils;
import com.lecloud.common.base.util.LeLog;
import com.lecloud.common.base.util.LogUtils;
import com.lecloud.common.base.util.SPHelper;
import com.lecloud.common.cde.CDEHelper;
import com.lecloud.common.cde.LeCloud;
import com.lecloud.common.entity.Video;
import com.lecloud.common.gpc.GpcHelper;
import com.letv.player.BaseSurfaceView;
import com.letv.player.StreamingPlayer;
import com.letv.player.StreamingPlayerCallBack;
import com.braroto.sdk.bi.InitReporter;
import com.braroto.sdk.bi.PlayReporter;
import com.braroto.sdk.bi.PlayTracker;
import com.braroto.sdk.play.cde.PlayNodeCallBack;
import com.braroto.sdk.play.entity.Config;
import com.braroto.sdk.play.entity.Stream;
import com.braroto.sdk.play.gpc.GpcCallback;
import com.braroto.sdk.play.listener.ControlListener;
import com.braroto.sdk.play.live.LiveRequest;
import com.braroto.sdk.play.parser.PlayNodeParser;
import com.braroto.sdk.play.util.BrightnessUtils;
import com.braroto.sdk.play.util.ConfigStore;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Implements both the CDE callbacks (init result and URL lookup) and the player status callback,
 * so the instance is registered with CDEHelper in init and attached to each new player in
 * createOnePlayer.
 */
public class PlayController implements CDEHelper.CallBack, StreamingPlayerCallBack {
    /**
     * The "{???}" placeholder is replaced with seekTime, and the result is appended to the live
     * info string only for HLS requests with a negative seekTime.
     */
    public static final String TIMESHIFT = "&timeshift={???}";
    public static final int CONNECTION_TIMEOUT = 5000;
    public static final int ERROR_CODE_PLAYER_TIMEOUT = 531;
    public static final int ERROR_CODE_PLAYER_NORMAL_ERROR = 530;
    public static final int ERROR_CODE_PLAYER_SO = 532;
    public static final int ERROR_CODE_GPC_OTHER_ERROR = 519;
    public static final int ERROR_CODE_CDE_LINKSHELL = 540;
    public static final int ERROR_CODE_CDE_GETURL = 541;
    public static final int ERROR_CODE_PLAYER_UNKNOWN = 539;
    public static final int SO_TIMEOUT = 8000;
    /**
     * Query suffix appended to every live stream URL before it is sent to CDEHelper; for HLS
     * requests its "rtmp" scheme is replaced with "hls" first.
     */
    private static String liveParams = "&tag=live&platid=10&splatid=1080&format=1&expect=3&scheme=rtmp&ext=m3u8";
    public static final int ERROR_CODE_CDN_GET_URL = 542;
    /**
     * changeStream stores BLOCK_TYPE_CHANGE_STREAM (4) into playState; other code sets playState
     * with the literals 0, 1 and 2, which match the first three constants.
     */
    public final int BLOCK_TYPE_NORMAL = 0;
    public final int BLOCK_TYPE_START_PLAY = 1;
    public final int BLOCK_TYPE_DRAG = 2;
    public final int BLOCK_TYPE_CHANGE_CHANNEL = 3;
    public final int BLOCK_TYPE_CHANGE_STREAM = 4;
    public boolean mIsHLS = false;
    public boolean isLetv = false;
    /**
     * Set to 1 when startAuth starts a live request and to 0 for a GPC on-demand request; it stays
     * -1 until startAuth runs.
     */
    int requestType = -1;
    public String mAcitvityId;
    /**
     * Set to 1 by startAuth, 2 by seekToPosition, 4 by changeStream and back to 0 when the player
     * reports status 8.
     */
    int playState;
    /**
     * Holds a wall-clock start time in milliseconds from init; on player status 8 it is
     * overwritten with the elapsed milliseconds since then, so afterwards it holds a duration
     * rather than a timestamp.
     */
    long bufferStartTime;
    GpcCallback gpcRequest;
    private ControlListener controlListener;
    CDEHelper cdeHelper;
    /**
     * Non-null once a CDE URL has been accepted; while it is set, further CDE results are ignored
     * unless a stream change is in progress. startAuth, setDefinition and live resumeVideo clear
     * it so the next result is taken.
     */
    String gslbUrl;
    Config config;
    String liveId;
    /**
     * Key of the currently selected entry in streamMap (live) or videoMap (on-demand);
     * chooseDefinition falls back to it when a requested key is missing.
     */
    String definition;
    StreamingPlayer player;
    int videoId = -1;
    SPHelper spHelper;
    PlayReporter reporter;
    private PlayTracker biHelper;
    private BaseSurfaceView surfaceView;
    private String playUrl;
    private boolean destroyed = true;
    /**
     * Position to restore after a stream change, or the seek value loaded by getVideoConfig; 0
     * means there is nothing to restore.
     */
    private int lastPlayTime = 0;
    private boolean configChanged = false;
    private boolean soundOff = true;
    /**
     * Raised by changeStream; it lets getUrlSuceeful accept a new URL although gslbUrl is already
     * set, and makes player status 3 restore lastPlayTime. seekToLastPlayTime clears it.
     */
    private boolean isChangingStream = false;
    /**
     * All four maps are LinkedHashMaps, so key iteration follows insertion order, and
     * chooseDefinition's fallback picks the first key inserted.
     */
    private LinkedHashMap<String, Stream> streamMap;
    private LinkedHashMap<String, Video> videoMap;
    private LinkedHashMap<String, String> videoRateMap;
    private LinkedHashMap<String, String> streamRateMap;
    private String videoDuration;
    /**
     * Set by every seekToPosition call and read on player status 17 to decide whether a "drag"
     * report is sent; resumeSeek clears it so a restored position is not reported as a drag.
     */
    private boolean isDragging = false;
    private int screenHeight;
    private int screenWidth;
    private final DisplayMetrics displayMetrics;
    private String arkId;
    private boolean isAd;
    final Context context;
    private boolean inited = false;
    String customerId;
    /**
     * -1 means setScreenBrightness was never called, so getScreenBrightness reads the current
     * value through BrightnessUtils instead.
     */
    private int screenBrightness = -1;
    private ConfigStore configStore = null;
    /**
     * True only when setConfig received a live ID that differs from the previous one; startAuth
     * and on-demand configs reset it to false.
     */
    private boolean liveIdChanged;
    /**
     * URL prepared by startPlayUrl; in ad mode the player is not created at once, and the
     * no-argument createOnePlayer later plays this URL.
     */
    private String pendingUrl;
    private AudioManager audioManager;
    private boolean mediaCodec = false;
    private boolean mediaCodecAutoRotate = false;
    private boolean mediaOpenslEs = false;
    /**
     * Receives the status messages posted by videoStatus, so their handling runs on the thread
     * that owns this Handler rather than on the player callback thread.
     */
    private final Handler handler = new PlayerHandler(this);
    /**
     * Negative values turn into a timeshift parameter for HLS live requests; for example -30
     * yields "&timeshift=-30". Non-negative values add nothing.
     */
    public int seekTime = 0;

    /**
     * Only the stream map is created here; videoMap and both rate maps stay null until startAuth
     * creates them for the matching mode.
     */
    public PlayController(final Context context) {
        this.context = context;
        streamMap = new LinkedHashMap<String, Stream>();
        displayMetrics = new DisplayMetrics();

        // Screen size is read only when the context is an Activity; otherwise screenWidth and
        // screenHeight keep their default 0.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }
    }

    /**
     * Returns "0" when the video's store path contains "_s.", for example "a/b_s.mp4", and "1" for
     * a null video, an empty path or any other path; the flag is passed to CDEHelper.getUrl.
     */
    private String getStorePathFlag(Video video) {
        if (video != null) {
            String storePath = video.getStorePath();
            // storePath 中包含 _s. 标识时返回 0
            if (TextUtils.isEmpty(storePath) || storePath.indexOf("_s.") == -1) {
                return "1";
            } else {
                return "0";
            }
        }
        return "1";
    }

    // 将path参数放在第一的位置
    private String putPathParamFirst(String url) {
        StringBuilder builder = new StringBuilder();
        try {
            // A URL without "?" yields a one-element array, so reading urlParts[1] throws inside
            // the try, and the URL is returned unchanged.
            String[] urlParts = url.split("\\?");
            String[] params = null;
            if (urlParts[1] != null) {
                params = urlParts[1].split("&");
            }

            boolean change = false; // 标记是否将path放到了params里面的第一个位置
            // Each param starting with "path=" is swapped into index 0. For "h?a=1&path=x&b=2" the
            // array becomes [path=x, a=1, b=2] and the URL is rebuilt as "h?path=x&a=1&b=2"; with
            // no path param, change stays false and the original URL is returned.
            for (int i = 0; i < params.length; i++) {
                String param = params[i];
                if (param.startsWith("path=")) {
                    String tmp = params[i];
                    params[i] = params[0];
                    params[0] = tmp;
                    change = true;
                }
            }
            if (change) {
                for (int i = 0; i < params.length; i++) {
                    if (i != 0) {
                        builder.append("&");
                    }
                    builder.append(params[i]);
                }
                url = urlParts[0] + "?" + builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Keeps the requested key if it exists, else the current definition if it still exists, else
     * the first key of the set. The set must not be empty, because iterator().next() throws on an
     * empty set; playVideoByDefinition checks this before calling.
     */
    private String chooseDefinition(String def, Set<String> definitions) {
        if (TextUtils.isEmpty(def) || !definitions.contains(def)) {
            if (TextUtils.isEmpty(definition) || !definitions.contains(definition)) {
                def = definitions.iterator().next();
            } else {
                def = definition;
            }
        }
        return def;
    }

    /**
     * Fetches the shared CDEHelper and registers this instance for its callbacks; if LeCloud has
     * no helper, cdeHelper stays null and requestPlayUrl later fails with event 97, 10002.
     */
    private void registerCdeCallback() {
        cdeHelper = LeCloud.getCDEHelper();
        if (cdeHelper != null) {
            cdeHelper.registerCallBack(this);
        }
    }

    /**
     * seekToPosition marks the seek as a drag, so the flag is cleared again here to keep the
     * restore out of the "drag" report.
     */
    private void resumeSeek(int lastPlayTime) {
        seekToPosition(lastPlayTime);
        isDragging = false;
    }

    private boolean isStatusArray(Object object) {
        return object instanceof int[] && ((int[]) object).length == 3;
    }

    /**
     * Live playback always stores 0. On-demand playback stores the current position only when it
     * is greater than 5; otherwise the previous value is kept, and without a player
     * getCurrentPostion returns 0, so nothing changes.
     */
    private void saveLastPlayTime() {
        boolean isLive = !TextUtils.isEmpty(liveId);
        if (isLive) { //直播不记住播放位置
            setLastPlayTime(0);
        } else {
            if (getCurrentPostion() > 5) { //当前点播进度应该大于5
                setLastPlayTime((int) getCurrentPostion());
            }
        }
    }

    /**
     * Accepts only the three-element int array built by videoStatus and uses its first element as
     * the status. Each handled status maps to fixed listener events and report calls; status 5 and
     * unlisted values do nothing after the log lines.
     */
    private void handlePlayerStatus(Object obj) {
        if (!isStatusArray(obj))
            return;

        int status = ((int[]) obj)[0];

        String message = "播放器回调：status：" + status;
        buildLog(message);
        LeLog.d("PlayController", "当前播放器状态status:" + status);

        if (controlListener == null) {
            LeLog.w("PlayController", "播放器注册的监听器为空listener is null, return!");
            return;
        }

        if (status == -1) {
            controlListener.onEvent(97, 200);
            reporter.reportError("play", String.valueOf(ERROR_CODE_PLAYER_NORMAL_ERROR));
        } else if (status == 9) {
            controlListener.onEvent(97, 200);
            reporter.reportError("play", String.valueOf(ERROR_CODE_PLAYER_UNKNOWN));
        } else if (status == 2) {
            controlListener.onEvent(910);
        } else if (status == 3) {
            controlListener.onEvent(911);

            // The "play" report is sent and flushed only once per configChanged flag, which is set
            // through seCongigChanged.
            if (configChanged) {
                reporter.report("play");
                reporter.flush();
                configChanged = false;
            }
            controlListener.onEvent(91);
            // After changeStream the new player reaches status 3, and the saved position is
            // restored only at that point, once the new player can seek.
            if (isChangingStream) {
                seekToLastPlayTime();
            }
            keepScreenOn();
            reporter.report("block");
        } else if (status == 8) {
            playState = 0;
            // Converts the start timestamp from init into the elapsed milliseconds; a second
            // status 8 would subtract from the duration rather than from a timestamp.
            bufferStartTime = System.currentTimeMillis() - bufferStartTime;
        } else if (status == 5) {
        } else if (status == 14) {
            controlListener.onEvent(95);
        } else if (status == 17) {
            controlListener.onEvent(917);
            // Only seeks issued through seekToPosition and not followed by resumeSeek are reported
            // as a drag here.
            if (isDragging) {
                reporter.report("drag");
            }
        } else if (status == 18) {
            // Clearing lastPlayTime on status 18 keeps a later stream change or reload from
            // seeking back into this video.
            setLastPlayTime(0);
            reporter.report("finish");
            reporter.finish();
            controlListener.onEvent(96);
        } else if (status == 19) {
            if (controlListener != null) {
                controlListener.onEvent(9998);
            }
        } else if (status == 10) {
            if (controlListener != null) {
                controlListener.onEvent(110);
            }
        }
    }

    /**
     * 整理地址参数后创建播放器播放，广告模式时只通知监听器
     *
     * @param rateName
     */
    private void startPlayUrl(String rateName) {
        // The path parameter is moved first before the URL is stored, so both the direct play and
        // the later ad-mode play use the reordered URL.
        pendingUrl = putPathParamFirst(rateName);
        // 如果是广告
        if (isAd) {
            controlListener.onEvent(10000);
        } else {
            createPlayerForUrl(pendingUrl);
        }
    }

    /**
     * Nothing is restored for live playback or when lastPlayTime is below 1. Otherwise it seeks,
     * then resets lastPlayTime to 0 so the same position is not restored twice, and ends the
     * stream change.
     */
    private void seekToLastPlayTime() {
        boolean isLive = !TextUtils.isEmpty(liveId);
        if (isLive) {
            return;
        }

        int seekTime = getLastPlayTime();
        if (seekTime < 1)
            return;

        resumeSeek(seekTime);
        setLastPlayTime(0);
        if (isChangingStream) {
            isChangingStream = false;
        }
    }

    private void createPlayerForUrl(String url) {
        this.createOnePlayer(url, false);
    }

    /**
     * 真正请求播放地址，播放地址是通过CDE获取的地址
     */
    private void requestPlayUrl() {
        // Needs cdeHelper from init, a non-null config from setConfig and a definition chosen by
        // playVideoByDefinition. The CDE outcome is not returned here but arrives later through
        // getUrlSuceeful or getUrlFailed.
        boolean isLive = !TextUtils.isEmpty(liveId);
        LeLog.d("PlayController", "loadFromUtp.....");
        if (cdeHelper == null) {
            LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "mCdeHelper 没有初始化");
            controlListener.onEvent(97, 10002);
            return;
        }

        String mainUrl = null;
        Video video = null;
        if (isLive) {
            // The live map holds Stream objects and the on-demand map holds Video objects, both
            // keyed by definition; a missing key leaves mainUrl null and leads to the error path
            // below.
            Stream stream = streamMap.get(definition);
            if (stream != null) {
                mainUrl = stream.getStreamUrl();
            }
        } else {
            video = videoMap.get(definition);
            if (video != null) {
                mainUrl = video.getMain_url();
            }
        }

        // A missing or empty URL sends event 913 with -1 and an init error report with code 502,
        // and no CDE request is made.
        if (TextUtils.isEmpty(mainUrl)) {
            if (controlListener != null) {
                controlListener.onEvent(913, -1);
            }
            reporter.reportError("init", "502");
            LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "PlayController 从MAP中检索不到需要的码率播放地址");
            return;
        }

        // 点播
        if (!isLive) {
            String infoTs = "&ch=bcloud_" + reporter.getParams().getChannel();
            // The on-demand main URL is Base64 text; it is decoded to bytes and read as UTF-8. An
            // empty decode result sends event 97 with 10003 instead.
            byte[] playBytes = Base64.decode(mainUrl, Base64.DEFAULT);
            if (playBytes != null && playBytes.length > 0) {

                mainUrl = new String(playBytes, Charset.forName("UTF-8"));
                // On-demand requests always add format=2 and expect=3, use the video unique as
                // mmsid and the store-path flag, and send "&ch=bcloud_" plus the reporter channel
                // as the info string.
                playUrl = mainUrl + "&format=2&expect=3";
                buildLog("调度地址:" + playUrl);
                boolean sdk = true;
                String mmsid = config.getVideoUnique();
                String storePath = getStorePathFlag(video);
                cdeHelper.setNodeParser(new PlayNodeParser());
                cdeHelper.setNodeCallBack(new PlayNodeCallBack(context, cdeHelper));
                cdeHelper.getUrl(playUrl,
                        sdk,
                        isLive,
                        storePath,
                        mmsid,
                        infoTs
                );
            } else {
                LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "点播拿到的URL地址不可以通过base64解码：" + mainUrl);
                controlListener.onEvent(97, 10003);
            }
            // 直播
        } else {
            if (mIsHLS) {
                liveParams = liveParams.replace("rtmp", "hls");
            }
            // playUrl is the stream URL followed by liveParams; storePath is always empty for
            // live, and mmsid is the config's live ID.
            playUrl = mainUrl + liveParams;

            // The sdk argument for live requests equals mIsHLS, so only HLS requests can carry the
            // timeshift below.
            boolean sdk = mIsHLS;
            String mmsid = config.getLiveId();
            String storePath = "";
            String infoTs = "&ch=" + reporter.getParams().getChannel();

            if (sdk) {
                // Only HLS live playback with a negative seekTime gets a timeshift. For example,
                // seekTime -30 gives "&ch=<channel>&timeshift=-30".
                if (seekTime < 0) {
                    try {
                        infoTs += TIMESHIFT.replace("{???}", String.valueOf(seekTime));
                    } catch (Exception e) {
                        LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "好奇怪的现象，这里为啥会有null异常呢？seekTime =" + seekTime, e);
                    }
                }
            }

            buildLog("调度地址:" + playUrl);
            cdeHelper.setNodeParser(new PlayNodeParser());
            cdeHelper.setNodeCallBack(new PlayNodeCallBack(context, cdeHelper));
            cdeHelper.getUrl(playUrl,
                    sdk,
                    isLive,
                    storePath,
                    mmsid,
                    infoTs
            );
        }

    }

    /**
     * 重新创建播放器，并开始播放操作
     *
     * @param sURL
     */
    public void createOnePlayer(String sURL, boolean isAd) {
        // Returns with event 97 and code 10003 when the surface is not valid yet, because the
        // player needs a live surface to attach to. The boolean parameter shadows the isAd field
        // and affects only whether an existing player is force-stopped first.
        if (!surfaceView.getSurfaceView().getHolder().getSurface().isValid()) {
            LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "[PlayController] 播放器内部SurfaceView没有创建成功surfacsurface is no valid!!");
            if (controlListener != null) {
                controlListener.onEvent(97, 10003);
            }
            return;
        }

        int surfaceWidth;
        int surfaceHeight;

        surfaceWidth = surfaceView.getWidth();
        surfaceHeight = surfaceView.getHeight();

        LeLog.d("PlayController", "给播放器的url地址长度是:" + sURL.length());
        // URLs over 1024 characters are only logged; playback still proceeds with the full URL.
        if (sURL.length() > 1024) {
            LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "给播放器的地址超过1024字节:" + sURL.length());
            LeLog.w("PlayController", sURL);
        }
        LeLog.w("PlayController", "是不是开启硬解了:" + "mediaCodec = " + mediaCodec + ";mediaCodecAutoRotate = " + mediaCodecAutoRotate + ";音频是不是硬解:" + "mediaOpenslEs = " + mediaOpenslEs);
        final boolean isLive = !TextUtils.isEmpty(liveId);
        // For on-demand playback with DRM, or when called for an ad, an existing player is
        // force-stopped before it is replaced; both branches then create a BjnStreamingPlayer with
        // the same arguments and codec flags.
        if ((!isLive && CDEHelper.hasDrm) || isAd) {
            if (player != null) {
                LeLog.w("PlayController", "[createOnePlayer] player is not null,close!");
                player.forceStop();
            }
            player = new BjnStreamingPlayer(sURL, 1, 2, 48000, 10, 0, 0, "", "", mediaCodec, mediaOpenslEs, mediaCodecAutoRotate);
        } else {
            player = new BjnStreamingPlayer(sURL, 1, 2, 48000, 10, 0, 0, "", "", mediaCodec, mediaOpenslEs, mediaCodecAutoRotate);
        }
        LeLog.d("PlayController", "[createOnePlayer] 重新创建IJK播放器");

        player.setStreamingPlayerCallBack(this);
        buildLog("调用播放器的play方法:" + sURL);
        player.enableVideoChannel(true);
        player.attachSurfaceView(surfaceView);
        // The surface's fixed size is used only when both fixWidth and fixHeight are non-zero;
        // otherwise the measured view size is used, which is 0 before layout.
        if (surfaceView.fixWidth != 0 && surfaceView.fixHeight != 0) {
            player.setViewSize(surfaceView.fixWidth, surfaceView.fixHeight);
        } else {
            player.setViewSize(surfaceWidth, surfaceHeight);
        }
        player.play();

        // The "play" track event reads duration and position right after play() is called, so they
        // reflect the player's state at start.
        biHelper.track("play", player.playerGetTotalDuration(), (long) player.playerGetCurrentPosition());

    }

    /**
     * Unregisters from CDE before stopping, so late URL callbacks no longer reach this instance,
     * then releases the shared reporter and resets the GPC retry count and live request state.
     */
    public void destory() {
        LeLog.d("PlayController", "destory");
        if (cdeHelper != null) {
            cdeHelper.unregisterCallBack(this);
        }
        stopVideo();
        // stopVideo needs the player reference to send its "end" track, so the reference is
        // dropped only after it returns.
        player = null;
        destroyed = true;
        PlayReporter reporterInstance = PlayReporter.getInstance(context);
        if (reporterInstance != null) {
            reporterInstance.release();
        }
        GpcHelper.resetRetryCount();
        LiveRequest.reset();
    }

    public void enableAudio(boolean enable) {
        player.enableAudioChannel(enable);
    }

    public void enableVideo(boolean enable) {
        player.enableVideoChannel(enable);
    }

    public String getArkId() {
        return arkId;
    }

    public int getBufferPercentage() {
        if (player == null) {
            LeLog.d("PlayController", "不要在没有正常播放的时候获取缓冲百分比 : player is null");
            return 0;
        } else {
            return player.GetBufferedPercent();
        }
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns 0 when no player exists; saveLastPlayTime depends on this, because a value of 0
     * never passes its greater-than-5 check.
     */
    public long getCurrentPostion() {
        if (player == null) {
            LeLog.d("PlayController", "不要在没有正常播放的时候获取视频当前时间 : player is null");
            return 0;
        } else {
            return player.playerGetCurrentPosition();
        }
    }

    /**
     * Returns the rate type of the live stream stored under the current definition, or an empty
     * string when the map is empty or the key is missing.
     */
    public String getCurrentStreamId() {
        String streamId = "";
        if (streamMap == null || streamMap.size() == 0) {
            return streamId;
        }

        if (!TextUtils.isEmpty(definition) && streamMap.containsKey(definition)) {
            Stream stream = streamMap.get(definition);
            if (stream != null) {
                streamId = stream.getRateType();
            }
        }

        return streamId;
    }

    public long getCurtime() {
        return cdeHelper != null ? cdeHelper.getCurtime() : 0;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDefinition() {
        return definition;
    }

    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public String getLiveId() {
        return TextUtils.isEmpty(liveId) ? "" : liveId;
    }

    /**
     * Returns the live keys when liveId is set and the on-demand keys otherwise; the result is the
     * map's own key view, or null when the map is absent or empty.
     */
    public Set<String> getRateType() {
        boolean isLive = !TextUtils.isEmpty(liveId);
        Set<String> rateSet = null;
        if (isLive) {
            if (streamMap != null && streamMap.size() != 0) {
                rateSet = streamMap.keySet();
            }
        } else {
            if (videoMap != null && videoMap.size() != 0) {
                rateSet = videoMap.keySet();
            }
        }
        return rateSet;
    }

    /**
     * A brightness set through setScreenBrightness takes precedence over the value BrightnessUtils
     * reads from the Activity.
     */
    public int getScreenBrightness(Activity context) {
        return screenBrightness != -1 ? screenBrightness : BrightnessUtils.getBrightness(context);
    }

    public LinkedHashMap<String, String> getStreamRateMap() {
        return streamRateMap;
    }

    public long getTotalDuration() {
        if (player == null) {
            LeLog.d("PlayController", "不要在没有正常播放的时候获取视频总时长 player is null");
            return 0;
        } else {
            return player.playerGetTotalDuration();
        }
    }

    @Override
    public void getUrlFailed(int code) {
        // Once a URL has been accepted, failures are ignored unless a stream change is under way;
        // otherwise a gslb error with -1 is reported and the CDE code is passed to the listener as
        // event 97.
        if (gslbUrl != null && !isChangingStream) {
            return;
        }
        reporter.reportError("gslb", "-1");
        controlListener.onEvent(97, code);
    }

    @Override
    public void getUrlSuceeful(String url) {
        // Uses the same guard as getUrlFailed, so only the first URL after gslbUrl is cleared
        // starts playback. An empty or null URL is only logged, and gslbUrl stays unset.
        if (gslbUrl != null && !isChangingStream) {
            return;
        }

        if (url != null && !url.isEmpty()) {
            gslbUrl = url;
            startPlayUrl(url);
            reporter.report("gslb");
        } else {
            LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "这里CDE geturlSuceeful()方法拿到的url为什么为NULL 呢？");
        }
    }

    public String getVid() {
        return videoId != -1 ? String.valueOf(videoId) : null;
    }

    /**
     * Requires config to be set and init to have created configStore. A stored config for the user
     * and video also replaces lastPlayTime with its seek value, so a later restore uses it.
     */
    public Config getVideoConfig() {
        String userUnique = config.getUserUnique();
        String videoUnique = config.getVideoUnique();
        if (!TextUtils.isEmpty(userUnique) && !TextUtils.isEmpty(videoUnique)) {
            Config config = configStore.getConfig(userUnique, videoUnique);
            if (config != null) {
                lastPlayTime = config.getSeek();
            }
            return config;
        }
        return null;
    }

    public Config getVideoConfig(String userUnique, String videoUnique) {
        return configStore == null ? null : configStore.getConfig(userUnique, videoUnique);
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    /**
     * Returns -1 both when no player exists and when the player reports a negative height;
     * getVideoWidth follows the same rule.
     */
    public float getVideoHeight() {
        if (player == null) {
            LeLog.d("PlayController", "底层播放器还没有创建出来: player is null");
            return -1;
        }
        if (player.GetActualVideoHeight() < 0) {
            LeLog.d("PlayController", "播放器还没有初始化完成GGStreamPlayer : GGStreamPlayer is null");
            return -1;
        }
        return player.GetActualVideoHeight();
    }

    public HashMap<String, String> getVideoRateMap() {
        return videoRateMap;
    }

    public void getVideoSetting() {

    }

    public SurfaceView getVideoView() {
        return surfaceView.getSurfaceView();
    }

    public float getVideoWidth() {
        if (player == null) {
            LeLog.d("PlayController", "底层播放器还没有创建出来: player is null");
            return -1;
        }
        if (player.GetActualVideoWidth() < 0) {
            LeLog.d("PlayController", "播放器还没有初始化完成GGStreamPlayer : GGStreamPlayer is null");
            return -1;
        }
        return player.GetActualVideoWidth();
    }

    /**
     * Converts the music stream volume to a percentage with integer division: volume 7 of max 15
     * gives 700 / 15 = 46. Without an AudioManager (before init) it returns 0.
     */
    public int getVolume() {
        return audioManager == null ? 0 : (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Must run before startAuth and the other playback calls, because it creates the reporter,
     * tracker, config store and AudioManager they use. The reporter is started before its "launch"
     * report is sent.
     */
    public void init() {
        configStore = ConfigStore.getInstance(context);
        registerCdeCallback();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        spHelper = new SPHelper(context, "player_config");
        reporter = new PlayReporter(context, new ReportCallBack(this));
        reporter.start();
        biHelper = PlayTracker.getInstance(context);
        keepScreenOn();
        reporter.report("launch");
        PlayReporter.getInstance(context);
        bufferStartTime = System.currentTimeMillis();
        InitReporter jumpRequet = new InitReporter(context);
        jumpRequet.send();
        inited = true;
    }

    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    /**
     * Casts the context to Activity without a check, so playback needs an Activity context; adds
     * the keep-screen-on and dismiss-keyguard window flags.
     */
    public void keepScreenOn() {
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onCDEInitFailed(int code) {
        controlListener.onEvent(912, -1);
    }

    @Override
    public void onCDEInitSuceeful() {
        buildLog("cde 初始化成功");
        controlListener.onEvent(912, 0);
    }

    /**
     * Live playback is force-stopped rather than paused, because resumeVideo fetches a fresh live
     * URL; on-demand playback is paused in place. Event 92 is sent even when no player exists.
     */
    public void pauseVideo() {
        LeLog.d("PlayController", "播放器暂停pause");
        if (player != null) {
            boolean isLive = !TextUtils.isEmpty(liveId);
            if (isLive) {
                player.forceStop();
            } else {
                player.playerPause();
            }
        }
        if (controlListener != null) {
            controlListener.onEvent(92);
        }
    }

    public void playAd(boolean isAdVideo) {
        isAd = isAdVideo;
    }

    /**
     * 选择可用码率并请求播放地址
     *
     * @param definition 期望的码率，不可用时改用当前码率或第一个码率
     */
    public void playVideoByDefinition(String definition) {
        LeLog.d("PlayController", "[playVideoByDefinition]");
        boolean isLive = !TextUtils.isEmpty(liveId);
        if (!isLive) {
            // The empty-map check comes before chooseDefinition, which would throw on an empty key
            // set; with no definitions the listener gets event 97 with code 10001.
            if (videoMap == null || videoMap.keySet() == null
                    || !videoMap.keySet().iterator().hasNext()) {
                LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "GPC调度成功了，但是没有拿到任何的视频码率,点播");
                controlListener.onEvent(97, 10001);
                return;
            }
            this.definition = chooseDefinition(definition, videoMap.keySet());
        } else {
            if (streamMap == null || streamMap.keySet() == null
                    || !streamMap.keySet().iterator().hasNext()) {
                LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "GPC调度成功了，但是没有拿到任何的视频码率，直播");
                controlListener.onEvent(97, 10001);
                return;
            }
            this.definition = chooseDefinition(definition, streamMap.keySet());
        }
        requestPlayUrl();
    }

    /**
     * Always sends event 90 with -1 first. An ab error reports init 53 and sends 53 for REST
     * requests or 153 otherwise; o errors and all other errors report init 51 and send 51 or 150.
     */
    public void requestError(ac error, boolean isRestRequest) {
        if (controlListener != null) {
            controlListener.onEvent(90, -1);
        }
        if (error instanceof ab) {
            reporter.reportError("init", "53");
            if (isRestRequest) {
                controlListener.onEvent(97, 53);
            } else {
                controlListener.onEvent(97, 153);
            }
        } else if (error instanceof o) {
            reporter.reportError("init", "51");
            if (isRestRequest) {
                controlListener.onEvent(97, 51);
            } else {
                controlListener.onEvent(97, 150);
            }
        } else {
            reporter.reportError("init", "51");
            if (isRestRequest) {
                controlListener.onEvent(97, 51);
            } else {
                controlListener.onEvent(97, 150);
            }
        }
    }

    /**
     * Requires an existing player even for live playback. Live playback clears gslbUrl and
     * re-requests the URL for the current definition; on-demand playback resumes the paused
     * player. Event 93 follows in both modes.
     */
    public void resumeVideo() {
        LeLog.d("PlayController", "播放器恢复播放resumeVideo");
        if (player == null) {
            LeLog.e(LeLog.LeLogMode.KLogConsoleFile, "PlayController", "调用播放器恢复播放的方法，但是 player is null");
            return;
        }

        boolean isLive = !TextUtils.isEmpty(liveId);
        if (isLive) { // 直播重新请求播放地址，点播直接恢复
            gslbUrl = null;
            playVideoByDefinition(definition);
        } else {
            player.playerResume();
        }

        if (controlListener != null) {
            controlListener.onEvent(93);
        }
    }

    public void seCongigChanged(boolean changed) {
        configChanged = changed;
    }

    /**
     * Without a player the call is ignored and neither isDragging nor playState changes.
     */
    public void seekToPosition(int position) {
        if (player == null) {
            LeLog.d("PlayController", "不要在没有正常播放的时候进行seek操作 player is null");
            return;
        }
        player.playerSeekToPosition(position);
        isDragging = true;
        playState = 2;
    }

    public void setActivityId(String mAcitvityId) {
        this.mAcitvityId = mAcitvityId;
    }

    public void setArkId(String arkId) {
        this.arkId = arkId;
    }

    /**
     * A null config is ignored. The live ID comes from getLiveId, or from getStreamId when that is
     * empty, and any non-empty value makes the session live. For example, with a previous ID "a"
     * and a new stream ID "b", liveId becomes "b" and liveIdChanged becomes true; an empty result
     * clears liveId and switches to on-demand.
     */
    public void setConfig(Config config) {
        if (config == null) {
            LeLog.e(LeLog.LeLogMode.KLogConsoleOnly, "PlayController", "config is null");
            return;
        }
        this.config = config;

        String liveId = config.getLiveId();
        if (TextUtils.isEmpty(liveId)) {
            liveId = config.getStreamId();
        }
        // liveId为null，说明是点播
        if (!TextUtils.isEmpty(liveId)) {
            if (!liveId.equals(this.liveId)) {// 不相等，说明是新的直播ID，说明是切换直播ID了
                this.liveId = liveId;
                liveIdChanged = true;
            }
        } else { // liveId为null，说明是点播
            this.liveId = null;
            liveIdChanged = false;
        }
    }

    public void setControlListener(ControlListener listener) {
        controlListener = listener;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Accepts only keys present in streamMap; an unknown or empty key is only logged. A new key
     * clears gslbUrl so the next CDE result is accepted, then goes through playVideoByDefinition.
     */
    public void setDefinition(String definition) {
        // 码流切换
        if (streamMap == null || TextUtils.isEmpty(definition) || !streamMap.containsKey(definition)) {
            LeLog.d("PlayController", "设置的码率不存在");
            return;
        }
        if (definition.equals(this.definition)) {
            LeLog.d("PlayController", "已经是当前码率了");
        } else {
            gslbUrl = null;
            playVideoByDefinition(definition);
        }

    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setMediaCodec(boolean isMediaCodec) {
        mediaCodec = isMediaCodec;
    }

    public void setMediaCodecAutoRotate(boolean mediaCodecAutoRotate) {
        this.mediaCodecAutoRotate = mediaCodecAutoRotate;
    }

    public void setMediaOpenslEs(boolean mediaOpenslEs) {
        this.mediaOpenslEs = mediaOpenslEs;
    }

    public void setScreenBrightness(Activity context, int brightness) {
        screenBrightness = brightness;
        BrightnessUtils.setBrightness(context, screenBrightness);
    }

    /**
     * Needs an existing player; a BjnStreamingPlayer is muted through setVolume(0, 0), while other
     * player types have their audio channel disabled.
     */
    public void setSoundOff() {
        if (player instanceof BjnStreamingPlayer) {
            ((BjnStreamingPlayer) player).setVolume(0, 0);
        } else {
            player.enableAudioChannel(false);
        }
    }

    public void setSoundOff(boolean off) {
        soundOff = off;
    }

    public void setSurfaceView(BaseSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Values outside 0 to 100, or a call before init, are ignored. With max 15 and 50 percent the
     * volume becomes 15 * 50 / 100 = 7, so getVolume afterwards reports 46, not 50.
     */
    public void setVolume(int percent) {
        if (audioManager == null || percent < 0 || percent > 100) {
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int value = maxVolume * percent / 100;
        // 按百分比换算成媒体音量，不显示系统音量UI
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    /**
     * Starts the authorization request for the current config. Live configs go through LiveRequest
     * with requestType 1; on-demand configs go through GPC with requestType 0. init must have run,
     * because both paths use the tracker and reporter.
     */
    public void startAuth() {
        gslbUrl = null;
        DataUtils.destroy();
        liveIdChanged = false;
        if (!inited) {
            reporter.start();
            inited = false;
        }

        // 直播
        if (!TextUtils.isEmpty(liveId)) {
            biHelper.setPlayId(liveId);
            biHelper.newSession();
            // The maps are recreated before each request, so definitions from an earlier session
            // cannot be chosen; the request objects receive these instances, and
            // playVideoByDefinition later reads them.
            streamMap = new LinkedHashMap<String, Stream>();
            streamRateMap = new LinkedHashMap<String, String>();
            LiveRequest.request(context,
                    this,
                    config.getLiveId(),
                    config.getStreamId(),
                    mIsHLS,
                    controlListener,
                    reporter,
                    streamMap,
                    streamRateMap,
                    isLetv
            );
            requestType = 1;
            // 点播
        } else {
            biHelper.setPlayId(config.getVideoUnique());
            biHelper.newSession();
            videoMap = new LinkedHashMap<String, Video>();
            videoRateMap = new LinkedHashMap<String, String>();
            gpcRequest = new GpcCallback(context, this, reporter, controlListener, videoMap, videoRateMap, new GpcResultListener(this));

            GpcHelper.resetRetryCount();
            GpcHelper.gpcRequest(context, config.getUserKey(), config.getUserUnique(), config.getVideoUnique(),
                    config.getPayerName(), config.getCheckCode(), "&playid=0", gpcRequest, 0);
            requestType = 0;
        }
        // playState 1 has the value of BLOCK_TYPE_START_PLAY.
        playState = 1;
    }

    /**
     * Sets GpcHelper.firstTime and stops the player; the "end" track and report use the player
     * reference, which stopPlayerOnly leaves in place.
     */
    public void stopVideo() {
        GpcHelper.firstTime = true;
        stopPlayerOnly();
        if (player != null) {
            biHelper.track("end", player.playerGetTotalDuration(), (long) player.playerGetCurrentPosition());
            reporter.report("end");
            reporter.finish();
        }
    }

    /**
     * Does nothing without a player. Otherwise it force-stops it, submits a StopPlayerTask, shuts
     * down both Volley executors and sends event 94, but keeps the reference so callers can still
     * query it.
     */
    private void stopPlayerOnly() {
        LeLog.d("PlayController", "停止播放器stopVideoWithoutTrack");
        if (player != null) {
            player.forceStop();
            submitBackgroundTask();
            VolleyExecutor.getPlayerRequestInstance(context).shutdown();
            VolleyExecutor.getOtherInstance(context).shutdown();
            if (controlListener != null) {
                controlListener.onEvent(94);
            }
        }
    }

    private void submitBackgroundTask() {
        TaskEngine.getInstance().submit(new StopPlayerTask(this));
    }

    /**
     * Packs status, position and duration into a three-element int array, the shape isStatusArray
     * requires, and posts it to the handler with what = 1.
     */
    @Override
    public void videoStatus(int status, int position, int duration) {
        Message message = Message.obtain();
        message.what = 1;
        // status表示状态码，-1表示错误
        message.obj = new int[]{status, position, duration};
        handler.sendMessage(message);
    }

    /**
     * Stores the seek position and stream ID under the user and video pair; getVideoConfig reads
     * the same record back.
     */
    public void SetVideoConfig(String userUnique, String videoUnique, int seek, String streamId) {
        configStore.saveConfig(userUnique, videoUnique, seek, streamId);
    }

    public void buildLog(String msg) {
        LogUtils.buildLog(msg, context);
    }

    /**
     * The order matters: the position is saved while the old player still exists, then only the
     * player is stopped, without the end report. isChangingStream is raised so the next CDE URL is
     * accepted and status 3 restores the position. The new definition is applied 800 milliseconds
     * later by ChangeStreamRunnable.
     */
    public void changeStream(String definition2) {
        playState = BLOCK_TYPE_CHANGE_STREAM;
        saveLastPlayTime();

        LeLog.w("PlayController", "[changeStream]切换码流：" + definition2);
        stopPlayerOnly();

        isChangingStream = true;

        // 延迟800毫秒后再切换码流
        new Handler().postDelayed(new ChangeStreamRunnable(this, definition2), 800);
    }

    /**
     * Plays the URL kept by startPlayUrl; in ad mode, startPlayUrl only sends event 10000, and
     * this call starts playback later.
     */
    public void createOnePlayer() {
        createPlayerForUrl(pendingUrl);
    }


}
