/*
 * Startup screen that prepares shared state before handing off. onCreate gets the download binder,
 * copies remote analytics configuration into preferences, opens the download DAO, restores a
 * logged-in user into AppConfig, removes DAO rows whose video files are gone, and applies the
 * auto-cache policy to the download queue. It then starts a NotifyRedirectTask thread with the
 * notification class extra. The binder must exist before cleanup and the cache policy, since both
 * query it; the DAO opened in onCreate is closed in onDestroy.
 */
package duia.com.ssx.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.config.AppConfig;
import com.evdanix.kj.kjb.entity.User;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.download.DownloadBinder;
import duia.com.ssx.activity.download.DownloadService;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

	private DownloadBinder downloadService;

	private MyDownloadDao downloadDao;

	
	/**
	 * Returns names of regular files in the folder whose name contains ".mp4" anywhere, so
	 * "a.mp4.tmp" also counts. A missing path or a non-directory yields an empty list after mkdirs
	 * is attempted, as does a null listFiles result.
	 */
	private List<String> loadLocalVideoNames(String path) {
		List<String> videoNameList = new ArrayList<String>();
		File f = new File(path);
		if (!f.exists() || !f.isDirectory()) {
			f.mkdirs();
			return videoNameList;
		}
		File[] files = f.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					if (files[i].getName().contains(".mp4")) {
						videoNameList.add(files[i].getName());
					}
				}
			}
		}
		return videoNameList;
	}

	/**
	 * 配置友盟
	 */
	private void configureUmeng() {

		MobclickAgent.setDebugMode(true);

		MobclickAgent.updateOnlineConfig(getApplicationContext());
		String qqNumber = MobclickAgent.getConfigParams(this, "QQ_NUMBER");

		// Each remote value is stored only when it is non-null and non-empty, so a value saved on
		// an earlier launch survives an empty response.
		if (!"".equals(qqNumber) && qqNumber != null) {
			PrefUtils.putString(this, "QQ_NUMBER", qqNumber);
		}
		String emNumber = MobclickAgent.getConfigParams(this, "EM_NUMBER");
		if (!"".equals(emNumber) && emNumber != null) {
			PrefUtils.putString(this, "EM_NUMBER", emNumber);
		}

		String android_qqGroup = MobclickAgent.getConfigParams(this, "Android_QQGroup");
		if (!"".equals(android_qqGroup) && android_qqGroup != null) {
			PrefUtils.putString(this, "Android_QQGroup", android_qqGroup);
		}

		String show_add_qq_group = MobclickAgent.getConfigParams(this, "SHOW_ADD_QQ_GROUP");
		if (!"".equals(show_add_qq_group) && show_add_qq_group != null) {
			PrefUtils.putString(this, "SHOW_ADD_QQ_GROUP", show_add_qq_group);
		}

		// Unlike the keys above, FORCE_UPDATE is overwritten with "" when no remote value arrives,
		// so a previously stored value does not persist.
		String force_update = MobclickAgent.getConfigParams(this, "FORCE_UPDATE");
		if (!"".equals(force_update) && force_update != null) {
			PrefUtils.putString(this, "FORCE_UPDATE", force_update);
		} else {
			// 如果没有数据，那么为""
			PrefUtils.putString(this, "FORCE_UPDATE", "");
		}

		// DUIA_CHAT keeps a stored value when the remote one is empty and falls back to "QQ" only
		// when nothing is stored.
		String chat = MobclickAgent.getConfigParams(this, "DUIA_CHAT");
		if (!"".equals(chat) && chat != null) {
			PrefUtils.putString(this, "DUIA_CHAT", chat);
		} else {
			// 如果没有数据，那么判读本地是否有存储，如果有存储就不管。如果没有设置为QQ
			if ("" .equals(PrefUtils.getString(this, "DUIA_CHAT", ""))) {
				PrefUtils.putString(this, "DUIA_CHAT", "QQ");
			}
		}

		String test = MobclickAgent.getConfigParams(this, "TEST");

		// The defaults passed here affect only this log line, not what is saved.
		LogUtils.e("umeng动态参数:" + "QQ:" + PrefUtils.getString(this, "QQ_NUMBER", "123456789") + "," + "em_number:"
				+ PrefUtils.getString(this, "EM_NUMBER", "265") + "," + "test:" + test + "," + "android_qqGroup:"
				+ PrefUtils.getString(this, "Android_QQGroup", getResources().getString(R.string.ssx_qq_group_key)) + "," + "show_add_qq_group:" + PrefUtils.getString(this, "SHOW_ADD_QQ_GROUP", "true") + "," + "force_update:"
				+ force_update + "," + "duia_chat:" + chat);
	}

	/**
	 * 清理删除本地视频和数据库不同步的数据方法
	 * 
	 */
	private void cleanupMissingVideos() {
		// 需要判断出差掉，但是此时正在下载的视频
		if (downloadService.getTaskCount() > 0) {
			// Skipped whenever the binder reports any task, so records of downloads in progress,
			// whose files may not exist yet, are not deleted.
			return;
		}

		List<String> videoNames = new ArrayList<String>();
		String middleVideoPath = Environment.getExternalStorageDirectory() + "/jsSSX/video/中学";
		String primaryVideoPath = Environment.getExternalStorageDirectory() + "/jsSSX/video/小学";
		String childVideoPath = Environment.getExternalStorageDirectory() + "/jsSSX/video/幼儿";

		List<String> middleVideoList = loadLocalVideoNames(middleVideoPath);
		List<String> primaryVideoList = loadLocalVideoNames(primaryVideoPath);
		List<String> childVideoList = loadLocalVideoNames(childVideoPath);

		videoNames.addAll(middleVideoList);
		videoNames.addAll(primaryVideoList);
		videoNames.addAll(childVideoList);

		LogUtils.e("本地视频的名字++++++++++++++++++++++++++:" + videoNames.toString());

		// All file names are joined into one string and each title is matched by substring; for
		// files "ab.mp4" and "c.mp4" the string is "ab.mp4c.mp4", so a title "b" counts as
		// present.
		String videoName = "";
		for (String string : videoNames) {

			videoName += string;
		}
		LogUtils.e("本地视频的名字++++++++++++++++++++++++++:" + videoName);

		List<CachedShow> list = downloadDao.findAll();
		for (CachedShow show : list) {

			String showName = show.getTitle();
			LogUtils.e("本地数据库的名字++++++++++++++++++++++++++:" + showName);

			if (!videoName.contains(showName)) {

				// Rows are deleted by title together with the video subject; failure is only
				// logged.
				if (downloadDao.delete(showName, show.getVideoSubject())) {
					LogUtils.e("本地表结构删除成功++++welcome：" + showName);
				} else {
					LogUtils.e("本地表结构删除失败++++welcome：" + showName);
				}
			} else {
				LogUtils.e("本地和表对上了++++welcome：" + showName);
			}
		}
	}

	private void openDao() {
		downloadDao = new MyDownloadDao(WelcomeActivity.this);
	}

	private void closeDao() {
		downloadDao.closeDB();
	}

	private void initUserSession() {
		// These AppConfig fields are set before AppConfig.init runs.
		AppConfig.isDebug = false;
		AppConfig.appType = "KJSSX";

		AppConfig.init(WelcomeActivity.this);

		if (PrefUtils.getBoolean(this, "is_login", false)) {
			String id = PrefUtils.getString(SSXApplication.instance, "User_id", "");
			String email = PrefUtils.getString(SSXApplication.instance, "User_email", "");
			String password = PrefUtils.getString(SSXApplication.instance, "User_password", "");
			String username = PrefUtils.getString(SSXApplication.instance, "User_username", "");
			String picUrl = PrefUtils.getString(SSXApplication.instance, "User_uri_head_pic", "");

			// When is_login is true, User_id must hold a decimal integer, because Integer.parseInt
			// throws on anything else, including the "" default.
			AppConfig.setUserId(Integer.parseInt(id));

			User user = new User();
			user.setId(Integer.parseInt(id));
			user.setAlive(1);
			user.setEmail(email);
			user.setPassword(password);
			user.setUsername(username);
			user.setPicUrl(picUrl);
			AppConfig.setUser(user);
		}
	}

	/**
	 * 自动缓存的方法
	 */
	public void applyCachePolicy() {

		boolean auto234 = PrefUtils.getBoolean(this, "is_start_cache", false);
		/**
		 * 开始自动缓存
		 */
		boolean auto234_mobile = PrefUtils.getBoolean(this, "is_start_234cache", false);

		// Without any network, every download is stopped and the auto-cache flags are not
		// consulted.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			try {
				downloadService.stopAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
			return;
		}

		// With auto-cache off nothing changes. With it on, Wi-Fi starts all tasks. On another
		// network, the mobile flag starts all tasks only if some are pending; otherwise everything
		// is stopped.
		if (auto234) {
			// 判断是否是Wifi状态
			if (NetworkUtils.isWifiConnected()) {
				if (auto234) {
					downloadService.startAll();
				}

			} else if (NetworkUtils.isNetworkAvailable(this)) {
				if (auto234_mobile) {
					if (downloadService.getPendingCount() > 0) {
						downloadService.startAll();
					}
				} else {
					try {
						downloadService.stopAll();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					downloadService.stopAll();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		downloadService = DownloadService.getDownloadBinder(WelcomeActivity.this);
		com.lorrolor.b.i.a(this, "");
		configureUmeng();
		openDao();
		Intent extras = getIntent();
		String clas = extras.getStringExtra("duiaSSX_Class_Notify");
		initUserSession();
		cleanupMissingVideos();
		applyCachePolicy();
		// The redirect runs on a new thread once the setup above has finished; clas is null when
		// the launch intent lacks the extra.
		new Thread(new NotifyRedirectTask(WelcomeActivity.this, clas)).start();

	}

	@Override
	protected void onDestroy() {
		// Closes the DAO opened in onCreate before the activity is destroyed.
		closeDao();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(WelcomeActivity.this);
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity"); // 統計頁面
		MobclickAgent.onPause(this); // 統計時長
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(WelcomeActivity.this);
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivity");
		MobclickAgent.onResume(this);
	}

}
