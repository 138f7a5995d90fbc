/*
 * Supplies one grid page of faces as plain ImageViews showing each FaceItem's drawable. The list
 * is the page as given, including the delete key at its end. Each cell is a 36 dp square,
 * converted to pixels with the screen density.
 */
package com.lorrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.chat.entity.FaceItem;

import java.util.List;

/** One page of the face panel: the faces' pictures (the last one the delete key). */
public class FaceAdapter extends BaseAdapter {

	private final Context context;
	private final List<FaceItem> faces;

	public FaceAdapter(Context context, List<FaceItem> faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public FaceItem getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, since this adapter only ever returns ImageViews.
		ImageView face = convertView != null ? (ImageView) convertView : new ImageView(context);
		// Example: density 2.0 gives 72 pixels. The cast truncates, so density 1.33 gives 47
		// rather than 48.
		int size = (int) (36 * context.getResources().getDisplayMetrics().density);
		face.setLayoutParams(new AbsListView.LayoutParams(size, size));
		face.setScaleType(ImageView.ScaleType.FIT_CENTER);
		face.setImageResource(getItem(position).getResId());
		return face;
	}
}
