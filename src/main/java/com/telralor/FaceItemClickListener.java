/*
 * Opens a screen for a tapped plugin cell: the cell's PluginItem index picks an activity class
 * from SCREENS, which is started from the layout's context.
 */
package com.telralor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.chat.entity.PluginItem;
import com.lorrolor.menu.MyDialog;
import com.lorrolor.menu.Showcamera;
import com.lorrolor.menu.Showphoto;

/** A plugin of the panel: 0 album (Showphoto), 1 camera (Showcamera), 2 rating (MyDialog). */
class FaceItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The index is used directly as the array position, so index 1 starts Showcamera; a value
	 * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	private static final Class<?>[] SCREENS = { Showphoto.class, Showcamera.class, MyDialog.class };

	private final FaceRelativeLayout layout;

	FaceItemClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PluginItem item = (PluginItem) parent.getItemAtPosition(position);
		Context context = layout.getContext();
		context.startActivity(new Intent(context, SCREENS[item.index]));
	}
}
