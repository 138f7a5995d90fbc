/*
 * Shows one forum post with its paged reply list, and lets a logged-in user answer it with text, a
 * recorded voice clip or up to six photos. onCreate builds the views, two image loaders and the
 * recorder controls. initData then picks the topic from the list passed in the intent and asks
 * TopicRequest for the post body and the first page of replies, with answers coming back through
 * contentListener and handler. The post is drawn into a header view above the XListView, and the
 * audio bar width, the video link and the image list are all derived from the PostsContent. Photos
 * from the camera or gallery pass through onActivityResult and addPhoto into lists that
 * refreshPhotoGrid redraws, while recording state lives in static fields shared by every instance
 * and reset to idle in onDestroy.
 */
package com.evdanix.kj.kjb.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.AnimRes;
import com.evdanix.kj.kjb.DimenRes;
import com.evdanix.kj.kjb.DrawableRes;
import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.LayoutRes;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.StyleRes;
import com.evdanix.kj.kjb.b.AppConfig;
import com.evdanix.kj.kjb.b.TopicRequest;
import com.evdanix.kj.kjb.c.ReplyListener;
import com.evdanix.kj.kjb.d.ActivityUtils;
import com.evdanix.kj.kjb.d.BitmapDecoder;
import com.evdanix.kj.kjb.d.CommonUtils2;
import com.evdanix.kj.kjb.d.FileUtils;
import com.evdanix.kj.kjb.d.PreferenceUtils;
import com.evdanix.kj.kjb.d.VoiceRecorder;
import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.entity.Replay;
import com.evdanix.kj.kjb.entity.Topic;
import com.evdanix.kj.kjb.view.ListViewForScrollView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.XListViewListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新闻详情类
 */
public class NewsDetailActivity extends Activity implements XListViewListener{
	/**
	 * 日志
	 */
	public static final String TAG = NewsDetailActivity.class.getSimpleName();

	/**
	 * 照相/相册回调
	 */
	private static final int PHOTOHRAPH = 0;// 照相
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult. PHOTOHRAPH is
	 * a camera capture written to photoUri, and PHOTOZOOM is a gallery pick whose Uri comes back
	 * in the result Intent.
	 */
	private static final int PHOTOZOOM = 1;// 相册
	/**
	 * Only onActivityResult reads this code, and it decodes the last entry of imagePaths, so a
	 * result with it needs at least one stored path.
	 */
	private static final int PHOTORESOULT = 2;// 结果

	/**
	 * 录音录像
	 */
	static int maxRecordTime = 600;
	/**
	 * stopRecord compares recordTime with this value; a shorter clip shows the too-short toast and
	 * sends the state back to idle instead of keeping the recording.
	 */
	private static int minRecordTime = 1;
	/** 非录音状态 */
	static int recordIdle = 0;
	/** 开始录音状态 */
	static int recordStart = 1;
	/** 结束录音状态 */
	static int recordEnd = 2;
	/** 录音状态：非录音、制作录音、录音完毕 */
	static int recordState = recordIdle;
	/** 录音时长 */
	static float recordTime = 0;
	/** 音量高度 */
	static double voiceValue = 0;
	/** 默认为0 记录当前播放状态 */
	static boolean playState = false;


	/** 上下文 */
	Context context;
	/**
	 * Read from the "gangs_type" extra with a default of 1, and only forwarded to getPostContent.
	 */
	private int gangsType;
	/**
	 * 帖子类型
	 */
	private int postType;
	/**
	 * These two tip icons also act as attachment flags. sendReply lets an empty text through when
	 * either is visible, and the toggle methods pick the playback or thumbnail panel instead of
	 * the capture panel when their tip shows.
	 */
	ImageView voiceTipView;
	ImageView photoTipView;

	EditText responseEdit;

	private TextView voiceTimeView;
	// 进度dialog
	private ProgressDialog progressDialog;
	
	/**
	 * Made visible when a reply is sent, and hidden again in refreshReplyList only on the pass
	 * where scrollToBottom is set.
	 */
	ProgressBar sendProgress;

	/** 录音秒数 */
	int voiceSeconds;
	private PostImageAdapter imageAdapter;
	/** 监听事件 */
	private ClickHandler clickHandler = new ClickHandler(this);

	/**
	 * Replaced with a new adapter on every refreshPhotoGrid call. refreshReplyList calls
	 * notifyDataSetChanged on it, so refreshPhotoGrid must have run at least once before that.
	 */
	PhotoGridAdapter gridAdapter;
	HorizontalScrollView scrollView;

	/**
	 * 存储照相回调的路径
	 */
	private Uri photoUri;

	/** 新闻内容 */
	private XListView listView;

	/** 图片缓存类 */
	BitmapUtils bitmapUtils;
	/**
	 * Built in onCreate, then rebuilt with the same settings in initData and again in onRefresh.
	 */
	BitmapDisplayConfig displayConfig;
	/**
	 * A second loader kept for the poster's avatar; its config shows the default user drawable
	 * while loading and on failure.
	 */
	BitmapUtils userBitmapUtils;
	BitmapDisplayConfig userDisplayConfig;
	/**
	 * 录音布局
	 */
	private LinearLayout voiceLayout;
	/**
	 * 图片布局
	 */
	private LinearLayout photoLayout;
	private GridView gridView;
	private RelativeLayout photoGridLayout;
	// 语音播放层
	private LinearLayout voicePlayLayout;
	/** 发送按钮 */
	private TextView sendView;
	private Button recorderButton;

	private ImageView playButton;
	/**
	 * Created anew by showTalkDialog at each recording start; stopRecord and onDestroy dismiss it
	 * only when it is still showing.
	 */
	Dialog talkDialog;
	private TextView titleView;

	/**
	 * Looked up inside talkDialog, so both stay null until the first showTalkDialog call, and
	 * updateVolumeImage can only run after a recording has started.
	 */
	private ImageButton talkLogView;
	TextView talkTextView;

