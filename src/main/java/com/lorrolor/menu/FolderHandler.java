/*
 * Bound to the main looper, so FolderScanTask can post from its own thread while every view change
 * happens on the UI thread. Each message replaces folderImages wholesale, rebuilds folders through
 * buildFolders and installs a new FolderAdapter on the grid.
 */
package com.lorrolor.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrolor.adapter.FolderAdapter;
import com.lorrolor.bean.ImageFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Receives the folder scan's result (obj: folder name to its pictures) and shows the folders. */
class FolderHandler extends Handler {

	private final SelectPicActivity activity;

	FolderHandler(SelectPicActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Cleared first so that folders missing from this scan do not survive from an earlier one.
		activity.folderImages.clear();
		activity.folderImages.putAll((HashMap<String, ArrayList<String>>) msg.obj);
		List<ImageFolder> found = activity.buildFolders(activity.folderImages);
		activity.folders.clear();
		// A null result from buildFolders leaves the grid empty instead of throwing.
		if (found != null) {
			activity.folders.addAll(found);
		}
		activity.folderAdapter = new FolderAdapter(activity, activity.folders);
		activity.gridView.setAdapter(activity.folderAdapter);
	}
}
