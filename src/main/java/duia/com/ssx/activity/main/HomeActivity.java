/*
 * Runs the home screen. onCreate sets things up in a fixed order: views, side menu, update check,
 * two broadcast receivers, the feature grid and a two-page pager. onResume then reloads the user's
 * details, the live-class info and the cached group keys. The chosen teacher level in TAB_CHOOSE
 * is shared state: it sets the title text, is written to preferences, and picks the argument sent
 * for live info. Chat login, group lookup and group joining run on helper threads and callbacks
 * that report back through serverHandler. The pager cursor fields are package-visible because
 * MyOnPageChangeListener reads and writes them directly.
 */
package duia.com.ssx.activity.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.util.ActivityUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.EMUserManager;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.slidingmenus.SlidingMenu;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.ImageLoaderUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PathUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.UserSession;
import duia.com.ssx.fragment.HomeNewFragment;
import duia.com.ssx.view.SlidingRelativeLayout;
import duia.com.ssx.view.WrapContentViewPager;

import java.util.ArrayList;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

	/** The home screen last created; the reminders of the later shell's receivers start from it. */
	public static Context context;

	// view
	WrapContentViewPager pager;
	private TextView bar_title;
	private LinearLayout action_bar_back;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	private ImageView iv_home_user_pic;
	private LinearLayout ll_bottom;

	ImageView iv_sliding_user_pic;
	private RelativeLayout rl_right;
	private RelativeLayout rl_layout_cjfg;
	private RelativeLayout rl_layout_kjjc;
	TextView tv_home_cjfg;
	TextView tv_home_kjjc;
	LinearLayout ll_line;

	PopupWindow popDialog = null;// 弹窗
	public String TAB_CHOOSE = "MIDDLE";// 切换tab,中学:MIDDLE,小学:PRIMARY,幼儿:CHILD

	// 环信聊天
	private MessageReceiver msgReceiver;
	/**
	 * Holds 0 until initIntent or showUserInfo sets it. It prefixes several preference keys, so
	 * user 42 reads "42-EM_LocalGroupID", while a logged-out session reads "0-EM_LocalGroupID".
	 */
	int user_Id;
	String myGroupID;
	String myGroupName;
	String local_groupId;
	boolean is_login;
	private ProgressDialog progressDialog;

	// 小能聊天
	private XiaoNengReceiver xnReceiver;
	int live_iD;
	private Object livingInfo;
	boolean is_Living = false;
	public SlidingMenu id_menu;
	private SlidingRelativeLayout home;
	private RelativeLayout teacher_middle, teacher_primary;
	private TextView tv_sliding_user_date;
	private TextView tv_sliding_user_name;
	private String force_update;
	private GridView gv_home;
	/**
	 * Built once here and replaced in initGridView, so refreshGridView normally finds it non-null
	 * and only notifies the change.
	 */
	GridAdapter gridAdapter = new GridAdapter(this);
	/**
	 * Both arrays hold five entries, so names[i] and icons[i] line up by index.
	 */
	String[] names = { "真人直播课","免费答疑","学习规划师","考试倒计时","直播报班" };
	int[] icons = {R.drawable.ssxzbicon2x,R.drawable.ssxdyicon2x ,R.drawable.ssx_stagh2x,
			R.drawable.ssxtime,R.drawable.ssxvipicon2x};
	/**
	 * MyOnPageChangeListener.onPageSelected keeps this in step with the page: page 0 gives "1" and
	 * page 1 gives "2".
	 */
	String home_navigation = "1"; // 首页导航，1为第一页，2为第二页
	private RelativeLayout rl_sliding_menu_switch;
	private LinearLayout ll_top;
	// ViewPager相关变量
	private ArrayList<Fragment> fragments;
	/**
	 * The five cursor fields are written mainly by MyOnPageChangeListener; item_width is half the
	 * screen width, set in initView.
	 */
	int beginPosition;// 记录游标起始位置
	int endPosition;// 记录游标结束位置
	int item_width;// 游标的宽度
	int currentFragmentIndex;// 当前Fragment 的位置
	boolean isEnd;// 是否滑动结束
	/**
	 * Receives the results of LectureApi requests and chat helper threads, and also runs the
	 * delayed runnables for the menu animation and the user-center click.
	 */
	Handler serverHandler = new ServerHandler2(this);
	final UmengUpdateListener listener = new UpdateListener(this);// 版本更新监听
	private RelativeLayout teacher_child;
	private int mScreenWidth;

	// 环信
	final void EMLogin(){
		// Logs into chat with the numeric user id as a string, so this only makes sense after
		// user_Id has been set.
		EMChatManager.getInstance().login(user_Id + "",
				"<EM_PASSWORD>", new EMLoginCallback(this));
	}

	/**
	 * HomeActivity环信Info
	 */
	final void EMLoginInfo() {
		// Decision path: no app login sends message 345; chat logged in as another user starts an
		// account switch; the same user loads local groups or fetches them from the network; chat
		// not logged in starts a login thread.
		if (is_login) {
			if (DemoHXSDKHelper.getInstance().isLogined()) {
				LogUtils.e("Home环信登录了");
				String cuserName = DemoApplication.getInstance().getUserName();// 环信聊天用户的名字
				LogUtils.e("环信聊天用户的名字:" + cuserName);
				LogUtils.e("环信聊天用户的user_id:" + user_Id);
				// 如果当前显示的用户和之前登录的用户不一样，就需要切换用户了
				if (!(user_Id + "").equals(cuserName)) {
					// 切换用户
					new EMAccountSwitchThread(HomeActivity.this).start();
				} else {
					// The key uses an underscore ("42_getGroupsFromServer"), unlike the dash used
					// by the other per-user keys; a missing flag counts as false and triggers the
					// network fetch.
					if (PrefUtils.getBoolean(HomeActivity.this, user_Id + "_getGroupsFromServer",false)) {
						LogUtils.e("HomeActivity环信_getGroupsFromServer获取过了数据");
						initEMLocal();
					} else {
						LogUtils.e("HomeActivity环信_getGroupsFromServer没有获取过数据");
						initNetGroup();
					}
				}
			} else {
				LogUtils.e("Home环信没有登录");
				new EMLoginThread(HomeActivity.this).start();
			}
		} else {
			serverHandler.sendEmptyMessage(345); // 用户未登录
		}
	}

	/**
	 * 使用设备Mac地址登录环信
	 */
	final void EMSingleLogin() {
		// Uses the device identifier returned by getMacFromDevice as the chat username; comparing
		// with "" first keeps the check from failing on null.
		String macFromDevice = EMUserManager.getMacFromDevice(HomeActivity.this,2);// Mac地址作为环信的登录用户名
		// When the identifier is empty or null, no login is attempted and no callback runs.
		if (!"".equals(macFromDevice) && macFromDevice != null) {
			EMChatManager.getInstance().login(macFromDevice, "<EM_PASSWORD>",new EMSingleLoginCallback(HomeActivity.this, macFromDevice));
		}
	}

	/**
	 * HomeActivity环信Info
	 */
	final void EMSingleLoginInfo() {
		// Passing a non-empty text makes the dialog show the generic "connecting" wording instead
		// of the group wording.
		showProgressDialog_SSX("555");
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			// Already logged into chat, so it posts message 2384 directly instead of starting the
			// login thread.
			serverHandler.sendEmptyMessage(2384);
		} else {
			LogUtils.e("Home环信没有登录");
			new EMSingleLoginThread(HomeActivity.this).start();
		}
	}

	/**
	 * 切换教师资格类别（中学、小学、幼儿）
	 */
	private void changeHomeState(String str) {
		// The menu closes first. An unknown string leaves TAB_CHOOSE unchanged but still writes
		// the preference and refreshes the fragments.
		id_menu.close();
		if ("MIDDLE".equals(str)) {
			TAB_CHOOSE = "MIDDLE";
			tv_home_cjfg.setText("教育教学知识与能力");
			bar_title.setText("中学教师资格");
		} else if ("PRIMARY".equals(str)) {
			TAB_CHOOSE = "PRIMARY";
			tv_home_cjfg.setText("教育教学知识与能力");
			bar_title.setText("小学教师资格");
		} else if ("CHILD".equals(str)) {
			TAB_CHOOSE = "CHILD";
			tv_home_cjfg.setText("保教知识与能力");
			bar_title.setText("幼儿教师资格");
		}
		// The level shown, for the screens that read it from the preferences (notices, planner).
		PrefUtils.putString(this, "TAB_CHOOSE", TAB_CHOOSE);
		// Every entry comes from initViewPager as a HomeNewFragment, so the cast holds; this must
		// not run before onCreate has built the list.
		for (int i = 0; i <fragments.size() ; i++) {
			HomeNewFragment homeNewFragment = ((HomeNewFragment)fragments.get(i));
			homeNewFragment.checkIsFirstStudyPractice();
		}

		// Live-class info depends on the level, so it is requested again for the new choice.
		getLivingInfo();
	}

	/**
	 * 用户跳转到环信群聊
	 */
	final void goToEMGroupChat() {
		// Group info is requested only when a province is stored under a key such as
		// "42-UserProviceName"; otherwise the user is asked to set it first.
		String userProvinceName = PrefUtils.getString(this, user_Id + "-UserProviceName", "");
		if (!"".equals(userProvinceName) && userProvinceName != null) {
			showProgressDialog_SSX(null);
			// The answer arrives on serverHandler, which closes the loop started by the progress
			// dialog shown just above.
			new LectureApi().requestGroupInfo(user_Id + "", 2, serverHandler);
		} else {
			openDialog();
		}
	}

	/**
	 * 初始化环信
	 */
	private void initEMChat() {
		// The receiver is registered here and unregistered in onDestroy; priority 3 orders it
		// among receivers of the ordered new-message broadcast.
		msgReceiver = new MessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		HomeActivity.this.registerReceiver(msgReceiver, intentFilter);
	}

	/**
	 * 进入UI进行本地登陆
	 */
	final void initEMLocal(){
		new Thread(new EMLocalGroupThread(this)).start();
	}

	/**
	 * 初始化GridView
	 */
	private void initGridView() {
		gv_home = (GridView) findViewById(R.id.gv_home);
		gridAdapter = new GridAdapter(this);
		gv_home.setAdapter(gridAdapter);
		gv_home.setOnItemClickListener(new GridItemClickListener(this));
	}

	private void initIntent() {
		// Only the exact extra "YES" opens the live screen. This runs before any level change, so
		// TAB_CHOOSE is still "MIDDLE" here.
		if ("YES".equals(getIntent().getStringExtra("duiaSSX_class_notify"))) {
			if (!NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
				ToastUtils.showToast(this,getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent(HomeActivity.this, ZhiboActivity.class);
				intent.putExtra("home_navigation", "1");
				intent.putExtra("tab_choose", TAB_CHOOSE);
				startActivity(intent);
			}
		}
		is_login = UserSession.isLogin();
		if (is_login) {
			// The id is stored as a string and parsed here; when the user is not logged in,
			// user_Id stays 0 for the key lookups below.
			user_Id = Integer.parseInt(PrefUtils.getString(this,"User_id", ""));
		}
		// Either value may be null when no group has been cached for this user.
		myGroupName = PrefUtils.getString(this,user_Id + "-EM_LocalGroupName", null);
		myGroupID = PrefUtils.getString(this,user_Id + "-EM_LocalGroupID", null);
	}

	/**
	 * 进入UI进行网络登陆
	 */
	final void initNetGroup(){
		new Thread(new NetGroupThread(HomeActivity.this)).start();
	}
	
	/**
	 * 初始化slidingMenu
	 */
	private void initSlidingMenu() {
		id_menu = (SlidingMenu) findViewById(R.id.id_menu);
		rl_sliding_menu_switch = (RelativeLayout) findViewById(R.id.rl_sliding_menu_switch);
		teacher_middle = (RelativeLayout) findViewById(R.id.teacher_middle); 
		teacher_primary = (RelativeLayout) findViewById(R.id.teacher_primary);
		teacher_child = (RelativeLayout) findViewById(R.id.teacher_child);
		// 主界面
		home = (SlidingRelativeLayout) findViewById(R.id.home);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		iv_sliding_user_pic = (ImageView) findViewById(R.id.iv_sliding_user_pic);
		tv_sliding_user_name = (TextView) findViewById(R.id.tv_sliding_user_name);
		tv_sliding_user_date = (TextView) findViewById(R.id.tv_sliding_user_date);
		// The switch is shown here, and each menu row routes to onClick on this activity.
		rl_sliding_menu_switch.setVisibility(View.VISIBLE);
		rl_sliding_menu_switch.setOnClickListener(this);
		teacher_middle.setOnClickListener(this);
		teacher_primary.setOnClickListener(this);
		teacher_child.setOnClickListener(this);
		ll_bottom.setOnClickListener(this);
		ll_top.setOnClickListener(this);
		home.setOnClickListener(this);
	}

	/**
	 * 初始化版本更新
	 */
	private void initUpdateVersion() {
		// Only the exact stored string "true" selects a forced update; anything else, including
		// the "" default, uses the normal prompt.
		force_update = PrefUtils.getString(HomeActivity.this, "FORCE_UPDATE", "");
		UmengUpdateAgent.setUpdateListener(listener);// 手动设置应用更新监听器
		UmengUpdateAgent.setUpdateOnlyWifi(false);// 是否只在Wifi设置下更新应用
		UmengUpdateAgent.setUpdateAutoPopup(true);// 是否自动弹出更新提醒
		if ("true".equals(force_update)) {
			UmengUpdateAgent.forceUpdate(this);// 强制更新
		} else {
			UmengUpdateAgent.update(this);// 用户自主更新
		}
		UmengUpdateAgent.setUpdateCheckConfig(true);
	}

	private void initView() {
		mScreenWidth = NetworkUtils.getScreenWidth(HomeActivity.this);
		// 标签下方的游标
		ll_line = (LinearLayout) findViewById(R.id.ll_line);
		// The cursor spans one of the two tabs: a 1080 px wide screen gives item_width 540, and
		// page 1 starts at x=540.
		item_width = (int) (mScreenWidth / 2.0);
		ViewGroup.LayoutParams ll_line_Params = ll_line.getLayoutParams();
		ll_line_Params.width = item_width;
		ll_line.setLayoutParams(ll_line_Params);

		rl_layout_kjjc = (RelativeLayout) findViewById(R.id.rl_layout_kjjc);
		rl_layout_cjfg = (RelativeLayout) findViewById(R.id.rl_layout_cjfg);
		tv_home_kjjc = (TextView) findViewById(R.id.tv_home_kjjc);
		tv_home_cjfg = (TextView) findViewById(R.id.tv_home_cjfg);
		pager = (WrapContentViewPager) findViewById(R.id.pager);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);

		// 用户头像
		iv_home_user_pic = (ImageView) findViewById(R.id.iv_home_user_pic);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		// Home has no back target, so the back button in the bar is hidden.
		action_bar_back.setVisibility(View.GONE);
		bar_title = (TextView) findViewById(R.id.bar_title);
		// Matches the default TAB_CHOOSE of "MIDDLE".
		bar_title.setText("中学教师资格");
	}

	private void initViewListener() {
		tv_bar_right.setOnClickListener(this);
		rl_layout_kjjc.setOnClickListener(this);
		rl_layout_cjfg.setOnClickListener(this);
		iv_home_user_pic.setOnClickListener(this);
		rl_right.setOnClickListener(this);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		// Builds two pages whose "text" argument is "1" and "2", the same numbering
		// home_navigation uses.
		for (int i = 0; i < 2; i++) {
			Bundle data = new Bundle();
			data.putString("text", "" + (i + 1));
			HomeNewFragment recommendFragment = new HomeNewFragment();
			recommendFragment.setArguments(data);
			fragments.add(recommendFragment);
		}
		HomePagerAdapter pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.setFragments(fragments);
		// The listener moves ll_line and updates the activity's cursor fields on each scroll.
		pager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		pager.setCurrentItem(0);
		// Highlights the first tab to match page 0 being shown at start.
		tv_home_kjjc.setTextColor(getResources().getColor(R.color.ssx_main_color));
	}

	/**
	 * 小能聊天
	 */
	private void initXNChat() {
		IntentFilter intentFilter = new IntentFilter();
		// The receiver is kept in xnReceiver so onDestroy can unregister it.
		intentFilter.addAction("com.lorrolor.broadcast");
		xnReceiver = new XiaoNengReceiver(HomeActivity.this);
		HomeActivity.this.registerReceiver(xnReceiver, intentFilter);
		com.lorrolor.b.i.a(this);
	}

	/**
	 * 申请加入到指定群聊
	 */
	final void joinLocalGroupChat(
			final String groupId) {
		new Thread(new JoinGroupThread(HomeActivity.this, groupId)).start();
	}

	/**
	 * 弹出框 请设置环信聊天组的信息
	 */
	private void openDialog() {
		// 链接群组弹窗
		View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_set_time, null);
		TextView pop_confirm_tv = (TextView) view.findViewById(R.id.pop_confirm_tv);
		TextView pop_concel_tv = (TextView) view.findViewById(R.id.pop_concel_tv);
		// A full-screen popup anchored on the home layout; it is kept in popDialog so
		// onBackPressed can dismiss it.
		popDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popDialog.showAtLocation((View) findViewById(R.id.home), 0, 0, 0);
		pop_confirm_tv.setOnClickListener(new ConfirmDialogListener(this));
		pop_concel_tv.setOnClickListener(new CancelDialogListener(this));
	}

	/**
	 * refresh第一个GridView
	 */
	final void refreshGridView() {
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		} else {
			gridAdapter = new GridAdapter(HomeActivity.this);
			gv_home.setAdapter(gridAdapter);
		}
	}

	/**
	 * 侧滑动画
	 */
	private void showAnimationSlidingMenu() {
		// The flag defaults to true and is cleared before posting, so the demo opening of the menu
		// runs only on the first launch with fresh preferences, 1200 ms after creation.
		if (PrefUtils.getBoolean(this, "isFirstGoToAPP", true)) {
			LogUtils.e("第一次进入应用");
			PrefUtils.putBoolean(this, "isFirstGoToAPP", false);
			serverHandler.postDelayed(new SlidingMenuAnimRunnable(this), 1200);
		} else {
			LogUtils.e("不是第一次进入应用");
		}
	}

	/**
	 * 显示用户被踢出的提示弹窗
	 */
	final void showDialogAlert() {
		View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_user_tichu, null);
		TextView pop_ok_tv = (TextView) view.findViewById(R.id.pop_ok_tv);
		// This reuses popDialog, replacing the reference to any earlier popup, so back dismisses
		// only the latest one.
		popDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popDialog.showAtLocation((View) findViewById(R.id.home), 0, 0, 0);
		pop_ok_tv.setOnClickListener(new DialogOkListener(this));
	}

	/**
	 * 显示用户相关信息
	 */
	private void showUserInfo() {
		// 获得登录用户的信息
		User user = UserSession.getUser();
		// Reads the id from the session user before the login check, so user_Id is refreshed on
		// every resume.
		user_Id = user.getId();
		iv_bar_right.setVisibility(View.GONE);
		is_login = UserSession.isLogin();// 是否登录
		if (is_login) {
			tv_bar_right.setVisibility(View.GONE);
			iv_home_user_pic.setVisibility(View.VISIBLE);
			tv_sliding_user_date.setText(user.getRegistDate() + " , 我们邂逅");
			tv_sliding_user_name.setText(user.getUsername());
			String localPath = PathUtils.getPhotoPath(user_Id);
			// Offline, the cached photo file is used, with the default avatar when it cannot be
			// read; online, the address stored under "User_uri_head_pic" is loaded.
			if (!NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
				Bitmap imgBitmap = ImageLoaderUtils.getLocalBitmap(localPath);
				if (imgBitmap == null) {
					iv_home_user_pic.setImageResource(R.drawable.ssx_tx);
					iv_sliding_user_pic.setImageResource(R.drawable.ssx_tx);
				} else {
					iv_home_user_pic.setImageBitmap(imgBitmap);
					iv_sliding_user_pic.setImageBitmap(imgBitmap);
				}
			} else {
				String uri_head_pic = PrefUtils.getString(HomeActivity.this, "User_uri_head_pic","0");
				ImageLoaderUtils.getBitmapUtils(this).display(iv_home_user_pic,
						uri_head_pic, new AvatarLoadCallback(this));
			}
		} else {
			// Logged-out state: the bar shows a login text instead of the avatar, and the menu
			// header is reset.
			tv_bar_right.setVisibility(View.VISIBLE);
			iv_home_user_pic.setVisibility(View.GONE);
			tv_bar_right.setText(R.string.ssx_load);
			iv_sliding_user_pic.setImageResource(R.drawable.ssx_tx);
			tv_sliding_user_date.setText("");
			tv_sliding_user_name.setText("点击登录");
		}
	}

	/**
	 * 启动小能聊天
	 */
	final void startXiaoNengActivity() {
		ActivityUtils.startXiaoNengActivity(this);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	public void dismissProgressDialog() {
		// Setting the field to null lets showProgressDialog_SSX and onBackPressed tell that no
		// dialog is active.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public String getJpushRegistrationID() {
		return JPushInterface.getRegistrationID(HomeActivity.this);
	}

	public void getLivingInfo() {
		// Nothing is requested offline. Each level maps to its own numeric argument, and any other
		// value falls back to the same one as "CHILD".
		if (NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
			if ("MIDDLE".equals(TAB_CHOOSE)) {
				new LectureApi().requestLivingInfo(201, serverHandler);
			} else if ("PRIMARY".equals(TAB_CHOOSE)) {
				new LectureApi().requestLivingInfo(200, serverHandler);
			} else if ("CHILD".equals(TAB_CHOOSE)) {
				new LectureApi().requestLivingInfo(118, serverHandler);
			} else {
				new LectureApi().requestLivingInfo(118, serverHandler);
			}
		}
	}

	public String getTAB_CHOOSE() {
		// Falls back to "MIDDLE" when the field is null or empty.
		return TextUtils.isEmpty(TAB_CHOOSE) ? "MIDDLE" : TAB_CHOOSE;
	}

	/**
	 * Time of the last unconfirmed back press. A press at 10,000 ms shows the toast; a second
	 * press at 11,500 ms is within 2000 ms and finishes; one at 12,500 ms shows the toast again.
	 */
	private long exitTime = 0;
	long clickTime = 0;

	@Override
	public void onBackPressed() {
		// Back closes the innermost thing first: the menu, then the progress dialog, then the
		// popup, and only then the two-press exit.
		if (id_menu.isOpen()) {// 如果菜单开启状态,点击手机返回键关闭菜单
			id_menu.close();
		} else if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		} else if (popDialog != null && popDialog.isShowing()) {
			popDialog.dismiss(); // 结束弹窗
		} else {
			long secondTime = System.currentTimeMillis();
			if (secondTime - exitTime > 2000) {
				Toast.makeText(this, R.string.quit_ssx, Toast.LENGTH_SHORT).show();
				exitTime = secondTime;
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The login check here reads the "is_login" preference rather than UserSession.
		switch (v.getId()) {
		case R.id.home:
			if (id_menu.isOpen()) {
				id_menu.close();
			}
			break;
		case R.id.rl_sliding_menu_switch:
			id_menu.toggle();
			break;
		case R.id.tv_bar_right:
		case R.id.iv_home_user_pic:
		case R.id.rl_right:
			if (PrefUtils.getBoolean(this, "is_login", false)) {
				ActivityNavigator.startActivity(this, UserCenterActivity.class);
			} else {
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.ll_bottom:
			// 打开应用商店详情页
			id_menu.close();
			try {
				// startActivity throws when no app handles the market scheme; the catch keeps that
				// from crashing the home screen.
				Uri uri = Uri.parse("market://details?id=com.evdanix.jsssx");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_top:
			if (PrefUtils.getBoolean(this, "is_login", false)) {
				ActivityNavigator.startActivity(this, UserCenterActivity.class);
			} else {
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}
			// 延时1秒执行
			serverHandler.postDelayed(new UserCenterDelayRunnable(this), 1000);
			break;
		case R.id.rl_layout_kjjc:
			// Selecting a page triggers MyOnPageChangeListener.onPageSelected, which moves the
			// cursor and swaps the tab colors.
			pager.setCurrentItem(0);
			break;
		case R.id.rl_layout_cjfg:
			pager.setCurrentItem(1);
			break;
		case R.id.teacher_middle:
			changeHomeState("MIDDLE");
			break;
		case R.id.teacher_primary:
			changeHomeState("PRIMARY");
			break;
		case R.id.teacher_child:
			changeHomeState("CHILD");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept static so code outside this instance can reach the latest home screen.
		context = this;
		setContentView(R.layout.teacher_main);
		// initIntent must run before the preference write and the views. initView must run before
		// initViewListener and initViewPager, which use the views it finds.
		initIntent();
		// Stores the starting level so screens that read "TAB_CHOOSE" from preferences find a
		// value before the user picks one.
		PrefUtils.putString(this, "TAB_CHOOSE", TAB_CHOOSE);
		initView();
		initSlidingMenu();
		initUpdateVersion();
		initEMChat();
		initXNChat();
		initGridView();
		initViewListener();
		initViewPager();
		showAnimationSlidingMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate, so each is unregistered exactly once here.
		HomeActivity.this.unregisterReceiver(msgReceiver);
		HomeActivity.this.unregisterReceiver(xnReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeActivity");
		MobclickAgent.onPause(HomeActivity.this);
	}

	@Override
	protected void onRestart() {
		// The grid and user details are refreshed before super.onRestart; onResume then repeats
		// both.
		refreshGridView();
		showUserInfo();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		showUserInfo();// 显示用户信息
		getLivingInfo();// 获取直播信息
		LogUtils.e("极光:jpushRegistrationID:" + getJpushRegistrationID());
		// Refreshed from the preference on each resume; EMLoginInfo later reads this field.
		is_login = PrefUtils.getBoolean(HomeActivity.this, "is_login", false);
		// Re-read because user_Id may have changed in showUserInfo just above.
		myGroupName = PrefUtils.getString(HomeActivity.this,user_Id + "-EM_LocalGroupName", null);
		myGroupID = PrefUtils.getString(HomeActivity.this,user_Id + "-EM_LocalGroupID", null);
		// 刷新第一个Gridview的状态
		refreshGridView();
		// MobclickAgent start
		MobclickAgent.onEvent(this, "home");
		MobclickAgent.onPageStart("HomeActivity");
		MobclickAgent.onResume(HomeActivity.this);
	}

	/**
	 * 显示进度条
	 */
	public void showProgressDialog_SSX(String conflictence) {
		// Any showing dialog is replaced, so only one progress dialog exists at a time.
		ProgressKeyListener onKeyListener = new ProgressKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this, R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(onKeyListener);
		progressDialog.setCancelable(true);
		// The custom layout is set after show(), and the texts are then filled on that inflated
		// view.
		progressDialog.show();
		View Dialog_SSX = View.inflate(this, R.layout.dialog_loading_process_home, null);
		progressDialog.setContentView(Dialog_SSX);
		// Null or "" picks the group wording; any other text picks the generic connecting wording,
		// as EMSingleLoginInfo passes.
		if (conflictence != null && !conflictence.equals("")) {
			TextView progress_home_1 = (TextView) Dialog_SSX.findViewById(R.id.progress_home_1);
			progress_home_1.setText("正在连接中");
			TextView progress_home_2 = (TextView) Dialog_SSX.findViewById(R.id.progress_home_2);
			progress_home_2.setText("请稍后...");
		} else {
			TextView progress_home_1 = (TextView) Dialog_SSX.findViewById(R.id.progress_home_1);
			progress_home_1.setText("正在连接学习群");
			TextView progress_home_2 = (TextView) Dialog_SSX.findViewById(R.id.progress_home_2);
			progress_home_2.setText("请稍后...");
		}
	}

	/**
	 * 记录侧滑菜单是否打开
	 */
	public void slidingMenu_state_change(boolean open) {
		// Lets the home layout know whether the menu is open.
		home.menuOpen = open;
	}

	/** The home's content as the later shell's side menu reaches it: the home itself. */
	public HomeActivity getMainfr() {
		return this;
	}

	/** Shows the title in the home's title bar. */
	public void setTitle(String title) {
		bar_title.setText(title);
	}

	/** After the sku changed: the cards and the live class follow the choice. */
	public void changeSku() {
		// Runs the same refresh as changeHomeState, without changing TAB_CHOOSE or closing the
		// menu.
		for (int i = 0; i < fragments.size(); i++) {
			((HomeNewFragment) fragments.get(i)).checkIsFirstStudyPractice();
		}
		getLivingInfo();
	}

}