	ProgressBar recordProgress;
	/**
	 * 根据分辨率换算出的单位长度
	 */
	private float dp;
	/**
	 * 已选图片的缩略图和路径
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * One path per added photo. Its size enforces the six-photo limit in onActivityResult and also
	 * numbers the next saved file.
	 */
	public List<String> imagePaths = new ArrayList<String>();
	/**
	 * 回复列表
	 */
	List<Replay> replays = new ArrayList<Replay>();
	List<Topic> topicList = new ArrayList<Topic>();
	/**
	 * 话题
	 */
	Topic topic;
	/**
	 * 帖子回复内容头
	 */
	private View headerView;

	/**
	 * 当前页数
	 */
	int pageIndex = 1;
	/**
	 * 每页显示多少条评论
	 */
	int pageSize = 20;
	int lastScrollHeight = 0;
	/**
	 * 是否是收藏进来的
	 */
	private int fromCollect = 0;

	/**
	 * 动画
	 */
	AnimationDrawable animation;
	/**
	 * 回复的对象
	 */
	Replay replyTarget;
	/** * 播放线程 */
	private Thread playThread;
	/** * 录音线程 */
	private Thread recordThread;

	/**
	 * 话题列表
	 */
	List<Topic> topics;
	/**
	 * 当前点击话题位置
	 */
	int topicPosition;
	/**
	 * 刷新后是否滑至最后
	 */
	boolean scrollToBottom;
	/**
	 * 请求回调
	 */
	Handler handler = new ReplyHandler(this);

	/**
	 * Set by showPostContent when the content carries a video link; it holds the host prefix
	 * joined with the text that followed it.
	 */
	String videoUrl;

	/**
	 * 获取服务器帖子回复数据
	 */
	private ReplyListener contentListener = new ReplyCallback(this);
	/**
	 * 录音器
	 */
	VoiceRecorder recorder;
	/**
	 * 语音播放器
	 */
	MediaPlayer mediaPlayer;
	/**
	 * 录音线程任务
	 */
	private Runnable recordRunnable = new RecordRunnable(this);

	/**
	 * 播放线程任务
	 */
	private Runnable playRunnable = new PlayRunnable(this);

