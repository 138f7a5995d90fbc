/*
 * Hosts a two-page study screen: a ViewPager holding a video fragment and a lecture fragment, with
 * two header tabs and an indicator line sized to one tab. onCreate reads the launch extras
 * home_navigation and tab_choose first, because the page title, the fragments' "text" argument and
 * the topic id sent from the more area all depend on them. It then opens the download DAO, binds
 * views and builds the pager before attaching click listeners. Header tab clicks move the pager,
 * the right bar text opens the cache screen or login depending on the stored login flag, and
 * analytics page timing runs from onResume to onPause.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.bean.Video;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.fragment.DataCallback;
import duia.com.ssx.fragment.LectureFragment;
import duia.com.ssx.fragment.VideoFragment;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.view.DownloadPopWindow;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends FragmentActivity implements View.OnClickListener, DataCallback {

	private TextView back_title, bar_title, tv_bar_right;
	private ImageView iv_bar_right;
	private LinearLayout action_bar_back;
	private LinearLayout loading;

	private ImageView conn_error_img;

	private RelativeLayout rl_more;
	private RelativeLayout rl_layout_video;
	private RelativeLayout rl_layout_lecture;

	int beginPosition;
	int endPosition;
	/**
	 * Width of one tab slot, set in initView to half the screen width; a 1080 px screen gives 540,
	 * which is also the indicator line width.
	 */
	int item_width;

	private int mScreenWidth;
	/**
	 * 视频
	 */
	TextView tv_video;
	/**
	 * 讲座
	 */
	TextView tv_lecture;

	private VideoFragment videoFragment;

	private LectureFragment lectureFragment;

	private ArrayList<Fragment> fragments;

	ViewPager viewPager;

	public MyDownloadDao downloadDao;

	public Video.Course course;

	public String home_navigation, tab_choose;

	DownloadPopWindow download_PopWindow;

	private List<Integer> countList;

	private List<Video.Lecture> newLecturesList;

	LinearLayout ll_line;

	private List<Video.Chapters> videoList;
	private List<String> titleList;
	private int count;

	/**
	 * Built at field initialisation so it already exists when initView passes it to the
	 * DownloadPopWindow constructor.
	 */
	private View.OnClickListener itemsOnClick = new ItemClickListener(this);
	
	/**
	 * false：开始滚动   true：停止滑动
	 */
	boolean isEnd=false;
	
	int currentFragmentIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_new);

		// Order matters: initResources must fill home_navigation before initView builds the
		// fragments' arguments, and initOpration writes to views that initView binds.
		initResources();
		initDB();
		initView();
		initOpration();
		initListener();
	}

	@Override
	public void onDataOK() {

		LogUtils.i("回调执行");

	}

	private void initDB() {

		downloadDao = new MyDownloadDao(StudyActivity.this);

	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		// One Bundle is shared by both fragments, so each receives the same "text" value taken
		// from home_navigation.
		Bundle bundle = new Bundle();
		bundle.putString("text", home_navigation);
		videoFragment = new VideoFragment();
		videoFragment.setArguments(bundle);
		fragments.add(videoFragment);

		lectureFragment = new LectureFragment();
		lectureFragment.setArguments(bundle);
		fragments.add(lectureFragment);

		TabPagerAdapter adapter = new TabPagerAdapter(StudyActivity.this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);

		adapter.setFragments(fragments);
		// The listener is handed this activity so page swipes can update the activity's tab state.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		viewPager.setCurrentItem(0);

		// Only the video tab is coloured here because page 0 is selected first.
		tv_video.setTextColor(getResources().getColor(R.color.ssx_main_color));
	}

	/**
	 * Toggles the download popup. Closing it first asks the video fragment to refresh from the
	 * database; in both branches the popup's views are reset and its checked items cleared, so
	 * every opening starts with nothing selected.
	 */
	final void showDownloadPopWindow() {

		// 如果当前PopupWindow正在显示，则CloseWindow；否则切换成为ShowWindow。

		if (download_PopWindow.isShowing()) {
			videoFragment.initDBShow();
			download_PopWindow.dismiss();
		} else {
			// Anchored to the root layout rl_study and pinned to the bottom edge with no offset.
			download_PopWindow.showAtLocation((View) StudyActivity.this.findViewById(R.id.rl_study), Gravity.BOTTOM, 0, 0);

		}
		download_PopWindow.resetViews();
		download_PopWindow.checkedItems.clear();
	}

	/**
	 * 关闭数据库的方法
	 */
	public void closeDB() {
		downloadDao.closeDB();
		// After closing, the field is null, so initDB must run again before the DAO is used.
		downloadDao = null;
	}

	public void initListener() {

		action_bar_back.setOnClickListener(this);
		rl_layout_video.setOnClickListener(this);
		rl_layout_lecture.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

	public void initOpration() {

		iv_bar_right.setVisibility(View.GONE);
		back_title.setText("  ");
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("离线");
		// The title comes from the pair tab_choose and home_navigation; for example PRIMARY with
		// "2" gives the primary-school teaching title. Any other pair leaves the title as the
		// layout set it.
		if ("MIDDLE".equals(tab_choose)) {
			if (home_navigation.equals("1")) {
				bar_title.setText("中学综合素质");
			} else if (home_navigation.equals("2")) {
				bar_title.setText("中学教育教学能力与知识");
			}

		} else if ("PRIMARY".equals(tab_choose)) {
			if (home_navigation.equals("1")) {
				bar_title.setText("小学综合素质");
			} else if (home_navigation.equals("2")) {
				bar_title.setText("小学教育教学能力与知识");
			}
		} else if ("CHILD".equals(tab_choose)) {
			if (home_navigation.equals("1")) {
				bar_title.setText("幼儿综合素质");
			} else if (home_navigation.equals("2")) {
				bar_title.setText("幼儿保教知识与能力");
			}
		}
	}

	public void initResources() {

		Intent intent = getIntent();
		home_navigation = intent.getStringExtra("home_navigation");
		tab_choose = intent.getStringExtra("tab_choose");

		newLecturesList = new ArrayList<Video.Lecture>();
		titleList = new ArrayList<String>();
		countList = new ArrayList<Integer>();
	}

	public void initView() {

		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);

		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		conn_error_img = (ImageView) findViewById(R.id.conn_error_img);
		loading = (LinearLayout) findViewById(R.id.loading);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);

		tv_video = (TextView) findViewById(R.id.tv_video);
		tv_lecture = (TextView) findViewById(R.id.tv_lecture);
		rl_layout_video = (RelativeLayout) findViewById(R.id.rl_layout_video);
		rl_layout_lecture = (RelativeLayout) findViewById(R.id.rl_layout_lecture);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		mScreenWidth = NetworkUtils.getScreenWidth(this);
		ll_line = (LinearLayout) findViewById(R.id.ll_line);

		// Dividing by 2.0 and truncating keeps one slot per page of the two-page pager.
		item_width = (int) (mScreenWidth / 2.0);

		ViewGroup.LayoutParams para1 = ll_line.getLayoutParams();

		para1.width = item_width;

		// 把LayoutParams 赋给 控件的 LayoutParams
		ll_line.setLayoutParams(para1);

		download_PopWindow = new DownloadPopWindow(this, itemsOnClick, "Study");
		initViewPager();
	}

	@Override
	public void onClick(View v) {

		// Starting value used when tab_choose matches none of the three branches below.
		int baobanType = 12567;
		switch (v.getId()) {

		case R.id.action_bar_back:
			ActivityNavigator.backTo(this, HomeActivity.class);
			break;

		case R.id.tv_bar_right:
			// The login flag is read from preferences with false as default, so a user with no
			// stored flag is sent to login.
			if (PrefUtils.getBoolean(this, "is_login", false)) {

				ActivityNavigator.startActivity(this, CacheActivity.class);
			} else {
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.rl_layout_video:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_layout_lecture:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_more:
			MobclickAgent.onEvent(this, "baoban");

			if ("MIDDLE".equals(tab_choose)) {
				baobanType = 12567;
			} else if ("PRIMARY".equals(tab_choose)) {
				baobanType = 10718;
			} else if ("CHILD".equals(tab_choose)) {
				baobanType = 11043;
			}

			Intent intent = new Intent(this, NewsDetailActivity.class);
			// The chosen number is passed as an int extra under "topicId" to the detail screen.
			intent.putExtra("topicId", baobanType);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Pairs with the page start and resume calls in onResume so the analytics session for this
		// screen is closed.
		MobclickAgent.onPageEnd("StudyActivity"); // 统计页面
		MobclickAgent.onPause(this); // 统计时长
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("StudyActivity");
		MobclickAgent.onResume(this);
	}
}
