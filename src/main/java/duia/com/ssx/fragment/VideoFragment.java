/*
 * Shows the video lecture list for one category, chosen by the host StudyActivity's tab_choose
 * (MIDDLE, PRIMARY or CHILD) together with the "text" argument ("1" or "2"). onCreateView opens
 * the DAOs, builds the views behind a loading dialog, then initData parses any cached JSON for
 * that category and always sends a LectureApi request whose reply goes to serverHandler;
 * getLocalJson and saveFileToLocal use the same six cache file names. ParseGson flattens the
 * chapters into one list with a header entry per chapter, feeds the adapter, starts a DbShowThread
 * through initDBShow and tells the host through DataCallback.onDataOK. onPause clears the download
 * callback and onResume registers it again, then refreshes the floating "last watched" bar.
 */
package duia.com.ssx.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.api.LectureApi;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import duia.com.ssx.bean.LastVideoState;
import duia.com.ssx.bean.ListViewState;
import duia.com.ssx.bean.Video;
import duia.com.ssx.db.LastVideoStateDao;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.db.VideoStateDao;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The host Activity must be a StudyActivity, because tab_choose is read from it by cast, and must
 * implement DataCallback, which onAttach checks.
 */
public class VideoFragment extends Fragment {
	//由参数传入的分类标识
	String text = "";
	private DataCallback mListener;
	public Video.Course course;//课程信息
	List<Video.Chapters> videoList;//这个知识点下的所有章
	/**
	 * Flat list shown by the list view: for each chapter, one header entry (a copy of its first
	 * lecture) followed by all of its lectures.
	 */
	List<Video.Lecture> newLecturesList;//重构后的讲座列表
	List<String> titleList;//重构后的标题列表
	/**
	 * Cumulative flat positions built in ParseGson; entry i is the index just past chapter i's
	 * rows, which is where the next chapter header starts.
	 */
	List<Integer> countList;//重构后每个标题对应的二级目录count列表
	LectureListAdapter adapter;
	private TextView tv_whereStudy;//浮动条
	private RelativeLayout rl_xuanfu;
	int count = 0;
	public VideoFragment() {
	}
	boolean is_login;
	ListView lv_video_01;
	/**最后观看视频类*/
	LastVideoStateDao lastVideoStateDao;
	VideoStateDao videoStateDao;
	MyDownloadDao downloadDao;

