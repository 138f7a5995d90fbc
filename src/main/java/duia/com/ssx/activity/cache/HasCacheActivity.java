/*
 * Lists the offline-cached videos of one category and lets the user play or delete them.
 * initResources reads the category from the "where_cache" extra and creates the DAO, and
 * initOpration scans that category's folder on external storage into cachedShows before binding
 * the adapter. The scan queries the DAO for every file, so initResources must run before
 * initOpration. The static listener classes reach back into the activity's fields: a tap opens
 * PlayCacheVideoActivity with the item's path and title, and a long press shows a full-screen
 * popup whose confirm button removes the file, its database record and the list entry. onDestroy
 * closes the DAO.
 */
package duia.com.ssx.activity.cache;

import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import duia.com.ssx.db.MyDownloadDao;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HasCacheActivity extends BaseActivity {
	private LinearLayout backLayout;
	private TextView titleText;
	private TextView backTitleText;
	private TextView rightText;
	private ImageView rightIcon;
	private ListView cacheList;
	/**
	 * Filled by scanCachedVideos and shrunk by DeleteConfirmListener2; the click listeners index
	 * it with the ListView row position, so the two must stay in step.
	 */
	List<CachedShow> cachedShows;
	CachedVideoAdapter adapter;
	/**
	 * Replaced on every long press and dismissed by both popup listeners through this field.
	 */
	PopupWindow deletePopup = null;//删除视频pop
	/**
	 * Any value other than the three checked in initOpration scans nothing and leaves the list
	 * empty.
	 */
	String  cacheType;
	private CachedShow currentShow;
	MyDownloadDao downloadDao;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_has_cache);
	}
	private void initDao(){
		downloadDao = new MyDownloadDao(this);
	}
	@Override
	public void initListener() {		
		backLayout.setOnClickListener(this);
	}
	/**
	 * Builds a new popup each time, filling the screen over rl_all. The row position is captured
	 * in the confirm listener, so it must still point at the same entry when the user confirms.
	 */
	private void showDeleteDialog(int position) {
		View popView = LayoutInflater.from(HasCacheActivity.this).inflate(R.layout.dialog_delete, null);
		TextView confirmBt = (TextView) popView.findViewById(R.id.pop_confirm_tv);
		TextView cancelBt = (TextView) popView.findViewById(R.id.pop_concel_tv);
		deletePopup = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		deletePopup.showAtLocation((View) findViewById(R.id.rl_all),
				Gravity.NO_GRAVITY, 0, 0);
		confirmBt.setOnClickListener(new DeleteConfirmListener2(this,position));
		cancelBt.setOnClickListener(new DeleteCancelListener(this));
	}
	@Override
	public void initOpration() {
		rightIcon.setVisibility(View.INVISIBLE);
		backTitleText.setText("离线缓存");
		rightText.setVisibility(View.INVISIBLE);
		// Each category has its own folder and a subject code ("1", "2" or "3") that is used for
		// the DAO lookups here and for the later deletion. The relative path is passed as well,
		// because that is what gets stored for playback.
		if("中学".equals(cacheType)){
			titleText.setText("中学教师资格证");
			scanCachedVideos(Environment.getExternalStorageDirectory()+"/jsSSX/video/中学","/jsSSX/video/中学","1");
		}else if ("小学".equals(cacheType)) {
			titleText.setText("小学教师资格证");
			scanCachedVideos(Environment.getExternalStorageDirectory()+"/jsSSX/video/小学","/jsSSX/video/小学","2");
		}else if("幼儿".equals(cacheType)){
			titleText.setText("幼儿教师资格证");
			scanCachedVideos(Environment.getExternalStorageDirectory()+"/jsSSX/video/幼儿","/jsSSX/video/幼儿","3");
		}
		// Created after the scan, so the list is already filled when it is attached.
		adapter = new CachedVideoAdapter(this);
		cacheList.setAdapter(adapter);
	}
	private void closeDao(){
		downloadDao.closeDB();
	}
	@Override
	public void initResources() {
		// The DAO is kept for the whole activity, since deletions use it long after the scan.
		initDao();
		Intent intent = getIntent();		
		cacheType = intent.getStringExtra("where_cache");
		cachedShows = new ArrayList<CachedShow>();
	}
	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backTitleText = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		cacheList = (ListView) findViewById(R.id.lv_cached);
		cacheList.setOnItemClickListener(new ItemClickListener(this));
		cacheList.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	/**
	 * 将文件大小转换为相应单位的大小
	 * */
	public String formatSize(long fileSize) {
		// Uses the largest unit the size reaches, dividing by powers of 1024 and always keeping
		// two decimals: 1536 bytes gives "1.50K", and 5,242,880 bytes gives "5.00M".
		DecimalFormat df = new DecimalFormat("#.00"); 
		String fileSizeString = "";
		if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		}else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "K";
		} else if(fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / (1024 * 1024))
					+ "M";
		} else{
			fileSizeString = df.format((double) fileSize /(1024 * 1024 * 1024))
					+ "G";
		}
		return fileSizeString;
	}
	/**
	 * 获取所有的已下载视频
	 * */
	public void scanCachedVideos(String localPath, String playPath,String subject) {
		// Adds one CachedShow per qualifying file. A missing folder is created and the method
		// returns with nothing added.
		File file = new File(localPath);
		// 如果目录不存在,则直接创建
		if (file.exists() && file.isDirectory()) {
		} else {
			file.mkdirs();
			return;
		}
		File[] files = file.listFiles();
		if (null == files) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			// A file qualifies only if its name contains ".mp4" and the DAO both has a record for
			// the text before ".mp4" under this subject and returns "true" for it.
			if (files[i].isFile() && files[i].getName().contains(".mp4")&&downloadDao.findBoolean(files[i].getName().split(".mp4")[0], subject)&&
							downloadDao.find(files[i].getName().split(".mp4")[0], subject).equals("true")) {	
				currentShow = new CachedShow();
				// The title is the name up to its first dot, so "lesson.mp4" gives "lesson".
				String videoTitle = files[i].getName().split("\\.")[0];
				currentShow.setTitle(videoTitle);
				currentShow.setVideoSubject(subject);
				String videoSize = formatSize(files[i].length());
				currentShow.setSize(videoSize);
				// Stored relative to external storage; both the delete listener and the player
				// prepend getExternalStorageDirectory() again.
				currentShow.setVideoPath(playPath + "/" + files[i].getName());
				cachedShows.add(currentShow);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only closes the popup; the file, the record and the list are left untouched.
	 */
	static class DeleteCancelListener implements OnClickListener {
		HasCacheActivity activity;
		public DeleteCancelListener(HasCacheActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.deletePopup.dismiss();
		}
	}	
	
	/**
	 * Deletes in this order: the file on disk, the DAO record keyed by name and subject, the list
	 * entry, then refreshes the adapter. If the file no longer exists, only the popup is
	 * dismissed.
	 */
	static class DeleteConfirmListener2 implements OnClickListener {
		HasCacheActivity activity;
		private int position;
		public DeleteConfirmListener2(HasCacheActivity activity,int position) {
			this.activity = activity;
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			activity.deletePopup.dismiss();
			File scanFile = new File(Environment.getExternalStorageDirectory()
					+ activity.cachedShows.get(position).getVideoPath());
			String videoName=scanFile.getName().split(".mp4")[0]; 
			if(null!=scanFile&&scanFile.exists()){
				/*将文件和数据库中的信息全部删除 */
				scanFile.delete();
				// Uses the same name-before-".mp4" key and subject that the scan looked up.
				activity.downloadDao.delete(videoName, activity.cachedShows.get(position).getVideoSubject());
				activity.cachedShows.remove(position);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Passes the relative path and title. The "myCache" value becomes the player's title prefix.
	 */
	static class ItemClickListener implements  OnItemClickListener{
		HasCacheActivity activity;
		public ItemClickListener(HasCacheActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent1 = new Intent();
			intent1.setClass(activity, PlayCacheVideoActivity.class);
			intent1.putExtra("cacheVideoPlayPath",
					activity.cachedShows.get(position).getVideoPath());
			intent1.putExtra("where_cache", "myCache");
			intent1.putExtra("cacheVideoName", activity.cachedShows.get(position).getTitle());
			activity.startActivity(intent1);
		}
	}
	
	/**
	 * Returning true consumes the long press, so no item click follows it.
	 */
	static class ItemLongClickListener implements OnItemLongClickListener{
		HasCacheActivity activity;
		public ItemLongClickListener(HasCacheActivity activity) {
			this.activity=activity;
		}
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			activity.showDeleteDialog(position);
			return true;
		}
	}	
	@Override
	protected void onDestroy() {		
		closeDao();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HasCacheActivity"); 
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HasCacheActivity"); 
	    MobclickAgent.onResume(this);
	}
}
