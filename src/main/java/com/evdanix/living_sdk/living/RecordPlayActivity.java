/*
 * Plays a recorded lesson with the VOD player SDK inside the living base activity, adding a seek
 * bar, a speed toggle, a chapter outline and a list of recommended lessons. Online and recommended
 * recordings first ask VodSite for a vod id; vodListener posts the result to mPlayerHandler, which
 * starts VODPlayer with it. Offline recordings play a local url directly. Player and site
 * callbacks are all turned into messages for mPlayerHandler, which updates recordPosition,
 * recordDuration and the play flags on the thread that created the handler. onPause saves
 * progress, leave stops and releases the static player and reports watch time, and changVod
 * repeats the vod lookup for another recommended lesson.
 */
package com.evdanix.living_sdk.living;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.statistics.api.MainBeanListToken;
import com.evdanix.living_sdk.AppResources;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.api.ViewHolder;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.cache.HistoryRecord;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.RecommendTeacherLesson;
import com.evdanix.living_sdk.living.dialog.BackAskDialog;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.living.util.RecordHistoryUtils;
import com.evdanix.living_sdk.living.util.RecordPlayHistoryUtils;
import com.evdanix.living_sdk.living.util.UMOnlineUtils;
import com.evdanix.xn.SlidingMenuContract;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity-level VodSite.OnVodListener methods are empty; initRecord and changVod register the
 * vodListener field as the site listener instead.
 */
public class RecordPlayActivity extends LivingSDKBaseActivity implements VODPlayer.OnVodPlayListener, VodSite.OnVodListener {
    private static RecordPlayActivity mPlayActivity;
    /**
     * Message codes for player callbacks. Their values (1 to 6 and 0x0A) do not overlap
     * RECORDVODINIT (7 to 9), so one handler switch can serve both groups.
     */
    interface RECORDPLAY{
        /**初始化*/
        int MSG_ON_INIT = 0X1;
        /**播放位置*/
        int MSG_ON_POSITION = 0X2;
        /**缓冲状态*/
        int MSG_ON_CACHAING =  0X3;
        /**视频开始*/
        int MSG_ON_VIDEO_START = 0X4;
        /**PPT存在*/
        int MSG_ON_PPT_EXSIT = 0X5;
        /**错误*/
        int MSG_ON_ERROR = 0X6;
        /**页面*/
        int MSG_ON_PAGE = 0X0A;

    }

    /**
     * Message codes for the results of the VodSite lookup.
     */
    interface RECORDVODINIT{
        int VOD_OBJECT = 0X07;
        int VOD_DETAIL = 0X08;
        int VOD_ERROR = 0x09;
    }
    private final int ENGLISH_FOUR = 0X04;
    /**
     * Static so getRecordPlay can reach it; leave sets it to null, and initRecordPlayer creates a
     * new one when it is null.
     */
    static VODPlayer recordPlayer;
    /**
     * Set by changVod and read once by playInitSuccess, which resets the small window and the PPT
     * icon and then clears it.
     */
    private boolean isChangeVod;
    /**
     * -1 means no recommended lesson has been chosen yet; initRecommentList then takes the index
     * from the intent extra.
     */
    private int currentPlayRecommIndex = -1;
    /**
     * Holds the docId from the last onPageSize, which is then sent as the page message's arg2.
     */
    private int currentPosition;
    /**
     * Milliseconds: the handler divides it by 1000 before getTime formats it as seconds. It is
     * also the seek bar maximum.
     */
    int recordDuration = 0;
    String allTime;
    int currentIndex;
    /**
     * -1 until a position is known. When playback comes within 10 seconds of the end it is set
     * equal to recordDuration, and resumeRecord and leaveRecord use that equality to mean the
     * lesson is finished.
     */
    int recordPosition = -1;
    /**
     * True once playback reached the end, so the play button restarts with play(playUrl) instead
     * of resume.
     */
    boolean RECORDPLAYED;
    public boolean RECORDPLAYING;
    //统计时长
    private long playTime;
    /**
     * A vod id for online and recommended lessons and a local url for offline ones; it is also the
     * key for saved history and for matching recommended lessons.
     */
    private String vodMsg;
    private String playUrl;
    private String title;
    public VodSite vodSite;
    /**
     * Speed step 0, 1 or 2 (1.0x, 1.25x, 1.5x), kept in shared preferences between sessions.
     */
    int fastPlayIndex = 0;
    List<ChapterInfo> chapterList = new ArrayList<ChapterInfo>();

    private RecommentAdapter recommentAdapter;

