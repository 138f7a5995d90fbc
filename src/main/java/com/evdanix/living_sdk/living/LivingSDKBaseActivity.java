/*
 * Runs a lesson room screen as an abstract activity. It sizes a 16:9 video area and places a video
 * view and a document view so that one fills that area and the other sits in a small draggable
 * window, swapping them on request. onCreate sets window flags, preferences, the wake lock and the
 * EventBus registration, then calls initView, initData and the subclass's create in that order, so
 * the subclass starts with every view found and every intent extra read. Orientation changes go
 * through onConfigurationChanged to portLivingGroup or landLivingGroup, which resize the video,
 * move the small window to its default corner and hide or restore the panels below. Subclasses
 * fill in the lifecycle hooks, clicks, control toggling and the mobile network dialog, while the
 * nested helper classes hold the activity and act on its public fields.
 */
package com.evdanix.living_sdk.living;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.a.a_2;
import com.evdanix.living_sdk.ColorRes;
import com.evdanix.living_sdk.DrawableRes;
import com.evdanix.living_sdk.ResIds;
import com.evdanix.living_sdk.LayoutRes;
import com.evdanix.living_sdk.StringRes;
import com.evdanix.living_sdk.living.View.InputMethodLayout;
import com.evdanix.living_sdk.living.View.PeriscopeLayout;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.RecommendTeacherLesson;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.dialog.BackAskDialog;
import com.evdanix.online_qbank.view.PagerSlidingTabStrip;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSVideoView;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import duia.com.ssx.activity.usercenter.UmengResActivity;

import java.util.List;

/**
 * The activity is itself the click and touch listener for its views; onClick handles a few ids
 * here and then passes every view on to the subclass's click.
 */