	boolean is_first_net = false;
	private ProgressDialog progressDialog;
	String user_id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		// "1" or "2" picks the sub-category. With tab_choose it chooses both the cache file and
		// the request id: MIDDLE gives 24 and 27, PRIMARY gives 25 and 28, CHILD gives 26 and 29.
		text = (b!=null)?b.getString("text"):"";		
		watchedTitles = new ArrayList<String>();
		watchedTitles.clear();
		// 初始化downloadManager
		mAppContext = getActivity().getApplicationContext();
		// Taken from the application context rather than the Activity, so the download manager is
		// not tied to this Activity instance.
		downloadManager = DownloadService.getBinder(mAppContext);
	}
	ImageView conn_error_img;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mainView = inflater.inflate(R.layout.viewpager_new_video, null);
		// The order matters. The DAOs must exist before initData can reach initDBShow through
		// ParseGson. The views and lists must exist before ParseGson fills them. The adapter is
		// created on the first parse.
		initDB();
		initView(mainView);
		initData();
		initDownloadInterface();
		initListener();
		
		return mainView;
	}

	private void initDB() {
		lastVideoStateDao = new LastVideoStateDao(getActivity());
		videoStateDao = new VideoStateDao(getActivity());
		downloadDao = new MyDownloadDao(getActivity());
	}
	
	private void initView(View mainView) {
		rl_xuanfu = (RelativeLayout) mainView.findViewById(R.id.rl_xuanfu);
		tv_whereStudy = (TextView) mainView.findViewById(R.id.tv_whereStudy);
		
		conn_error_img = (ImageView) mainView.findViewById(R.id.conn_error_img);
		lv_video_01 = (ListView) mainView.findViewById(R.id.lv_new_video);
		this.newLecturesList = new ArrayList<Video.Lecture>();
		this.titleList = new ArrayList<String>();
		this.countList = new ArrayList<Integer>();
		// The dialog stays up until ParseGson calls dismissProgressDialog, so it remains visible
		// while no data has arrived.
		showProgressDialog_SSX(null);
		conn_error_img.setVisibility(View.GONE);

		initErrorRefresh();
		
		user_id = PrefUtils.getString(getActivity(), "User_id", "");
	}
	
	/** 加载失败图片的点击监听 */
	private void initErrorRefresh(){
		conn_error_img.setOnClickListener(new ErrorRefreshClickListener(this));
	}
	
	
	/***************** Video List *****************/
	
	List<ListViewState> showList = new ArrayList<ListViewState>(); 
	boolean isThread = false;//是否正在查询数据库
	
	final void initData() {
		is_login = PrefUtils.getBoolean(getActivity(), "is_login", false);
		
		//是否访问过网络
		if ("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)) {//初中
			if (text.equals("1")) {
				/** 本地有文件 -> 缓存文件有数据 -> 更新列表 */
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath() + "/video_middle_zhsz.json")) {
					// This local text shadows the field; getLocalJson still reads the field to
					// choose the file.
					String text = getLocalJson(getActivity());
					if (!("").equals(text)) {
						ParseGson(text);
						is_first_net = false;//缓存文件有数据
					}else{
						// An empty read (also what getLocalJson returns for an unreadable file)
						// counts the same as no cache file.
						is_first_net = true;
					}
				}else{
					is_first_net = true;
				}
				
				/*****  加入网络请求的逻辑 *****/
				new LectureApi().requestVideoList("24", serverHandler);
				
			}else if(text.equals("2")){
				/** 本地有文件 -> 缓存文件有数据 -> 更新列表 */
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath() + "/video_middle_jynl.json")) {
					String text = getLocalJson(getActivity());
					if (!("").equals(text)) {
						ParseGson(text);
						is_first_net = false;//缓存文件有数据
					}else{
						is_first_net = true;
					}
				}else{
					is_first_net = true;
				}
				/*****  加入网络请求的逻辑 *****/
				new LectureApi().requestVideoList("27", serverHandler);
			}
			
		}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){//小学
			if (text.equals("1")) {
				/** 本地有文件 -> 缓存文件有数据 -> 更新列表 */
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath() + "/video_primary_zhsz.json")) {
					String text = getLocalJson(getActivity());
					if (!("").equals(text)) {
						ParseGson(text);
						is_first_net = false;//缓存文件有数据
					}else{
						is_first_net = true;
					}
				}else{
					is_first_net = true;
				}
				/*****  加入网络请求的逻辑 *****/
				new LectureApi().requestVideoList("25", serverHandler);
			}else if(text.equals("2")){
				/** 本地有文件 -> 缓存文件有数据 -> 更新列表 */
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath() + "/video_primary_jynl.json")) {
					String text = getLocalJson(getActivity());
					if (!("").equals(text)) {
						ParseGson(text);
						is_first_net = false;//缓存文件有数据
					}else{
						is_first_net = true;
					}
				}else{
					is_first_net = true;
				}
				/*****  加入网络请求的逻辑 *****/
				new LectureApi().requestVideoList("28", serverHandler);
			}
			
		}else if ("CHILD".equals(((StudyActivity)getActivity()).tab_choose)) {//幼教
			if (text.equals("1")) {
				/** 本地有文件 -> 缓存文件有数据 -> 更新列表 */
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath() + "/video_child_zhsz.json")) {
					String text = getLocalJson(getActivity());
					if (!("").equals(text)) {
						ParseGson(text);
						is_first_net = false;//缓存文件有数据
					}else{
						is_first_net = true;
					}
				}else{
					is_first_net = true;
				}
				/*****  加入网络请求的逻辑 *****/
				new LectureApi().requestVideoList("26", serverHandler);
			}else if(text.equals("2")){
				/** 本地有文件 -> 缓存文件有数据 -> 更新列表 */
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath() + "/video_child_jynl.json")) {
					String text = getLocalJson(getActivity());
					if (!("").equals(text)) {
						ParseGson(text);
						is_first_net = false;//缓存文件有数据
					}else{
						is_first_net = true;
					}
				}else{
					is_first_net = true;
				}
				/*****  加入网络请求的逻辑 *****/
				new LectureApi().requestVideoList("29", serverHandler);
			}
		}
		
		// Set after the load branches, so the click listener is installed even when no tab/text
		// combination matched.
		lv_video_01.setOnItemClickListener(new LectureItemClickListener2(this));
	}
	/************************* 下载部分：回调接口 *********************/
	/**	 * DownloadService中的downloadManager */
	private DownloadManager downloadManager;
	/**	 * 把downloadManager设置回调监听 */
	private void initDownloadInterface() {
		downloadManager.setCallback(new DownloadInterfaceCallback(this));
	}
	
	/**
	 *	解析视频列表json并更新列表
	 * */
	public void ParseGson(String result) {
		
		//每次解析Gson后，list.clear() 不要叠加之前数据
		newLecturesList.clear();
		titleList.clear();
		countList.clear();

		// course and videoList are replaced on every parse, and the chapters are also published
		// application-wide through SSXApplication.
		Video video = GsonUtil.fromJson(result, Video.class);
		this.course =video.resInfo.course;
		this.videoList = video.resInfo.chapters;
		SSXApplication.instance.setChapters(videoList);
		
		count = 0;
		// Each chapter must have at least one lecture, because its header entry is
		// lectures.get(0). Example: chapters with 3 and 2 lectures give flat indices 0 (header),
		// 1–3, 4 (header), 5–6. countList becomes [4, 7], since 0+1+3 = 4 and 1+1+5 = 7.
		for (int i = 0; i < videoList.size(); i++) {
			count = count + videoList.get(i).lectures.size();
			countList.add(i + 1 + count);
			titleList.add("第" + (i + 1) + "章：" + videoList.get(i).chapterName);
			newLecturesList.add(videoList.get(i).lectures.get(0));// 标题项，加进新列表
			newLecturesList.addAll(videoList.get(i).lectures);// 该项下所有video，加进新列表
		}
		
		//适配器需要用的内容
		if (adapter == null) {
			//隐藏加载失败时候显示样式
			conn_error_img.setVisibility(View.GONE);
			adapter = new LectureListAdapter(this);
			lv_video_01.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}
		//数据加载之后dismiss
		dismissProgressDialog();
		initDBShow();
		
		//通知宿主Activity数据已加载
		mListener.onDataOK();
	}

	@Override
	public void onDestroy() {
		showList.clear();
		// showList is nulled here; initDBShow recreates it if it is called again.
		showList = null;
		isThread = false;
		lastVideoStateDao.closeDB();
		videoStateDao.closeDB();
		downloadDao.closeDB();
		lastVideoStateDao = null;
		videoStateDao = null;
		downloadDao = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistered while paused so download events do not reach a paused fragment. onResume
		// registers it again.
		downloadManager.setCallback(null);
	}
	
	/**
	 * The field is nulled after dismissing, so a second call does nothing.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public void onResume() {
		
		initDownloadInterface();
		
		LogUtils.e("生命周期Fragment:onResume");
		

		// The database-backed state is requeried on every resume, so watched and download marks
		// catch up after returning from another screen.
		initDBShow();
		
		/************** 浮动条的显示 ***************/
		String video_id = "";
		// is_login is read only in initData, so a login made while this view exists is not picked
		// up here until the view is rebuilt.
		if (is_login) {
			//显示悬浮条（最后的视频）
			if ("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)) {//初中
				if (text.equals("1")) {
					video_id="24";
				}else if(text.equals("2")){
					video_id="27";
				}
				
			}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){//小学
				if (text.equals("1")) {
					video_id="25";
				}else if(text.equals("2")){
					video_id="28";
				}
				
			}else if ("CHILD".equals(((StudyActivity)getActivity()).tab_choose)) {//幼教
				if (text.equals("1")) {
					video_id="26";
				}else if(text.equals("2")){
					video_id="29";
				}
			}
			
			// findBoolean is checked first so findOne is only called for a user and id that have a
			// stored record. An empty video name hides the bar.
			if (lastVideoStateDao.findBoolean(user_id, video_id)) {
				LastVideoState lvs = lastVideoStateDao.findOne(user_id, video_id);
				if (!"".equals(lvs.getVideoName())) {
					rl_xuanfu.setVisibility(View.VISIBLE);
					tv_whereStudy.setText("已学到:"+lvs.getVideoName());
				}else{
					rl_xuanfu.setVisibility(View.GONE);
				}
			}else{
				rl_xuanfu.setVisibility(View.GONE);
			}
		}else{
			rl_xuanfu.setVisibility(View.GONE);// 未登录 不显示
		}
		super.onResume();
	}

	private void initListener() {
		rl_xuanfu.setOnClickListener(new FloatBarClickListener(this));
	}
	/** 保存数据到本地 */
	public void saveFileToLocal(String result) {
		
		// Writes to the same file names that initData checks and getLocalJson reads. A tab/text
		// pair outside the six handled ones writes nothing.
		if ("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)) {//初中
			if (text.equals("1")) {
				FileUtils.writeFile(getActivity(), "video_middle_zhsz.json", result);
			}else if(text.equals("2")){
				FileUtils.writeFile(getActivity(), "video_middle_jynl.json", result);
			}
			
		}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){//小学
			if (text.equals("1")) {
				FileUtils.writeFile(getActivity(), "video_primary_zhsz.json", result);
			}else if(text.equals("2")){
				FileUtils.writeFile(getActivity(), "video_primary_jynl.json", result);
			}
			
		}else if ("CHILD".equals(((StudyActivity)getActivity()).tab_choose)) {//幼教
			if (text.equals("1")) {
				FileUtils.writeFile(getActivity(), "video_child_zhsz.json", result);
			}else if(text.equals("2")){
				FileUtils.writeFile(getActivity(), "video_child_jynl.json", result);
			}
		}
	}
	
	/***********************************************************************************************************/
	public String getLocalJson(Context context) {
		String json = "";
			// Returns "" when no tab/text pair matches. The caller treats that the same as a
			// missing file.
			if ("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)) {//初中
				if (text.equals("1")) {
					json = FileUtils.readFile("video_middle_zhsz.json", context);
				}else if(text.equals("2")){
					json = FileUtils.readFile("video_middle_jynl.json", context);
				}
				
			}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){//小学
				if (text.equals("1")) {
					json = FileUtils.readFile("video_primary_zhsz.json", context);
				}else if(text.equals("2")){
					json = FileUtils.readFile("video_primary_jynl.json", context);
				}
				
			}else if ("CHILD".equals(((StudyActivity)getActivity()).tab_choose)) {//幼教
				if (text.equals("1")) {
					json = FileUtils.readFile("video_child_zhsz.json", context);
				}else if(text.equals("2")){
					json = FileUtils.readFile("video_child_jynl.json", context);
				}
			}
		// FileUtils.readFile gives null for a file it cannot read; that counts as no cache.
		return json == null ? "" : json;
	}

	/**
	 * Created at construction, before onCreate, so network replies can reach this fragment as soon
	 * as initData sends the request.
	 */
	Handler serverHandler = new ServerResponseHandler(this);
	
	
	List<String> watchedTitles;
	public void initDBShow() {
		// A new query thread starts only while isThread is false. showList is emptied first, or
		// recreated after onDestroy nulled it, so results never stack across queries.
		if (!isThread) {//未在查询数据库时重新查询
			
			if(showList != null){
				showList.clear();
			}else{
				showList = new ArrayList<ListViewState>();
			} 
			new DbShowThread(this).start();
		}
	}
	
	public void showProgressDialog_SSX(String message) {

		ProgressDialogKeyListener progressDialogKeyListener = new ProgressDialogKeyListener(this);

		// Any dialog still showing is dismissed before a new one replaces it, so repeated calls
		// leave one dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(getActivity(), R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(progressDialogKeyListener);
		// The back key can cancel the dialog (through the key listener above), but touches outside
		// it cannot.
		progressDialog.setCancelable(true);

		progressDialog.show();
		View contentView = View.inflate(getActivity(),R.layout.dialog_loading_process, null);
		// The content view is set after show(), because ProgressDialog installs its own layout
		// when first shown. A null or empty message falls back to "加载中...".
		progressDialog.setContentView(contentView);

		if (message != null && !message.equals("")) {
			TextView tv_show = (TextView) contentView.findViewById(R.id.tv_show);
			tv_show.setText(message);
		} else {
			TextView tv_show = (TextView) contentView.findViewById(R.id.tv_show);
			tv_show.setText("加载中...");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement DataCallback; any other Activity fails fast here with a
			// ClassCastException.
			mListener = (DataCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
		}
		
	}	

	/** 下载功能 */
	private Context mAppContext;

}