	/**
	 * The order matters here. initViews must come first because everything after it touches views,
	 * and context is assigned before initRecordViews, which inflates headerView with it.
	 * initRecordViews runs before initData so the header exists when the post request answers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromCollect=getIntent().getIntExtra("isCellect", 0);
		initViews();
		context = this;
		/** 帖子内容图片 */
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		/** 发帖人头像 */
		userBitmapUtils = new BitmapUtils(context);
		userDisplayConfig = new BitmapDisplayConfig();
		userDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		userDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		userDisplayConfig.setLoadingDrawable(getResources().getDrawable(DrawableRes.user));
		userDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(DrawableRes.user));
		/** 语音处理 */
		initRecordViews();
		/** 传过来的帖子参数 */
		initData();

	}

	@Override
	protected void onResume() {
		/** 友盟统计 */
		super.onResume();
		// Each page start with this fixed name is paired with onPageEnd under the same name in
		// onPause, so the two strings must match for the page timing.
		MobclickAgent.onPageStart("详情NewsDetailActivity");
	    MobclickAgent.onResume(this);          //统计时长
	    }

	@Override
	public void onPause() {
		/** 友盟统计 */
		super.onPause();
		MobclickAgent.onPageEnd("详情NewsDetailActivity");
	    MobclickAgent.onPause(this);
		// playState is cleared whether or not the player was still playing, so a return to the
		// page never shows a stale playing state.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playState = false;
			} else {
				playState = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Any running playback is stopped first. An active recording is then stopped and its
		// dialog dismissed, before the static state goes back to idle for the next instance.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		if (recordState == recordStart) {
			if (talkDialog.isShowing()) {
				talkDialog.dismiss();
			}
			recorder.stop();
		}
		recordState = recordIdle;
		/** 清空缓存和temp里的文件 */
		FileUtils.deleteDir(FileUtils.imageDir);
		FileUtils.deleteDir(FileUtils.tempDir);
		for (int i = 0; i < bitmaps.size(); i++) {
			bitmaps.get(i).recycle();
		}
		for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
			PhotoActivity.bitmaps.get(i).recycle();
		}
		PhotoActivity.bitmaps.clear();
		bitmaps.clear();
		imagePaths.clear();
		replays.clear();
		topicList.clear();
		topics.clear();
		super.onDestroy();
	}

	// 设置监听
	private void initViews() {
		// Inflates the layout and wires every button to the one shared clickHandler, which tells
		// the buttons apart. It stores the views that other methods toggle between visible and
		// gone.
		setContentView(LayoutRes.kjb_activity_news_detail);
		/** 回复列表 */
		listView = (XListView) findViewById(IdRes.news_detail_lv);
		/** 录音图 */
		voiceLayout = (LinearLayout) findViewById(IdRes.voice_ll);
		/** 图片 */
		photoLayout = (LinearLayout) findViewById(IdRes.photo_ll);
		gridView = (GridView) findViewById(IdRes.noScrollgridview);
		photoGridLayout = (RelativeLayout) findViewById(IdRes.photo_gv_ll);
		voicePlayLayout = (LinearLayout) findViewById(IdRes.voice_play_ll);
		voiceTipView = (ImageView) findViewById(IdRes.voice_bt_tip);
		photoTipView = (ImageView) findViewById(IdRes.photo_bt_tip);
		/** 发送 */
		sendView = (TextView) findViewById(IdRes.bar_right);
		sendView.setOnClickListener(clickHandler);
		/** 输入 */
		responseEdit = (EditText) findViewById(IdRes.response_et);
		/** 语音时长 */
		voiceTimeView = (TextView) findViewById(IdRes.voice_time_tx);
		/** 标题 */
		titleView = (TextView) findViewById(IdRes.bar_title);
		/** 进度 */
		sendProgress = (ProgressBar) findViewById(IdRes.progressBar2);
		/** 返回按钮 */
		((ImageView) findViewById(IdRes.bar_back)).setOnClickListener(clickHandler);
		/** 发送回复 */
		((TextView) findViewById(IdRes.bt_send)).setOnClickListener(clickHandler);
		/** 语音按钮 */
		((ImageView) findViewById(IdRes.voice_bt)).setOnClickListener(clickHandler);
		((ImageView) findViewById(IdRes.photo_bt)).setOnClickListener(clickHandler);
		((Button) findViewById(IdRes.bt_repeat)).setOnClickListener(clickHandler);
		((Button) findViewById(IdRes.bt_pics)).setOnClickListener(clickHandler);
		((Button) findViewById(IdRes.bt_camera)).setOnClickListener(clickHandler);
		/** 跳转QQ */
		ImageView jumpQqView = (ImageView) findViewById(IdRes.jump_qq_iv);
		// The icon follows the stored chat type, with the same default when the preference is
		// unset. Two of the named values share one drawable, and any other value falls back to the
		// default icon.
		String chatType = PreferenceUtils.getString(getApplicationContext(), "DUIA_CHAT", "QQ");
		if("EMChat".equals(chatType)){
			jumpQqView.setImageResource(DrawableRes.baoban_huanxin);
		}else if("QQ".equals(chatType)){
			jumpQqView.setImageResource(DrawableRes.qq);
		}else if("XNChat".equals(chatType)){
			jumpQqView.setImageResource(DrawableRes.baoban_huanxin);
		}else{
			jumpQqView.setImageResource(DrawableRes.qq);
		}
		// The view is always hidden here; initData shows it again and attaches the click handler
		// only for qualifying topics.
		jumpQqView.setVisibility(View.GONE);
	}

	/**
	 * 读取传入的帖子参数
	 */
	private void initData() {
		// Reads the extras and resolves the topic before any request is made, since loadReplies
		// and sendReply both read topic.getId().
		gangsType =getIntent().getIntExtra("gangs_type", 1);
		postType =getIntent().getIntExtra("post_type", 0);
		// The list is taken as the first element of the parcelable array-list extra, and
		// topicPosition then indexes into it. For example, position 2 shows the third topic.
		topics = (List<Topic>) getIntent().getParcelableArrayListExtra("topics").get(0);
		topicPosition =getIntent().getIntExtra("position", 0);
		LogUtils.e("topics:" + topics.size() + "----topicPosition:" + topicPosition);
		if(topics != null){
			/** 初始化话题内容 */
			topic = topics.get(topicPosition);
		}
		if (topic != null) {
			Log.i(TAG, "--------topic.getId()---------------- " + topic.getId() + "isTop" + topic.getTop());
			int topicId = topic.getId();
			// The jump icon appears for a pinned topic (getTop() equal to 1) or for one of a fixed
			// set of topic ids, and the icon choice repeats the one in initViews.
			if (1 == topic.getTop() || topicId == 1891 || topicId == 6645 || topicId == 6649 || topicId == 6641) {
				ImageView jumpView = (ImageView) findViewById(IdRes.jump_qq_iv);
				String chatType = PreferenceUtils.getString(getApplicationContext(), "DUIA_CHAT", "QQ");
				if("EMChat".equals(chatType)){
					jumpView.setImageResource(DrawableRes.baoban_huanxin);
				}else if("QQ".equals(chatType)){
					jumpView.setImageResource(DrawableRes.qq);
				}else if("XNChat".equals(chatType)){
					jumpView.setImageResource(DrawableRes.baoban_huanxin);
				}else{
					jumpView.setImageResource(DrawableRes.qq);
				}
				jumpView.setVisibility(View.VISIBLE);
				jumpView.setOnClickListener(clickHandler);
			}
			// 获取帖子、帖子回复数据
			TopicRequest topicRequester = new TopicRequest();
			// The post body goes to contentListener and the first reply page goes to handler; the
			// two requests are independent, so either answer may arrive first.
			topicRequester.getPostContent(AppConfig.getUserId(), topic.getId(), gangsType, postType, contentListener);
			loadReplies();
		}
		// Replaces the config built in onCreate with one of identical settings.
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(this));
	}

	/**
	 * 返回
	 */
	final void back() {
		// Finishes through ActivityUtils, then sets the slide-down transition so the page leaves
		// in the opposite direction to how it came in.
		ActivityUtils.finishActivity(this);
		overridePendingTransition(AnimRes.push_bottom_in, AnimRes.push_bottom_out);
	}

	/**
	 * 初始化弹出录音layout
	 */
	private void initRecordViews() {
		// Also sets the page title and the dp unit. refreshPhotoGrid must run before
		// refreshReplyList at the end, because it creates the gridAdapter that refreshReplyList
		// notifies.
		recorderButton= (Button) findViewById(IdRes.bt_recorder);
		playButton= (ImageView) findViewById(IdRes.bt_play);
		recordProgress= (ProgressBar) findViewById(IdRes.progressBar1);
		titleView.setText("帖子正文");
		/** 按钮录制语音、转文字键 */
		recorderButton.setOnTouchListener(new RecordTouchListener(this));

		/** 放音按钮 */
		playButton.setOnClickListener(new PlayClickListener(this));

		/** 根据不同分辨率换算出的高度 */
		dp = getResources().getDimension(DimenRes.dp);

		/** 照片 */
		scrollView = (HorizontalScrollView) findViewById(IdRes.selectimg_horizontalScrollView);
		refreshPhotoGrid();

		/** 设置话题内容头 */
		headerView = LayoutInflater.from(context).inflate(LayoutRes.kjb_news_detail_head, null);
		// 设置取到的帖子
		listView.setPullLoadEnable(true);
		// The header view is not added here; showPostContent adds it once the post content
		// arrives.
		listView.setAdapter(new ReplyAdapter(this));
		listView.setXListViewListener(this);
		refreshReplyList();

	}

	/**
	 * 帖子回复列表
	 */
	final void refreshReplyList() {
		// Pull-to-load-more stays off while no replies are loaded, so an empty list cannot ask for
		// page 2.
		if (replays.size() == 0) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FileUtils.getCurrentTime());
		listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		// scrollToBottom is a one-shot flag. It jumps the list down once, clears itself and hides
		// the send spinner, so later refreshes keep the user's position.
		if (scrollToBottom) {
			/** 滑至最后 */
			listView.setSelection(listView.getBottom());
			scrollToBottom = false;
			sendProgress.setVisibility(View.GONE);
		}

		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 话题内容
	 */
	final void showTopicHeader() {
		// Fills the header from topic and attaches clickHandler to the avatar. topic must be
		// non-null here, since every field is read without a check.
		ImageView userImage = (ImageView) headerView.findViewById(IdRes.user_photo);
		userImage.setOnClickListener(clickHandler);
		if (!FileUtils.isEmpty(topic
				.getUserImage())) {
			// Builds the avatar URL from the stored image with a fallback path. With no image at
			// all, the bundled user drawable is set directly and no load is started.
			userBitmapUtils.display(userImage, FileUtils.getImageUrl(topic
					.getUserImage(), "assets/user.png"),
					userDisplayConfig);
		} else {
			userImage.setImageResource(DrawableRes.user);
		}
		TextView username = (TextView) headerView.findViewById(IdRes.user_name);
		username.setText(topic.getUsername());
		username.setOnClickListener(new UserNameClickListener(this));
		((TextView) headerView.findViewById(IdRes.time)).setText(topic.getDate());

		((TextView) headerView.findViewById(IdRes.topic)).setText(topic.getTitle());
		TextView detailZanTv = (TextView) headerView.findViewById(IdRes.detail_zan_count);
		detailZanTv.setText(CommonUtils2
				.formatCount(topic.getUpNum()));
		((TextView) headerView.findViewById(IdRes.detail_res_count))
				.setText(CommonUtils2.formatCount(topic
						.getReplyNum()));
		LinearLayout zanLink=(LinearLayout) headerView.findViewById(IdRes.zan);
		/** 点赞 */
		ImageView img = (ImageView) headerView.findViewById(IdRes.zan_img);
		// getUpYet() equal to 1 means the user already liked the post, which selects the filled
		// icon; ZanClickListener gets the icon and count view so it can update both.
		if (topic.getUpYet() == 1) {
			img.setImageResource(DrawableRes.goodd_v_1);
		} else {
			img.setImageResource(DrawableRes.good_v_a);
		}
		zanLink.setOnClickListener(new ZanClickListener(this, img, detailZanTv));
	}

	/**
	 * 显示帖子内容
	 */
	private void showPostContent(PostsContent pc) {
		// Renders the post into headerView. When pc is null, the reply list adapter is dropped
		// instead, and in both cases the header is then added to the list.
		String content = pc != null ? pc.getContent() : null;
		if (pc != null) {
			TextView collectCountTv = (TextView) headerView.findViewById(IdRes.callect_count2);
			collectCountTv.setText(CommonUtils2.formatCount(
					pc.getCollectCount()));

			/** 收藏图 */
			ImageView img = (ImageView) headerView.findViewById(IdRes.callect_img2);
			// A page opened with the collect extra equal to 2 always shows the star as filled and
			// gets no collect click listener. The toggle is only offered from other entry points.
			if (pc.getIsCollect() == 1 || fromCollect == 2) {
				img.setImageResource(DrawableRes.star_v_1);
			} else {
				img.setImageResource(DrawableRes.star_v_a);
			}
			/** 收藏 */
			LinearLayout callect = (LinearLayout) headerView.findViewById(IdRes.callect_layout2);
			if (fromCollect != 2) {
				callect.setOnClickListener(new CollectClickListener(this, img, collectCountTv, pc));
			}
			TextView audioLength = null;
			// The duration label is filled only for a non-empty audio string; an empty or null one
			// leaves the label untouched.
			if (pc.getAudio() != null) {
				if (pc.getAudio().length() > 0) {
					audioLength = (TextView) headerView.findViewById(IdRes.voice_tx);
					audioLength.setText(pc.getAudioSecond());
				}
			}

			TextView tv = (TextView) headerView.findViewById(IdRes.content);
			/** 内容图片 */
			ImageView img1 = (ImageView) headerView.findViewById(IdRes.head_detail_img);

			ListViewForScrollView lv1 = (ListViewForScrollView) headerView.findViewById(IdRes.head_detail_lv);
			 // contentSt is the formatted text fed to the WebView, while the raw content is what
			 // the TextView shows further down.
			 String contentSt = CommonUtils2.formatContent(content);
			if (contentSt.contains("http://union.bokecc.com/") && contentSt.contains(".mp4")) {
				String[] rarray = contentSt.split("http://union.bokecc.com");
				contentSt = rarray[0];
				videoUrl = "http://union.bokecc.com" + rarray[1];
				LogUtils.e("图文混排视频播放contentSt-rarray[0]：+++++++++++++++++++++++++" + contentSt);
				View videoLayout=headerView.findViewById(IdRes.video_ask_layout);
				videoLayout.setVisibility(View.VISIBLE);
				videoLayout.setOnClickListener(new VideoAskClickListener(this));
				LogUtils.e("图文混排++++++++++++++：" + topic.getTitle());
				// A title "A:B" shows "A" as the title and "B" as the type. Without a colon, the
				// whole title goes into the type field and the title field is left empty.
				if (topic.getTitle().contains(":")) {
					((TextView) headerView.findViewById(IdRes.type_tv)).setText(topic.getTitle().split(":")[1]);
					((TextView) headerView.findViewById(IdRes.title_tv)).setText(topic.getTitle().split(":")[0]);
				} else {
					((TextView) headerView.findViewById(IdRes.type_tv)).setText(topic.getTitle());
					((TextView) headerView.findViewById(IdRes.title_tv)).setText("");
				}
			}
			WebView wv = (WebView) headerView.findViewById(IdRes.webview_content);
			// The WebView is loaded with the formatted content but then hidden, so the visible
			// body always comes from the TextView below.
			wv.loadDataWithBaseURL(null, contentSt, "text/html", "utf-8", null);
			wv.setVisibility(View.GONE);

			// For a video post only the text before the video host is shown, so the raw link never
			// appears in the body.
			if (content != null && !"".equals(content)) {
				tv.setVisibility(View.VISIBLE);
				if (content.contains("http://union.bokecc.com/") && content.contains(".mp4")) {
					tv.setText(content.split("http://union.bokecc.com/")[0]);
				} else {
					tv.setText(content);
				}
			} else {
				tv.setVisibility(View.GONE);
			}
			
				/** 如果存在图片 ->显示图片 */
				List<String> sList = pc.getImages();
				// Post images get a list with a new RGB_565 config capped at screen size and a
				// loading placeholder. Each tap is handled with the same image list, and no images
				// hides both the list and the single image view.
				if (sList != null && sList.size() > 0) {
					lv1.setVisibility(View.VISIBLE);
					BitmapDisplayConfig config = new BitmapDisplayConfig();
					config.setBitmapConfig(Bitmap.Config.RGB_565);
					config.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
					config.setLoadingDrawable(context.getResources().getDrawable(
							DrawableRes.az_pic));
					imageAdapter=new PostImageAdapter(this, sList, context, config);
					lv1.setAdapter(imageAdapter);
					lv1.setOnItemClickListener(new ImageItemClickListener(this, sList));

				} else {
					lv1.setVisibility(View.GONE);
					img1.setVisibility(View.GONE);
				}
			/** 播放动画 */
			ImageView img_ani = (ImageView) headerView.findViewById(IdRes.new_img_ani);
			RelativeLayout ll_ = (RelativeLayout) headerView.findViewById(IdRes.voice_rl);
			img_ani.setImageResource(DrawableRes.play3);
			/** 播放 */
			ll_.setOnClickListener(new VoiceClickListener(this, img_ani, pc));
			// The voice bar shows only when the post has audio. VoiceClickListener is attached
			// first either way, starting from the static play3 frame.
			if (pc.getAudio() != null && !"".equals(pc.getAudio())) {
				ll_.setVisibility(View.VISIBLE);
				String s = pc.getAudioSecond();
				int duration = 0;
				double x = 0f;
				// 主页话题都没有语音
				if (!FileUtils.isEmpty(s)) {
					// A label with minutes such as "1′30″" gives 60 + 30 = 90 seconds and a factor
					// of 1.5. A label with no seconds part, such as "2′", gives 120 and a factor
					// of 2.0.
					if (s.contains("′")) {
						String[] parts = s.split("′");
						duration = Integer.valueOf(parts[0].trim()) * 60;
						String sec = parts.length > 1 ? parts[1].replace("″", "").trim() : "";
						if (sec.length() > 0) {
							duration += Integer.valueOf(sec);
						}
						x = (double) (duration / 60.0);
					} else if (s.contains("″")) {
						// A seconds-only label such as "45″" drops its last character to give 45
						// and a factor of 0.75. Clips under 30 seconds take a fixed minimum factor
						// so the bar stays tappable.
						duration = Integer.valueOf(s.substring(0,
								s.length() - 1));
						if (duration < 30) {
							x = 0.4166666666666667;
						} else {
							x = (double) (duration / 60.0);
						}
					}
					// The bar width scales 180dp by the factor, so a 90-second clip is 1.5 × 180dp
					// wide, while the height is always 45dp. A label in neither format keeps the
					// factor at 0 and gives a zero width.
					int width = (int) (x * CommonUtils2.dip2px(context, 180f));
					int height = CommonUtils2.dip2px(context, 45f);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
							height);
					ll_.setLayoutParams(params);
				}
			} else {
				ll_.setVisibility(View.GONE);
			}

			/** 评论(日志) */
			LinearLayout ll = (LinearLayout) headerView.findViewById(IdRes.res);
			ll.setOnClickListener(new ResClickListener(this));
		} else {
			// Without content, the adapter is cleared before the header is added below.
			listView.setAdapter(null);
		}/** 添加头 */
		listView.addHeaderView(headerView);
	}

	/** 下一篇 */
	final void showNextTopic() {
		// The "next" row is hidden when the incoming list holds a single topic, and
		// NextTopicClickListener is attached either way.
		LinearLayout nextLl = ((LinearLayout) headerView.findViewById(IdRes.next_ll));
		if (topics.size() == 1) {
			nextLl.setVisibility(View.GONE);
		} else {
			nextLl.setVisibility(View.VISIBLE);
		}
		nextLl.setOnClickListener(new NextTopicClickListener(this));
		TextView nextTitle = (TextView) headerView.findViewById(IdRes.next_title);
		// Shows the following topic's title with an arrow, or a prompt to go back and refresh when
		// the current topic is the last one or the next slot is null.
		if (topicPosition + 1 < topics.size() && topics.get(topicPosition + 1) != null) {
			nextTitle.setText(topics.get(topicPosition + 1).getTitle() + "    →");
		} else {
			nextTitle.setText("请返回再刷新几条吧～");
		}
	}
	/**
	 * 获取照相回调的URl
	 */
	public String getPath(Uri uri) {
		// Turns a picked or captured image Uri into a file path for BitmapDecoder.
		String filePath = "";
		String scheme = uri.toString();
		// 如果是content
		if (scheme.contains("file://")) {
			filePath = scheme.substring(7);
		} else {
			// Any other Uri is resolved through the MediaStore DATA column of the first row; a Uri
			// without that column makes getColumnIndexOrThrow throw.
			Cursor cursor = managedQuery(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			filePath = cursor.getString(column_index);
		}
		return filePath;
	}

	/** 展示进度环行条 */
	public void showProgressDialog() {
		// Any dialog still showing is dismissed and dropped before a new one is made, so at most
		// one progress dialog is held in the field.
		DialogKeyListener myDialogDismiss = new DialogKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// The dialog can be cancelled with a key press, handled by DialogKeyListener, but not by
		// touching outside it.
		progressDialog = new ProgressDialog(this,StyleRes.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(myDialogDismiss);
		progressDialog.setCancelable(true);
		progressDialog.show();

		// The custom loading layout is set after show(), replacing the dialog's content view.
		View dialogView = View.inflate(this, LayoutRes.dialog_loading_process_kjb, null);
		progressDialog.setContentView(dialogView);
	
	}

	/**
	 * 取消请求数据进度条
	 */
	public void dismissProgressDialog() {
		// Clears the field as well, so showProgressDialog and a repeat call here both see no
		// dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 发表(日志)内容
	 */
	public void sendReply() {
		// A user id of 0 means no one is logged in. Standalone builds open the local
		// LoginActivity, and otherwise an explicit intent targets the host app's login screen in a
		// new task.
		if (AppConfig.getUserId() == 0) {
			if(AppConfig.isStandalone){
				startActivity(new Intent(context, LoginActivity.class));
			}else{
				Intent intent = new Intent("duia.com.ssx.activity.logion");
				intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setComponent(new ComponentName("com.evdanix.jsssx", "duia.com.ssx.activity.login.LoginActivity"));
				startActivity(intent);
			}
		} else {
			// -1 marks a reply to the topic itself; a chosen replyTarget supplies its user id
			// instead.
			int replyUserId = -1;
			if (replyTarget != null) {
				replyUserId = replyTarget.getReplyUserId();
			}
			String content = responseEdit.getText().toString();
			// Sending is allowed when there is text, or when the voice or photo tip shows that an
			// attachment exists; with none of these the warning toast appears.
			if (!FileUtils.isEmpty(content) || voiceTipView.getVisibility() != View.GONE || photoTipView.getVisibility() != View.GONE) {
				sendProgress.setVisibility(View.VISIBLE);
				TopicRequest topicRequester = new TopicRequest();
				// Only the text and the reply target go into this request, and its result is
				// delivered to handler.
				topicRequester.sendReply(AppConfig.getUserId(), topic.getId(), content, replyUserId, handler
						);
				CommonUtils2.hideSoftInput(this);
			} else {
				Toast.makeText(context, getString(StringRes.response_warn), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 切换语音布局
	 */
	public void toggleVoiceLayout() {
		// Shares the login check with sendReply. When logged in, it hides both photo panels so
		// only one attachment panel is open at a time.
		if (AppConfig.getUserId() == 0) {
			if(AppConfig.isStandalone){
				startActivity(new Intent(context, LoginActivity.class));
			}else{
				Intent intent = new Intent("duia.com.ssx.activity.logion");
				intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setComponent(new ComponentName("com.evdanix.jsssx", "duia.com.ssx.activity.login.LoginActivity"));
				startActivity(intent);
			}
		} else {
			photoGridLayout.setVisibility(View.GONE);
			photoLayout.setVisibility(View.GONE);
			// With a recording present (voice tip visible) the playback panel is toggled;
			// otherwise the recorder panel is toggled.
			if (voiceTipView.getVisibility() == View.VISIBLE) {
				if (voicePlayLayout.getVisibility() == View.VISIBLE) {
					voicePlayLayout.setVisibility(View.GONE);
				} else {
					voicePlayLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (voiceLayout.getVisibility() == View.VISIBLE) {
					voiceLayout.setVisibility(View.GONE);
				} else {
					voiceLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 切换图片布局
	 */
	public void togglePhotoLayout() {
		// The mirror of toggleVoiceLayout: voice panels are closed, then the thumbnail grid is
		// toggled if photos exist, or the add-photo panel if none do.
		if (AppConfig.getUserId() == 0) {
			if(AppConfig.isStandalone){
				startActivity(new Intent(context, LoginActivity.class));
			}else{
				Intent intent = new Intent("duia.com.ssx.activity.logion");
				intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setComponent(new ComponentName("com.evdanix.jsssx", "duia.com.ssx.activity.login.LoginActivity"));
				startActivity(intent);
			}
		} else {
			voiceLayout.setVisibility(View.GONE);
			voicePlayLayout.setVisibility(View.GONE);
			// The photo tip shows that thumbnails exist, so the grid is toggled rather than the
			// add-photo panel.
			if (photoTipView.getVisibility() == View.VISIBLE) {
				if (photoGridLayout.getVisibility() == View.VISIBLE) {
					photoGridLayout.setVisibility(View.GONE);
				} else {
					photoGridLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (photoLayout.getVisibility() == View.VISIBLE) {
					photoLayout.setVisibility(View.GONE);
				} else {
					photoLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 重置语音
	 */
	public void resetVoice() {
		// Drops the recorded clip from the UI by reopening the recorder panel and hiding the tip,
		// which also stops sendReply from treating a voice clip as attached.
		voicePlayLayout.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
		voiceTipView.setVisibility(View.GONE);
	}

	/**
	 * 选择照片
	 */
	public void pickPhoto() {
		// 关键步骤，启动一个能够处理ACTION_PIC事件的Activity，要求回调处理后的数据
		Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The gallery result comes back under PHOTOZOOM, with the chosen image's Uri in the
		// returned Intent.
		startActivityForResult(intent, PHOTOZOOM);

	}

	/** 拍照，存入 duiakj/tempImage/ */
	public void takePhoto() {
		// When external storage is not mounted, fileJpg stays null and the camera is not launched
		// at all. Any exception is only printed.
		try {
			// 启动照相activity
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 1.判断手机是否有SD卡
			String sdState = Environment.getExternalStorageState();
			String fileDir = Environment.getExternalStorageDirectory()
					.getPath() + "/duiakj/tempImage/";

			File fileJpg = null;
			// 2.有SD卡，将照片存入SD卡中
			if (Environment.MEDIA_MOUNTED.equals(sdState)) {
				// 1.创建SD卡根目录
				File dir = new File(fileDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The current time in milliseconds names the file, so each capture gets a new name
				// in the temp image directory.
				fileJpg = new File(fileDir + System.currentTimeMillis() + ".JPEG");
			}

			// photoUri is kept in a field because the PHOTOHRAPH branch of onActivityResult reads
			// it rather than the returned Intent.
			if (fileJpg != null) {
				photoUri = Uri.fromFile(fileJpg);// 选择图片的Uri
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);// 文件的存储位置
				startActivityForResult(intent, PHOTOHRAPH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the chosen image, scales it and saves it under the next numbered name. The full
	 * bitmap goes to PhotoActivity.bitmaps and a thumbnail to bitmaps, so both lists grow by one
	 * per photo.
	 */
	private void addPhoto(Uri uri) {
		try {
			/** 存储sd卡**** */
			if (!FileUtils.exists("")) {
				FileUtils.createDir("");
			}
			// Each photo gets its own path, numbered by position. Each call appends an entry, and
			// that entry is what the six-photo limit counts.
			String name = "photo" + imagePaths.size();
			// The first photo becomes "photo0.png" in the image directory, the second
			// "photo1.png", and so on.
			String full_path = FileUtils.imageDir + name + ".png";
			imagePaths.add(full_path);
			// 直接设置图片 Uri
			Uri destination = Uri
					.parse("file:///sdcard/duiakj/formats/" + "photo" + ".png");
			// 获取Uri返回路径
			String sourceStr = getPath(uri);
			// The source path comes from getPath, so the same code serves both a camera file Uri
			// and a gallery content Uri.
			LogUtils.e("sourceStr------------" + sourceStr);
			// 源格式的图片转换
			Bitmap sourceB = BitmapDecoder.decodeFile(sourceStr);
			// 源格式图片的宽高
			int sWidth = sourceB.getWidth();
			int sHeight = sourceB.getHeight();

			// The scaled copy is what gets saved and handed to PhotoActivity; the thumbnail below
			// is cut from it, not from the source.
			Bitmap bitmap = CommonUtils2.scaleBitmap(sourceB, sWidth, sHeight);
			FileUtils.saveBitmap(bitmap, name);
			// 作为PhotoAct的小图大图
			PhotoActivity.bitmaps.add(bitmap);
			// Thumbnails are made with a 480×480 bound and a size derived from dp (1.6 × dp), the
			// same call the PHOTORESOULT branch uses.
			Bitmap smallbitmap = BitmapDecoder.createThumbnail(480, 480, bitmap,
					(int) (1.6f * dp));
			bitmaps.add(smallbitmap);
			refreshPhotoGrid();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 照片列表刷新
	 */
	public void refreshPhotoGrid() {
		// Rebuilds the grid as one row. For example, with dp = 3 each cell is (int)(3 × 9.4) = 28
		// px wide, so three photos give an 84 px grid with three columns.
		gridAdapter = new PhotoGridAdapter(this,this);
		gridAdapter.setSelectedPosition(0);
		int size = bitmaps.size();
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int length = (int) (dp * 9.4f);
		params.width = length * size;
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(length);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
		gridView.setAdapter(gridAdapter);

		// The computed grid width is handed to a pre-draw listener on the scroll view.
		scrollView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, params.width));

		// Any photo makes the grid and the photo tip visible and closes the add-photo panel; with
		// none, both the grid and the tip are hidden.
		if (size > 0) {
			photoGridLayout.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
			photoTipView.setVisibility(View.VISIBLE);
		} else {
			photoGridLayout.setVisibility(View.GONE);
			photoTipView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and gallery results are ignored once six photos are stored, or when the result is
		// not RESULT_OK.
		switch (requestCode) {
		case PHOTOHRAPH:
			if (imagePaths.size() < 6 && resultCode == RESULT_OK) {
				addPhoto(photoUri);
			}
			break;
		case PHOTOZOOM:
			if (imagePaths.size() < 6 && resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					addPhoto(uri);
				}
			}
			break;
		case PHOTORESOULT:
			if (resultCode == RESULT_OK && data != null) {
				// This branch reuses the last stored path and adds bitmaps without adding a new
				// path.
				Bitmap bitmap = BitmapDecoder.decodeFile(imagePaths.get(imagePaths.size() - 1));
				PhotoActivity.bitmaps.add(bitmap);
				Bitmap smallbitmap = BitmapDecoder.createThumbnail(480, 480, bitmap,
						(int) (1.6f * dp));
				bitmaps.add(smallbitmap);
				refreshPhotoGrid();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadMore() {
		// The next page follows from the replies held. With 40 replies it is 40 / 20 + 1 = 3; if
		// the old index was already 3 it moves to 4, and an old index of 5 is kept, so the page
		// never goes backwards.
		int oldindex = pageIndex;
		pageIndex = replays.size() / pageSize + 1;
		if (oldindex == pageIndex) {
			pageIndex++;
		}
		if (oldindex > pageIndex) {
			pageIndex = oldindex;
		}
		LogUtils
				.e("index--------------" + pageIndex);
		loadReplies();
	}

	@Override
	public void onRefresh() {
		// The thumbnails and imagePaths are cleared here. PhotoActivity.bitmaps is left as it
		// is.
		bitmaps.clear();
		imagePaths.clear();
		refreshPhotoGrid();
		resetVoice();
		/** 帖子内容图片 */
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		/** 发帖人头像 */
		userBitmapUtils = new BitmapUtils(context);
		userDisplayConfig = new BitmapDisplayConfig();
		userDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		userDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		userDisplayConfig.setLoadingDrawable(getResources().getDrawable(DrawableRes.user));
		userDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(DrawableRes.user));
		voiceLayout.setVisibility(View.GONE);
		responseEdit.setText("");
		// A refresh restarts from page 1 and discards the typed text, the voice clip and the photo
		// thumbnails before reloading.
		pageIndex = 1;
		loadReplies();
	}

	public void loadReplies() {
		TopicRequest topicRequester = new TopicRequest();
		// Uses the current pageIndex and pageSize, so onLoadMore and onRefresh set pageIndex
		// before calling this; the result goes to handler.
		topicRequester.getReplies(AppConfig.getUserId(), topic.getId(), pageSize, pageIndex, handler);
	}

	// -------------------------录音
	void showRecordTooShort() {
		// Builds a custom centred toast from an icon and a white text line on a rounded
		// background, shown when a clip is below minRecordTime.
		Toast toast = new Toast(this);// 获取Toast实例
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(20, 20, 20, 20);
		ImageView img = new ImageView(this);
		img.setImageResource(DrawableRes.icon_chat_talk_no);
		TextView tv = new TextView(this);
		tv.setText("时间太短   录音失败");
		tv.setTextSize(14);
		tv.setTextColor(0xffffffff);
		ll.addView(img);
		ll.addView(tv);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundResource(DrawableRes.trans_round_bg);
		toast.setView(ll);
		toast.setGravity(Gravity.CENTER, 0, 0);// setGravity用来设置Toast显示的位置，相当于xml中的android:gravity或android:layout_gravity
		toast.show();// 显示消息
	}

	/** 根据音量切换图标 */
	void updateVolumeImage() {
		// Below 200 the icon is hidden. Above that, seven bands pick one of seven images; a value
		// on a band edge or of 28000 or more leaves the current image unchanged.
		if (voiceValue < 200) {
			talkLogView.setVisibility(View.INVISIBLE);
		} else {
			talkLogView.setVisibility(View.VISIBLE);
		}
		if (voiceValue > 200 && voiceValue < 1600) {
			talkLogView.setImageResource(DrawableRes.voipic1_v_1);
		} else if (voiceValue > 1600 && voiceValue < 3200) {
			talkLogView.setImageResource(DrawableRes.voipic2_v_1);
		} else if (voiceValue > 3200 && voiceValue < 7000) {
			talkLogView.setImageResource(DrawableRes.voipic3_v_1);
		} else if (voiceValue > 7000 && voiceValue < 10000) {
			talkLogView.setImageResource(DrawableRes.voipic4_v_1);
		} else if (voiceValue > 10000 && voiceValue < 14000) {
			talkLogView.setImageResource(DrawableRes.voipic5_v_1);
		} else if (voiceValue > 14000 && voiceValue < 20000) {
			talkLogView.setImageResource(DrawableRes.voipic6_v_1);
		} else if (voiceValue > 20000 && voiceValue < 28000) {
			talkLogView.setImageResource(DrawableRes.voipic7_v_1);
		}
	}

	/** 按下语音录制按钮时 */
	final void startRecord() {
		// Only acts when not already recording. It makes a new recorder, marks the shared state,
		// shows the microphone dialog, starts recording and then starts a thread running
		// playRunnable.
		if (recordState != recordStart) {
			recorder = new VoiceRecorder("voice");
			recordState = recordStart;
			/** 显示层 */
			showTalkDialog();
			recorder.start();
			recordProgress.setVisibility(View.GONE);
			startPlayThread();
		}
	}

	/** 松开语音录制按钮时 */
	final void stopRecord() {
		// Only acts on a running recording. It dismisses the dialog, stops the recorder and zeroes
		// the volume before deciding whether the clip is long enough.
		if (recordState == recordStart) {
			recordState = recordEnd;
			if (talkDialog.isShowing()) {
				talkDialog.dismiss();
			}
			recorder.stop();
			/** 重置音量高度 */
			voiceValue = 0;
			// recordTime is a shared static float, so its value at release time decides whether
			// the clip is kept or rejected.
			if (recordTime < minRecordTime) {// 录音时间太短
				showRecordTooShort();
				recordState = recordIdle;
			} else {
				MediaPlayer mp = new MediaPlayer();//根据语音路径加载录音
				File vfile = new File(Environment.getExternalStorageDirectory(),
						 "duiakj/myvoice/voice.aac");
				try {
					mp.setDataSource(vfile.getAbsolutePath());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				voicePlayLayout.setVisibility(View.VISIBLE);
				voiceLayout.setVisibility(View.GONE);
				voiceTipView.setVisibility(View.VISIBLE);
				
				/** 时间显示 */
				voiceSeconds = (int) recordTime;
				// recordTime is truncated for the label, so 3.7 becomes 3 and is shown as 3″.
				voiceTimeView.setText(String.valueOf(voiceSeconds) + "″");
			}
		}
	}

	/**
	 * 显示麦克风的层
	 */
	private void showTalkDialog() {
		// A new full-screen dialog without a title is made each time, and the two views inside it
		// are looked up so updateVolumeImage can change them.
		talkDialog = new Dialog(this, StyleRes.DialogStyle);
		talkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		talkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		talkDialog.setContentView(LayoutRes.kjb_talk_layout);
		talkLogView = (ImageButton) talkDialog.findViewById(IdRes.talk_log);
		talkTextView = (TextView) talkDialog.findViewById(IdRes.talk_tv);
		talkDialog.show();
	}

	/**
	 * 启动录音线程
	 */
	final void startRecordThread() {
		// Each call creates and starts a new thread on the same recordRunnable.
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	/**
	 * 启动播放线程
	 */
	private void startPlayThread() {
		// Each call creates and starts a new thread on the same playRunnable; startRecord is the
		// caller here.
		playThread = new Thread(playRunnable);
		playThread.start();
	}

	/**
	 * 将一段文字转变成链接
	 */
	private void addLinks(TextView tv) {
		// Matches http URLs made of word characters, dots, dashes, slashes and colons. Linkify
		// turns each match into a link whose target is the base string "scheme/?uid=" followed by
		// the matched text.
		Pattern httpPattern = Pattern.compile("http://[\\w\\.\\-/:]+");
		String scheme = "com.youku.paike://message_private_url";
		String host = "uid";
		String baseUrl = String.format("%s/?%s=", scheme, host);
		Linkify.addLinks(tv, httpPattern, baseUrl);
	}


}
