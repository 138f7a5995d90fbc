/*
 * Shows the interview videos as swipeable cards and plays the chosen one. On each resume it loads
 * the list: with network it asks LectureApi, passing `handler` to receive the reply; without
 * network it parses the JSON cached under `cacheKey`, or shows the no-network panel with a retry
 * image. `refreshAdapter` creates the pager adapter once and only notifies it afterwards. The
 * adapter reads the activity's `videoList` field directly, so it sees a replaced list. Tapping the
 * consult image opens a chat and sets `consultClicked`. The next `onResume` then records the visit
 * in preferences instead of reloading.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.activity.cache.PlayCacheVideoActivity1;
import duia.com.ssx.cache.DataCache;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.InterViewVideoList;
import duia.com.ssx.utils.ImageLoaderUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.UserSession;
import duia.com.ssx.view.viewpager.InterVViewPager;
import duia.com.ssx.view.viewpager.TransitionEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周过面试
 */
public class InterviewActivity extends BaseActivity {
	private ImageView rightImage;
	ImageView consultImage;
	InterVViewPager videoViewPager;
	TextView videoCountText;// 包含视频的个数
	int userId;
	private LinearLayout interviewLayout;
	private RelativeLayout noNetLayout;
	private ImageView noNetImage;
	private TextView titleText;
	private LinearLayout backLayout;
	private VideoPagerAdapter adapter;
	DataCache dataCache;
	/**
	 * Set on a consult tap and cleared by the next `onResume`, so coming back from the chat does
	 * not reload the list.
	 */
	private boolean consultClicked;// 判断是否点击了咨询按钮
	/**
	 * Joined with `tabIndex` to form the preference key, for example "accessXN0" while `tabIndex`
	 * is 0.
	 */
	String accessKeyPrefix = "accessXN";
	private String level = "MIDDLE";
	String cacheKey = "interviewVideoInfo";
	List<InterViewVideoList> videoList;
	int position = -1;
	int tabIndex = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_interview);
		Intent intent = getIntent();
		if (intent != null) {
			level = intent.getStringExtra("data");
			// Falls back to -1 when the extra is missing. `onResume` replaces this with the
			// session user's id before it calls `loadVideoList`.
			userId = intent.getIntExtra("userId", -1);
		}
		// Starts empty, so the adapter can count pages before any data arrives.
		videoList = new ArrayList<InterViewVideoList>();
	}

	@Override
	public void initView() {
		dataCache = DataCache.getInstance(this);
		titleText = (TextView) findViewById(R.id.bar_title);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		consultImage = (ImageView) findViewById(R.id.consult_img);
		videoViewPager = (InterVViewPager) findViewById(R.id.video_viewpager);
		videoCountText = (TextView) findViewById(R.id.videoCount_txt);
		noNetLayout = (RelativeLayout) findViewById(R.id.interview_nonet);
		noNetImage = (ImageView) findViewById(R.id.interiew_nonet_img);
		interviewLayout = (LinearLayout) findViewById(R.id.interview_layout);
		noNetLayout.setVisibility(View.GONE);
		noNetImage.setVisibility(View.GONE);
		// The offline branch of `loadVideoList` and `showNoNet` dismiss this dialog.
		showProgressDialog_SSX(null);
	}

	@Override
	public void initResources() {

	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		consultImage.setOnClickListener(this);
		noNetImage.setOnClickListener(this);
		videoViewPager.setOnPageChangeListener(new InterviewPageListener(this));
	}

	@Override
	public void initOpration() {
		rightImage.setVisibility(View.GONE);
		titleText.setText(getString(R.string.interview_title));
		// A true flag means the consult chat was opened before, so the "after" icon is shown
		// instead of the "front" one.
		if (PrefUtils.getBoolean(this, accessKeyPrefix + tabIndex, false)) {
			consultImage.setImageResource(R.drawable.consult_affer2x);
		} else {
			consultImage.setImageResource(R.drawable.consult_front2x);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回 **/
		case R.id.action_bar_back:
			this.finish();
			break;
		/** 咨询按钮 **/
		case R.id.consult_img:
			consultClicked = true;
			MobclickAgent.onEvent(this, "mianshiXN");
			ActivityUtils.openXNChat(this);
			break;
		/** 点击重试 **/
		case R.id.interiew_nonet_img:
			// Hides the no-network panel and brings the content back before retrying, so the next
			// result can replace the panel again.
			noNetLayout.setVisibility(View.GONE);
			noNetImage.setVisibility(View.GONE);
			interviewLayout.setVisibility(View.VISIBLE);
			loadVideoList();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
		// `getCount` treats a null list as zero pages, so a late adapter callback does not index a
		// cleared list.
		videoList = null;
	}

	/**
	 * 获取面试视频列表，无网络时读取缓存
	 */
	private void loadVideoList() {
		// Online, the reply arrives through `handler` and the progress dialog stays up. Offline,
		// the dialog is dismissed at once.
		if (NetworkUtils.isNetworkAvailable((Context) this)) {
			new LectureApi().getInterviewVideoList(118, userId, handler);
		} else {
			dismissProgressDialog();
			String data = dataCache.getAsString(cacheKey);
			// A null or empty cache means there is nothing to show, so the no-network panel is
			// used.
			if (!TextUtils.isEmpty(data)) {// 无网络时从缓存中取
				videoList = JSON.parseArray(data, InterViewVideoList.class);
				refreshAdapter();
			} else {
				showNoNet();
			}
		}
	}
	
	final void refreshAdapter(){
		// Only the first call installs the adapter and its ZoomIn effect. Later calls notify it,
		// and because `getItemPosition` returns POSITION_NONE, every page is rebuilt from the
		// current list.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}else{
			videoViewPager.setTransitionEffect(TransitionEffect.ZoomIn);
			adapter = new VideoPagerAdapter(this);
			videoViewPager.setAdapter(adapter);
			videoViewPager.setPageMargin(0);
		}
		
	}
	
	/**
	 * 当视频为空，提示无网络
	 */
	public void showNoNet() {
		dismissProgressDialog();
		noNetImage.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		interviewLayout.setVisibility(View.GONE);
	}

	/**
	 * Passed to LectureApi so the video list request reports back to this activity.
	 */
	Handler handler = new InterviewHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		userId = UserSession.getUser().getId();
		// A resume right after a consult tap stores the visited flag and swaps the icon without
		// reloading. Clearing the flag makes the following resume reload.
		if (!consultClicked) {
			loadVideoList();
		} else {
			PrefUtils.putBoolean(this, accessKeyPrefix + tabIndex, true);
			consultImage.setImageResource(R.drawable.consult_affer2x);
			consultClicked = false;
		}
	}
	
	/**
	 * 构建播放视频的intent
	 * @param arg
	 */
	@NonNull
	final Intent buildPlayIntent(int arg){
		// `arg` must be a valid index into `videoList`. The video's vid, interviewer (as the cache
		// name), uu and vu are handed to the player, together with a fixed source label.
		Intent intent = new Intent(InterviewActivity.this,
				PlayCacheVideoActivity1.class);
		intent.putExtra("id", videoList.get(arg).getVid());
		intent.putExtra("cacheVideoName", videoList.get(arg).getInterviewer());
		intent.putExtra("lsuu", videoList.get(arg).getUu());
		intent.putExtra("lsvu", videoList.get(arg).getVu());
		intent.putExtra("where_cache","一周过面试");
		return intent;
	}

	/**
	 * The interview videos' pages: one card a video (its name, interviewer, tags and likes); a tap
	 * plays it.
	 */
	class VideoPagerAdapter extends PagerAdapter {

		/**
		 * The activity argument is not stored. The adapter uses the outer activity's fields.
		 */
		VideoPagerAdapter(InterviewActivity activity) {
		}

		@Override
		public int getCount() {
			// `videoList` is null after `onDestroy`, and this gives 0 pages instead of throwing.
			return videoList == null ? 0 : videoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key object returned by `instantiateItem`.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			InterViewVideoList video = videoList.get(position);
			View page = LayoutInflater.from(InterviewActivity.this).inflate(R.layout.item_interview_page, container, false);
			((TextView) page.findViewById(R.id.tv_interview_name)).setText(video.getVideoName());
			((TextView) page.findViewById(R.id.tv_interviewer)).setText(video.getInterviewer());
			((TextView) page.findViewById(R.id.tv_interview_mark)).setText(
					video.getMark() == null ? "" : TextUtils.join("  ", video.getMark()));
			((TextView) page.findViewById(R.id.tv_interview_gnum)).setText(video.getGNum() + "人觉得有用");
			// The image loader is only called when the video has an image URL. Otherwise the
			// layout's default image stays.
			if (!TextUtils.isEmpty(video.getImage())) {
				ImageLoaderUtils.getBitmapUtils(InterviewActivity.this).display(
						page.findViewById(R.id.iv_interview_image), video.getImage());
			}
			// Captures the page position, so the tap opens the video at that index of the list
			// current at that moment.
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(buildPlayIntent(position));
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so `notifyDataSetChanged` destroys and re-creates all
			// cards.
			return POSITION_NONE;
		}
	}
}
