/*
 * Turns a list of picture paths into grid cells. Each cell is an ImageView, reused from
 * convertView when the grid offers one and created otherwise. It is stretched to the column width,
 * set to 100 dp high and center-cropped, then filled with a downscaled bitmap of the path; a file
 * that cannot be opened gets the placeholder drawable instead.
 */
package com.lorrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrolor.R;
import com.lorrolor.utils.BitmapUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/** The pictures of one folder, as square thumbnails. */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * Target width and height, in pixels, handed to the decoder; unrelated to the cell's 100 dp
	 * height.
	 */
	private static final int THUMB = 200;

	private final Context context;
	private final ArrayList<String> paths;

	public ImageGridAdapter(Context context, ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(context);
		// 100 dp converted to pixels, e.g. density 2.0 gives 200 and density 3.0 gives 300.
		int size = (int) (100 * context.getResources().getDisplayMetrics().density);
		thumb.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String path = getItem(position);
		try {
			// The path is read twice: readBounds first, then decodeScaled with those bounds and
			// the THUMB target.
			thumb.setImageBitmap(BitmapUtils.decodeScaled(path, BitmapUtils.readBounds(path), THUMB, THUMB));
		} catch (FileNotFoundException e) {
			thumb.setImageResource(R.drawable.pic_icon);
		}
		return thumb;
	}
}
