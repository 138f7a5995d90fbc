/*
 * Looks up the clicked folder by position in activity.folders, so that list must match the grid's
 * order. It starts the picture screen under request 1 with the folder's name and the path list
 * that folderImages holds under that same name.
 */
package com.lorrolor.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrolor.bean.ImageFolder;

/** A folder opens its pictures (request 1, whose picked picture SelectPicActivity passes on). */
class FolderItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectPicActivity activity;

	FolderItemClickListener(SelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageFolder folder = activity.folders.get(position);
		Intent intent = new Intent(activity, SelectPicShowImageActivity.class);
		intent.putExtra("folderName", folder.getName());
		intent.putStringArrayListExtra("data", activity.folderImages.get(folder.getName()));
		activity.startActivityForResult(intent, 1);
	}
}
