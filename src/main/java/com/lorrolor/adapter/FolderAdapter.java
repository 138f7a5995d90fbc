/*
 * Binds ImageFolder entries to chat_grid_item cells. Each cell decodes the folder's cover file to
 * the 200-pixel target through BitmapUtils and is labelled with the folder name and picture count.
 * A missing cover file shows the pic_icon placeholder instead.
 */
package com.lorrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrolor.R;
import com.lorrolor.bean.ImageFolder;
import com.lorrolor.utils.BitmapUtils;

import java.io.FileNotFoundException;
import java.util.List;

/** The picture folders: each one's cover picture over its name and picture count. */
public class FolderAdapter extends BaseAdapter {

	private static final int COVER = 200;

	private final Context context;
	private final List<ImageFolder> folders;

	public FolderAdapter(Context context, List<ImageFolder> folders) {
		this.context = context;
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public ImageFolder getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_grid_item, parent, false);
		// The label below puts the count in fullwidth parentheses: a folder Camera holding 12
		// pictures shows Camera（12）.
		ImageFolder folder = getItem(position);
		ImageView cover = (ImageView) cell.findViewById(R.id.chat_grid_icon);
		// The cover is decoded again every time a cell is bound, because no bitmap is kept between
		// binds.
		try {
			cover.setImageBitmap(BitmapUtils.decodeScaled(folder.getCoverPath(),
					BitmapUtils.readBounds(folder.getCoverPath()), COVER, COVER));
		} catch (FileNotFoundException e) {
			cover.setImageResource(R.drawable.pic_icon);
		}
		((TextView) cell.findViewById(R.id.chat_grid_text)).setText(folder.getName() + "（" + folder.getImageCount() + "）");
		return cell;
	}
}
