/*
 * Runs on its own thread and reads only the DATA column, sorted ascending by DATE_MODIFIED, so
 * each folder's list keeps that order. It always posts message 0 to the activity's handler, with
 * an empty map when the query returns null.
 */
package com.lorrolor.menu;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the device's pictures (MediaStore), oldest first, grouped by the name of their folder,
 * and hands the result to the activity's handler.
 */
class FolderScanTask implements Runnable {

	private final SelectPicActivity activity;

	FolderScanTask(SelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, ArrayList<String>> found = new HashMap<String, ArrayList<String>>();
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					// Null paths and parentless files are skipped. Grouping by parent.getName()
					// merges same-named folders, e.g. /a/Camera and /b/Camera share the key
					// "Camera".
					File parent = path == null ? null : new File(path).getParentFile();
					if (parent == null) {
						continue;
					}
					ArrayList<String> images = found.get(parent.getName());
					if (images == null) {
						images = new ArrayList<String>();
						found.put(parent.getName(), images);
					}
					images.add(path);
				}
			} finally {
				cursor.close();
			}
		}
		activity.handler.obtainMessage(0, found).sendToTarget();
	}
}
