/*
 * Opens SelectPicActivity as soon as it is created, then shows and uploads the image whose path
 * comes back under the "path" extra. The chosen bitmap is loaded, rotated by its EXIF orientation,
 * re-encoded unless it is a gif, displayed, and sent with the site id to the image upload
 * endpoint. readExifRotation and rotateBitmap are static, and Showcamera also calls them for its
 * captures.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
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
import com.lorrolor.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Showphoto extends Activity {
	private ImageView photoView;
	private ImageView backButton;
	String path;
	Context context;
	ProgressDialog progressDialog;
	
	private void initViews() {
		backButton = (ImageView) findViewById(ViewIds.showphoto_back);
		photoView = (ImageView) findViewById(ViewIds.showimage_icon);
	}
	
	/**
	 * Only the three pure rotation tags map to degrees: ORIENTATION_ROTATE_90 gives 90. Flipped,
	 * transposed, normal or missing tags, and an unreadable file, all give 0.
	 */
	public static int readExifRotation(String filePath) {
		int rotation = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

    /**
     * Builds a rotated, filtered copy of the whole bitmap. A rotation of 90 or 270 swaps the
     * sides, so 640x480 becomes 480x640.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
    
	public void uploadPhoto(String uploadUrl,
			Map<String, String> textParams, Map<String, File> fileparams,
			String fileType) {
		PhotoUploadCallback callback = new PhotoUploadCallback(this);
		
		// Unlike Showcamera, the upload is queued before the progress dialog is shown; the
		// callback is passed both wrapped and directly.
		RequestQueue.getInstance().upload(new HttpCallbackAdapter(callback),
				uploadUrl,
				callback, textParams, fileparams);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		//选择图库图片
		case 1000:
			// Null data means the picker returned nothing, and the screen closes.
			if(data!=null){
				path = data.getStringExtra("path");
				try {
					AppConfig.currentBitmap= BitmapLoader.load(path);
					File file =null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 8;
					file = new File(path);
					// Rotation runs even for 0 degrees, replacing currentBitmap with the result.
					AppConfig.currentBitmap = rotateBitmap(readExifRotation(file.getAbsolutePath()), AppConfig.currentBitmap);
					String name="";
					// Paths ending in "gif" upload the original file unchanged. Other paths upload
					// a re-encoded copy saved under the name "lorrolor". The check is
					// case-sensitive, so ".GIF" files are re-encoded.
					if(path.endsWith("gif")){
						name =path;
					}else{
						name =  BitmapSaver.save(AppConfig.currentBitmap,"lorrolor");
					}
					photoView.setImageBitmap(AppConfig.currentBitmap);
					Map<String, String> textParams = new HashMap<String, String>();
					textParams.put("siteid", DeviceInfo.getSiteId(context));
					file = new File(name);
					// Uploads only when the chosen or saved file exists; otherwise it shows a
					// toast and finishes.
					if(file.exists()){
						Map<String, File> fileparams = new HashMap<String, File>();
						fileparams.put("userfile", file);
						uploadPhoto(AppConfig.serverUrl + "/imageupload.php?action=uploadimage&type=json",textParams, fileparams,name);
					}else {
						Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
						finish();
					}
					
				} catch (Exception e) {
					Logger.log(".....", "FileNotFoundException");
					Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
					finish();
				}
			}else{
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
		setContentView(Layouts.activity_showp);
		context = this;
		initViews();
		progressDialog = new ProgressDialog(this);
		// 1000 is the request code handled in onActivityResult. SelectPicActivity hands back the
		// result of its own child activity as RESULT_OK.
		startActivityForResult(new Intent(Showphoto.this,SelectPicActivity.class),1000);
		backButton.setOnClickListener(new PhotoBackClickListener(this));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(path==null)
		finish();
	}

}
