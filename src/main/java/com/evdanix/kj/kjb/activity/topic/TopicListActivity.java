/*
 * Shows a paged list of topics for the category passed in the launching intent, with each page
 * requested through TopicRequest and answered through a Handler. Both onCreate and onNewIntent
 * read the intent extras (initResulse), set up the header and buttons (initOpration), show a
 * progress dialog and then request page pageIndex through getData. Categories 143, 150 and 157 use
 * the teacher-topic request filtered by teacherId and show the teacher filter; all other
 * categories use getTopics with a category code. Pull-to-refresh resets pageIndex to 1, and
 * load-more works out the next page from how many topics values already holds.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.TopicAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.TimeUtils;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.PostPopupWindow;
import com.evdanix.kj.kjb.view.TeacherFilterPopup;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.XListViewListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements
		XListViewListener {
	public static final String TAG = TopicListActivity.class.getSimpleName();
	Context context;
	IconTextView barBack;
	TextView barTitle;
	private TextView barRight;
	TextView shaixuanSelectTv;
	XListView xListView;
	private RelativeLayout shaixuanTeacherLayout;
	RelativeLayout mrlcontent;
	int categoryId;
	private String category;
	KjbCategory intentCategory;
	private Intent intent;
	private int type;
	private BitmapUtils bits;
	private BitmapDisplayConfig bigPicDisplayConfig;
	/**
	 * One-based page number that getData requests; onRefresh and onNewIntent set it back to 1.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Loaded topics: onLoadMore works out the next page from its size, and initLvAdapter wraps it
	 * in the adapter, whose cast needs it to stay an ArrayList.
	 */
	List<KjbTopic> values=new ArrayList<KjbTopic>();
	List<KjbTopic> valuesBufAdap;
	TopicAdapter adapter;
	private boolean isShowSendBt;
	private List<KjbTopic> sendsData = new ArrayList<KjbTopic>();
	private ImageView newsFoot;
	 public int moreTopBtNum = 0;
	private List<LinearLayout> hideViews = new ArrayList<LinearLayout>();
	TeacherFilterPopup shaiXuanTeacerPop;
	/**
	 * Teacher filter sent to getTeacherTopics; "0" is the starting value.
	 */
	String teacherId = "0";
	/**
	 * True only when the category bean has id 0 and type 1, the same bean onBackPressed builds; it
	 * decides what back does.
	 */
	boolean isTuiJian = false;

	private TextView mtvclassify;

	private RelativeLayout mrlclassify;

	private RelativeLayout mrlparent;
	PostPopupWindow postpopupwindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_shaixuan);

		intent = getIntent();
		// The fallback is the current field value, which is 0 on first creation.
		type = intent.getIntExtra("mytype", type);
		Log.e("type", type + "");

		initResulse();
		initView();
		initOpration();
		showProgressDialog();
		getData();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("帖子列表页");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.intent = intent;
		// Unlike onCreate, the fallback here is a literal 0, and pageIndex is reset so the new
		// category starts at page 1; initView is not run again because the views are already
		// bound.
		type = intent.getIntExtra("mytype", 0);
		Log.e("type", type + "");
		pageIndex = 1;
		initResulse();
		initOpration();
		showProgressDialog();
		getData();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("帖子列表页");
	}
    
	/**
	 * 获取文章列表
	 */
	private void getData() {
		// These three category ids take the teacher-topic path; initOpration checks the same ids
		// to show the teacher filter, so both checks must change together.
		if(categoryId==143||categoryId==150||categoryId==157){
			new TopicRequest().getTeacherTopics(UserSession.getUserId(), 1, pageSize, pageIndex,UserSession.getAppConfig().getApp_type(), "0", "0", teacherId, categoryId, topicServerHandler);
			return;
		}
		// Every other category maps its name to a code through AppUtils.getAppCate and also sends
		// the bean's type and the "mytype" extra.
		int cateCode = AppUtils.getAppCate(category);
		new TopicRequest().getTopics(UserSession.getUserId(), intentCategory.getType(),
				pageSize, pageIndex, UserSession.getAppConfig().getApp_type(), categoryId,
				cateCode, topicServerHandler, type);
	}
	
	/**
	 * 显示数据
	 */
	final void initLvAdapter() {
		if (values != null && values.size()>0) {
			if (values.size() <= pageSize) {
				xListView.setPullLoadEnable(false);
			}else{
				xListView.setPullLoadEnable(false);
			}
			// 生成新适配器
			adapter = new TopicAdapter(context, (ArrayList<KjbTopic>) values, categoryId,null,"",AppUtils.getScreenWidth(context),null);
			xListView.setAdapter(adapter);
			xListView.setPullLoadEnable(true);
		}
	}

	/**
	 * 启动界面初始化
	 */
	private void initResulse() {
		context = this;
		// 获取上一个界面传过来的分类id和分类名
		categoryId = intent.getIntExtra("categoryID", 0);
		category = intent.getStringExtra("category");
		// 分类
		intentCategory = (KjbCategory) intent
				.getSerializableExtra("category_bean");
		// 刷新请求时用到了intentCategory。id和intentCategory.type的值，所以这里得加上
		if (intentCategory != null) {
			categoryId = intentCategory.getId();
			category = intentCategory.getCategory();
		}

		if (intentCategory.getId() == 0 && intentCategory.getType() == 1) {
			isTuiJian = true;
		} else {
			isTuiJian = false;
		}

		isShowSendBt = intent.getBooleanExtra("IsShowSendBt", false);
		// bitmap处理
		bits = new BitmapUtils(context);
		bigPicDisplayConfig = new BitmapDisplayConfig();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and the largest decoded
		// size is capped at the screen size.
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context));
	}

	/**
	 * 界面控件初始化
	 */
	private void initView() {
		barBack = (IconTextView) findViewById(ResId.bar_back);
		barRight = (TextView) findViewById(ResId.bar_right);
		barTitle = (TextView) findViewById(ResId.bar_title);
		shaixuanSelectTv = (TextView) findViewById(ResId.shaixuan_select_tv);
		newsFoot = (ImageView) findViewById(ResId.shaixuan_news_foot);// 发帖子
		shaixuanTeacherLayout = (RelativeLayout) findViewById(ResId.shaixuan_teacher_layout);// 选老师筛选
		xListView = (XListView) findViewById(ResId.shaixuan_xlv);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);

		mtvclassify = (TextView) findViewById(ResId.tv_classify);
		mrlclassify = (RelativeLayout) findViewById(ResId.rl_classify);
		mrlparent = (RelativeLayout) findViewById(ResId.rl_parent);
		postpopupwindow = new PostPopupWindow(TopicListActivity.this);

		mtvclassify.setVisibility(View.VISIBLE);
		mrlclassify.setVisibility(View.VISIBLE);

		mrlcontent = (RelativeLayout) findViewById(ResId.rl_content);

	}

	/**
	 * 页面控件逻辑
	 */
	private void initOpration() {
		// The content layout is hidden again each time the page is set up, including from
		// onNewIntent.
		mrlcontent.setVisibility(View.GONE);

		// 页面title赋值
		barTitle.setText(category);
		barBack.setOnClickListener(clickListener);
		barRight.setOnClickListener(clickListener);

		if (isShowSendBt) {
			newsFoot.setOnClickListener(clickListener);
			newsFoot.setVisibility(View.VISIBLE);
		} else {
			newsFoot.setVisibility(View.GONE);
		}

		shaixuanTeacherLayout.setOnClickListener(clickListener);
		// The teacher filter is shown only for the same ids that getData sends to
		// getTeacherTopics.
		if (categoryId != 143&&categoryId!=150&&categoryId!=157) {
			shaixuanTeacherLayout.setVisibility(View.GONE);
		} else {
			shaixuanTeacherLayout.setVisibility(View.VISIBLE);
		}

		// 分类标签
		mrlclassify.setOnClickListener(clickListener);
		postpopupwindow.setOnDismissListener(new PopupDismissListener(this));

	}

	/**
	 * 点击事件监听
	 */
	View.OnClickListener clickListener = new TopicClickListener(this);
	
	/**
	 * 分类需要登录且未登录时打开登录
	 */
	final void showLogin() {
		// Only category 3 needs a login; a user id of 0 is treated as logged out.
		if (categoryId == 3 && UserSession.getUserId() == 0) {
			LoginHelper.startLogin(context);
		}
	}

	/**
	 * 列表操作
	 */
	final void listViewOpration() {
		xListView.setOnItemClickListener(new ItemClickListener(this));
		// The scroll listener gets the same BitmapUtils as the page, and its flags control whether
		// image loading pauses while scrolling and while flinging.
		xListView.setOnScrollListener(new PauseOnScrollListener(bits, false,
				true));
	}

	
	Handler serverHandler = new TopicListServerHandler(TopicListActivity.this);
	private Handler topicServerHandler=new TopicServerHandler(TopicListActivity.this);
	
	/**
	 * 刷新完成时
	 */
	final void onLoad() {
		// Stops the refresh and load-more indicators and the loading view together, then records
		// the current time as the last refresh time.
		if (xListView != null) {
			xListView.stopRefresh();
			xListView.stopLoadMore();
			xListView.hideLoadingView();
			xListView.setRefreshTime(TimeUtils.getCurrentTime());
		}
	}

	/**
	 * 底部加载时
	 */
	@Override
	public void onLoadMore() {
		if(values!=null&&values.size()>0){
			int temPageIndex = pageIndex;
			// Next page = loaded count / pageSize + 1; with 45 topics and pageIndex 2 this gives
			// 45/20+1 = 3. If the result equals the old page (for example, 40 topics while already
			// on page 3), it moves on to 4, and the page never goes below its old value.
			pageIndex = values.size() / pageSize + 1;
			if (temPageIndex == pageIndex) {
				pageIndex++;
			}
			if (temPageIndex > pageIndex) {
				pageIndex = temPageIndex;
			}
			getData();
		}
	}

	/**
	 * 刷新时
	 */
	@Override
	public void onRefresh() {
		// Clears the paging and view state and rebuilds the bitmap loader and config just as
		// initResulse does before fetching page 1 again.
		pageIndex = 1;
		moreTopBtNum = 0;
		hideViews.clear();
		bits = new BitmapUtils(context);
		bigPicDisplayConfig = new BitmapDisplayConfig();
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context));
		getData();
	}

	/**
	 * 背景透明设置
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Window alpha runs from 0 (fully transparent) to 1 (fully opaque); lower values dim the
		// whole activity window.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Activity释放资源
	 */
	@Override
	public void onDestroy() {
		if (this.values != null) {
			values.clear();
		}
		if (sendsData != null) {
			sendsData.clear();
		}
		super.onDestroy();
	}

	/**
	 * 非推荐列表返回时回到答疑社区
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A recommendation list just closes. Any other list starts this activity again with the
		// recommendation bean (id 0, type 1), the send button shown and CLEAR_TOP, so pressing
		// back on that list ends it.
		if (isTuiJian) {
			finish();
		} else {
			KjbCategory category = new KjbCategory();
			category.setId(0);
			category.setType(1);
			category.setCategory("答疑社区");

			category.setAppCate(AppUtils.getAppCate("精华"));
			Intent intent = new Intent(TopicListActivity.this,
					TopicListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("IsShowSendBt", true);
			intent.putExtra("category_bean", category);
			intent.putExtra("mytype", 0);
			startActivity(intent);
		}
	}
}
