/*
 * Shows a chapter's lecture web page and opens the chapter's course video. The page URL is built
 * from the courseId and chapterId extras and loaded into a WebView, reading from cache when
 * offline. The "本章课程" button picks one of six JSON file names and one request code from
 * `tabChoose` ("MIDDLE", "PRIMARY", "CHILD") and `navigation` ("1", "2"). If that file exists and
 * holds text, `openVideoPlayer` parses it. Otherwise `LectureApi` requests the list, and `handler`
 * receives the reply. `readLocalVideoJson`, `saveVideoJson` and `onClick` use the same file-name
 * mapping.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.Video;
import duia.com.ssx.bean.Video.Chapters;
import duia.com.ssx.config.ApiUrlBuilder;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**名师详解界面**/
public class WebLectureActivity extends BaseActivity {
	
	private TextView titleText;
	private ImageView rightImage;
	private TextView rightText;
	private LinearLayout backLayout;
	WebView webView;
	private Button retryButton;
	RelativeLayout noNetLayout;
	private int chapterId;
	private String navigation;
	private int clickPosition;
	private String lecturePath="";
	private String pageTitle;
	WebLectureActivity self;
	private String videoId;
	private int lectureId;
	private String tabChoose;
	private String lectureName;
	private String courseId;
	/**
	 * Replaced by the parsed chapter list each time `openVideoPlayer` runs.
	 */
	private List<Chapters> chapters = new ArrayList<Chapters>();
	private Handler handler = new LectureHandler(this);


	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.activity_web_lecture);
		self = this;
	}


	@Override
	public void initView() {
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		titleText = (TextView) findViewById(R.id.bar_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		retryButton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.webView);
		noNetLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
	}


	@Override
	public void initResources() {
		Intent intent = getIntent();
		navigation=intent.getStringExtra("home_navigation");
		pageTitle=intent.getStringExtra("titleName");
		// Used as a direct index into the chapter list. The default 1 selects the second chapter.
		clickPosition=intent.getIntExtra("click_position", 1);
		tabChoose=intent.getStringExtra("tab_choose");
		
		courseId = intent.getStringExtra("courseId");
		chapterId = intent.getIntExtra("chapterId", 0);

	}

	@Override
	public void initListener() {
		retryButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("本章课程");
		titleText.setText(pageTitle);
		rightImage.setVisibility(View.GONE);

		// For example, courseId "5" and chapterId 3 append "courseId=5&chapterId=3" to the lecture
		// base URL.
		lecturePath = ApiUrlBuilder.getInstance().getLectureUrl()+"courseId="+courseId+"&chapterId="+chapterId;
		LogUtils.e("NewlecturePager------lecturePath:"+lecturePath);
		loadWebPage(lecturePath);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			this.finish();
			break;
		case R.id.tv_bar_right:
			showProgressDialog_SSX(null);
			showProgressDialog_SSX(null);
			// Code table: MIDDLE uses 24 and 27, PRIMARY uses 25 and 28, CHILD uses 26 and 29, for
			// navigation "1" and "2". `navigation` must be non-null once a tab matches, because
			// `equals` is called on it. Unmatched values neither open nor request anything.
			if("MIDDLE".equals(tabChoose)){
				if(navigation.equals("1")){
					if(FileUtils.fileExists(getFilesDir().getPath()+"/video_middle_zhsz_01.json")){
						String result = readLocalVideoJson(this);
						if(!result.equals("")){
							openVideoPlayer(result);
							// Leaves the switch, so no network request is made when the saved JSON
							// was used.
							break;
						}
					}
					// Reached when the saved file is missing or empty, so the list is fetched
					// again.
					new LectureApi().requestVideoList("24",handler);
				}else if(navigation.equals("2")){
					if(FileUtils.fileExists(getFilesDir().getPath()+"/video_middle_jynl_01.json")){
						String result =readLocalVideoJson(this);
						if(!result.equals("")){
							openVideoPlayer(result);
							break;
						}
					}
					new LectureApi().requestVideoList("27",handler);
				}
			}else if("PRIMARY".equals(tabChoose)){
				if(navigation.equals("1")){
					if(FileUtils.fileExists(getFilesDir().getPath()+"/video_primary_zhsz_01.json")){
						String result = readLocalVideoJson(this);
						if(!result.equals("")){
							openVideoPlayer(result);
							break;
						}
					}
					new LectureApi().requestVideoList("25",handler);
				}else if(navigation.equals("2")){
					if(FileUtils.fileExists(getFilesDir().getPath()+"/video_primary_jynl_01.json")){
						String result =readLocalVideoJson(this);
						if(!result.equals("")){
							openVideoPlayer(result);
							break;
						}
					}
					new LectureApi().requestVideoList("28",handler);
				}
			}else if("CHILD".equals(tabChoose)){
				if(navigation.equals("1")){
					if(FileUtils.fileExists(getFilesDir().getPath()+"/video_child_zhsz_01.json")){
						String result = readLocalVideoJson(this);
						if(!result.equals("")){
							openVideoPlayer(result);
							break;
						}
					}
					new LectureApi().requestVideoList("26",handler);
				}else if(navigation.equals("2")){
					if(FileUtils.fileExists(getFilesDir().getPath()+"/video_child_jynl_01.json")){
						String result =readLocalVideoJson(this);
						if(!result.equals("")){
							openVideoPlayer(result);
							break;
						}
					}
					new LectureApi().requestVideoList("29",handler);
				}
			}

			break;
		case R.id.againbutton:
			// The panel is hidden and the saved URL reloaded only when online. Otherwise a toast
			// is shown and the panel stays.
			if(NetworkUtils.isNetworkAvailable((Context) self)){
				noNetLayout.setVisibility(View.GONE);
				webView.loadUrl(lecturePath);
			}else{
				ToastUtils.showToast(self, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
			}
			
			break;
		default:
			break;
		}
		
	}
	
	private void loadWebPage(String lecturePath2) {
		webView.setWebChromeClient(new WebChromeClient());
		// 开启JavaScript支持
		webView.getSettings().setJavaScriptEnabled(true);

		// 设置可以访问文件
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 缩放至屏幕的大小
		webView.getSettings().setLoadWithOverviewMode(true);
		// 提高渲染的优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Offline, previously cached pages are served even when stale, so a page seen before can
		// still render.
		if(NetworkUtils.isNetworkAvailable((Context) self)){
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
		}else{
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(lecturePath2);
		// The client is attached after `loadUrl` is called, with this activity passed to it.
		webView.setWebViewClient(new LectureWebClient(this));
	}
	
	public String readLocalVideoJson(Context context){

		// Stays "" when `tabChoose` or `navigation` matches no case, and callers treat "" as no
		// saved list.
		String result = "";
			if("MIDDLE".equals(tabChoose)){
				if(navigation.equals("1")){
					//在第二次以后进行读取本地来启动视频
					result = FileUtils.readFile("video_middle_zhsz_01.json", context);
				}else if(navigation.equals("2")){
					result = FileUtils.readFile("video_middle_jynl_01.json", context);
				}
			}else if("PRIMARY".equals(tabChoose)){
				if(navigation.equals("1")){
					result = FileUtils.readFile("video_primary_zhsz_01.json", context);
				}else if(navigation.equals("2")){
					result = FileUtils.readFile("video_primary_jynl_01.json", context);
				}
			}else if("CHILD".equals(tabChoose)){
				if(navigation.equals("1")){
					result = FileUtils.readFile("video_child_zhsz_01.json", context);
				}else if(navigation.equals("2")){
					result = FileUtils.readFile("video_child_jynl_01.json", context);
				}
			}

		// FileUtils.readFile gives null for a file it cannot read.
		return result != null ? result : "";
	}
	
	/**
	 * Always opens the first lecture of chapter clickPosition and stores the chapter list on
	 * SSXApplication. clickPosition must be within chapters and that chapter needs at least one
	 * lecture, or get throws.
	 */
	public void openVideoPlayer(String result){
		LogUtils.e("result ******************************:"+result);
		Video video =GsonUtil.fromJson(result, Video.class);
		// Any missing field in the JSON (`resInfo` or `chapters`) makes this line throw.
		chapters = video.resInfo.chapters;
		SSXApplication.instance.setChapters(chapters);
		// With clickPosition 1, this reads chapters[1].lectures[0]. The video id, lecture id, name
		// and both ls ids all come from that lecture.
		videoId = chapters.get(clickPosition).lectures.get(0).videoId;
		lectureId = chapters.get(clickPosition).lectures.get(0).id;
		lectureName = chapters.get(clickPosition).lectures.get(0).lectureName;
		Intent intent1 = new Intent(WebLectureActivity.this,VideoPlayActivity.class);
		intent1.putExtra("videoId", this.videoId);
		intent1.putExtra("videoName", this.lectureName);
		intent1.putExtra("id", this.lectureId);
		intent1.putExtra("home_navigation", navigation);
		intent1.putExtra("tab_choose", tabChoose);
		intent1.putExtra("lsuu", chapters.get(clickPosition).lectures.get(0).lsUuId);
		intent1.putExtra("lsvu", chapters.get(clickPosition).lectures.get(0).lsVideoId);
		startActivity(intent1);
		// The dialog raised by the button is dismissed only after the player has been started.
		dismissProgressDialog();
	}
	
	public void saveVideoJson(String json){
		// Writes under the same names that `onClick` checks, so the next tap opens the player from
		// the file without a request. Unmatched tab or navigation values write nothing.
		if("MIDDLE".equals(tabChoose)){
			if(navigation.equals("1")){
				//在第二次以后进行读取本地来启动视频
				FileUtils.writeFile(this, "video_middle_zhsz_01.json", json);
			}else if(navigation.equals("2")){
				FileUtils.writeFile(this, "video_middle_jynl_01.json", json);
			}
		}else if("PRIMARY".equals(tabChoose)){
			if(navigation.equals("1")){
				FileUtils.writeFile(this, "video_primary_zhsz_01.json", json);
			}else if(navigation.equals("2")){
				FileUtils.writeFile(this, "video_primary_jynl_01.json", json);
			}
		}else if("CHILD".equals(tabChoose)){
			if(navigation.equals("1")){
				FileUtils.writeFile(this, "video_child_zhsz_01.json", json);
			}else if(navigation.equals("2")){
				FileUtils.writeFile(this, "video_child_jynl_01.json", json);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the WebView and drops the reference once the activity is torn down. `onPause`
		// and `onResume` must not run afterwards.
		webView.destroy();
		webView=null;
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebLectureActivity");
		MobclickAgent.onPause(this);
		// Pauses the WebView together with the page analytics, and `onResume` resumes both in the
		// same pairing.
		webView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		MobclickAgent.onPageStart("WebLectureActivity");
		MobclickAgent.onResume(this);
	}
}
