/*
 * Shows the signed-in user's profile page: avatar, name, registration date and app version, plus
 * rows that open other screens, store pages, a group join, feedback and an update check.
 * setContentLayout sets the layout. initView binds the views, and initListener and initOpration
 * then use them, so they need initView to have run first. Changing the avatar is a chain of
 * activity results: the avatar tap opens a chooser dialog, the gallery pick (60) or camera capture
 * (50) goes to startCrop, and the crop result (70) goes to handleCropResult, which saves, shows
 * and uploads the picture. onResume refreshes the user data and the badge rows, and tempPath,
 * tempUri and finalFile are saved and restored so the chain survives the activity being recreated.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.main.AboutActivity;
import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.BitmapUtils2;
import duia.com.ssx.utils.ImageLoaderUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PathUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.QqGroupUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.utils.UserSession;
import duia.com.ssx.view.ActionPopup;
import duia.com.ssx.view.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity {

	/**
	 * Created in initView and toggled by the right title-bar icon; onBackPressed dismisses it
	 * before the screen is left.
	 */
	private ActionPopup sharePopup;
	private RelativeLayout editUserInfoLayout;
	private LinearLayout cacheLayout;
	private LinearLayout setTimeLayout;
	private LinearLayout kjbLayout;
	private LinearLayout duiaLayout;
	private TextView titleText;
	private TextView backTitleText;
	private ImageView rightIcon;
	private LinearLayout backLayout;
	CircleImageView avatarImage;
	private TextView nameText;
	private TextView registDateText;
	private TextView versionText;
	private RelativeLayout versionWarnLayout;
	RelativeLayout umengResponseLayout;
	private RelativeLayout qqGroupLayout;
	private ImageView qqGroupLine;
	private RelativeLayout layout03;
	private RelativeLayout layout04;
	private RelativeLayout layout05;
	private RelativeLayout layout06;
	private RelativeLayout layout07;
	private RelativeLayout layout08;

	/**
	 * Set by takePhoto; tempUri is read again in onActivityResult (request 50) to start the crop,
	 * so both are kept in the saved instance state in case the activity is recreated while the
	 * camera is in front.
	 */
	private String tempPath;
	private Uri tempUri;

	/**
	 * Set only by refreshUserInfo when a user is logged in and otherwise stays 0; it names the
	 * photo files, and handleCropResult treats 0 as an upload failure.
	 */
	int userId;
	/**
	 * Progress overlay, hidden in initOpration and shown only when an avatar upload starts.
	 */
	LinearLayout goingLayout;

	Bitmap avatarBitmap;
	/**
	 * Static, so the directory path is read from PathUtils once, when the class loads.
	 */
	private static final File PHOTO_DIR = new File(PathUtils.getPhotoDir() + "/");// 拍照路径

	private File tempFile;// 临时文件
	private File finalFile;
	/**
	 * Never incremented here; it is only written to the log when a capture returns.
	 */
	private int photoCount = 0;
	/** 上传头像成功失败消息 */
	private Handler uploadHandler = new AvatarUploadHandler(this);

	@Override
	public void initResources() {

	}

	/**
	 * Only the exact string "true" shows the row and its divider line; a missing pref falls back
	 * to "false" and hides both.
	 */
	private void updateQqGroupVisibility() {
		String show_add_qq_group = PrefUtils.getString(this, "SHOW_ADD_QQ_GROUP", "false");
		if ("true".equals(show_add_qq_group)) {
			qqGroupLayout.setVisibility(View.VISIBLE);
			qqGroupLine.setVisibility(View.VISIBLE);
		} else {
			qqGroupLayout.setVisibility(View.GONE);
			qqGroupLine.setVisibility(View.GONE);
		}
	}
	/**
	 * Reads the cropped bitmap from the "data" extra, which is there because startCrop asks for
	 * return-data. It saves the bitmap as photo<userId>.jpg (userId 42 gives photo42.jpg), shows a
	 * rounded copy, then uploads only when userId is nonzero and the saved file can be loaded
	 * back.
	 */
	private void handleCropResult(Intent data) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				if (photo != null) {
					finalFile = new File(PHOTO_DIR, "photo" + userId + ".jpg");
					// The directory must exist before saveBitmap writes into it.
					if (!PHOTO_DIR.exists()) {
						PHOTO_DIR.mkdirs();// 创建照片的存储目录
					}
					ImageLoaderUtils.saveBitmap(photo, PathUtils.getPhotoDir(), "photo" + userId + ".jpg");
					avatarBitmap = BitmapUtils2.toRoundBitmap(photo);
					avatarImage.setImageBitmap(avatarBitmap);
					File file = new File(PathUtils.getPhotoPath(userId));
					if(userId == 0){
						ToastUtils2.showToast(this, "--头像上传失败--");
					}else{
						// If reloading the saved file returns null, the upload is reported as
						// failed and nothing is sent.
						if(BitmapUtils2.loadBitmap("file://" + PathUtils.getPhotoPath(userId)) == null){
							ToastUtils2.showToast(this, "--头像上传失败--");
						}else{
							// The overlay stays up until uploadHandler receives the upload result
							// from LectureApi.
							goingLayout.setVisibility(View.VISIBLE);
							new LectureApi().uploadAvatar(userId, file, uploadHandler);
						}
					}
				}
			}

	}
	private void updateUmengResponseVisibility() {
		// Defaults to false, so the reply badge row stays hidden until the flag is stored as true.
		boolean umengIsRead = PrefUtils.getBoolean(this, "Umeng_Response", false);
		if (umengIsRead) {
			umengResponseLayout.setVisibility(View.VISIBLE);
		} else {
			umengResponseLayout.setVisibility(View.GONE);
		}
	}
	/** 判斷是否有是升级数据 **/
	private void updateVersionWarnVisibility() {
		// Defaults to false, so the update warning only shows once the flag has been stored as
		// true.
		boolean versionIsUpt = PrefUtils.getBoolean(this, "is_version_update", false);
		if (versionIsUpt) {
			versionWarnLayout.setVisibility(View.VISIBLE);
		} else {
			versionWarnLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * When logged in, it fills the name, the date and userId. Offline, it shows the locally cached
	 * photo file or the default drawable if that file is missing. Online, it loads getPicUrl
	 * asynchronously into avatarImage through AvatarLoadCallBack. When logged out, only the avatar
	 * is set, to a rounded default image, and the name and date texts are left as they are.
	 */
	private void refreshUserInfo() {
		String name;
		String registDate;
		if (UserSession.isLogin()) {
			User stuUser = UserSession.getUser();
			name = stuUser.getUsername();
			registDate = stuUser.getRegistDate();
			userId = stuUser.getId();
			String filePath = PathUtils.getPhotoPath(userId);
			if (!NetworkUtils.isNetworkAvailable(this)) {
				Bitmap bitmap = ImageLoaderUtils.getLocalBitmap(filePath);
				if (bitmap == null) {
					avatarImage.setImageResource(R.drawable.ssx_tx);
				} else {
					avatarImage.setImageBitmap(bitmap);
				}
			} else {
				String urls = stuUser.getPicUrl();
				ImageLoaderUtils.getBitmapUtils(this).display(avatarImage, urls, new AvatarLoadCallBack(this));
			}
			nameText.setText(name);
			// The registration date string is shown as is, followed by a fixed suffix.
			registDateText.setText(registDate + ",我们相识");
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ssx_tx);
			avatarImage.setImageBitmap(BitmapUtils2.toRoundBitmap(bitmap));
		}
	}
	
	/**
	 * Runs on every onResume; FeedbackSyncListener receives the result of syncing the default
	 * conversation.
	 */
	private void syncFeedback() {
		FeedbackAgent agent = new FeedbackAgent(this);
		Conversation defaultConversation = agent.getDefaultConversation();
		defaultConversation.sync(new FeedbackSyncListener(this));
	}

	/**
	 * Builds a full-width dialog whose y offset is the display height, pushing it toward the
	 * bottom edge, and closes it on an outside touch. Each button listener is handed the dialog
	 * along with the activity.
	 */
	private void showPhotoChooseDialog() {
		View dialogView = getLayoutInflater().inflate( R.layout.photo_choose_dialog, null);
		((TextView) dialogView.findViewById(R.id.tv_cancle)).getPaint().setFakeBoldText(true);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button btn_photo_picker = (Button) dialogView.findViewById(R.id.btn_pics);
		btn_photo_picker.setOnClickListener(new PickPhotoClickListener(this,dialog));
		Button btn_take_photo = (Button) dialogView.findViewById(R.id.btn_paizhao);
		btn_take_photo.setOnClickListener(new TakePhotoClickListener(this,dialog));
		Button btn_cancle = (Button) dialogView.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new CancelClickListener(this,dialog));
	}
	
	private void toggleSharePopup() {
		// The same icon both opens and closes the popup, which is anchored at the bottom centre of
		// the screen.
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			sharePopup.showAtLocation(avatarImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}


	/**
	 * Request code 60 leads onActivityResult to crop the picked image's Uri.
	 */
	final void pickFromGallery() {
		Intent picker = new Intent(Intent.ACTION_PICK, null);
		picker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(picker, 60);
	}

	/**
	 * The camera is told through EXTRA_OUTPUT to write to a new timestamped file, so the result
	 * intent's data is not used; case 50 crops tempUri instead. If createNewFile fails, the error
	 * is only printed and the path is still handed to the camera.
	 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 创建照片的存储目录
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
		tempFile = new File(PHOTO_DIR, createPhotoFileName());// 创建临时的命名
		if (!tempFile.exists()) {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		tempPath = tempFile.getAbsolutePath();
		tempUri = Uri.fromFile(tempFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		startActivityForResult(intent, 50);
	}

	/**
	 * The quoted IMG literal is kept as text and the timestamp has a resolution of one second, so
	 * two captures in the same second get the same name.
	 */
	private String createPhotoFileName() {
		String fileName = "";
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dataFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		fileName = dataFormat.format(date) + ".jpg";
		return fileName;
	}

	/**
	 * Asks the system crop action for a 1:1 square scaled to 200 by 200, written to
	 * photo<userId>.jpg under external storage. return-data is true so the result intent also
	 * carries the bitmap that handleCropResult reads; request code 70.
	 */
	public void startCrop(Uri uri) {
	
		String outPath = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/jsSSX/picImages/photo" + userId + ".jpg";
		Uri outUri = Uri.fromFile(new File(outPath));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 70);

	}

	/**
	 * Every clickable view is routed to onClick, which tells them apart by id; all of them must
	 * already be bound by initView.
	 */
	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		editUserInfoLayout.setOnClickListener(this);
		qqGroupLayout.setOnClickListener(this);
		layout03.setOnClickListener(this);
		layout04.setOnClickListener(this);
		layout05.setOnClickListener(this);
		layout06.setOnClickListener(this);
		layout07.setOnClickListener(this);
		layout08.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		setTimeLayout.setOnClickListener(this);
		kjbLayout.setOnClickListener(this);
		duiaLayout.setOnClickListener(this);
	}

	/**
	 * The right icon gets its image but is hidden here, so the share popup cannot be opened until
	 * the icon is shown again. The version text comes from NetworkUtils.getVersionName.
	 */
	@Override
	public void initOpration() {
		titleText.setText("个人中心");
		rightIcon.setImageResource(R.drawable.ssx_right_erweima);
		rightIcon.setVisibility(View.GONE);
		backTitleText.setText("首页");
		goingLayout.setVisibility(View.GONE);
				
		versionText.setText("V " + NetworkUtils.getVersionName());
		updateVersionWarnVisibility();
		updateUmengResponseVisibility();
		updateQqGroupVisibility();
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backTitleText = (TextView) findViewById(R.id.back_title);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		editUserInfoLayout = (RelativeLayout) findViewById(R.id.rl_editUserInfo);
		cacheLayout = (LinearLayout) findViewById(R.id.ll_goCache);
		setTimeLayout = (LinearLayout) findViewById(R.id.ll_setTime);
		kjbLayout = (LinearLayout) findViewById(R.id.ll_kjb);
		duiaLayout = (LinearLayout) findViewById(R.id.ll_duia);
		avatarImage = (CircleImageView) findViewById(R.id.iv_usercenter_pic);
		nameText = (TextView) findViewById(R.id.iv_usercenter_name);
		registDateText = (TextView) findViewById(R.id.tv_regist_date);
		versionText = (TextView) findViewById(R.id.tv_versionInfo);
		versionWarnLayout = (RelativeLayout) findViewById(R.id.version_upt_warn);
		umengResponseLayout = (RelativeLayout) findViewById(R.id.rl_response);
		qqGroupLayout = (RelativeLayout) findViewById(R.id.mime_layout_01);
		qqGroupLine = (ImageView) findViewById(R.id.iv_line_qqgroup);
		layout03 = (RelativeLayout) findViewById(R.id.mime_layout_03);
		layout04 = (RelativeLayout) findViewById(R.id.mime_layout_04);
		layout05 = (RelativeLayout) findViewById(R.id.mime_layout_05);
		layout06 = (RelativeLayout) findViewById(R.id.mime_layout_06);
		layout07 = (RelativeLayout) findViewById(R.id.mime_layout_07);
		layout08 = (RelativeLayout) findViewById(R.id.mime_layout_08);
		goingLayout = (LinearLayout) findViewById(R.id.going);
		sharePopup = new ActionPopup(this);
	}

	/**
	 * Any nonzero result (RESULT_CANCELED is 0) on a capture starts the crop. The gallery case
	 * crops only when both the intent and its Uri are non-null, and the crop case passes any
	 * non-null intent on whatever its resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 50:
			if(resultCode != 0){
				Log.i("createnum",""+photoCount);
				startCrop(tempUri);
				break;
			}
			// cancelled capture: skip the superclass callback
			return;
		case 60:
			if (data != null) {
				if (data.getData() != null) {
					LogUtils.e("从相册获取图像----data.getData():" + data.getData());
					startCrop(data.getData());
				}
			}
			break;
		case 70:
			Log.i("CUT_PHOTO",""+resultCode);
			if (data != null) {
				handleCropResult(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// An open popup is closed first, and the back press goes no further; otherwise the normal
		// back behaviour runs.
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Cases that only open another screen go through ActivityNavigator; the back item instead
		// returns to HomeActivity.
		switch (v.getId()) {
		case R.id.action_bar_back:
			ActivityNavigator.backTo(this, HomeActivity.class);
			break;
		case R.id.iv_bar_right:
			toggleSharePopup();
			break;
			case R.id.rl_editUserInfo:
			ActivityNavigator.startActivity(this, EditInfoActivity.class);
			break;
		case R.id.iv_usercenter_pic:
			showPhotoChooseDialog();
			break;
		case R.id.ll_goCache:
			ActivityNavigator.startActivity(this, CacheActivity.class);
			break;
		case R.id.ll_setTime:
			ActivityNavigator.startActivity(this, AlertTimeActivity.class);
			break;
		case R.id.ll_kjb:
			// Opens the store details page with ACTION_VIEW; if no app can handle the market link,
			// the exception is printed and the click does nothing.
			try{
				Uri uri = Uri.parse("market://details?id=com.evdanix.duiba.teacherCard");  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 startActivity(it);
				}catch(Exception e){
					e.printStackTrace();
				}
			break;
		case R.id.ll_duia:
			ActivityNavigator.startActivity(this, DuiaActivity.class);
			break;
		case R.id.mime_layout_01:
			// Needs a network and a non-empty Android_QQGroup pref; without the pref value the tap
			// does nothing and shows nothing.
			if(!NetworkUtils.isNetworkAvailable(this)){
				ToastUtils.showToast(this, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
				return;
			}
			String qqgroup = PrefUtils.getString(this, "Android_QQGroup", null);
			if (!"".equals(qqgroup) && qqgroup != null) {
					QqGroupUtils.joinQqGroup(this, qqgroup);
			}
			break;
		case R.id.mime_layout_03:
			// Same store-page approach as the ll_kjb case, with the same exception handling.
			try{
				Uri uri = Uri.parse("market://details?id=com.evdanix.jsssx");  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.mime_layout_04:
			ActivityNavigator.startActivity(this, SettingActivity.class);
			break;
		case R.id.mime_layout_05:
			ActivityNavigator.startActivity(this, UmengResActivity.class);
			break;
		case R.id.mime_layout_06:
			// Only checks for updates when online; the auto popup and updateListener set in
			// setContentLayout handle the result.
			if (NetworkUtils.isNetworkAvailable(this)) {
				UmengUpdateAgent.update(this);
			} else {
				ToastUtils.showToast(this,getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
			}
			break;
		case R.id.mime_layout_07:
			ActivityNavigator.startActivity(this, AboutActivity.class);
			break;
		case R.id.mime_layout_08:
			ActivityNavigator.startActivity(this, ProductActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		// onPageEnd pairs with the onPageStart call in onResume, so the page's time on screen is
		// measured between the two.
		super.onPause();
		MobclickAgent.onPageEnd("UserCenterActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		System.out.println("onRestoreInstanceState");
		// The photo fields are restored before the superclass runs, so a camera result arriving
		// after recreation still finds tempUri.
		tempPath = savedInstanceState.getString("temppath");
		tempUri = savedInstanceState.getParcelable("tempuri");
		finalFile = (File) savedInstanceState.getSerializable("finalfile");
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		// Runs each time the screen returns, for example after EditInfoActivity, so the name and
		// avatar are re-read. updateQqGroupVisibility is not called here and only runs in
		// initOpration.
		super.onResume();
		refreshUserInfo();
		updateUmengResponseVisibility();
		updateVersionWarnVisibility();
		syncFeedback();
		MobclickAgent.onPageStart("UserCenterActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		System.out.println("onSaveInstanceState");
		// Keeps the capture and crop paths across process or configuration changes; the keys must
		// match those read in onRestoreInstanceState.
		outState.putString("temppath", tempPath);
		outState.putParcelable("tempuri", tempUri);
		outState.putSerializable("finalfile", finalFile);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setContentLayout() {
		// Update results are auto-shown as a popup and also reported to updateListener, which is
		// set here before any update check can be started from onClick.
		setContentView(R.layout.activity_user_center_new);
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateListener(updateListener); 
	}
	
	/*** 友盟自动更新提示框 */
	final UmengUpdateListener updateListener = new AppUpdateListener(this);

}
