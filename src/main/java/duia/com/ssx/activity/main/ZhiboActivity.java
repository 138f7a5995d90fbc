/*
 * Shows the live-class screen and loads its data on every resume. onResume asks LectureApi for
 * live info and the live list, with an id picked from the tab_choose extra, and hands both results
 * to a ZhiboHandler built on this activity. Clicks go to one of four places: the home screen, a
 * NewsDetailActivity topic chosen from the same extra, LivingActivity with the current livingId,
 * or StudyActivity. StudyActivity is passed the two incoming extras unchanged.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.ListEntity;
import duia.com.ssx.bean.LivingListNew;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

import java.util.List;

public class ZhiboActivity extends BaseActivity {

	private TextView barTitle;
	private TextView backTitle;
	private TextView barRightText;
	private ImageView barRightIcon;
	private LinearLayout actionBarBack;
	ListView bottomList;

	List<LivingListNew> livingList;
	List<ListEntity> listEntities;
	/**
	 * Created with the activity, so every LectureApi request made in onResume reports to this same
	 * handler instance.
	 */
	Handler handler = new ZhiboHandler(this);
	/**
	 * Sent as the LivingVideo_Id extra when any of the three live-room views is clicked. It is
	 * read at click time and is 0 by Java default until something assigns it.
	 */
	int livingId;

	// 传入的页面选项
	String tabChoose;
	ZhiboBottomAdapter bottomAdapter;
	TextView todayTomorrowText, zhiboTitle;
	RelativeLayout zhiboShowLayout, noZhiboLayout;
	ImageView zhiboTeaPic, noZhiboShowIcon;
	private ImageView gotoClassIcon;
	private ImageView gotoLocalVideoIcon;
	RelativeLayout whiteBackground;
	ImageView connErrorImg;

	private int selectedTab = -1;
	boolean pendingLoad = false, resumed = false;
	private String homeNavigation;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhibo);
	}

	@Override
	public void initListener() {
		// Relies on initView having run first, because each of these fields is null until
		// findViewById assigns it.
		actionBarBack.setOnClickListener(this);
		gotoClassIcon.setOnClickListener(this);
		gotoLocalVideoIcon.setOnClickListener(this);
		barRightText.setOnClickListener(this);
		zhiboShowLayout.setOnClickListener(this);
		zhiboTeaPic.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
		barTitle.setText("直播间");
		barRightIcon.setVisibility(View.INVISIBLE);
		backTitle.setText("  ");
		barRightText.setVisibility(View.VISIBLE);
		barRightText.setText("报班");
		showProgressDialog_SSX(null);
		whiteBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		// Either extra may be absent and is then null. Every comparison against tabChoose puts the
		// literal first, so a null tab falls into the default branches instead of throwing.
		homeNavigation = intent.getStringExtra("home_navigation");
		tabChoose = intent.getStringExtra("tab_choose");
	}

	@Override
	public void initView() {
		// 初始化标题栏
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		barRightText = (TextView) findViewById(R.id.tv_bar_right);
		barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);

		bottomList = (ListView) findViewById(R.id.lv_zhibo_bottom);

		todayTomorrowText = (TextView) findViewById(R.id.tv_today_tomorrow);
		gotoClassIcon = (ImageView) findViewById(R.id.iv_goto_class);
		zhiboTitle = (TextView) findViewById(R.id.tv_zhibo_title);
		noZhiboShowIcon = (ImageView) findViewById(R.id.iv_nozhibo_show);
		zhiboTeaPic = (ImageView) findViewById(R.id.iv_zhibo_teapic);
		zhiboShowLayout = (RelativeLayout) findViewById(R.id.rl_zhibo_show);
		noZhiboLayout = (RelativeLayout) findViewById(R.id.rl_nozhibo_show);
		gotoLocalVideoIcon = (ImageView) findViewById(R.id.iv_goto_local_video);
		whiteBackground = (RelativeLayout) findViewById(R.id.bg_white);
		connErrorImg = (ImageView) findViewById(R.id.conn_error_img);

		bottomList.setOnItemClickListener(new ZhiboItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.action_bar_back:
			// Back opens HomeActivity through ActivityNavigator rather than calling finish.
			ActivityNavigator.startActivity(this, HomeActivity.class);
			break;
		// 直播间页面报班按钮事件
		case R.id.tv_bar_right:
			MobclickAgent.onEvent(this, "baoban");

			// The topic id starts at the MIDDLE value, so a null or unlisted tab keeps it. For
			// example, tabChoose "CHILD" yields 11043, while tabChoose null yields 12567.
			int iv_type = 12567;
			if (!"MIDDLE".equals(tabChoose))
			{
				if ("PRIMARY".equals(tabChoose)) {
					iv_type = 10718;
				} else if ("CHILD".equals(tabChoose)) {
					iv_type = 11043;
				}
			} else {
				iv_type = 12567;
			}

			intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("topicId", iv_type);
			this.startActivity(intent);
			break;
		// 如果点击三个区域的任何一个，进入直播间
		case R.id.rl_zhibo_show:
		case R.id.iv_zhibo_teapic:
		case R.id.iv_goto_class:
			// 判断有无网络连接
			if (!NetworkUtils.isNetworkAvailable((Context) this)) {
				ToastUtils.showToast(this, getResources().getString(R.string.ssx_no_net), 0);
				return;
			}
			intent = new Intent(this, LivingActivity.class);
			intent.putExtra("LivingVideo_Id", livingId);
			startActivity(intent);
			break;
		// 跳转到学习页面
		case R.id.iv_goto_local_video:
			intent = new Intent(this, StudyActivity.class);
			// Passes on the same two extras this screen was opened with.
			intent.putExtra("home_navigation", homeNavigation);
			intent.putExtra("tab_choose", tabChoose);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ZhiboActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so both requests are sent again each time the
		// user comes back here. The ids used are 201 for MIDDLE, 200 for PRIMARY, and 118 for
		// CHILD or any other value, including null.
		if ("MIDDLE".equals(tabChoose))
		{
			new LectureApi().getLivingInfo(201, 1, handler);
			new LectureApi().getLivingList(201, handler);
		} else if ("PRIMARY".equals(tabChoose))
		{
			new LectureApi().getLivingInfo(200, 1, handler);
			new LectureApi().getLivingList(200, handler);
		} else if ("CHILD".equals(tabChoose))
		{
			new LectureApi().getLivingInfo(118, 1, handler);
			new LectureApi().getLivingList(118, handler);
		} else
		{
			new LectureApi().getLivingInfo(118, 1, handler);
			new LectureApi().getLivingList(118, handler);
		}
		MobclickAgent.onPageStart("ZhiboActivity");
		MobclickAgent.onResume(this);
	}
}