public abstract class LivingSDKBaseActivity extends FragmentActivity
		implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Read from the "action" extra. "record_recomment" makes initOtherView show the recommend
	 * list, and "CachaCompliteDetailFragment" keeps the full-screen button hidden and makes
	 * onEventMainThread ignore network messages.
	 */
	public String livingAction;
	public Context ctx;
	public GSDocView docView;
	public GSVideoView videoCasting;
	/**
	 * Default spot of the small window, recomputed by initView, portLivingGroup and
	 * landLivingGroup and applied there without clamping.
	 */
	public int lastX, lastY;
	/**
	 * Raw screen coordinates of the finger at ACTION_DOWN; moves are measured from them, and so is
	 * the tap test on release.
	 */
	public int DownX, DownY;
	/**
	 * Where the small window stood at ACTION_DOWN, so a move adds the finger's offset to this
	 * start point.
	 */
	public int xPoint, yPoint;
	/**
	 * Set in initView to 172 dp in pixels; with smallWindeoHeight (97 dp) it gives the small
	 * window's size used by every edge limit.
	 */
	public int smallWindeoWidth;
	public int smallWindeoHeight;
	public MyPagerAdapter adapter;
	public ImageView living_ppt,
			living_qq, living_voice, hongbaoView, hongbaoCloseView,
			closeSmallWindowView, mNoMoreRecommendTipView;
	public ImageView actionPlay, living_full_screen, living_baoka;
	public ViewGroup actionGroup, mProgressGroup;
	public RelativeLayout smallWindowGroup, gsViewGroup_Small, living_loading_bg,
			gsViewGroup, livingVideo;
	public PagerSlidingTabStrip living_main_tabs;
	public ViewPager living_main_pager;
	/**
	 * Opened on "NAME_SHARED" in onCreate, but initPager points it at "COMMENT_CONTENT"; editor
	 * stays tied to "NAME_SHARED", where changePpt saves the PPT tip flag.
	 */
	public SharedPreferences sp;
	public SharedPreferences.Editor editor;
	/**
	 * chatGroupHeight comes from setChatGroupHeight and lowers the portrait drag limit while the
	 * chat tab is shown.
	 */
	public int teacherId, classId, liveId, courseId, chatGroupHeight;
	/**
	 * Portrait default top of the small window: the 16:9 video height plus 40 dp, set in initView.
	 */
	public float topHeight;
	public String Urladdress;
	public int lessonId;
	public long recommendStartTime;
	public boolean realVip, isLogined;
	public String className;
	public String startTime;
	public String pacageMsg;
	public String otherPackage;
	public int skuId;
	public String skuName;
	public int studentId;
	public int userId;
	public int localLiveId = 0;
	public AnimationDrawable animationDrawable;
	/**
	 * Starts as "1", but initData replaces it with the "CLASS_TYPE" extra, which is null when that
	 * extra is absent.
	 */
	public String type = "1";
	public String nickName = "";
	public String QQ = "";
	public String xiaoneng = "";
	public String xiaoNengGroupName = "";
	public ImageView living_back;
	public ImageView chat_loading;
	public InputMethodLayout allViewGroup;
	public ImageView living_tip_change;
	public RelativeLayout controller;
	public TextView timeView;
	public SeekBar seekBar;
	public LinearLayout viewPagerGroup;
	int w, h;
	/**
	 * Tab mode read by initPager when it builds the adapter, so it must be set before then; 2
	 * gives the single outline tab and also keeps chatGroupHeight out of the drag limit.
	 */
	public int PAGERSTATUE;
	/**
	 * When it contains "zmgx", initData, showIcon and hidenIcon hide the PPT button and its tip.
	 */
	public String funcString = "";
	/**
	 * In portrait recommend mode, a list with a single entry shows only the no-more-recommend
	 * image instead of the list.
	 */
	public List<RecommendTeacherLesson> teacherClassesList;
	public ViewGroup hongbaoGroup, mRecommentLVGroup;
	/**
	 * hongbaoShow marks a red packet hidden by a turn to landscape. landLivingGroup runs first
	 * there and records it in hongbaoOritationShow, so by the time onConfigurationChanged checks,
	 * the group is already gone; portLivingGroup later restores it for non-VIP viewers.
	 */
	public boolean hongbaoShow, hongbaoOritationShow;
	public ListView mRecommentLV;
	public boolean isRecomment;
	/**
	 * While isMobileDialogShow is true, dialogMobil is not opened again; once isAllow234GToPlay is
	 * true the dialog is skipped entirely.
	 */
	public boolean isAllow234GToPlay, isMobileDialogShow;
	/**
	 * isBaoKaAllowShow records that the baoka button was visible before landscape hid it, so
	 * portrait shows it again.
	 */
	public boolean isBaoKaClicking, isHongbaoBeClosed, isBaoKaAllowShow;
	/**
	 * True while the video fills the main area and the document sits in the small window;
	 * isPPTExsit and isVideoExsit decide whether each view or a placeholder background is shown.
	 */
	public boolean isVideoViewVisible = false, isPPTExsit, isVideoExsit;
	public boolean smallWindowShow;

	/**
	 * Cleared by the first swap, which therefore leaves a closed small window closed; later swaps
	 * open it.
	 */
	public boolean isFirstComeIn = true;

	/**
	 * Created in onCreate with a full wake lock flag; this class neither acquires nor releases it.
	 */
	public PowerManager.WakeLock mWakeLock = null;

	public final static String POWER_LOCK = "LivingSDKActivity";

	public a_2 mCache;
	public boolean isHongbaoAnimPre;
	/**
	 * Message code that hongbaoHandler answers by starting animSetXY.
	 */
	public final int HONGBAO_ANIM_START = 2;
	/**
	 * Filled with the three-wiggle sequence by initAnimal and started by hongbaoHandler.
	 */
	public AnimatorSet animSetXY = new AnimatorSet();
	/**
	 * duiaBaAppPackage is compared with pacageMsg in onResume; a match keeps the consult button
	 * for VIP viewers.
	 */
	public static String duiaAppPackage = "com.evdanix.app";
	public static String duiaBaAppPackage = "com.evdanix.duiba.livingsdk.action";

	/**
	 * EventBus相关
	 */

	private EventBus eventBus;

	/*
	 * The parts of the room that the live and the recorded screens drive: the chat tab, the
	 * entering panel, the viewer badge and its hearts, the coupon and material panels, the consult
	 * notice and tip, the recorded player's speed button and the leave dialog.
	 */
	public LivingChatFragment chatFragment;
	public View living_loadingnew, mPeopleNum, frame_youhuiquan, frame_ziliao, xiaoneng_tongzhi,
			imgxiaon, living_qq_tip;
	public TextView loadingtxt, li_renshu_txt;
	public PeriscopeLayout mPeriscopeLayout;
	public ImageView iv_fast_play;
	/** The entering panel's pulsing text, stopped once the lesson plays. */
	public ObjectAnimator mZlAnim;
	/**
	 * Layout params of the viewer badge, captured once in initView.
	 */
	public ViewGroup.LayoutParams mPeopleLayout;
	/** The video area's size; its height is the top margin of the host's consult window. */
	public ViewGroup.LayoutParams layoutParams;
	public BackAskDialog mBackDialog;
	/** Unread consult messages behind the consult notice. */
	public int total;
	/** Background image of the host's consult window. */
	public String teacherImg;
	/** The nickname saved for viewers without an account ("NAME_SHARED", "name"). */
	public String name;
	/**
	 * changePpt sets pptShowState to the opposite of isVideoViewVisible; keybordState follows the
	 * soft keyboard through KeyboardListener.
	 */
	public boolean isLandScreen, pptShowState, keybordState, isSendWelcome, befinish;
	/** The viewer is a consultant: no consult prompts. */
	public boolean controller_xixun;
	/**
	 * A true tipZiXunHideAlways stops message 2 of umengOnLineHandle from showing the consult tip.
	 */
	public boolean tipZiXunHideAlways, isJumpToXiaoNengForResult;

	/**
	 * 2: the first consult tip, unless a consult was opened already or the viewer is VIP; 3: the
	 * consult notice the viewer closed comes back.
	 */
	public Handler umengOnLineHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any other message code is ignored. The Handler is built without a looper argument
			// while the activity is constructed, so it runs on the main thread's looper.
			if (msg.what == 2) {
				if (!tipZiXunHideAlways && !realVip) {
					living_qq_tip.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 3) {
				xiaoneng_tongzhi.setVisibility(View.VISIBLE);
				imgxiaon.setVisibility(View.VISIBLE);
				// MyPagerAdapter sets chatFragment when the chat tab is instantiated, so it may
				// still be null here.
				if (chatFragment != null) {
					chatFragment.setxiaoNeng(true);
				}
			}
		}
	};

	/**
	 * Android calls this, instead of recreating the activity, only for changes the activity
	 * declares it handles; the branch follows the current orientation, and any other value changes
	 * nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Layout comes first: landLivingGroup hides the red packet and notes it in
			// hongbaoOritationShow, so the check below normally finds it gone already.
			landLivingGroup(null);
			// 如果当前方向为横屏
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();

			// The full-screen flag hides the status bar, and the no-limits flag lets the window
			// extend under the screen decorations, so the landscape video covers the display.
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

			getWindow().setAttributes(attrs);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			living_full_screen.setImageResource(DrawableRes.living_btn_unfull_seletor);
			if(hongbaoGroup.getVisibility()==View.VISIBLE){
				hongbaoGroup.setVisibility(View.GONE);
				hongbaoShow=true;
			}
			// The subclass is told last, after the views have their landscape sizes.
			windowState(true);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(hongbaoShow){
				hongbaoGroup.setVisibility(View.VISIBLE);
				hongbaoShow = false;
			}
			// portLivingGroup restores the panels below the video before the window flags are
			// reset and the subclass is told.
			portLivingGroup(null);

			// 当前为竖屏
			WindowManager.LayoutParams attrs = getWindow().getAttributes();

			// Clearing only the full-screen bit leaves the window's other flags as they were.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

			getWindow().setAttributes(attrs);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			living_full_screen.setImageResource(DrawableRes.living_btn_full_seletor);
			windowState(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is shown, apart from the wake lock.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(LayoutRes.living_activity_living_main);
		ctx = this;
		// Time of entering, captured before any view or data setup.
		recommendStartTime = System.currentTimeMillis();

		sp=getSharedPreferences("NAME_SHARED", Context.MODE_PRIVATE);
		editor=sp.edit();
		// ON_AFTER_RELEASE keeps the screen lit for a short while after the lock is released.
		mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
		// From here until onDestroy unregisters the activity, EventBus delivers network messages
		// to onEventMainThread on the main thread.
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		// initView must precede initData, which sets the PPT button's visibility, and create runs
		// last so the subclass sees both.
		initView();
		initData();
		create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The base unregisters from EventBus first, then lets the subclass tear down.
		eventBus.unregister(this);
		destroy();
	};



	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a realVip or pacageMsg changed by onNewIntent takes effect
		// here: non-VIP viewers see the consult button, VIP viewers only when pacageMsg equals
		// duiaBaAppPackage.
		if (!realVip) {
			living_qq.setVisibility(View.VISIBLE);
		} else {
			if (duiaBaAppPackage.equals(pacageMsg)) {
				living_qq.setVisibility(View.VISIBLE);
			} else {
				living_qq.setVisibility(View.GONE);
			}
		}
		resume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent. Only the start time, live
		// id, VIP flag, URL and package extras are refreshed; teacher, class and the other fields
		// keep initData's values. Unlike initData, realVip is taken from "REALVIP" without the
		// "islogin" check.
		setIntent(intent);
		startTime = getIntent().getStringExtra("DIVIDE");
		liveId = getIntent().getIntExtra("LIVEID", -1);
		realVip = getIntent().getBooleanExtra("REALVIP", false);
		Urladdress = getIntent().getStringExtra("URL_ADDRESS");
		pacageMsg = getIntent().getStringExtra("diff_pacage");
		otherPackage = getIntent().getStringExtra("other_pacage");
		setPacageMsg(pacageMsg);
	}

	@Override
	public void onClick(View v) {
		// The button only requests the other orientation; the resize follows in
		// onConfigurationChanged. Once requested, the orientation stays at that value instead of
		// following the sensor.
		if (v.getId() == ResIds.living_full_screen) {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}  else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}else if(v.getId()==ResIds.view_close_small_window){
			smallWindowGroup.setVisibility(View.GONE);
			closeSmallWindowView.setVisibility(View.GONE);
			if(gsViewGroup_Small.getChildAt(0)instanceof GSDocView){
				living_ppt.setImageResource(DrawableRes.living_btn_ppt_seletor);
			}else{
				living_ppt.setImageResource(DrawableRes.living_btn_teacher_seletor);
			}
		}else if(v.getId()==ResIds.controller){
			clickControll();
		}
		// click runs for every view, including the three handled above, so subclasses can add to
		// those actions.
		click(v);
	}

	/**
	 * Restarts the red packet's wiggle when HongbaoAnimListener's delayed message arrives; other
	 * codes are ignored.
	 */
	public Handler hongbaoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HONGBAO_ANIM_START:

				animSetXY.start();

				break;

			default:
				break;
			}
		}
	};

	/**
	 * runOnUiThread lets background threads call this; on the main thread the toast is shown at
	 * once.
	 */
	public void toast(final String text) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// UI线程
				Toast.makeText(LivingSDKBaseActivity.this, text,
						Toast.LENGTH_SHORT).show();

			}
		});

	}

	/**
	 * 直播间录播列表的刷新布局
	 */
	public abstract void initRecommentList();

	/**
	 * In the shown code only smallWindowGroup gets this listener. Returning true for every event
	 * means the dragged window gets no click events of its own, so taps are detected here on
	 * release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == ResIds.view_can_drag_group) {
			int action = event.getAction();

			switch (action) {

			case MotionEvent.ACTION_DOWN:
				// Logs the display size at each touch down.
				LogUtils.e("window--width--"
								+ getWindow().getWindowManager()
								.getDefaultDisplay().getWidth()
								+ "--height--"
								+ getWindow().getWindowManager()
								.getDefaultDisplay().getHeight());
				DownX = (int) event.getRawX();
				DownY = (int) event.getRawY();
				xPoint = (int) v.getX();
				yPoint = (int) v.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: window at (500, 700), finger down at raw (520, 720) and moved to (400,
				// 750) gives offsets (-120, 30) and a target of (380, 730), which
				// smallWindowXYUtils then clamps to the screen.
				float x = event.getRawX() - DownX;
				float y = event.getRawY() - DownY;
				smallWindowXYUtils((int) (x + xPoint), (int) (y + yPoint), v);
				break;
			case MotionEvent.ACTION_UP:
				int upX = (int) event.getRawX();
				int upY = (int) event.getRawY();
				// A release within 20 px of the down point on both axes counts as a tap and
				// toggles the close button; a longer drag leaves it as it was.
				if (Math.abs(upX - DownX) <= 20 && Math.abs(upY - DownY) <= 20) {
					if (closeSmallWindowView.getVisibility() == View.VISIBLE) {
						closeSmallWindowView.setVisibility(View.GONE);
					} else {
						closeSmallWindowView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return true;
	}

	/**
	 * A null vg means the default portrait size: full display width and ceil(width × 9 / 16); on a
	 * 1080 px wide screen that is ceil(607.5) = 608 px.
	 */
	public void portLivingGroup(ViewGroup.LayoutParams vg) {
		if (vg == null) {
			// 获取视频区域的宽度
			int width = getWindow().getWindowManager().getDefaultDisplay()
					.getWidth();
			vg = livingVideo.getLayoutParams();
			vg.width = width;
			vg.height = (int) Math.ceil((width * 9.0 / 16.0));
		}

		livingVideo.setLayoutParams(vg);
		// The same params object goes to the video area and the controls, so both take one size
		// here.
		controller.setLayoutParams(vg);
		// The small window returns to the right edge just below the video: with 172 dp at density
		// 3 (516 px) on 1080 px, x = 564 and y = topHeight. Passing a null view skips clamping.
		lastX = (int) Math.ceil(getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() - smallWindeoWidth);
		lastY = (int) Math
				.ceil(topHeight);
		smallWindowXYUtils(lastX, lastY,null);
		// In recommend mode the tabs stay hidden and the recommend area is shown; a single entry
		// shows just the no-more image. With a null teacherClassesList nothing here changes.
		if(isRecomment){
			if(teacherClassesList!=null){
				if(teacherClassesList.size()==1){
					viewPagerGroup.setVisibility(View.GONE);
					mRecommentLVGroup.setVisibility(View.VISIBLE);
					mRecommentLV.setVisibility(View.GONE);
					mNoMoreRecommendTipView.setVisibility(View.VISIBLE);
				}else{
					viewPagerGroup.setVisibility(View.GONE);
					mRecommentLVGroup.setVisibility(View.VISIBLE);
					mNoMoreRecommendTipView.setVisibility(View.GONE);
				}
			}
		}else{
			viewPagerGroup.setVisibility(View.VISIBLE);
		}
		// Restored only for non-VIP viewers, and the flag is cleared so a later turn starts fresh.
		if(hongbaoOritationShow&&!realVip){
			hongbaoGroup.setVisibility(View.VISIBLE);
			hongbaoOritationShow = false;
		}
		if(isBaoKaAllowShow){
			living_baoka.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null vg fills the whole display. The small window then goes to the bottom right: on a 2340
	 * × 1080 px display at density 3, x = 2340 − 516 = 1824 and y = 1080 − 291 = 789.
	 */
	public void landLivingGroup(ViewGroup.LayoutParams vg) {
		if (vg == null) {
			// 获取视频区域的宽度
			int width = getWindow().getWindowManager().getDefaultDisplay()
					.getWidth();
			// 获取视频区域的高度
			int height = getWindow().getWindowManager().getDefaultDisplay()
					.getHeight();
			vg = livingVideo.getLayoutParams();
			vg.width = width;
			vg.height = height;
		}

		livingVideo.setLayoutParams(vg);
		controller.setLayoutParams(vg);
		lastX = (int) Math.ceil(getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() - smallWindeoWidth);
		lastY = (int) Math
				.ceil(getWindow().getWindowManager().getDefaultDisplay()
						.getHeight() - smallWindeoHeight);
		smallWindowXYUtils(lastX, lastY,null);
		// Landscape hides everything under the video, whichever mode is active.
		if(isRecomment){
			if(teacherClassesList!=null){
				if(teacherClassesList.size()==1){
					viewPagerGroup.setVisibility(View.GONE);
					mRecommentLVGroup.setVisibility(View.GONE);
					mRecommentLV.setVisibility(View.GONE);
					mNoMoreRecommendTipView.setVisibility(View.GONE);
				}else{
					viewPagerGroup.setVisibility(View.GONE);
					mRecommentLVGroup.setVisibility(View.GONE);
					mNoMoreRecommendTipView.setVisibility(View.GONE);
				}
			}
		}else{
			viewPagerGroup.setVisibility(View.GONE);
		}
		// A visible red packet or baoka button is hidden and remembered, so portLivingGroup can
		// show it again.
		if(hongbaoGroup.getVisibility()==View.VISIBLE){
			hongbaoOritationShow = true;
			hongbaoGroup.setVisibility(View.GONE);
		}
		if(living_baoka.getVisibility()==View.VISIBLE){
			isBaoKaAllowShow = true;
			living_baoka.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Reads the cached user, with userId −1 when there is none, and then the intent extras; absent
	 * int extras fall back to the given defaults and absent string extras to null.
	 */
	public void initData() {
		UserCache userCache=LivingCache.getInstance().getUserCache(this);
		if (userCache != null) {
			userId = userCache.getUserId();
			nickName = userCache.getNickName();
		} else {
			userId = -1;
		}
		livingAction = getIntent().getStringExtra("action");
		teacherId = getIntent().getIntExtra("TEACHER_ID", 0);
		classId = getIntent().getIntExtra("CLASS_ID", 0);
		className = getIntent().getStringExtra("ClassName");
		type = getIntent().getStringExtra("CLASS_TYPE");
		startTime = getIntent().getStringExtra("DIVIDE");
		liveId = getIntent().getIntExtra("LIVEID", -1);
		Urladdress = getIntent().getStringExtra("URL_ADDRESS");
		realVip = getIntent().getBooleanExtra("REALVIP", false);

		isLogined=getIntent().getBooleanExtra("islogin", false);

		// A viewer who is not logged in loses the VIP flag whatever "REALVIP" says, and
		// LivingCache receives the resulting value.
		if(!isLogined){
			realVip=false;
		}

		LivingCache.getInstance().setVip(realVip);

		pacageMsg = getIntent().getStringExtra("diff_pacage");
		otherPackage = getIntent().getStringExtra("other_pacage");
		setPacageMsg(pacageMsg);
		skuId = getIntent().getIntExtra("skuId", -1);
		skuName = getIntent().getStringExtra("skuName");
		lessonId = getIntent().getIntExtra("lessonId", 0);
		localLiveId = getIntent().getIntExtra("LOCAL_LIVEID", 0);
		xiaoneng = getIntent().getStringExtra("XIAONENG_ID");
		xiaoNengGroupName = getIntent().getStringExtra("XIAONENG_GROUP");
		QQ = getIntent().getStringExtra("QQ_NUM");
		studentId = getIntent().getIntExtra("STUDENT_ID", 0);
		courseId = getIntent().getIntExtra("COURSE_ID", 0);
		funcString = getIntent().getStringExtra("funcstring");
		// A null funcString counts as no restriction and keeps the PPT button.
		if(funcString!=null){
			if(funcString.contains("zmgx")){
				living_ppt.setVisibility(View.GONE);
				living_tip_change.setVisibility(View.GONE);
			}else{
				living_ppt.setVisibility(View.VISIBLE);
			}
		}else{
			living_ppt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 录播推荐时显示推荐列表，否则初始化页签
	 */
	public void initOtherView() {
		// Recommend mode needs teacherClassesList set first; if it is null, no list is built or
		// shown. Both paths then resize the player views.
		if ("record_recomment".equals(livingAction)) {
			if (teacherClassesList != null) {
				viewPagerGroup.setVisibility(View.GONE);
				mRecommentLVGroup.setVisibility(View.VISIBLE);
				mNoMoreRecommendTipView.setVisibility(View.GONE);
				initRecommentList();
			}
		} else {
			initPager();
		}
		updateGSViewHeight();
	}

	/**
	 * The adapter copies PAGERSTATUE at this moment; changing the field later does not alter the
	 * tabs.
	 */
	public void initPager(){
		adapter = new MyPagerAdapter(this, getSupportFragmentManager(),
						PAGERSTATUE);

		living_main_pager.setAdapter(adapter);

		// 2 dp between pages, converted with the display density.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
						.getDisplayMetrics());
		living_main_pager.setPageMargin(pageMargin);

		living_main_tabs.setViewPager(living_main_pager);
		living_main_tabs.setShouldExpand(true);
		living_main_tabs.setIndicatorColor(getResources().getColor(ColorRes.green_font));
		living_main_tabs.setIndicatorHeight(LivingUtils.dip2px(ctx, 2.0F));
		living_main_tabs.setTextSize(LivingUtils.dip2px(ctx, 13.0F));
		living_main_tabs.setOnPageChangeListener(new TabPageListener(this));

		// From here sp refers to "COMMENT_CONTENT", not "NAME_SHARED".
		sp = ctx.getSharedPreferences("COMMENT_CONTENT",
				MODE_PRIVATE);
		// A saved "pagerCount" opens that tab once and is then reset to 0, so the next entry
		// starts on the first tab; 0 means nothing saved.
		int currentItem = sp.getInt("pagerCount", 0);
		if (currentItem != 0) {

			living_main_pager.setCurrentItem(currentItem);
			sp.edit().putInt("pagerCount", 0).commit();

		}
	}

	/**
	 * Must run after setContentView and after sp is opened, since it looks up layout views and
	 * reads "tip_to_change_ppt". The two player views are created in code: the video goes into the
	 * main group and the document into the small window, so the room starts with the video as the
	 * main picture.
	 */
	public void initView() {
		mCache = a_2.a(getApplicationContext());
		allViewGroup = (InputMethodLayout) findViewById(ResIds.living_group);
		allViewGroup
				.setOnkeyboarddStateListener(new KeyboardListener(this));
		viewPagerGroup = (LinearLayout) findViewById(ResIds.view_viewpager_ll);
		videoCasting = new GSVideoView(ctx);
		videoCasting.setVisibility(View.GONE);
		docView = new GSDocView(ctx);
		updateGSDocViewParam();

		updateGSVideoViewParam();

		docView.setBackgroundColor(getResources().getColor(
				ColorRes.video_bg));
		docView.showAdaptViewHeight(); // 显示自适应View 高度
		docView.setVisibility(View.GONE);
		gsViewGroup = (RelativeLayout) findViewById(ResIds.view_change_rl);
		gsViewGroup.addView(videoCasting);
		livingVideo = (RelativeLayout) findViewById(ResIds.living_video);
		livingVideo.setBackgroundColor(getResources().getColor(
				ColorRes.video_bg));
		// Needs livingVideo and gsViewGroup, both found just above.
		updateLivingGroupHeight();
		w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		seekBar = (SeekBar) findViewById(ResIds.seekbarpalyviedo);
		actionPlay = (ImageView) findViewById(ResIds.stop_action_view);

		actionGroup = (ViewGroup) findViewById(ResIds.action_group);
		timeView = (TextView) findViewById(ResIds.nowtime_view);

		controller = (RelativeLayout) findViewById(ResIds.controller);
		living_main_tabs = (PagerSlidingTabStrip) this
				.findViewById(ResIds.living_main_tabs);
		living_main_pager = (ViewPager) this
				.findViewById(ResIds.living_main_pager);
		living_full_screen = (ImageView) this
				.findViewById(ResIds.living_full_screen);
		living_back = (ImageView) this.findViewById(ResIds.living_back);

		living_qq = (ImageView) this.findViewById(ResIds.living_qq);

		// 直播控件PPT切换按钮View
		living_ppt = (ImageView) this.findViewById(ResIds.living_ppt);
		// 直播控件静音按钮View
		living_voice = (ImageView) this.findViewById(ResIds.living_voice);
		// 直播控件点击提示View, 点击提示一次后永久隐藏
		living_tip_change = (ImageView) this
				.findViewById(ResIds.view_tab_tip_view);

		living_baoka=(ImageView) this.findViewById(ResIds.living_baoka);
		living_baoka.setOnClickListener(this);
		living_baoka.setVisibility(View.GONE);

		// The tip shows until changePpt saves the flag on its first use.
		if (!sp.getBoolean("tip_to_change_ppt", false)) {
			living_tip_change.setVisibility(View.VISIBLE);
		} else {
			living_tip_change.setVisibility(View.GONE);
		}
		living_loading_bg = (RelativeLayout) findViewById(ResIds.living_loading_bg);
		chat_loading = (ImageView) findViewById(ResIds.chat_loading);
		// The image's drawable must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) chat_loading.getDrawable();
		animationDrawable.start();
		living_full_screen.setOnClickListener(this);
		living_back.setOnClickListener(this);
		living_qq.setOnClickListener(this);

		living_ppt.setOnClickListener(this);
		living_voice.setOnClickListener(this);
		controller.setOnClickListener(this);

		actionGroup.setVisibility(View.GONE);
		actionPlay.setOnClickListener(this);

		// Either chat type gets the same selector; any other type keeps the image from the layout.
		if (LivingUtils.getDuiaChatType(ctx).equals(
				LivingUtils.DUIA_CHAT_TYPE.XIAONENG)) {
			living_qq.setImageResource(DrawableRes.living_btn_qq_seletor);
		}

		if (LivingUtils.getDuiaChatType(ctx).equals(
				LivingUtils.DUIA_CHAT_TYPE.QQ)) {
			living_qq.setImageResource(DrawableRes.living_btn_qq_seletor);
		}

		smallWindowGroup = (RelativeLayout) findViewById(ResIds.view_can_drag_group);
		smallWindowGroup.setOnTouchListener(this);
		smallWindowGroup.setVisibility(View.GONE);

		gsViewGroup_Small = (RelativeLayout) findViewById(ResIds.gsviewgroup_small);
		gsViewGroup_Small.addView(docView);

		closeSmallWindowView = (ImageView) findViewById(ResIds.view_close_small_window);
		closeSmallWindowView.setVisibility(View.GONE);
		closeSmallWindowView.setOnClickListener(this);

		// 获取小窗口的宽度
		smallWindeoWidth = (int) Math.ceil(dip2px(ctx, 172));
		smallWindeoHeight = (int) Math.ceil(dip2px(ctx, 97));
		// 小窗口顶部的高度
		topHeight =(int)(getWindow().getWindowManager().getDefaultDisplay()
				.getWidth()*9.0f/16.0f)+dip2px(ctx, 40);

		lastX = (int) Math.ceil(getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() - smallWindeoWidth);
		lastY = (int) Math.ceil(topHeight);

		smallWindowXYUtils(lastX, lastY,null);
		hongbaoCloseView = (ImageView) findViewById(ResIds.view_close_hongbao);
		hongbaoCloseView.setOnClickListener(this);
		hongbaoGroup = (ViewGroup) findViewById(ResIds.view_hongbao_rl);
		hongbaoGroup.setOnClickListener(this);
		hongbaoView = (ImageView) findViewById(ResIds.view_hongbao);
		hongbaoGroup.setVisibility(View.GONE);

		mRecommentLV = (ListView) findViewById(ResIds.view_recomment_lv);
		mRecommentLVGroup = (ViewGroup) findViewById(ResIds.view_recomment_group);
		mRecommentLVGroup.setVisibility(View.GONE);

		mNoMoreRecommendTipView = (ImageView) findViewById(ResIds.view_no_more_recommend_img);
		mNoMoreRecommendTipView.setVisibility(View.GONE);

		mProgressGroup = (ViewGroup) findViewById(ResIds.progressBar_Duia);
		mProgressGroup.setVisibility(View.GONE);

		living_loadingnew = findViewById(ResIds.living_loadingnew);
		loadingtxt = (TextView) findViewById(ResIds.loadingtxt);
		// Alpha goes from 1 to 0.3 in 800 ms and back, with no end, so one full pulse takes 1.6 s.
		mZlAnim = ObjectAnimator.ofFloat(loadingtxt, "alpha", 1f, 0.3f);
		mZlAnim.setDuration(800);
		mZlAnim.setRepeatCount(ValueAnimator.INFINITE);
		mZlAnim.setRepeatMode(ValueAnimator.REVERSE);
		mZlAnim.start();
		mPeopleNum = findViewById(ResIds.people_num);
		mPeopleLayout = mPeopleNum.getLayoutParams();
		li_renshu_txt = (TextView) findViewById(ResIds.li_renshu_txt);
		mPeriscopeLayout = (PeriscopeLayout) findViewById(ResIds.periscope);
		frame_youhuiquan = findViewById(ResIds.frame_youhuiquan);
		frame_ziliao = findViewById(ResIds.frame_ziliao);
		xiaoneng_tongzhi = findViewById(ResIds.xiaoneng_tongzhi);
		imgxiaon = findViewById(ResIds.imgxiaon);
		living_qq_tip = findViewById(ResIds.living_qq_tip);
		iv_fast_play = (ImageView) findViewById(ResIds.iv_fast_play);
		// Each of these panel buttons goes through onClick, which passes it on to click.
		int[] panelButtons = {ResIds.close_loading, ResIds.close_yhq, ResIds.close_ziliao,
				ResIds.mian_img3, ResIds.mian_img7, ResIds.xiaoneng_tongzhi, ResIds.xiaoneng_tongzhi_close};
		for (int id : panelButtons) {
			findViewById(id).setOnClickListener(this);
		}

	}

	/**
	 * Width matches the parent and height wraps content, which fits whichever group holds the
	 * document view.
	 */
	public void updateGSDocViewParam() {
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		docView.setLayoutParams(l);
	}

	/**
	 * Takes videoCasting's current params, gives them the display width and a 16:9 height and sets
	 * them on controller; updateGSVideoViewParam then gives videoCasting a new wrap-content
	 * object, so the 16:9 size stays on controller alone.
	 */
	public void updateGSViewHeight() {

		int i = this.getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams fl = videoCasting
				.getLayoutParams();
		fl.width = i;

		// 设置分辨率
		fl.height = (int) (9.0 * i / 16.0);
		controller.setLayoutParams(fl);

		updateGSDocViewParam();

		updateGSVideoViewParam();

	}

	private void updateGSVideoViewParam() {
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		videoCasting.setLayoutParams(l);
	}

	/**
	 * 0.5625 is 9/16, truncated: 1080 px wide gives 607 px. The same object is kept in
	 * layoutParams and shared by livingVideo and gsViewGroup.
	 */
	public void updateLivingGroupHeight() {
		layoutParams = livingVideo.getLayoutParams();
		// 按16:9设置视频区域高度
		layoutParams.height = (int) (getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() * 0.5625);
		livingVideo.setLayoutParams(layoutParams);
		gsViewGroup.setLayoutParams(layoutParams);
	}

	public abstract void create();

	public abstract void resume();

	/** The screen turned to landscape (true) or to portrait. */
	public abstract void windowState(boolean isWindowLand);

	/** A tap on the video: shows or hides its controls. */
	protected abstract void clickControll();

	/**
	 * The PPT button: the first use hides its tip for good; then the small window opens if it was
	 * closed, else the main picture and the small window's change places.
	 */
	public void changePpt() {
		if (living_tip_change.getVisibility() == View.VISIBLE) {
			living_tip_change.setVisibility(View.GONE);
			// Saved through editor, so the tip stays hidden on later visits.
			editor.putBoolean("tip_to_change_ppt", true).commit();
		}
		if (smallWindowGroup.getVisibility() != View.VISIBLE) {
			smallWindowGroup.setVisibility(View.VISIBLE);
			// Opening the small window does not swap anything; the icon shows the green variant
			// when the video is the main picture.
			living_ppt.setImageResource(isVideoViewVisible ? DrawableRes.duia_change_window_green
					: DrawableRes.duia_change_window);
		} else if (isVideoViewVisible) {
			updateToDocView();
		} else {
			updateToVideoCastView();
		}
		// Records whether the document is now the main picture.
		pptShowState = !isVideoViewVisible;
	}

	/** Closes the small window; the PPT button then shows what reopening it brings back. */
	public void closeSmall() {
		smallWindowGroup.setVisibility(View.GONE);
		closeSmallWindowView.setVisibility(View.GONE);
		// Child 0 of the small group is the view waiting there, and it picks the icon.
		if (gsViewGroup_Small.getChildAt(0) instanceof GSDocView) {
			living_ppt.setImageResource(DrawableRes.living_btn_ppt_seletor);
		} else {
			living_ppt.setImageResource(DrawableRes.living_btn_teacher_seletor);
		}
	}

	/** Opens the app's feedback conversation. */
	public void umengFeedBack() {
		startActivity(new Intent(this, UmengResActivity.class));
	}

	/**
	 * Makes the video the main picture and the document the small one; each view shows only if its
	 * stream exists, otherwise its area gets a loading or small-window background.
	 */
	public void updateToVideoCastView() {
		isVideoViewVisible = true;

		if (isVideoExsit) {
			videoCasting.setVisibility(View.VISIBLE);
			livingVideo.setBackgroundColor(Color.BLACK);
		} else {
			videoCasting.setVisibility(View.GONE);
			livingVideo.setBackgroundResource(DrawableRes.duia_ppt_loading);
		}

		if (isPPTExsit) {
			if (docView.getVisibility() == View.GONE) {
				docView.setVisibility(View.VISIBLE);
			}
			gsViewGroup_Small.setBackgroundColor(Color.LTGRAY);
		} else {
			if (docView.getVisibility() == View.VISIBLE) {
				docView.setVisibility(View.GONE);
			}
			gsViewGroup_Small.setBackgroundResource(DrawableRes.duia_smallwindow_bg);
		}

		if (living_loading_bg.getVisibility() == View.VISIBLE) {
			living_loading_bg.setVisibility(View.GONE);
		}

		// The first swap after entering does not open a closed small window; later swaps do.
		if (smallWindowGroup.getVisibility() == View.GONE&&!isFirstComeIn) {
			smallWindowGroup.setVisibility(View.VISIBLE);

		}
		isFirstComeIn=false;
		// A view can have only one parent, so both groups are emptied before the views are added
		// to their new places; removing child 0 relies on each group holding just its one player
		// view.
		gsViewGroup.removeView(gsViewGroup.getChildAt(0));
		if(gsViewGroup_Small.getChildAt(0)!=null){
			gsViewGroup_Small.removeView(gsViewGroup_Small.getChildAt(0));
		}
		// New params fit each view to its new parent.
		updateGSDocViewParam();
		updateGSVideoViewParam();

		gsViewGroup.addView(videoCasting);
			gsViewGroup_Small.addView(docView);
		hidenIcon();
		// The green icon marks an open small window that holds the document.
		if (smallWindowGroup.getVisibility() == View.VISIBLE) {
			living_ppt.setImageResource(DrawableRes.duia_change_window_green);
		}

	}

	/**
	 * 切换到文档(PPT)为主画面
	 */
	public void updateToDocView() {
		// Mirror of updateToVideoCastView: the document goes to the main group and the video to
		// the small one, with the same first-entry rule and the same emptying of both groups.
		isVideoViewVisible = false;

		docView.setBackgroundColor(Color.BLACK);

		if (isPPTExsit) {
			if (docView.getVisibility() == View.GONE) {
				docView.setVisibility(View.VISIBLE);
			}
			livingVideo.setBackgroundColor(Color.BLACK);
		} else {
			if (docView.getVisibility() == View.VISIBLE) {
				docView.setVisibility(View.GONE);
			}
			livingVideo.setBackgroundResource(DrawableRes.duia_ppt_loading);
		}

		if (isVideoExsit) {
			if (videoCasting.getVisibility() == View.GONE) {
				videoCasting.setVisibility(View.VISIBLE);
			}
			gsViewGroup_Small.setBackgroundResource(ColorRes.qqq);
		} else {
			if (videoCasting.getVisibility() == View.VISIBLE) {
				videoCasting.setVisibility(View.GONE);
			}
			gsViewGroup_Small.setBackgroundResource(DrawableRes.duia_smallwindow_bg);
		}

		if (living_loading_bg.getVisibility() == View.VISIBLE) {
			living_loading_bg.setVisibility(View.GONE);
		}

		if (smallWindowGroup.getVisibility() == View.GONE&&!isFirstComeIn) {
			smallWindowGroup.setVisibility(View.VISIBLE);
		}
		isFirstComeIn=false;
		gsViewGroup.removeView(gsViewGroup.getChildAt(0));
		if(gsViewGroup_Small.getChildAt(0)!=null){
			gsViewGroup_Small.removeView(gsViewGroup_Small.getChildAt(0));
		}
		updateGSDocViewParam();
		updateGSVideoViewParam();

		gsViewGroup.addView(docView);
			gsViewGroup_Small.addView(videoCasting);

		hidenIcon();
		if(smallWindowGroup.getVisibility() == View.VISIBLE){
			living_ppt.setImageResource(DrawableRes.duia_change_window);
		}

	}

	/**
	 * Shows the back and PPT buttons, and the full-screen button only when online, when the PPT
	 * tip is gone and when the action is not the cached detail one.
	 */
	public void showIcon() {
		living_back.setVisibility(View.VISIBLE);

		if(funcString!=null){
			if(funcString.contains("zmgx")){
				living_ppt.setVisibility(View.GONE);
				living_tip_change.setVisibility(View.GONE);
			}else{
				living_ppt.setVisibility(View.VISIBLE);
			}
		}else{
			living_ppt.setVisibility(View.VISIBLE);
		}
		if (LivingUtils.hasNetWorkConection(ctx)) {
			if (living_tip_change.getVisibility() == View.VISIBLE) {
				living_full_screen.setVisibility(View.GONE);
			} else {
				if("CachaCompliteDetailFragment".equals(livingAction)){
					living_full_screen.setVisibility(View.GONE);
				}else{
					living_full_screen.setVisibility(View.VISIBLE);
				}
			}
		} else {
			living_full_screen.setVisibility(View.GONE);
		}

		// Each call posts its own HideIconsTask, which hides the icons 6000 ms later unless the
		// activity is finishing.
		new Handler().postDelayed(new HideIconsTask(this), 6000);
	}

	/**
	 * In landscape the PPT and full-screen buttons follow the same rules as showIcon; in portrait
	 * the full-screen button turns INVISIBLE, keeping its space. The back button is hidden in
	 * both.
	 */
	public void hidenIcon() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(funcString!=null){
				if(funcString.contains("zmgx")){
					living_ppt.setVisibility(View.GONE);
					living_tip_change.setVisibility(View.GONE);
				}else{
					living_ppt.setVisibility(View.VISIBLE);
				}
			}else{
				living_ppt.setVisibility(View.VISIBLE);
			}
			if (LivingUtils.hasNetWorkConection(ctx)) {
				if (living_tip_change.getVisibility() == View.VISIBLE) {
					living_full_screen.setVisibility(View.GONE);
				} else {
			if("CachaCompliteDetailFragment".equals(livingAction)){
						living_full_screen.setVisibility(View.GONE);
			}else{
				living_full_screen.setVisibility(View.VISIBLE);
			}
				}
			} else {
				living_full_screen.setVisibility(View.GONE);
			}

		} else {

			living_full_screen.setVisibility(View.INVISIBLE);
		}
		living_back.setVisibility(View.INVISIBLE);
	}

	/**
	 * EventBus入口
	 *
	 * @param msg
	 */
	// Called in the main thread
	public void onEventMainThread(EventNetMsg msg) {
		// Ignored during cached playback. A "234G" message calls dialogMobil unless
		// isAllow234GToPlay is set or the dialog is marked shown; any other text shows the network
		// error toast for the long duration.
		if (!"CachaCompliteDetailFragment".equals(livingAction)) {
			if (msg.getmMsg().equals("234G")) {
				if (!isAllow234GToPlay&&!isMobileDialogShow) {
					isMobileDialogShow = true;
					dialogMobil();
				}
			}else{
				LivingToast.showToast(this, getString(StringRes.net_error_tip), Toast.LENGTH_LONG);
			}
		}
	}

	public abstract void destroy();

	protected abstract void dialogMobil();

	public abstract void leave();

	/**
	 * Builds three equal wiggles on the red packet: 0° to 45° in 50 ms, 45° to −45° in 100 ms,
	 * −45° to 0° in 50 ms, so each lasts 200 ms and the whole set 600 ms.
	 */
	public void initAnimal() {
		ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(hongbaoView, "rotation", 0f, 45f);
		scaleXUp.setDuration(50);

		scaleXUp.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator scaleXSwing = ObjectAnimator.ofFloat(hongbaoView, "rotation", 45f, -45f);
		scaleXSwing.setDuration(100);
		scaleXSwing.setInterpolator(new AccelerateDecelerateInterpolator());


		ObjectAnimator scalX = ObjectAnimator.ofFloat(hongbaoView, "rotation", -45f, 0f);
		scalX.setDuration(50);
		scalX.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator scaleX2Up = ObjectAnimator.ofFloat(hongbaoView, "rotation", 0f, 45f);
		scaleX2Up.setDuration(50);
		scaleX2Up.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator scaleX2Swing = ObjectAnimator.ofFloat(hongbaoView, "rotation", 45f, -45f);
		scaleX2Swing.setDuration(100);
		scaleX2Swing.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator scalX2 = ObjectAnimator.ofFloat(hongbaoView, "rotation", -45f, 0f);
		scalX2.setDuration(50);
		scalX2.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator scalX3Up = ObjectAnimator.ofFloat(hongbaoView, "rotation", 0f, 45f);
		scalX3Up.setDuration(50);
		scalX3Up.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator scalX3Swing = ObjectAnimator.ofFloat(hongbaoView, "rotation", 45f, -45f);
		scalX3Swing.setDuration(100);
		scalX3Swing.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator scalX3 = ObjectAnimator.ofFloat(hongbaoView, "rotation", -45f, 0f);
		scalX3.setDuration(50);
		scalX3.setInterpolator(new DecelerateInterpolator());

		// Added to the final animator, whose end is the end of the whole sequence, so the restart
		// is scheduled once per run.
		scalX3.addListener(new HongbaoAnimListener(this));

		//多个动画组成动画集
		animSetXY.playSequentially(scaleXUp, scaleXSwing, scalX, scaleX2Up, scaleX2Swing, scalX2, scalX3Up, scalX3Swing, scalX3);

	}

	public void setPacageMsg(String pacageMsg) {
		this.pacageMsg = pacageMsg;
	}

	public void setChatGroupHeight(int chatGroupHeight) {
		this.chatGroupHeight = chatGroupHeight;
	}

	/**
	 * 滑动界面坐标更新
	 * @param x
	 * @param y
	 */
	public void smallWindowXYUtils(int x, int y, View v){
		if (v == null) {
			smallWindowGroup.setX(x);
			smallWindowGroup.setY(y);
		} else {
			// Zero or negative coordinates become 0; the right limit is the display width minus
			// the window width.
			if (x <= 0) {
				x = 0;
			}
			if (y <= 0) {
				y = 0;
			}
			int leftWidth = x;
			int topHeight = y;
			if (x >= getWindow().getWindowManager().getDefaultDisplay().getWidth()
					- smallWindeoWidth) {
				leftWidth = (int) Math.ceil(getWindow().getWindowManager()
						.getDefaultDisplay().getWidth()
						- smallWindeoWidth);
			}
			// In landscape the bottom limit is the display height minus the window height.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (y >= getWindow().getWindowManager().getDefaultDisplay()
						.getHeight()
						- smallWindeoHeight) {
					topHeight = (int) Math.ceil(getWindow().getWindowManager()
							.getDefaultDisplay().getHeight()
							- smallWindeoHeight);
				}
			} else {
				// In portrait, with the chat tab of a live room showing, the window also stays
				// above the chat group: height 2160, window 291, status bar 72 and chat group 300
				// give a limit of 1497, so y = 1600 becomes 1497. Otherwise only the status bar is
				// deducted.
				if (living_main_pager!=null&&PAGERSTATUE!=2&&living_main_pager.getCurrentItem() == 0) {
					if (y >= getWindow().getWindowManager().getDefaultDisplay()
							.getHeight()
							- smallWindeoHeight - getStatusHeight(ctx)
							- chatGroupHeight) {
						topHeight = (int) Math.ceil(getWindow()
								.getWindowManager().getDefaultDisplay()
								.getHeight()
								- smallWindeoHeight - getStatusHeight(ctx)
								- chatGroupHeight);
					}
				} else {
					if (y >= getWindow().getWindowManager().getDefaultDisplay()
							.getHeight()
							- smallWindeoHeight - getStatusHeight(ctx)) {
						topHeight = (int) Math.ceil(getWindow()
								.getWindowManager().getDefaultDisplay()
								.getHeight()
								- smallWindeoHeight - getStatusHeight(ctx));
					}
				}
			}
			
			v.setX(leftWidth);
			v.setY(topHeight);

		}
	}

	/**
	 * Multiplies by the display density, e.g. 172 dp at density 3.0 gives 516 px; each call logs
	 * the density.
	 */
	public float dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		LogUtils.e("屏幕密度---scale---" + scale);
		return dpValue * scale;

	}

	/**
	 * Reads the status bar height through reflection on the platform's internal dimension class;
	 * if any step throws, the trace is printed and −1 is returned, which makes each subtraction of
	 * it 1 px smaller.
	 */
	public static int getStatusHeight(Context context) {
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	public abstract void click(View v);

	public int getTeacherId() {
		return teacherId;
	}

	public int getClassId() {
		return classId;
	}

	public int getLiveId() {
		return liveId;
	}

	public String getPacageMsg() {
		return pacageMsg;
	}

	/**
	 * Bottom of the visible frame minus the status bar and 98 dp; the visible frame shrinks while
	 * the soft keyboard is up. Example: bottom 1200, status bar 72 and density 3 (294 px) give
	 * 834.
	 */
	public int getSmallWindowBottom() {
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		getWindow().getDecorView().getRootView().getHeight();
		int softkeyboardHeight = (int) Math.ceil(r.bottom - getStatusHeight(ctx)-dip2px(ctx, 98));
		return softkeyboardHeight;
	}

	public String getType() {
		return type;
	}

	/**
	 * The tabs under the video: the recorded player (PAGERSTATUE 2) has the recording's outline, a
	 * live room its chat and the lecturer rating. A fragment the pager already holds is kept, so
	 * the outline and chat fields follow what instantiateItem hands out.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter {

		private final LivingSDKBaseActivity activity;
		private final int state;
		public OutLineFragment outLineFragment;

		public MyPagerAdapter(LivingSDKBaseActivity activity, FragmentManager fm, int state) {
			// Only the current tab's fragment is resumed; the other stays started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			this.activity = activity;
			this.state = state;
		}

		@Override
		public int getCount() {
			// One outline tab for the recorded player; chat and rating tabs otherwise.
			return state == 2 ? 1 : 2;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
			// that position yet; otherwise the kept fragment is reused.
			if (state == 2) {
				return new OutLineFragment();
			}
			return position == 0 ? LivingChatFragment.newInstance() : LivingCommentFragment.newInstance();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The result may be a reused fragment, so the fields are set from it rather than from
			// getItem.
			Object item = super.instantiateItem(container, position);
			if (item instanceof OutLineFragment) {
				outLineFragment = (OutLineFragment) item;
			} else if (item instanceof LivingChatFragment) {
				activity.chatFragment = (LivingChatFragment) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the same mode and position as getItem.
			return activity.getString(state == 2 ? StringRes.living_tab_outline
					: position == 0 ? StringRes.living_tab_chat : StringRes.living_tab_comment);
		}
	}

	/** Keeps keybordState in step with the soft keyboard. */
	static class KeyboardListener implements InputMethodLayout.onKeyboardsChangeListener {

		private final LivingSDKBaseActivity activity;

		KeyboardListener(LivingSDKBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onKeyBoardStateChange(int state) {
			// Any state other than KEYBOARD_STATE_SHOW counts as hidden.
			activity.keybordState = state == InputMethodLayout.KEYBOARD_STATE_SHOW;
		}
	}

	/** On a tab change the small window is kept within the room left by the new tab. */
	static class TabPageListener implements ViewPager.OnPageChangeListener {

		private final LivingSDKBaseActivity activity;

		TabPageListener(LivingSDKBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// Re-clamps the current spot with the new tab's limit, so moving from the rating tab
			// to the chat tab pulls a low window up above the chat group; a hidden window is left
			// alone.
			RelativeLayout window = activity.smallWindowGroup;
			if (window.getVisibility() == View.VISIBLE) {
				activity.smallWindowXYUtils((int) window.getX(), (int) window.getY(), window);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** Hides the video's controls again after showIcon. */
	static class HideIconsTask implements Runnable {

		private final LivingSDKBaseActivity activity;

		HideIconsTask(LivingSDKBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Skipped once the activity is finishing; until it runs, the task holds the activity.
			if (!activity.isFinishing()) {
				activity.hidenIcon();
			}
		}
	}

	/** After a wiggle the red packet wiggles again 5 s later, while it is shown. */
	static class HongbaoAnimListener extends AnimatorListenerAdapter {

		private final LivingSDKBaseActivity activity;

		HongbaoAnimListener(LivingSDKBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// The loop stops at the first end that finds the red packet hidden or the activity
			// finishing; otherwise animSetXY restarts 5 s later through hongbaoHandler.
			if (!activity.isFinishing() && activity.hongbaoGroup.getVisibility() == View.VISIBLE) {
				activity.hongbaoHandler.sendEmptyMessageDelayed(activity.HONGBAO_ANIM_START, 5000);
			}
		}
	}

}
