/*
 * Drives the screen for composing a forum post with a title, a body that can hold emoji, up to
 * three photos and an optional voice clip, and hands the result to TopicRequest with serverHandler
 * as the reply target. The photo list keeps a trailing "add photo" placeholder entry, so every
 * photo count is the list size minus one. Bottom panels for voice, photos and emoji are mutually
 * exclusive: each Click method hides the others before showing its own. Recording state, recording
 * time, microphone level and playback state are static fields, so onDestroy resets them for the
 * next instance.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.ColorIds;
import com.evdanix.kj.kjb.DimenIds;
import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.StyleIds;
import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.entity.SendPicEntity;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.BitmapUtils2;
import com.evdanix.kj.kjb.util.HtmlEscaper;
import com.evdanix.kj.kjb.util.TimeUtils;
import com.evdanix.kj.kjb.util.VoiceRecorder;
import com.evdanix.kj.kjb.view.FaceEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 发帖页面
 */
public class SendNewsActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult handles only TAKE_PICTURE
     * and RESULT_LOAD_IMAGE.
     */
    public static final String TAG = SendNewsActivity.class.getSimpleName();
    public static final int TAKE_PICTURE = 0;
    public static final int CUT_PHOTO_REQUEST_CODE = 2;
    public static final int RESULT_LOAD_IMAGE = 1;

    Context context;
    private IconTextView voicebt, photoBt, barBack, faceBt;
    private TextView barTitle;
    private TextView barRight, btCamera, btPics, hidleButton;
    private LinearLayout btRepeat;
    private EditText notename;
    FaceEdiText noteprescription;
    PopupWindow addContenToTopicPop;
    private MyFacePagerAdapter myFacePagerAdapter;
    private TextView photoBtTip;
    private TextView sendNewsPhotoGvLlTv;

    private ProgressDialog progressDialog;

    Button recordBt;
    TextView playBt;
    VoiceRecorder recorder;
    private Dialog dialog;
    MediaPlayer media;

    private float dp;

    /**
     * Recording limits in seconds, checked against recodeTime in VoiceStop: shorter than MIX_TIME
     * is rejected, longer than MAX_TIME only triggers a warning.
     */
    static int MAX_TIME = 120;// 最长时间，默认2分钟,单位秒！
    private static int MIX_TIME = 1;// 最短录音时间，单位秒
    private static int RECORD_NO = 0;// 不在录音
    static int RECORD_ING = 1;// 正在录音
    private static int RECODE_ED = 2;// 完成录音

    /**
     * These fields are static, so their values outlive a single activity instance; onDestroy puts
     * RECODE_STATE, voiceValue and playState back to idle values.
     */
    static int RECODE_STATE = 0;// 录音的状态
    static float recodeTime = 0.0f;// 录音的时间
    static double voiceValue = 0.0;// 麦克风获取的音量值
    private Thread timeThread;
    static boolean playState = false;
    TextView voiceTimeTx;
    private ImageButton dialogImage;
    int categoryId;
    TextView dialogTv;
    String topicTitle;
    String topicContent;
    /**
     * Counter used only to build unique file names photo1, photo2, and so on; it is never
     * decremented.
     */
    private int picNum = 0;
    Timer playVoiceTimer;
    private SendPicAdapter sendPicAdapter;
    ViewPager faceVp;
    private GridView gridview;
    /**
     * Both flags are cleared here before asynchronous work begins, and while false they make the
     * add-photo and send actions stop early.
     */
    boolean isAllowAddPic = true;
    boolean isAllowSendTopic = true;
    /**
     * Handlers and listeners receive this activity so their callbacks can reach its fields and the
     * Click methods.
     */
    private Handler picHandler = new PicHandler(this);
    LinearLayout voiceLl, photoLl;
    RelativeLayout faceVpLayput;
    RelativeLayout photoGvLl;
    LinearLayout voicePlayLl;
    TextView voiceBtTip;
    int voiceTime;
    RadioGroup sendNewsFaceRadioGroup;
    /**
     * The five radio buttons in sendNewsFaceRadioGroup, listed in order.
     */
    int[] radioButtonID = {ResId.send_news_face_radio1,
            ResId.send_news_face_radio2, ResId.send_news_face_radio3,
            ResId.send_news_face_radio4, ResId.send_news_face_radio5};
    int timerVoiceTime;
    /**
     * Holds one entry per selected photo plus the placeholder entry added by ClickPhtotoBt, which
     * is always kept as the last element.
     */
    ArrayList<SendPicEntity> sendPicEntity = new ArrayList<SendPicEntity>();
    LinearLayout sendFoot;
    Handler serverHandler = new ServerHandler3(this);
    Handler recordingHandler = new RecordingHandler(this);
    View.OnClickListener onClickListener = new ClickListener(this);
    View.OnFocusChangeListener onFocusChangeListener = new FocusChangeListener(this);
    private Runnable ImageThread = new ImageThread(this);

    /**
     * Acts as a toggle: the first call creates a recorder, shows the level dialog and starts the
     * timer thread, and a call made while recording stops it instead.
     */
    final void VoiceStart() {
        if (RECODE_STATE != RECORD_ING) {
            recorder = new VoiceRecorder("voice", context);
            RECODE_STATE = RECORD_ING;
            showVoiceDialog();
            recorder.start();
            myThread();
        } else {
            VoiceStop();
        }
    }

    /**
     * Runs only if a recording is in progress, so a second stop request is ignored. Example:
     * recodeTime 0.6 is below MIX_TIME, so the recording is rejected and the record button image
     * is reset; recodeTime 130.4 shows the two-minute warning but is still kept, and 130″ is
     * displayed.
     */
    final void VoiceStop() {
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECODE_ED;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (recorder != null) {
                recorder.stop();
            }
            // Resetting the level keeps setDialogImage from showing a stale volume the next time
            // the dialog opens.
            voiceValue = 0.0;
            // 再判断时间 是否太短 和 太长
            if (recodeTime < MIX_TIME) {
                showWarnToast("时间太短   录音失败");
                recordBt.setBackgroundResource(DrawableIds.speek_v_a);
            } else {
                // 如果长度合适~
                if (recodeTime > MAX_TIME) {
                    showWarnToast("时间最多为2分钟");
                }
                voicePlayLl.setVisibility(View.VISIBLE);
                voiceLl.setVisibility(View.GONE);
                voiceBtTip.setVisibility(View.VISIBLE);
                // The fractional seconds are truncated, so 5.9 seconds is shown as 5″.
                voiceTime = (int) recodeTime;
                voiceTimeTx.setText(String.valueOf(voiceTime) + "″");
            }
        }
    }

    /**
     * 开启子线程
     */
    private void myThread() {
        // A new thread is created on every recording start; onDestroy interrupts the most recent
        // one if recording is still active.
        timeThread = new Thread(ImageThread);
        timeThread.start();
    }

    final void clickAddPicBt() {
        if (!isAllowAddPic) {
            showToast("正在处理图片，请稍后再试..");
            return;
        }
        // A size below 4 means at most two photos plus the placeholder, so a third photo can still
        // be added.
        if (sendPicEntity.size() < 4) {
            AppUtils.hideSoftInput(this);
            voiceLl.setVisibility(View.GONE);
            voicePlayLl.setVisibility(View.GONE);
            faceVpLayput.setVisibility(View.GONE);
            faceVp.setVisibility(View.GONE);
            photoGvLl.setVisibility(View.GONE);
            photoLl.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(context, getString(StringRes.send_pic_three), 0).show();
        }
    }

    /**
     * Builds the emoji pager adapter lazily on first use only; later calls just make the pager
     * visible again.
     */
    final void clickFaceBt() {
        AppUtils.hideSoftInput(this);
        photoLl.setVisibility(View.GONE);
        photoGvLl.setVisibility(View.GONE);
        voicePlayLl.setVisibility(View.GONE);
        voiceLl.setVisibility(View.GONE);
        faceVpLayput.setVisibility(View.VISIBLE);
        faceVp.setVisibility(View.VISIBLE);
        if (myFacePagerAdapter == null) {
            myFacePagerAdapter = new MyFacePagerAdapter(
                    getSupportFragmentManager(), serverHandler);
            faceVp.setAdapter(myFacePagerAdapter);
        }
    }

    /**
     * Nulling the field lets showMyProgressDialog build a fresh dialog the next time.
     */
    final void dissmissMyProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Must run after initView, since it wires listeners onto the views found there; every click
     * goes through the single shared onClickListener.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initOpration() {
        barTitle.setText("发帖");
        barRight.setText("发布");
        barBack.setText("取消");
        noteprescription.setOnClickListener(onClickListener);
        noteprescription
                .setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        noteprescription.setLongClickable(false);
        barBack.setOnClickListener(onClickListener);
        barRight.setTextColor(getResources().getColor(ColorIds.white));
        barRight.setOnClickListener(onClickListener);
        voicebt.setOnClickListener(onClickListener);
        photoBt.setOnClickListener(onClickListener);
        faceBt.setOnClickListener(onClickListener);
        btRepeat.setOnClickListener(onClickListener);
        btPics.setOnClickListener(onClickListener);
        btCamera.setOnClickListener(onClickListener);
        hidleButton.setOnClickListener(onClickListener);
        noteprescription.setOnClickListener(onClickListener);
        playBt.setOnClickListener(onClickListener);
        noteprescription.setOnFocusChangeListener(onFocusChangeListener);
        notename.setOnFocusChangeListener(onFocusChangeListener);
        // Dimension read once here and later used as the last argument when building thumbnails.
        dp = getResources().getDimension(DimenIds.dp);
        // On API 11 and above a custom action mode callback handles text selection; on older
        // versions long-press is disabled so no selection menu appears.
        if (Build.VERSION.SDK_INT >= 11) {
            noteprescription
                    .setCustomSelectionActionModeCallback(new SelectionActionCallback(
                            this));
        } else {
            noteprescription.setLongClickable(false);// 设置长按无效
        }
        faceVp.setOnPageChangeListener(new PageChangeListener(this));
        recordBt.setOnTouchListener(new RecordTouchListener(this));
    }

    /**
     * Sets context before any other init step uses it; a missing "category" extra falls back to
     * 99, which is sent with the post.
     */
    private void initResulse() {
        context = this;
        categoryId = getIntent().getIntExtra("category", 99);
    }

    private void initView() {
        setContentView(LayoutIds.kjb_activity_send_news);
        voiceLl = (LinearLayout) findViewById(ResId.voice_ll);
        photoLl = (LinearLayout) findViewById(ResId.photo_ll);
        gridview = (GridView) findViewById(ResId.noScrollgridview);
        photoGvLl = (RelativeLayout) findViewById(ResId.photo_gv_ll);
        voicePlayLl = (LinearLayout) findViewById(ResId.voice_play_ll);
        voiceBtTip = (TextView) findViewById(ResId.voice_bt_tip);
        photoBtTip = (TextView) findViewById(ResId.photo_bt_tip);
        notename = (EditText) findViewById(ResId.notename);
        sendFoot = (LinearLayout) findViewById(ResId.send_foot);
        sendNewsPhotoGvLlTv = (TextView) findViewById(ResId.send_news_photo_gv_ll_tv);
        noteprescription = (FaceEdiText) findViewById(ResId.noteprescription);
        recordBt = (Button) findViewById(ResId.bt_recorder);
        playBt = (TextView) findViewById(ResId.bt_play);
        voiceTimeTx = (TextView) findViewById(ResId.voice_time_tx);
        barTitle = (TextView) findViewById(ResId.bar_title);
        faceVpLayput = (RelativeLayout) findViewById(ResId.face_vp_layput);
        faceVp = (ViewPager) findViewById(ResId.face_vp);
        barBack = (IconTextView) findViewById(ResId.bar_back);
        barRight = (TextView) findViewById(ResId.bar_right);
        voicebt = (IconTextView) findViewById(ResId.voice_bt);
        photoBt = (IconTextView) findViewById(ResId.photo_bt);
        faceBt = (IconTextView) findViewById(ResId.face_bt);
        btRepeat = (LinearLayout) findViewById(ResId.bt_repeat_layout);
        btPics = (TextView) findViewById(ResId.bt_pics);
        btCamera = (TextView) findViewById(ResId.bt_camera);
        hidleButton = (TextView) findViewById(ResId.hidle_button);
        sendNewsFaceRadioGroup = (RadioGroup) findViewById(ResId.send_news_face_radioGroup);
    }

    /**
     * Shows the photo grid and hides the camera/gallery row. The adapter is created only when the
     * list holds just the placeholder; every later call assumes it already exists and only
     * refreshes it.
     */
    private void picGvOpration() {
        photoLl.setVisibility(View.GONE);
        photoGvLl.setVisibility(View.VISIBLE);
        // 创建一个SendPicAdapter实例
        if (sendPicEntity != null) {
            if (sendPicEntity.size() == 1) {
                sendPicAdapter = new SendPicAdapter(SendNewsActivity.this, context);
                gridview.setAdapter(sendPicAdapter);// 设置GridView的适配器
            } else {
                sendPicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles playback on the static playState flag. This method never sets playState to true
     * itself, so the stop branch runs only after some other code has set it.
     */
    final void playVedio() {
        if (playState == false) {
            // 开始播放
            playBt.setBackgroundResource(DrawableIds.speek_stop);
            media = null;
            media = new MediaPlayer();
            media.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays the recorded clip from a fixed path on external storage.
            File f = new File(Environment.getExternalStorageDirectory(),
                    "sampleapp/other/myvoice/voice.aac");
            try {
                media.setDataSource(f.getAbsolutePath());
                // Preparation is asynchronous, so playback begins from the prepared listener
                // rather than here.
                media.prepareAsync();
                media.setOnPreparedListener(new PreparedListener(this));
                media.setOnCompletionListener(new CompletionListener(this));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (media != null && media.isPlaying()) {
                media.stop();
                playBt.setBackgroundResource(DrawableIds.speek_play);
            }
            // The flag is reset even when the player had already stopped on its own.
            playState = false;
        }
    }

    /**
     * A visible photo count badge means at least one real photo was added, so the images are
     * uploaded first with serverHandler as the reply target; otherwise the text post is sent
     * directly.
     */
    final void sendTopic() {
        if (photoBtTip.getVisibility() == View.VISIBLE) {
            // 有图片
            if (!isAllowAddPic) {
                showToast("正在处理图片，请稍后再试..");
            } else {
                showMyProgressDialog();
                ArrayList<File> files = new ArrayList<File>();
                // Entries with an empty path (the placeholder) or a missing or zero-length file
                // are skipped, so only saved photos are uploaded.
                for (int i = 0; i < sendPicEntity.size(); i++) {
                    String path = sendPicEntity.get(i).getPicPath();
                    if (!TextUtils.isEmpty(path)) {
                        File f = new File(path);
                        if (f != null && f.exists() && f.length() > 0) {
                            files.add(f);
                        }
                    }
                }
                // Cleared before the request is sent so ClickSendBt ignores further taps while it
                // is in flight.
                isAllowSendTopic = false;
                new TopicRequest().uploadPictures(UserSession.getUserId(),
                        files, serverHandler);
            }
        } else {
            // 没有图片
            topicContent = HtmlEscaper.escape(topicContent);
            isAllowSendTopic = false;
            new TopicRequest().sendTopic(UserSession.getUserId(),
                    UserSession.getAppConfig().getApp_type(), topicTitle, topicContent,
                    categoryId, serverHandler);
        }
    }

    /**
     * The list size includes the placeholder, so size minus one is the photo count and 4 minus
     * size is how many more may be added. Example: size 2 shows badge "1" and "可添加2张图片"; size 4
     * shows badge "3" and hides the label; size 1 hides the badge.
     */
    final void formatPicNum() {
        if (sendPicEntity.size() - 1 == 0) {
            photoBtTip.setVisibility(View.GONE);
            photoBtTip.setText("");
            sendNewsPhotoGvLlTv.setText("可添加" + ((3 - sendPicEntity.size()) + 1)
                    + "张图片");
        } else {
            photoBtTip.setVisibility(View.VISIBLE);
            photoBtTip.setText(String.valueOf(sendPicEntity.size() - 1));
            if ((3 - sendPicEntity.size()) + 1 == 0) {
                sendNewsPhotoGvLlTv.setVisibility(View.GONE);
            } else {
                sendNewsPhotoGvLlTv.setText("可添加"
                        + ((3 - sendPicEntity.size()) + 1) + "张图片");
            }
        }
    }

    /**
     * Maps the microphone level to one of seven images, and below 200 hides the image. Example:
     * 5000 falls between 3200 and 7000 and selects voipic3_v_1. A value exactly on a boundary such
     * as 1600, or 28000 and above, matches no branch and leaves the previous image in place.
     */
    final void setDialogImage() {
        if (voiceValue < 200.0) {
            dialogImage.setVisibility(View.INVISIBLE);
        } else {
            dialogImage.setVisibility(View.VISIBLE);
        }
        if (voiceValue > 200.0 && voiceValue < 1600.0) {
            dialogImage.setImageResource(DrawableIds.voipic1_v_1);
        } else if (voiceValue > 1600.0 && voiceValue < 3200.0) {
            dialogImage.setImageResource(DrawableIds.voipic2_v_1);
        } else if (voiceValue > 3200.0 && voiceValue < 7000.0) {
            dialogImage.setImageResource(DrawableIds.voipic3_v_1);
        } else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
            dialogImage.setImageResource(DrawableIds.voipic4_v_1);
        } else if (voiceValue > 10000.0 && voiceValue < 14000.0) {
            dialogImage.setImageResource(DrawableIds.voipic5_v_1);
        } else if (voiceValue > 14000.0 && voiceValue < 20000.0) {
            dialogImage.setImageResource(DrawableIds.voipic6_v_1);
        } else if (voiceValue > 20000.0 && voiceValue < 28000.0) {
            dialogImage.setImageResource(DrawableIds.voipic7_v_1);
        }
    }

    /**
     * Shown when the title is valid but the body is empty. Both buttons are routed to the shared
     * click listener, which decides whether to return to editing or post anyway.
     */
    private void showAddContentDialog() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.kjb_pop_answer_confirm_submit,
                null);
        TextView titleTv = (TextView) view.findViewById(ResId.pop_title_tv);
        TextView cancelTv = (TextView) view.findViewById(ResId.pop_concel_tv);
        TextView confirmTv = (TextView) view.findViewById(ResId.pop_confirm_tv);
        titleTv.setText("添加内容描述让问题更清楚!");
        cancelTv.setText("写内容");
        confirmTv.setText("可以了");
        cancelTv.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);

        addContenToTopicPop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        addContenToTopicPop.setFocusable(true);
        addContenToTopicPop.setOutsideTouchable(false);
        // 设置弹窗的背景
        addContenToTopicPop.setBackgroundDrawable(new BitmapDrawable());
        addContenToTopicPop.showAsDropDown(barTitle);
    }

    /**
     * Any dialog that is already showing is dismissed first, so at most one progress dialog exists
     * at a time.
     */
    private void showMyProgressDialog() {
        KeyListener keyListener = new KeyListener(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, StyleIds.ActionSheetDialogStyle);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The custom layout is set after show() because ProgressDialog installs its own layout
        // when it is first shown, which would replace one set earlier.
        progressDialog.setContentView(LayoutIds.kjb_progress_dialog_fatie);
    }

    /**
     * 调用麦克风录音的布局
     */
    private void showVoiceDialog() {
        // A new full-screen dialog is built for each recording, and dialogImage and dialogTv are
        // rebound to it so setDialogImage updates the current one.
        dialog = new Dialog(context, StyleIds.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(LayoutIds.kjb_talk_layout);
        dialogImage = (ImageButton) dialog.findViewById(ResId.talk_log);
        dialogTv = (TextView) dialog.findViewById(ResId.talk_tv);
        dialog.show();
    }

    /**
     * 录音时间太短或太长时的提示语
     */
    private void showWarnToast(String content) {
        // The toast view is built in code: a warning icon above white 14sp text on a rounded
        // background, centred on screen.
        Toast toast = new Toast(context);
        LinearLayout toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.VERTICAL);
        toastView.setPadding(20, 20, 20, 20);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(DrawableIds.icon_chat_talk_no);
        TextView tv = new TextView(context);
        tv.setText(content);
        tv.setTextSize(14f);
        tv.setTextColor(Color.WHITE);
        toastView.addView(imageView);
        toastView.addView(tv);
        toastView.setGravity(Gravity.CENTER);
        toastView.setBackgroundResource(DrawableIds.trans_round_bg);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Does nothing unless the placeholder exists. The full bitmap is saved asynchronously through
     * picHandler while a 100x140 thumbnail is inserted just before the placeholder. Example: after
     * photo1 and photo2 the list is [photo1, photo2, placeholder], and picNum 3 yields "photo3"
     * stored at PIC_DIR + "photo3.jpg".
     */
    private void startPhotoZoom(Uri uri) {
        if (sendPicEntity.size() > 0) {
            if (uri != null) {
                picNum++;
                String pictureName = "photo" + picNum;
                Bitmap bitmap = BitmapUtils2.decodeFile(getPath(uri));
                if (bitmap == null) {
                    showToast("无法读取该图片");
                    return;
                }
                // Blocks further adds and sends until the save finishes.
                isAllowAddPic = false;
                TimeUtils.saveBitmap(bitmap, pictureName, picHandler);
                bitmap = AppUtils.resizeBitmap(bitmap, bitmap.getWidth(),
                        bitmap.getHeight());
                // Landscape images are rotated 90 degrees so every thumbnail is portrait before it
                // is fitted into 100x140.
                Bitmap bm = BitmapUtils2.createThumbnail(100,
                        140, (bitmap.getHeight() < bitmap.getWidth()) ? AppUtils
                                .rotateBitmap(bitmap, 90) : bitmap,
                        (int) (1.0f * dp * 0.5f));
                sendPicEntity.add(sendPicEntity.size() - 1, new SendPicEntity(
                        TimeUtils.PIC_DIR + pictureName + ".jpg",
                        bm));
                formatPicNum();
                picGvOpration();
            }
        }
    }

    /**
     * 跳到摄像头拍照
     */
    public void ClickCameraBt() {
        // FIXME:这个地方没有做相应的处理防止用户点击两次
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result comes back in onActivityResult under TAKE_PICTURE.
        startActivityForResult(intent2, TAKE_PICTURE); // 采用ForResult打开
    }

    /**
     * 设置第一张添加图片图标的本地缓存，并响应用户事件
     */
    public void ClickPhtotoBt() {
        // The first call creates the placeholder entry with an empty path and the add-photo icon,
        // then builds the grid adapter and item click handler. Later calls skip this, which keeps
        // picGvOpration's refresh-only branch valid.
        if (sendPicEntity.size() == 0) {
            Bitmap b1 = BitmapUtils2.createThumbnail(100, 140,
                    BitmapFactory.decodeResource(getResources(),
                            DrawableIds.addphoto), (int) (1.0f * dp * 0.5f));
            sendPicEntity.add(new SendPicEntity("", b1));
            picGvOpration();
            gridview.setOnItemClickListener(new ItemClickListener2(this));
        }
        AppUtils.hideSoftInput(this);
        voiceLl.setVisibility(View.GONE);
        voicePlayLl.setVisibility(View.GONE);
        faceVpLayput.setVisibility(View.GONE);
        faceVp.setVisibility(View.GONE);
        // The grid opens if a photo already exists; otherwise the camera/gallery choice row is
        // shown.
        if (photoBtTip.getVisibility() == View.VISIBLE) {
            photoGvLl.setVisibility(View.VISIBLE);
            photoLl.setVisibility(View.GONE);
        } else {
            photoLl.setVisibility(View.VISIBLE);
            photoGvLl.setVisibility(View.GONE);
        }
    }

    /**
     * 调用图库选择图片
     */
    public void ClickPicsBt() {
        Intent intent1 = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image returns in onActivityResult under RESULT_LOAD_IMAGE.
        startActivityForResult(intent1, RESULT_LOAD_IMAGE);// 采用ForResult打开
    }

    /**
     * 重新录音
     */
    public void ClickRepeatBt() {
        // Returns to the recording panel and hides the recorded-clip badge, so ClickVoiceBt opens
        // the recorder again instead of the player.
        recordBt.setBackgroundResource(DrawableIds.speek_v_a);
        voicePlayLl.setVisibility(View.GONE);
        voiceLl.setVisibility(View.VISIBLE);
        voiceBtTip.setVisibility(View.GONE);
    }

    /**
     * “发布”按钮响应事件
     */
    public void ClickSendBt() {
        // A user id of 0 means no logged-in user, so the login screen opens instead.
        if (UserSession.getUserId() != 0) {
            // While a send is pending the tap is ignored with no message.
            if (isAllowSendTopic) {
                topicTitle = notename.getText().toString().trim();
                topicContent = noteprescription.getText().toString().trim();
                // Checks run in order on the trimmed text. Example: "abc" fails the length check;
                // an empty title passes the first two checks and is caught by the isEmpty check; a
                // valid title with an empty body opens the add-content popup rather than sending.
                if (!TextUtils.isEmpty(topicTitle) && topicTitle.length() < 5) {
                    Toast.makeText(context, "标题字数不能小于5", 0).show();
                } else {
                    if (topicTitle.contains(">") || topicTitle.contains("<") || topicTitle.contains("&") || topicTitle.contains("\"")) {
                        Toast.makeText(context, "标题不能包含>、<、&、\"", 0).show();
                    } else {
                        if (TextUtils.isEmpty(topicTitle)) {
                            Toast.makeText(context,
                                    getString(StringRes.send_message_warn), 0).show();
                        } else {
                            if (TextUtils.isEmpty(topicContent)) {

                                showAddContentDialog();
                                AppUtils.hideSoftInput(this);
                            } else {
                                // 发帖
                                sendTopic();
                            }
                        }
                    }
                }

            }
        } else {
            LoginHelper.startLogin(context);
        }
    }

    /**
     * 响应语音输入
     */
    public void ClickVoiceBt() {
        AppUtils.hideSoftInput(this);
        photoLl.setVisibility(View.GONE);
        photoGvLl.setVisibility(View.GONE);
        faceVpLayput.setVisibility(View.GONE);
        faceVp.setVisibility(View.GONE);
        if (voiceBtTip.getVisibility() == View.VISIBLE) {
            if (voicePlayLl.getVisibility() == View.VISIBLE) {
                voicePlayLl.setVisibility(View.GONE);
            } else {
                voicePlayLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (voiceLl.getVisibility() == View.VISIBLE) {
                voiceLl.setVisibility(View.GONE);
            } else {
                voiceLl.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getPath(Uri uri) {
        String value = uri.toString();
        String str = "";
        if (value.contains("file://")) {
            str = value.substring(7);
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            str = cursor.getString(column_index);
        }
        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches still require fewer than three photos and RESULT_OK (-1); a cancelled
        // picker or full list is silently ignored.
        switch (requestCode) {
            case TAKE_PICTURE:
                if (sendPicEntity.size() < 4) {
                    if (resultCode == -1) {
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // If the camera app returns a URI it goes through startPhotoZoom like
                            // a gallery pick; otherwise the bitmap in the "data" extra is used.
                            Uri uri = data != null ? data.getData() : null;
                            if (uri != null) {
                                startPhotoZoom(uri);
                            } else {
                                Bundle bundle = data != null ? data.getExtras() : null;
                                if (bundle != null) {
                                    if (sendPicEntity.size() > 0) {
                                        Bitmap bitmap = (Bitmap) bundle
                                                .get("data");
                                        if (bitmap != null) {
                                            // The bitmap is rotated to portrait before it is
                                            // saved, so the thumbnail step below normally finds it
                                            // already portrait and rotates nothing further.
                                            if (bitmap.getHeight() < bitmap
                                                    .getWidth()) {
                                                bitmap = AppUtils.rotateBitmap(bitmap, 90);
                                            }
                                            picNum++;
                                            String pictureName = "photo"
                                                    + picNum;
                                            isAllowAddPic = false;
                                            TimeUtils.saveBitmap(bitmap, pictureName,
                                                    picHandler);
                                            bitmap = AppUtils.resizeBitmap(bitmap, bitmap
                                                    .getWidth(), bitmap
                                                    .getHeight());
                                            Bitmap bm = BitmapUtils2.createThumbnail(100,
                                                    140,
                                                    (bitmap.getHeight() < bitmap
                                                            .getWidth()) ? AppUtils
                                                            .rotateBitmap(bitmap,
                                                                    90)
                                                            : bitmap,
                                                    (int) (1.0f * dp * 0.5f));
                                            // Inserted before the placeholder, mirroring
                                            // startPhotoZoom, so the placeholder stays last.
                                            sendPicEntity.add(sendPicEntity
                                                            .size() - 1,
                                                    new SendPicEntity(
                                                            TimeUtils.PIC_DIR
                                                                    + pictureName
                                                                    + ".jpg",
                                                            bm));
                                            formatPicNum();
                                            picGvOpration();
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, "内存卡错误", 0).show();
                        }
                    }
                }
                break;
            case RESULT_LOAD_IMAGE:
                if (sendPicEntity.size() < 4) {
                    if (resultCode == -1) {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                startPhotoZoom(uri);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStateBarBac("");
        initResulse();
        initView();
        initOpration();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An unfinished recording is stopped and its timer thread interrupted, and the static
        // state is reset so the next instance starts idle.
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECORD_NO;
            voiceValue = 0.0;
            if (recorder != null) {
                recorder.stop();
            }
            if (timeThread != null) {
                timeThread.interrupt();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (media != null && media.isPlaying()) {
            media.stop();
        }
        media = null;
        playState = false;
        // Every thumbnail, the placeholder included, is recycled, then the list is cleared and the
        // saved photo directory is deleted.
        for (int i = 0; i < sendPicEntity.size(); i++) {
            sendPicEntity.get(i).getBitmap().recycle();
        }
        sendPicEntity.clear();
        TimeUtils.deleteDir(TimeUtils.PIC_DIR);
        if (playVoiceTimer != null) {
            playVoiceTimer.cancel();
            playVoiceTimer = null;
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused rather than stopped and the button and duration text are reset; the
        // playback timer is cancelled and dropped.
        super.onPause();
        MobclickAgent.onPageEnd("发帖SendNewsActivity");
        MobclickAgent.onPause(this);
        if (media != null && media.isPlaying()) {
            media.pause();
            playBt.setBackgroundResource(DrawableIds.speek_play);
            voiceTimeTx.setText(voiceTime + "″");
            if (playVoiceTimer != null) {
                // FIXME 当切换到后台的时候将定时器取消
                playVoiceTimer.cancel();
                playVoiceTimer = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发帖SendNewsActivity");
        MobclickAgent.onResume(this);
    }

}
