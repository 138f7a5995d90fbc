/*
 * Takes a photo with the camera app and uploads it. onCreate launches the camera unless a saved
 * photoFile path is restored. The camera writes into photoFile, and onActivityResult for request
 * 200 loads that file, rotates it by its EXIF orientation through Showphoto, saves a copy and
 * passes it to uploadPhoto with the site id. onSaveInstanceState keeps the target path, so
 * recreation while the camera is open neither loses it nor opens the camera again.
 */
package com.lorrolor.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrolor.Layouts;
import com.lorrolor.ViewIds;
import com.lorrolor.device.DeviceInfo;
import com.lorrolor.http.HttpCallbackAdapter;
import com.lorrolor.http.RequestQueue;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.BitmapLoader;
import com.lorrolor.utils.BitmapSaver;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Showcamera extends Activity {
	String photoPath;
	Context context;
	private ImageView backButton;
	ProgressDialog progressDialog;
	private void initViews() {
		backButton = (ImageView) findViewById(ViewIds.ph_back);
	}

	
	/**
	 * The camera is told to write the full image to a timestamped file,
	 * <storage>/lorrolor/<millis>c.jpg. The result is then read from photoFile, not from the
	 * returned intent.
	 */
	private void capturePhoto() {
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String time = System.currentTimeMillis() + "";
			String filePath = Environment.getExternalStorageDirectory()+ "/lorrolor/" + time + "c.jpg";

			String fileDir = Environment.getExternalStorageDirectory()+ "/lorrolor/";

			File fileString = new File(fileDir);
			// Creates the lorrolor directory so the camera app has a folder to write into.
			if (!fileString.exists()) {
				fileString.mkdirs();
			}
			photoFile = new File(filePath);
			Uri uri = Uri.fromFile(photoFile);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
			// Checks that some app can handle the capture intent before starting it; with none, a
			// toast is shown and the screen stays open.
			List<ResolveInfo> resInfos = context.getPackageManager()
					.queryIntentActivities(openCameraIntent,
							PackageManager.MATCH_DEFAULT_ONLY);
			if (resInfos == null || resInfos.size() == 0) {
				Toast.makeText(context, "没有找到相关应用", Toast.LENGTH_LONG).show();

			} else {
				// Request code 200 is the only case onActivityResult handles.
				startActivityForResult(openCameraIntent, 200);
			}

		} else {
			Showcamera.this.finish();
			Toast.makeText(context, "SD卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Set in capturePhoto, or restored in onCreate after recreation. onActivityResult depends
	 * on it being set before the camera returns.
	 */
	private File photoFile;

	public void uploadPhoto(String uploadUrl, Map<String, String> textParams,
			Map<String, File> fileparams, String fileType) {
		// The same callback goes in twice, once wrapped in an HttpCallbackAdapter and once
		// directly. The progress dialog is shown before the upload is queued.
		CameraUploadCallback callback = new CameraUploadCallback(this);
		
		if (progressDialog != null) {
			progressDialog.show();
		}
		RequestQueue.getInstance().upload(
				new HttpCallbackAdapter(callback),
				uploadUrl,
				callback, textParams, fileparams);
	}


	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		//拍照
		case 200:
			// resultCode is not checked: a cancelled capture is recognised by the file not
			// existing, and a file of 100 bytes or less is treated as lost. Each of these branches
			// shows a toast and finishes.
			if (photoFile.exists()) {
				if (photoFile.length() > 100) {
					AppConfig.currentBitmap = BitmapLoader.load(photoFile.getAbsolutePath());
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;// 直接影响图片质量，相同分辨率下，这个数值比大，图片质量越差
					// 0 means no rotation; for 90, 180 or 270 the bitmap is replaced by a rotated
					// copy.
					int orientation = Showphoto.readExifRotation(photoFile.getAbsolutePath());
					if (orientation != 0) {
						AppConfig.currentBitmap = Showphoto.rotateBitmap(orientation, AppConfig.currentBitmap);
					}

					try {
						// Saves the rotated bitmap under the current millis plus "c" and uploads
						// the file at the path that save returns, as the userfile part.
						String name = BitmapSaver.save(AppConfig.currentBitmap, System.currentTimeMillis() + "c");
						Map<String, String> textParams = new HashMap<String, String>();
						textParams.put("siteid", DeviceInfo.getSiteId(context));
						Map<String, File> fileparams = new HashMap<String, File>();
						File file = new File(name);
						fileparams.put("userfile", file);
						uploadPhoto(AppConfig.serverUrl+ "/imageupload.php?action=uploadimage&type=json", textParams, fileparams, AppConfig.newFileName() + "c");
					} catch (Exception e) {
						Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
						finish();
					}
				} else {
					Toast.makeText(context, "图片丢失", Toast.LENGTH_SHORT).show();
					finish();

				}
			} else {
				Toast.makeText(context, "拍照已取消", Toast.LENGTH_SHORT).show();
				finish();
			}

			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_showphoto);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(4);
		context = this;
		initViews();
		// After recreation the camera is not opened again, and the stored path lets request 200
		// find the file.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		} else {
			capturePhoto();
		}
		backButton.setOnClickListener(new CameraBackClickListener(this));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

}