    /**
     * Forwards the three VodSite results to mPlayerHandler; chat and Q&A history are ignored.
     */
    public VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {
        @Override
        public void onChatHistory(String id, List<ChatMsg> list, int page, boolean more) {
        }

        @Override
        public void onQaHistory(String id, List<QAMsg> list, int page, boolean more) {
        }

        @Override
        public void onVodErr(int errCode) {
            // The error code is boxed as msg.obj; the handler unboxes it and shows the text from
            // getErrMsg.
            mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDVODINIT.VOD_ERROR, errCode));
        }

        @Override
        public void onVodObject(String vodId) {
            // The vod id becomes the url that the VOD_OBJECT case passes to initRecordPlayer.
            mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDVODINIT.VOD_OBJECT, vodId));
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDVODINIT.VOD_DETAIL, vodObject));
        }
    };

    /**
     * Receives the result of each setSpeed call and only logs it.
     */
    OnTaskRet onTaskRet = new OnTaskRet() {
        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {
            LogUtils.e(" RecordPlayActivity arg0:" + arg0 + "  arg1:" + arg1 + " arg2:" + arg2);
        }
    };

    /**
     * Picks the layout when the window opens or closes. An open window always goes landscape. Skus
     * 351, 7 and 312 stay landscape when not in recommended mode. Otherwise the landscape flag is
     * cleared and, unless funcString contains "zmgx", the video or document view is restored
     * according to isVideoViewVisible.
     */
    @Override
    public void windowState(boolean isOpen){
        if (isOpen){
            setLandScreen();
        }else if((skuId == 351 || skuId == 7 || skuId == 312)&&!"record_recomment".equals(getIntent().getStringExtra("action"))){
            setLandScreen();
        }else{
            isLandScreen=false;
            if (funcString == null || !funcString.contains("zmgx"))
            {
                if(isVideoViewVisible){
                    updateToVideoCastView();
                }else{
                    updateToDocView();
                }
            }
        }
    }

    /**
     * Only skus 312, 351 and 7 outside recommended mode force the landscape orientation; for the
     * others this sets the flags and the icon only. The icon shows the PPT selector when the small
     * window's first child is the GSDocView and the teacher selector otherwise.
     */
    private void setLandScreen(){
        isLandScreen = true;
        pptShowState = false;
        if ((skuId == 312 || skuId == 351 || skuId == 7) && !"record_recomment".equals(getIntent().getStringExtra("action"))){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (gsViewGroup_Small.getChildAt(0) instanceof GSDocView)
        {
            living_ppt.setImageResource(AppResources.DrawableRes.living_btn_ppt_seletor);
        }
        else
        {
            living_ppt.setImageResource(AppResources.DrawableRes.living_btn_teacher_seletor);
        }
    }

    @Override
    public void create()
    {
        // The title is stored with the play history in onPause.
        title = this.getIntent().getStringExtra("title");
        LogUtils.e(" recordPlayActivity create title:"+title);
        if ((skuId == 312 || skuId == 351 || skuId == 7)&&!"record_recomment".equals(getIntent().getStringExtra("action")))
        {
            setLandScreen();
        }

        // VodSite is initialised before initRecord creates a VodSite and requests a vod object;
        // the init result is ignored.
        VodSite.init(this, new OnTaskRet() {


            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
            }
        });

        // The stored value is a string with "0" as default; a value that is not a number would
        // make parseInt throw.
        fastPlayIndex = Integer.parseInt(SlidingMenuContract.getSharedValue(getApplicationContext(),
                "fastplayIndex", "0"));
        iv_fast_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cycles 0 to 1 to 2 and back to 0; for example, from 2 a click gives 3, which
                // wraps to 0 and selects SPEED_NORMAL.
                fastPlayIndex++;
                if (fastPlayIndex >= 3) {
                    fastPlayIndex = 0;
                }
                switch (fastPlayIndex) {
                    case 0:// 1.0
                        recordPlayer.setSpeed(PlaySpeed.SPEED_NORMAL, onTaskRet);
                        iv_fast_play.setImageResource(AppResources.DrawableRes.kuaifang1);
                        break;
                    case 1:// 1.25
                        recordPlayer.setSpeed(PlaySpeed.SPEED_125, onTaskRet);
                        iv_fast_play.setImageResource(AppResources.DrawableRes.kuaifang125);
                        break;
                    case 2:// 1.5
                        recordPlayer.setSpeed(PlaySpeed.SPEED_150, onTaskRet);
                        iv_fast_play.setImageResource(AppResources.DrawableRes.kuaifang15);
                        break;

                    default:
                        break;
                }
                // Saved after every click, so the next session continues the cycle from the same
                // step.
                SlidingMenuContract.putSharedValue(getApplicationContext(),
                        "fastplayIndex", String.valueOf(fastPlayIndex));
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress is in milliseconds because the seek bar maximum is recordDuration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (recordPlayer != null) {
                    int start = seekBar.getProgress();
                    recordPlayer.seekTo(start);
                    // Both values are truncated to whole seconds. For a 600000 ms video, a seek to
                    // 592500 gives 592 against 600, a gap of 8, so the lesson is marked finished.
                    if(Math.abs(start/1000 - recordDuration/1000)<10){
                        recordPosition = recordDuration;
                        toast("播放结束喽！快返回去看下一节吧！");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag that starts while playback is paused resumes it first, so the seek
                // continues playing and the button shows the stop icon.
                if(RECORDPLAYING == false){
                    //如果视频暂停了，就继续播放
                    recordPlayer.resume();
                    RECORDPLAYING = true;
                    actionPlay.setImageResource(AppResources.DrawableRes.duia_zbstop);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so this also runs for the setProgress calls made by
                // MSG_ON_POSITION near the end of playback.
                if(Math.abs(seekBar.getProgress()/1000 - recordDuration/1000)<10){
                    toast("播放结束喽！快返回去看下一节吧！");
                    recordPosition = recordDuration;
                }
            }
        });
        // Replaces any player left in the static field before initRecord can start playback.
        recordPlayer = new VODPlayer();
        PAGERSTATUE = 2;

        initRecord(getIntent());
        // Non-VIP users outside sku 4 see the red-packet view; isHongbaoAnimPre makes resume
        // schedule hongbaoHandler message 2.
        if(!realVip){
            if(skuId == 4){
                hongbaoGroup.setVisibility(View.GONE);
            }else{
                hongbaoGroup.setVisibility(View.VISIBLE);
                hongbaoView.setVisibility(View.VISIBLE);
                initAnimal();
                isHongbaoAnimPre = true;
            }
        }
        // Recommended mode hides the progress group and schedules hongbaoHandler message 2 after
        // 15 seconds.
        if("record_recomment".equals(getIntent().getStringExtra("action"))){
            mProgressGroup.setVisibility(View.GONE);
            initAnimal();
            hongbaoHandler.sendEmptyMessageDelayed(2, 15000);
        }
    }

    @Override
    public void resume()
    {
        //友盟
        MobclickAgent.onResume(ctx);
        // Timing restarts at each resume, so the durations reported in onPause, leaveRecord and
        // leave count from the latest resume.
        recommendStartTime = System.currentTimeMillis();
        initOtherView();
        // Runs after initRecord in create, so vodMsg is set before the history lookup.
        resumeRecord();
        if("record_recomment".equals(getIntent().getStringExtra("action"))){
            if(skuId == 4){
                living_qq.setVisibility(View.GONE);
            }else{
                living_qq.setVisibility(View.VISIBLE);
            }
        }else{
            living_qq.setVisibility(View.GONE);
            loadingtxt.setText(AppResources.StringRes.loading2);

            if (!realVip)
            {
                if(skuId == 4){
                    hongbaoGroup.setVisibility(View.GONE);
                }else{
                    hongbaoView.setVisibility(View.VISIBLE);
                    hongbaoGroup.setVisibility(View.VISIBLE);
                }
            }
            if(isHongbaoAnimPre){
                // Restarts the red-packet animation 2 seconds after resume once create has
                // prepared it.
                hongbaoHandler.sendEmptyMessageDelayed(2, 2000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In recommended mode, time is reported only when exactly one teacher lesson is listed and
        // timing has started. For example, a resume 90 seconds earlier reports time 90.
        if("record_recomment".equals(getIntent().getStringExtra("action"))){
            //推荐播放时长
            if(teacherClassesList != null && teacherClassesList.size()==1 && recommendStartTime != 0){
                Map<String, String> map = new HashMap<String, String>();
                map.put("teachername", teacherClassesList.get(0).getTeacherNickName());
                long time = (System.currentTimeMillis() - recommendStartTime)/1000;
                map.put("time", String.valueOf(time));
                MobclickAgent.onEvent(ctx, "record_recommend_time", map);
                MobclickAgent.onEventValue(this, "duia_record_recommend_time", map, (int)time);
            }
        }else if("record_offline".equals(getIntent().getStringExtra("action"))||"record_online".equals(getIntent().getStringExtra("action"))){
            Map<String, String> map=new HashMap<>();
            map.put("record_video_class_name",skuName+" + "+className);
            long time = (System.currentTimeMillis() - recommendStartTime)/1000;
            MobclickAgent.onEventValue(this, "record_video_class", map, (int) time);
        }
        // Pausing here lets resumeRecord resume and seek back when the activity returns.
        if(recordPlayer != null){
            recordPlayer.pause();
            RECORDPLAYING = false;
        }

        // Saves position and duration both for resuming (keyed by vodMsg) and for the play history
        // list; a DbException is only printed.
        try {
            RecordHistoryUtils.saveHistory(ctx, vodMsg, recordPosition, recordDuration);
            RecordPlayHistoryUtils.saveData(ctx, skuId, vodMsg, recordPosition, title, recordDuration,classId,playTime,userId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy()
    {
        // leave stops and releases the player and sends the final progress and watch time.
        leave();
        RECORDPLAYING = false;
        System.gc();
    }

    @Override
    protected void clickControll() {
        if (living_back.getVisibility() == View.VISIBLE)
        {//表示正在显示中
            hidenIcon();
            actionGroup.setVisibility(View.GONE);
        }
        else
        {//表示正在隐藏中
            showIcon();
            if(isRecomment){
                actionGroup.setVisibility(View.GONE);
            }else{
                actionGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initRecommentList() {
        if(currentPlayRecommIndex == -1){
            currentPlayRecommIndex = this.getIntent().getIntExtra("recommend_lesson_position", 0);
        }
        initRecommendData(currentPlayRecommIndex);

        if (recommentAdapter == null) {
            recommentAdapter = new RecommentAdapter();
        }
        mRecommentLV.setAdapter(recommentAdapter);
        recommentAdapter.notifyDataSetChanged();
    }

    /**
     * Reports a watch of the lesson at position to the server (all results ignored) and logs the
     * teacher click. position must be inside teacherClassesList. The timer restarts only if it has
     * already been started (non-zero).
     */
    private void initRecommendData(int position) {
        if (teacherClassesList != null) {
            new ServerApi().watchTeacherCourse(teacherClassesList.get(position).getId(), new ApiCallBack<BaseModle<String>>(ctx) {
                @Override
                public void onSuccess(BaseModle<String> modle) {
                }

                @Override
                public void onException(BaseModle modle) {

                }

                @Override
                public void onFailure() {
                }
            });
            //友盟推荐老师点击量
            MobclickAgent.onEvent(ctx, "record_recommend_teacher",
                    teacherClassesList.get(position).getTeacherNickName());
            if(recommendStartTime != 0){
                recommendStartTime = System.currentTimeMillis();
            }
        }

        if (recommentAdapter != null){
            this.recommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed()
    {
        // In landscape, skus 312, 351 and 7 outside recommended mode exit at once, because their
        // layout is always landscape; other cases rotate back to portrait first. In portrait, back
        // always exits.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if ((skuId == 312 || skuId == 351 || skuId == 7)&&!"record_recomment".equals(getIntent().getStringExtra("action"))){
                leaveRecord();
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }else{
            leaveRecord();
        }
    }

    /**
     * In recommended mode an unfinished lesson exits directly while the loading view is still
     * shown, and otherwise asks through leaveAskDialog. Finished lessons (position equals
     * duration) and all other modes exit at once.
     */
    private void leaveRecord(){
        if("record_recomment".equals(getIntent().getStringExtra("action"))){
            if (recordPosition != recordDuration){
                if(living_loadingnew.getVisibility() == View.VISIBLE){
                    // 录播不加载直接退出
                    MobclickAgent.onEvent(ctx, " living_leave_sure", getString(AppResources.StringRes.tip_leave_playing));
                    leave();
                    finish();
                }else{
                    leaveAskDialog();
                }
            }else{
                leave();
                finish();
            }
        }else{
            if("record_online".equals(getIntent().getStringExtra("action"))){
                // For online recordings, seconds since the latest resume are reported with the
                // user, student, class and course ids.
                long time = (System.currentTimeMillis() - recommendStartTime)/1000;
                //归属详情点击退出
                MainBeanListToken.track(userId,studentId, classId, courseId,(int)time);
            }
            leave();
            finish();
        }
    }

    /**
     * 录播初始化参数
     */
    private InitParam initRecordParam(String liveId) {
        // Builds the VodSite login parameters for one recording; only the live id changes between
        // calls.
        InitParam param = new InitParam();
        LogUtils.e("livedid============"+liveId);
        param.setDomain("vodsite.example");
        param.setLiveId(liveId);
        param.setLoginAccount("admin@vodsite.example");
        param.setLoginPwd("YOUR_LOGIN_PASSWORD");
        param.setVodPwd("");
        param.setNickName("nick");
        param.setServiceType(ServiceType.ST_CASTLINE);
        return param;
    }

    // 初始化录播数据
    private void initRecord(Intent intent) {
        // Online and recommended lessons first resolve a vod id through VodSite, and playback
        // starts later in the VOD_OBJECT case. Offline lessons play the url from the intent at
        // once and enable the full-screen button. Any other action starts nothing.
        if ("record_online".equals(intent.getStringExtra("action"))||"record_recomment".equals(intent.getStringExtra("action"))) {
            vodMsg = intent.getStringExtra("record_vodmsg");
            // 生成vodparam
            InitParam param = initRecordParam(vodMsg);
            // One VodSite is created per activity and reused by later lookups.
            if (vodSite == null) {
                vodSite = new VodSite(this);
                vodSite.setVodListener(this.vodListener);
            }
            vodSite.getVodObject(param);


            if("record_recomment".equals(intent.getStringExtra("action"))){
                isRecomment = true;
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    // The first element of the "recommendList" extra is itself the list of
                    // lessons; the cast is unchecked.
                    teacherClassesList = (List) bundle
                            .getParcelableArrayList("recommendList").get(0);
                }
                // The first consult tip is scheduled after the delay given by UMOnlineUtils.
                umengOnLineHandle.sendEmptyMessageDelayed(2, UMOnlineUtils.getInstance(ctx).getFirstZiXunTipDisTime());
            }
        } else if ("record_offline".equals(intent.getStringExtra("action"))) {
            vodMsg = this.getIntent().getStringExtra("record_playurl");
            living_full_screen.setVisibility(View.VISIBLE);
            living_full_screen.setEnabled(true);
            initRecordPlayer(vodMsg);
        }
    }

    final void initRecordPlayer(String url) {
        // Needed after leave, which sets the static player to null, for example during changVod.
        if(recordPlayer==null){
            recordPlayer=new VODPlayer();
        }
        // The video and document views are bound before play so the first frames and pages have a
        // target.
        recordPlayer.setGSVideoView(videoCasting);
        recordPlayer.setGSDocView(docView);
        playUrl = url;
        // This activity is the play listener, so onInit, onPosition and the other callbacks below
        // receive the player events.
        recordPlayer.play(url, this, "");
        playTime=System.currentTimeMillis();
    }

    // 继续播放
    private void resumeRecord() {
        // Restores position and duration saved by onPause for vodMsg. Without a record nothing
        // changes, and a DbException leaves the record null.
        HistoryRecord his=null;
        try {
            his=RecordHistoryUtils.getHistoryRecord(ctx, vodMsg);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(his!=null){
            recordPosition=his.getProgress();
            recordDuration=his.getDuration();
            // Acts only on an existing player that is not playing. A finished lesson shows the end
            // tip instead of seeking.
            if (recordPlayer!=null&&!RECORDPLAYING) {
                recordPlayer.resume();
                if (recordPosition!=recordDuration){
                    recordPlayer.seekTo(recordPosition);
                }else {
                    LivingToast.showToast(ctx,getString(AppResources.StringRes.record_end_tip), 0);
                }
                actionPlay.setImageResource(AppResources.DrawableRes.duia_zbstop);
            }
        }
    }

    // 播放准备好了
    final void playInitSuccess() {
        // Handler messages can still arrive while the activity is finishing; the views are not
        // touched then.
        if (this.isFinishing()) {
            return;
        }
        isFirstComeIn = true;
        RECORDPLAYING = true;
        if (isRecomment){
            actionGroup.setVisibility(View.GONE);
        }else{
            actionPlay.setImageResource(AppResources.DrawableRes.duia_zbstop);
            actionGroup.setVisibility(View.VISIBLE);
        }
        updateToVideoCastView();
        if(living_loading_bg.getVisibility() == View.VISIBLE){
            living_loading_bg.setVisibility(View.GONE);
        }
        if(isChangeVod){
            smallWindowGroup.setVisibility(View.GONE);
            pptShowState = false;
            living_ppt.setImageResource(AppResources.DrawableRes.living_btn_ppt_seletor);
            isChangeVod = false;
        }

        // The loading animation and view are cleared because playback is now ready.
        mZlAnim.cancel();
        living_loadingnew.setVisibility(View.GONE);

        // The welcome message is sent at most once per activity, guarded by isSendWelcome.
        if (chatFragment != null&&!isSendWelcome) {

            isSendWelcome = true;
            chatFragment.sendWelcome();
        }
        // With "zmgx" in funcString the small window is closed; otherwise the document view is
        // shown and the PPT state is set to shown.
        if (null != funcString && funcString.contains("zmgx"))
        {
            closeSmall();
        }
        else{
            updateToDocView();
            pptShowState = true;
        }
    }




    //网络状态判断以及控制加载video背景层的显示
    final void updateCachingProBar(boolean isCaching) {
        // Warns when there is no network connection, and hides the progress group only when
        // caching has stopped and the loading background is already gone.
        if (!LivingUtils.hasNetWorkConection(ctx)){
            LivingToast.showToast(this, getString(AppResources.StringRes.net_error_tip),1);
        }
        if(living_loading_bg.getVisibility() == View.GONE && !isCaching){
            mProgressGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void click(View v){
        if(v.getId() == AppResources.IdRes.close_loading){
            MobclickAgent.onEvent(ctx, " living_leave_sure", getString(AppResources.StringRes.tip_leave_playing));
            leave();
            finish();
        }else if(v.getId() == AppResources.IdRes.xiaoneng_tongzhi){
            MobclickAgent.onEvent(ctx, "zixun_of_middle");
            xiaoneng_tongzhi.setVisibility(View.GONE);
            total=0;
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg, xiaoneng, skuId, layoutParams.height, teacherImg);
        }else if(v.getId() == AppResources.IdRes.stop_action_view){

            // Three states: playing pauses; ended restarts from the start with play(playUrl);
            // otherwise it resumes a paused lesson.
            if(RECORDPLAYING)
            {
                recordPlayer.pause();
                RECORDPLAYING = false;
                actionPlay.setImageResource(AppResources.DrawableRes.duia_zbplay);
            }else if(RECORDPLAYED)
            {
                RECORDPLAYED = false;
                // RECORDPLAYING is set again later by the MSG_ON_INIT and MSG_ON_POSITION cases.
                recordPlayer.play(playUrl, this,"");
            } else
            {
                recordPlayer.resume();
                RECORDPLAYING = true;
                actionPlay.setImageResource(AppResources.DrawableRes.duia_zbstop);
            }

        }else if(v.getId() == AppResources.IdRes.living_ppt){
            changePpt();
        }else if(v.getId() == AppResources.IdRes.living_back){
            onBackPressed();
        }else if(v.getId() == AppResources.IdRes.living_qq){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if(chatFragment != null){
                chatFragment.setKeyBoard(false);
            }
            clickLivingQQ();
            long time = (System.currentTimeMillis() - recommendStartTime)/1000;
            Map<String, String> map = new HashMap<String, String>();
            map.put("zixun_of_top_sku", ""+skuId);
            MobclickAgent.onEventValue(ctx, "zixun_of_top", map, (int)time);
        }else if(v.getId() == AppResources.IdRes.view_hongbao_rl){
            // The red packet works only while visible and once a consult group name is known.
            if(hongbaoGroup.getVisibility() != View.VISIBLE || xiaoNengGroupName == null){
                return;
            }
            // Consulting waits until playback has a position and video, and also a PPT unless
            // funcString contains "zmgx".
            if(recordPosition <= 0|| !isVideoExsit ||(!isPPTExsit && (funcString == null || !funcString.contains("zmgx"))) ){
                toast("正在加载视频，请稍后...");
                return;
            }
            if(pacageMsg != null){
                if(pacageMsg.equals(duiaAppPackage)){
                    //友盟点击量
                    Map<String, String> map = new HashMap<String, String>();
                    // The sku is the part of xiaoNengGroupName before "客服"; a name without it
                    // makes indexOf return -1 and substring throw.
                    map.put("sku", xiaoNengGroupName.substring(0, xiaoNengGroupName.indexOf("客服")));
                    map.put("param", "公开课");
                    MobclickAgent.onEvent(ctx, "xiaoneng", map);
                    //推荐录播时长
                    long time = (System.currentTimeMillis() - recommendStartTime)/1000;
                    Map<String, String> map2 = new HashMap<String, String>();
                    String name = getCurrentTeacherName();
                    if(name != null){
                        map2.put("duia_recommend_xiaoneng_name", name);
                    }
                    MobclickAgent.onEventValue(ctx, "duia_recommend_xiaoneng_time", map2, (int)time);

                    map2.clear();
                    map2.put("xiaoneng_summary_sku", xiaoNengGroupName.substring(0, xiaoNengGroupName.indexOf("客服")));
                    map2.put("xiaoneng_summary_source", "推荐红包");
                    map2.put("xiaoneng_summary_sku+source", xiaoNengGroupName.substring(0, xiaoNengGroupName.indexOf("客服")) + " + " + "推荐红包");
                    MobclickAgent.onEvent(ctx, "xiaoneng_summary", map2);
                }
                // A null package opens the QQ channel; otherwise the xiaoneng channel is used.
                LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg, xiaoneng, skuId, layoutParams.height, teacherImg);
            }else{
                LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg, QQ, skuId, layoutParams.height, teacherImg);
            }
        }
    }

    //点击咨询
    final void clickLivingQQ(){
        // In landscape the flag marks that the consult screen was opened from a landscape view;
        // the consult tip is hidden for good.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            isJumpToXiaoNengForResult = true;
        }
        tipZiXunHideAlways = true;
        living_qq_tip.setVisibility(View.GONE);

        if(recordPosition <= 0|| !isVideoExsit ||(!isPPTExsit && (funcString == null || !funcString.contains("zmgx"))) ){
            toast("正在加载视频，请稍后...");
            return;
        }
        if(pacageMsg != null){
            if(pacageMsg.equals(duiaAppPackage)){
                //友盟点击量
                Map<String, String> map = new HashMap<String, String>();
                map.put("sku", xiaoNengGroupName.substring(0, xiaoNengGroupName.indexOf("客服")));
                map.put("param", "公开课");
                MobclickAgent.onEvent(ctx, "xiaoneng", map);
                //推荐录播时长
                if("record_recomment".equals(livingAction)){
                    long time = (System.currentTimeMillis() - recommendStartTime)/1000;
                    MobclickAgent.onEvent(ctx, "record_recommend_xiaoneng", "" + time);

                    Map<String, String> map2 = new HashMap<String, String>();
                    String name = getCurrentTeacherName();
                    if(name != null){
                        map2.put("duia_recommend_xiaoneng_name", name);
                    }
                    MobclickAgent.onEventValue(ctx, "duia_recommend_xiaoneng_time", map2, (int)time);

                    map2.clear();
                    map2.put("xiaoneng_summary_sku", xiaoNengGroupName.substring(0, xiaoNengGroupName.indexOf("客服")));
                    map2.put("xiaoneng_summary_source", "推荐视频");
                    map2.put("xiaoneng_summary_sku+source", xiaoNengGroupName.substring(0, xiaoNengGroupName.indexOf("客服")) + " + " + "推荐视频");
                    MobclickAgent.onEvent(ctx, "xiaoneng_summary", map2);
                }
            }
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg, xiaoneng, skuId, layoutParams.height, teacherImg);
        }else{
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg, QQ, skuId, layoutParams.height, teacherImg);
        }
    }

    /**
     * Returns the teacher of the first recommended lesson whose course id equals vodMsg, or null
     * when the list is null or has no match.
     */
    private String getCurrentTeacherName(){
        if(teacherClassesList != null){
            for(RecommendTeacherLesson classes : teacherClassesList){
                if(classes.getCourseId().equals(vodMsg)){
                    return classes.getTeacherNickName();
                }
            }
        }
        return null;
    }

    @Override
    public void leave(){
        Log.e("playerlog", "=====leave======");
        int isOtherClass = 0;
        if(livingAction.equals("living_otherclass")){
            isOtherClass = 1;
        }
        if (recordPlayer != null)
        {
            recordPlayer.stop();
            recordPlayer.release();
            recordPlayer = null;
        }
        // Sends the last recordPosition for this course and student; the server result is ignored.
        new ServerApi().saveTake(courseId, studentId,recordPosition,1,isOtherClass,new ApiCallBack<BaseModle<String>>(ctx) {
            @Override
            public void onSuccess(BaseModle<String> modle) {
            }

            @Override
            public void onException(BaseModle modle) {
            }

            @Override
            public void onFailure() {
            }
        });

        // The flags are reset so a following changVod waits for new video and PPT signals.
        isPPTExsit = false;
        isVideoExsit = false;
        isFirstComeIn = true;
        //保存数据
        long time = (System.currentTimeMillis() - recommendStartTime)/1000;
        // Without a cached user, userId is set to -1 before tracking; otherwise the existing
        // userId is sent.
        if (LivingCache.getInstance().getUserCache(ctx) != null){
            Log.e("playerlog", "=====zhixing=====!= null");
            MainBeanListToken.track(userId,liveId+"" ,"",skuId,0,"",startTime,(int)time,LivingUtil.getMacStr(ctx));
        }else{
            userId = -1;
            Log.e("playerlog", "=====zhixing======（-1）");
            MainBeanListToken.track(userId,liveId+"" ,"",skuId,0,"",startTime,(int)time,LivingUtil.getMacStr(ctx));
        }
        RECORDPLAYING = false;
    }

    @Override
    protected void dialogMobil() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(AppResources.StringRes.need_234_record));
        builder.setTitle(getString(AppResources.StringRes.need_234_warn));
        builder.setPositiveButton(getString(AppResources.StringRes.not_has_234),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
        builder.setNegativeButton(AppResources.StringRes.has_enough_234,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isAllow234GToPlay = true;
                    }
                });
        builder.create().show();
    }

    /**
     * Formats seconds as hh:mm:ss; for example 3725 gives 01:02:05. More than 99 hours gives a
     * wider hour field.
     */
    final String getTime(int time) {
        String strTime = "";
        int hour = 0;
        int min = 0;
        int second = 0;
        hour = (time / 3600);
        min = (time % 3600 / 60);
        second = (time % 3600 % 60);

        strTime = String.format("%02d", hour) + ":" + String.format("%02d", min) + ":"
                + String.format("%02d", second);
        return strTime;
    }

    /**
     * Created with the activity, so its messages are handled on the activity's thread and may
     * touch views.
     */
    Handler mPlayerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECORDPLAY.MSG_ON_INIT:
                    // The seek bar maximum equals the duration, so progress, position and duration
                    // share one unit.
                    recordDuration = msg.getData().getInt("DURATION");
                    seekBar.setMax(recordDuration);
                    allTime = getTime(recordDuration / 1000);
                    RECORDPLAYING = true;
                    // A saved position is restored only when it is set and not at the end.
                    if(recordPosition>0&&recordPosition!=recordDuration){
                        recordPlayer.seekTo(recordPosition);
                    }
                    // Chapters are built only when the outline fragment exists: one entry per page
                    // of every document. chapterList is cleared first, so it holds only the
                    // chapters of the current video.
                    chapterList.clear();
                    if(adapter != null && adapter.outLineFragment != null){
                        List<DocInfo> docInfo = (List<DocInfo>) msg.obj;
                        if(docInfo != null){
                            for(DocInfo info : docInfo){
                                List<PageInfo> pages = info.getPages();
                                if(pages != null && pages.size()>0){
                                    for (int j = 0; j < pages.size(); j++) {
                                        PageInfo pageInfo = pages.get(j);
                                        ChapterInfo chapterInfo = new ChapterInfo();
                                        chapterInfo.setDocId(info.getDocId());
                                        chapterInfo.setDocName(info.getDocName());
                                        chapterInfo.setDocPageNum(info.getPageNum());
                                        chapterInfo.setDocType(info.getType());
                                        chapterInfo.setPageTimeStamp(pageInfo.getTimeStamp());
                                        chapterInfo.setPageTitle(pageInfo.getTitle());
                                        chapterList.add(chapterInfo);
                                    }
                                }
                            }
                        }
                        adapter.outLineFragment.notifyData(chapterList);
                    }
                    // Runs after the chapters are built, so the outline is filled before the views
                    // switch.
                    playInitSuccess();
                    LogUtils.e("0000---join");
                    break;
                case RECORDPLAY.MSG_ON_POSITION:
                    // Positions arrive as a boxed Integer from onPosition.
                    recordPosition = (Integer) msg.obj;
                    seekBar.setProgress(recordPosition);
                    String mCurrentTime = getTime(recordPosition / 1000);
                    timeView.setText(mCurrentTime + "/" + allTime);
                    if(RECORDPLAYING == false){
                        RECORDPLAYING = true;
                        actionPlay.setImageResource(AppResources.DrawableRes.duia_zbstop);
                    }
                    // Same 10-second rule as the seek bar: position is set to the duration, the
                    // play icon shows, RECORDPLAYED lets the button replay, and the last chapter
                    // is set to state 1.
                    if(Math.abs(recordPosition/1000 - recordDuration/1000) < 10){

                        toast("播放结束!快返回去看下一节吧!");
                        recordPosition = recordDuration;
                        actionPlay.setImageResource(AppResources.DrawableRes.duia_zbplay);

                        RECORDPLAYING = false;
                        RECORDPLAYED = true;
                        if(chapterList.size()>0){
                            chapterList.get(chapterList.size()-1).setPlayState(1);
                        }
                    }
                    break;
                case RECORDPLAY.MSG_ON_CACHAING:
                    boolean caching = (Boolean) msg.obj;
                    updateCachingProBar(caching);
                    break;
                case RECORDPLAY.MSG_ON_VIDEO_START:
                    isVideoExsit = true;
                    LogUtils.e("0000---isvideobegin");
                    videoCasting.setVisibility(View.VISIBLE);
                    livingVideo.setBackgroundColor(Color.BLACK);
                    break;
                case RECORDPLAY.MSG_ON_PAGE:
                     // arg2 carries the docId from onPageSize and is compared with each chapter's
                     // page timestamp: earlier gives state 3, equal gives state 2 and the current
                     // index, later gives 1. With no equal chapter, currentIndex keeps its
                     // previous value.
                     int position = (int)msg.arg2;
                       int size = chapterList.size();
                       for (int i = 0; i < size; i++) {
                          ChapterInfo chapter = chapterList.get(i);
                          if(chapter.getPageTimeStamp()<position){
                              chapterList.get(i).setPlayState(3);
                          }else if(chapter.getPageTimeStamp() == position){
                              chapterList.get(i).setPlayState(2);
                              currentIndex = i;
                         } else {
                              chapterList.get(i).setPlayState(1);
                         }
                     }
                     if(adapter != null && adapter.outLineFragment != null){
                         adapter.outLineFragment.setSelectedPosition(currentIndex, chapterList);
                     }
                    break;
                case RECORDPLAY.MSG_ON_PPT_EXSIT:
                    // A reported page size is what marks a PPT as present; the consult guards also
                    // check this flag.
                    isPPTExsit = true;
                    LogUtils.e("0000---ispptbegin");
                    docView.setVisibility(View.VISIBLE);
                    docView.setBackgroundColor(Color.BLACK);

                    break;
                case RECORDPLAY.MSG_ON_ERROR:
                    int error = (Integer) msg.obj;
                    break;
                case RECORDVODINIT.VOD_OBJECT:
                    // The vod id from the site lookup becomes the player url.
                    initRecordPlayer((String) msg.obj);
                    break;
                case RECORDVODINIT.VOD_ERROR:
                    LivingToast.showToast(ctx, getErrMsg((Integer)msg.obj), 1);
                    break;
            }
        }
    };

    @Override
    public void onInit(int doc, boolean audio, int times, List<DocInfo> arr) {
        Message msg = new Message();
        msg.what = RECORDPLAY.MSG_ON_INIT;
        msg.obj = arr;
        Bundle bundle = new Bundle();
        bundle.putInt("DURATION", times);
        msg.setData(bundle);
        mPlayerHandler.sendMessage(msg);
    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onPosition(int what) {

        // The position is boxed into msg.obj for the MSG_ON_POSITION case.
        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDPLAY.MSG_ON_POSITION, what));
    }

    @Override
    public void onVideoSize(int width, int height, int direction) {

    }

    /**
     * Sends two messages in order: PPT present, then the page update with docId in arg2. The
     * handler processes them in that order.
     */
    @Override
    public void onPageSize(int docId, int width, int height) {

        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDPLAY.MSG_ON_PPT_EXSIT));

        currentPosition = docId;

        Message msg = new Message();
        msg.what = RECORDPLAY.MSG_ON_PAGE;
        msg.arg2 = currentPosition;
        mPlayerHandler.sendMessage(msg);
    }

    @Override
    public void onSeek(int position) {

    }

    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onCaching(boolean isCaching) {

        // Boxed as Boolean because the handler casts msg.obj back to Boolean.
        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDPLAY.MSG_ON_CACHAING, Boolean.valueOf(isCaching)));
    }

    @Override
    public void onVideoStart() {

        // Turns on the video view and the black background once video exists.
        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDPLAY.MSG_ON_VIDEO_START));
    }

    @Override
    public void onChat(List<ChatMsg> chats) {
    }

    @Override
    public void onError(int errCode) {

        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(RECORDPLAY.MSG_ON_ERROR, errCode));

    }

    @Override
    public void onChatHistory(String id, List<ChatMsg> arg0, int arg1, boolean arg2) {

    }

    @Override
    public void onQaHistory(String id, List<QAMsg> arg0, int arg1, boolean arg2) {

    }

    @Override
    public void onVodErr(int arg0) {
    }

    @Override
    public void onVodObject(String arg0) {
    }

    @Override
    public void onVodDetail(VodObject arg0) {

    }


    /**
     * Maps VodSite error codes to display text; unknown codes give an empty string.
     */
    final String getErrMsg(int arg0)
    {
        String msg = "";
        switch (arg0)
        {
            case -105:
                msg = "数据过期";
                break;
            case -103:
                msg = "站点不可用";
                break;
            case -101:
                msg = "超时";
                break;
            case -100:
                msg = "domain 不正确";
                break;
            case -107:
                msg = "请检查参数";
                break;
            case 14:
                msg = "调用getVodObject失败";
                break;
            case 15:
                msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                msg = "点播密码错误";
                break;
            case 17:
                msg = "登录帐号或登录密码错误";
                break;
            case 18:
                msg = "不支持移动设备";
                break;
            case -106:
                msg = "请检查填写的serviceType";
                break;
            case -104:
                msg = getResources().getString(AppResources.StringRes.net_error_tip);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * Switches to another recommended lesson: records the index and course id, reports the watch,
     * releases the current player through leave, shows the loading background, and starts a new
     * vod lookup. Playback resumes in the VOD_OBJECT case, and playInitSuccess then handles
     * isChangeVod.
     */
    public void changVod(RecommendTeacherLesson recommendTeacherLesson,int position){
        isChangeVod = true;
        currentPlayRecommIndex = position;
        vodMsg = recommendTeacherLesson.getCourseId();
        //调接口,统计播放量
        initRecommendData(currentPlayRecommIndex);
        leave();
        living_loading_bg.setVisibility(View.VISIBLE);
        videoCasting.setVisibility(View.GONE);
        docView.setVisibility(View.GONE);
        smallWindowGroup.setVisibility(View.GONE);
        pptShowState = false;
        livingVideo.setBackgroundColor(getResources().getColor(AppResources.ColorRes.video_bg));
        InitParam param = initRecordParam(vodMsg);
        if (vodSite == null) {
            vodSite = new VodSite(ctx);
            vodSite.setVodListener(vodListener);
        }
        vodSite.getVodObject(param);

    }

    public void leaveAskDialog(){
        // The dialog's consult option is enabled for VIP users and for sku 4.
        boolean openQQ = realVip;
        if (skuId == 4)
        {
            openQQ = true;
        }
        mBackDialog=new BackAskDialog(this,openQQ,true);
        mBackDialog.setOnOperatorListener(new BackAskDialog.OnOperatorListener() {
            @Override
            public void goOn() {
                MobclickAgent.onEvent(ctx, " living_leave_not", getString(AppResources.StringRes.tip_goon));
            }
            @Override
            public void backSure() {
                MobclickAgent.onEvent(ctx, " living_leave_sure", getString(AppResources.StringRes.tip_leave_playing));
                leave();
                finish();
            }
            @Override
            public void askTeacher() {
                // Non-VIP users outside sku 4 go to consulting; the others get the feedback
                // screen.
                if ((!realVip && skuId != 4)) {
                    clickLivingQQ();
                } else {
                    MobclickAgent.onEvent(ctx, " living_leave_feedback", getString(AppResources.StringRes.feedback));
                    umengFeedBack();
                }
            }
        });
        mBackDialog.show();
    }

    /**
     * Returns null after leave and before the next initRecordPlayer.
     */
    public static VODPlayer getRecordPlay(){
        return recordPlayer;
    }

    /**
     * Lists teacherClassesList and switches playback when a row is clicked; an empty or null list
     * shows no rows.
     */
    public class RecommentAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;

        public RecommentAdapter() {
            bitmapUtils = new BitmapUtils(ctx);
        }

        @Override
        public int getCount() {
            return teacherClassesList != null ? teacherClassesList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return teacherClassesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.living_item_recommend, null);
            }
            final ViewGroup itemGroup = (ViewGroup) ViewHolder.get(convertView, AppResources.IdRes.view_item_recommend_group);
            ImageView pic = (ImageView) ViewHolder.get(convertView, AppResources.IdRes.view_pic);
            TextView title = (TextView) ViewHolder.get(convertView, AppResources.IdRes.view_title);
            TextView num = (TextView) ViewHolder.get(convertView, AppResources.IdRes.view_num);
            final RecommendTeacherLesson item = (RecommendTeacherLesson) getItem(position);
            if (item != null) {
                title.setText(item.getCourseTitle());
                // Integer division happens before ceil; for example 123456 watches give 123, then
                // 12.3, shown as "12.3万".
                num.setText(String.valueOf(Math.ceil(item.getWacthCount()/1000)/10.0)+"万");
                pic.setTag(position);
                duia.util.image.loader.ImageLoadHelper.displayImage(LivingUtil.getHttpUrl(item.getCourseCover()), pic,AppResources.DrawableRes.living_item_recommend_cover);
                // Only the row whose course id matches vodMsg and whose position is the current
                // index is highlighted.
                if(item.getCourseId().equals(vodMsg) && currentPlayRecommIndex == position){
                    itemGroup.setBackgroundColor(0xfff0f0f0);
                }else{
                    itemGroup.setBackgroundColor(0xffffffff);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a network connection the lesson is not changed and a toast is shown
                    // instead.
                    if(LivingUtils.hasNetWorkConection(ctx)){
                        changVod(item,position);
                    }else{
                        LivingToast.showToast(ctx,  getString(AppResources.StringRes.net_error_tip),1);
                    }

                }
            });
            return convertView;
        }

    }

}
