/*
 * Lists lecture handouts for one tab (MIDDLE, PRIMARY or CHILD, read from the host StudyActivity)
 * and one page ("1" or "2" from the arguments). When the view is created, it first parses a cached
 * JSON file from app storage, if the file exists and is non-empty, so a list appears at once. It
 * then asks LectureApi for fresh data with a category id and passes serverHandler along to receive
 * the reply. ParseGson turns JSON into parallel path and title lists, refreshes the adapter,
 * toggles the empty and error views and closes the loading dialog. saveFileToLocal and
 * getLocalJson share one file name per tab and page.
 */
package duia.com.ssx.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.api.LectureApi;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import duia.com.ssx.bean.BigLecture;
import duia.com.ssx.bean.BigLecture.ResInfo;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LectureFragment extends Fragment  {
	private ListView lecture_lv;
	ImageView conn_error_img;
	private TextView tv_kong;
	private LectureAdapter	adapter;
	String text="";
	private ProgressDialog progressDialog;
	String localFilePath;
	private String tab_choose;
	/**
	 * True when no usable cache was parsed before the network request; false when the cached list
	 * is already shown.
	 */
	boolean is_first_net=false;
	/**
	 * Filled in the same order as lecture_title_List, so index i in both lists describes the same
	 * lecture.
	 */
	List<String> lecture_Path_List;
	List<String> lecture_title_List;
	/**
	 * Twenty labels, where index i reads as chapter i+1.
	 */
	String[] titles = {"第1章：", "第2章：", "第3章：", "第4章：",
			"第5章：", "第6章：", "第7章：", "第8章：",
			"第9章：", "第10章：", "第11章：", "第12章：",
			"第13章：", "第14章：", "第15章：", "第16章：",
			"第17章：", "第18章：", "第19章：", "第20章："};
	
	/**
	 * Handed to LectureApi with each request made in getPath.
	 */
	private Handler serverHandler=new ServerHandler2(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Values other than "1" and "2" match no branch in getLocalJson or saveFileToLocal.
		text = arguments!=null?arguments.getString("text"):"";
		lecture_Path_List = new ArrayList<String>();
		lecture_title_List = new ArrayList<String>();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.viewpager_new_lecture, null);
		lecture_lv = (ListView) view.findViewById(R.id.lecture_lv);
		conn_error_img = (ImageView) view.findViewById(R.id.conn_error_img);
		tv_kong = (TextView) view.findViewById(R.id.tv_kong);
		// The views must be found before this call, because cached JSON is parsed synchronously
		// here and ParseGson touches tv_kong, conn_error_img and lecture_lv. getPath reads the tab
		// from the activity itself, so it does not depend on initData running first.
		getPath();
		initData();
		initErrorRefresh();
		return view;
	}
	
	/********
	 * 网络异常时显示的图片的点击监听
	 ********/
	private void initErrorRefresh(){
		conn_error_img.setOnClickListener(new ErrorRefreshListener(this));
	}


	
	/*****
	 * 初始数据：1.获取本地路径
	 * 2.讲义列表的点击事件
	 */
	private void initData(){
		tab_choose = ((StudyActivity)getActivity()).tab_choose;
		if("MIDDLE".equals(tab_choose)){
			// For example, MIDDLE gives <external storage>/jsSSX/lecture/中学/; a tab outside the
			// three leaves localFilePath null.
			localFilePath = Environment.getExternalStorageDirectory()+"/"+"jsSSX"+"/"+"lecture"+"/"+"中学"+"/";
		}else if("PRIMARY".equals(tab_choose)){
			localFilePath = Environment.getExternalStorageDirectory()+"/"+"jsSSX"+"/"+"lecture"+"/"+"小学"+"/";
		}else if("CHILD".equals(tab_choose)){
			localFilePath = Environment.getExternalStorageDirectory()+"/"+"jsSSX"+"/"+"lecture"+"/"+"幼儿"+"/";
		}
		
		
		//列表的监听
		lecture_lv.setOnItemClickListener(new LectureItemClickListener(this));
	
	}

	

	
	@Override
	public void onResume() {
		if (adapter!=null) {
			// Redraws the rows from the current lists when the page comes back into view.
			adapter.notifyDataSetChanged();
		}		
		super.onResume();
	}
	
	/*****
	 * 保存数据
	 */
	public void saveFileToLocal(String gsonName){
		//根据选择的tab栏存不同的文件，方便读取
		if("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)){
			if(text.equals("1")){
				FileUtils.writeFile(getActivity(), "lecture_middle_zhsz.json", gsonName);
			}else if(text.equals("2")){
				FileUtils.writeFile(getActivity(), "lecture_middle_jynl.json", gsonName);
			}
		}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){
			if(text.equals("1")){
				FileUtils.writeFile(getActivity(), "lecture_primary_zhsz.json", gsonName);
			}else if(text.equals("2")){
				FileUtils.writeFile(getActivity(), "lecture_primary_jynl.json", gsonName);
			}
		}else if("CHILD".equals(((StudyActivity)getActivity()).tab_choose)){
			if(text.equals("1")){
				FileUtils.writeFile(getActivity(), "lecture_child_zhsz.json", gsonName);
			}else if(text.equals("2")){
				FileUtils.writeFile(getActivity(), "lecture_child_jynl.json", gsonName);
			}
		}
	}
	
	/******
	 * 读取本地的json文件，若成功，返回gson
	 * @param context 上下文
	 * @return String gson
	 */
	public String getLocalJson(Context context){
		//读本地的文本
		String json = null;
			if("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)){
				if(text.equals("1")){
					json = FileUtils.readFile("lecture_middle_zhsz.json", context);
				}else if(text.equals("2")){
					json = FileUtils.readFile("lecture_middle_jynl.json", context);
				}
			}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){
				if(text.equals("1")){
					json = FileUtils.readFile("lecture_primary_zhsz.json", context);
				}else if(text.equals("2")){
					json = FileUtils.readFile("lecture_primary_jynl.json", context);
				}
			}else if("CHILD".equals(((StudyActivity)getActivity()).tab_choose)){
				if(text.equals("1")){
					json = FileUtils.readFile("lecture_child_zhsz.json", context);
				}else if(text.equals("2")){
					json = FileUtils.readFile("lecture_child_jynl.json", context);
				}
			}	
		// A null result, whether from no matching branch or from readFile, becomes "", which
		// getPath treats as having no cache.
		return json == null ? "" : json;
	}
	
	/***
	 * 先读取本地讲义数据，再获取讲义网络数据
	 */
	public void getPath(){
		if("MIDDLE".equals(((StudyActivity)getActivity()).tab_choose)){
			if(text.trim().equals("1")){
				
				// Existence is checked under getFilesDir() using the same name that getLocalJson
				// reads.
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath()+"/lecture_middle_zhsz.json")) {
					String lecture_local_json = getLocalJson(getActivity());
					// An existing but empty file counts as no cache, so is_first_net becomes true.
					if (!lecture_local_json.equals("")) {
						//解析到jsonData
						ParseGson(lecture_local_json);
						is_first_net=false;
					}else {
						is_first_net=true;
					}
					
				}else {
					//本地没有文件
					is_first_net=true;
				}
				// The request is sent whether or not the cache was parsed, so cached data only
				// fills the first view. The ids by branch are MIDDLE 24/27, PRIMARY 25/28 and
				// CHILD 26/29, for pages 1 and 2.
				new LectureApi().requestLectures("24",serverHandler);
			}else if(text.equals("2")){
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath()+"/lecture_middle_jynl.json")) {
					String lecture_local_json = getLocalJson(getActivity());
					if (!lecture_local_json.equals("")) {
						//解析到jsonData
						ParseGson(lecture_local_json);
						is_first_net=false;
					}else {
						is_first_net=true;
					}
					
				}else {
					//本地没有文件
					is_first_net=true;
				}
				new LectureApi().requestLectures("27",serverHandler);
			}
		}else if("PRIMARY".equals(((StudyActivity)getActivity()).tab_choose)){
			if(text.equals("1")){
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath()+"/lecture_primary_zhsz.json")) {
					String lecture_local_json = getLocalJson(getActivity());
					if (!lecture_local_json.equals("")) {
						//解析到jsonData
						ParseGson(lecture_local_json);
						is_first_net=false;
					}else {
						is_first_net=true;
					}
					
				}else {
					//本地没有文件
					is_first_net=true;
				}
				new LectureApi().requestLectures("25",serverHandler);
			}else if(text.equals("2")){
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath()+"/lecture_primary_jynl.json")) {
					String lecture_local_json = getLocalJson(getActivity());
					if (!lecture_local_json.equals("")) {
						//解析到jsonData
						ParseGson(lecture_local_json);
						is_first_net=false;
					}else {
						is_first_net=true;
					}
					
				}else {
					//本地没有文件
					is_first_net=true;
				}
				new LectureApi().requestLectures("28",serverHandler);
			}
		}else if("CHILD".equals(((StudyActivity)getActivity()).tab_choose)){
			if(text.equals("1")){
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath()+"/lecture_child_zhsz.json")) {
					String lecture_local_json = getLocalJson(getActivity());
					if (!lecture_local_json.equals("")) {
						//解析到jsonData
						ParseGson(lecture_local_json);
						is_first_net=false;
					}else {
						is_first_net=true;
					}
					
				}else {
					//本地没有文件
					is_first_net=true;
				}
				new LectureApi().requestLectures("26",serverHandler);
			}else if(text.equals("2")){
				if (FileUtils.fileExists(getActivity().getFilesDir().getPath()+"/lecture_child_jynl.json")) {
					String lecture_local_json = getLocalJson(getActivity());
					if (!lecture_local_json.equals("")) {
						//解析到jsonData
						ParseGson(lecture_local_json);
						is_first_net=false;
					}else {
						is_first_net=true;
					}
					
				}else {
					//本地没有文件
					is_first_net=true;
				}
				new LectureApi().requestLectures("29",serverHandler);
			}
		}
		
	}
	

	

	
	/*********
	 * 1.显示正在加载
	 * 2.初始化progressDialog
	 * 3.设置点击“返回”时监听
	 * 4.设置点击屏幕不会消失
	 * 5.根据传递的参数显示，若字符串为空。显示“加载中”
	* @param message 给progressDialog赋值，若为空，显示“加载中”
	 */
	public void showProgressDialog_SSX(String message) {
		final DialogKeyListener dialogKeyListener=new DialogKeyListener(this);
		// Any dialog already showing is closed first, so at most one loading dialog is held.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(getActivity(),R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(dialogKeyListener);
		// The back key can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.show();
		View view = View.inflate(getActivity(), R.layout.dialog_loading_process, null);
		// The layout is replaced after show() because ProgressDialog builds its own content when
		// first shown, which would overwrite a layout set earlier.
		progressDialog.setContentView(view);
		// A null or empty message falls back to "加载中..." (loading).
		if (message!=null&&!message.equals("")) {
			TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
			tv_show.setText(message);
		}else {
			TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
			tv_show.setText("加载中...");
		}
	}
	
	/********
	 * 消失掉正在加载
	 */
	public void dismissProgressDialog() {
		// The reference is cleared only while the dialog is showing; a dialog already cancelled by
		// back stays referenced until the next show.
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/****
	 * 解析jsonData并显示讲义列表
	 */
	public void ParseGson(String jsonData) {
		LogUtils.e("result_lecture ******************************:" + jsonData);
		BigLecture fromJson ;
		int size;
		fromJson = GsonUtil.fromJson(jsonData, BigLecture.class);
		List<ResInfo> resInfos = fromJson.resInfo;
		// 8 is View.GONE. The empty label is hidden first and shown again only when the list is
		// empty.
		tv_kong.setVisibility(8);
		size=resInfos.size();
		// With zero items, the earlier lists and adapter stay as they were and only the empty
		// label appears.
		if (size!=0) {
			SSXApplication.instance.setResInfos(fromJson.resInfo);
			// Clearing before refilling means a second parse (cache first, then network) replaces
			// the entries rather than appending to them.
			lecture_Path_List.clear();
			lecture_title_List.clear();
			
			for (int i = 0; i < size; i++) {
				//list路径
				lecture_Path_List.add(resInfos.get(i).pptUrl);
				//list 标题
				lecture_title_List.add(resInfos.get(i).chapterName);
				LogUtils.e("***************pptUrl***************:"+resInfos.get(i).pptUrl);
			}
			//第一次设置适配器；之后直接从adapter刷新。
			if (adapter==null) {
				// The adapter is created only once, and conn_error_img is hidden only at that
				// point.
				conn_error_img.setVisibility(View.GONE);
				adapter=new LectureAdapter(this);
				lecture_lv.setAdapter(adapter);			
			}else {
				adapter.notifyDataSetChanged();
			}		

		}else {
			//若size为0，就是没有讲义，显示没有讲义
			tv_kong.setVisibility(View.VISIBLE);
		}
		// Runs on both branches, so any loading dialog closes once the data is parsed.
		dismissProgressDialog();
	}
}
