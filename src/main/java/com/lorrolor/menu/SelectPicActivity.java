/*
 * Lets the user pick an image folder from external storage. onCreate finds the grid and, if
 * storage is mounted, starts a FolderScanTask thread holding this activity; otherwise it shows a
 * toast and the grid stays empty. buildFolders turns a map from folder name to image paths into
 * ImageFolder entries. A result from request 1 is passed straight back to the caller.
 */
package com.lorrolor.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.Toast;

import com.lorrolor.Layouts;
import com.lorrolor.ViewIds;
import com.lorrolor.adapter.FolderAdapter;
import com.lorrolor.bean.ImageFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片文件夹
 *
 */
@SuppressLint("HandlerLeak")
public class SelectPicActivity extends Activity
{
	GridView         gridView;
	HashMap<String , ArrayList<String>>         folderImages = new HashMap<String, ArrayList<String>>();
	List<ImageFolder>     folders      = new ArrayList<ImageFolder>();
	FolderAdapter folderAdapter;
	


	private void initViews() {
		gridView = (GridView) findViewById(ViewIds.main_grid);
		gridView.setOnItemClickListener(new FolderItemClickListener(this));
	}


	/**
	 * 加载文件夹
	 */
	private void loadFolders()
	{

		startScan();

	}

	/**
	 * 开始扫描
	 */
	private void startScan()
	{
		String state = android.os.Environment.getExternalStorageState();

		if(state.equals(android.os.Environment.MEDIA_MOUNTED))
		{
			new Thread(new FolderScanTask(this)).start();
		}
		else
		{
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns null, not an empty list, for an empty map. Each list must hold at least one path,
	 * because the cover is its last element: ["a.jpg","b.jpg"] gives count 2 and cover "b.jpg".
	 * Folder order follows HashMap iteration, so it is not stable.
	 */
	final List<ImageFolder> buildFolders(HashMap<String , ArrayList<String>> source)
	{
		if(source.size() == 0)
			return null;
		else
		{
			List<ImageFolder> result = new ArrayList<ImageFolder>();

			for(Map.Entry<String, ArrayList<String>> entry : source.entrySet())
			{
				ImageFolder folder = new ImageFolder();

				String       folderName    = entry.getKey();
				List<String> subImages     = entry.getValue();
				String       firstImage    = subImages.get(subImages.size() - 1);
				folder.setName(folderName);
				folder.setImageCount(subImages.size());
				folder.setCoverPath(firstImage);
				result.add(folder);
			}

			return result;
		}
	}

	/**
	 * Created by a field initialiser, so it exists before onCreate starts the scan thread.
	 */
	Handler handler = new FolderHandler(this);

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1&&data != null)
		{
			// Forwards the returned intent as RESULT_OK whatever resultCode was, then closes.
			// Results with another request code or no data are ignored.
			setResult(Activity.RESULT_OK, data);
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.square_activity_selectpic);

		initViews();

		loadFolders();
	}

}
