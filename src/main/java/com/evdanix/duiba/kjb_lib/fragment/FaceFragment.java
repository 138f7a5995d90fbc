/*
 * Shows one page of up to 24 emoji in a grid. The page number is read from the "facePageIndex"
 * argument. onActivityCreated turns it into a range of emoji numbers and resolves each number to
 * the drawable field named "emoji_NNN" on DrawableIds by reflection. Each resolved id goes into
 * listItems as a map under "image", which FaceGridAdapter renders through EmojiUris. Grid clicks
 * go to FaceItemClickListener, and onDestroy recycles whatever bitmaps sit in emojiBitmaps.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evdanix.duiba.kjb_lib.R.DrawableIds;
import com.evdanix.duiba.kjb_lib.R.LayoutIds;
import com.evdanix.duiba.kjb_lib.R.ViewIds;
import com.evdanix.duiba.kjb_lib.adapter.BaseListAdapter;
import com.evdanix.duiba.kjb_lib.util.EmojiUris;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceFragment extends BaseFragmentObject {
	private int pageSize = 24;
	private View view;
	private GridView faceFragGv;
	private List<Map<String, Object>> listItems;

	private int pageIndex;

	int begin;
	int end;

	int[] imageIds;
	int j = 0;

	FaceFragmentListener faceFragmentListener;

	/**
	 * Stores the listener and index, but onCreateView overwrites pageIndex from the arguments. A
	 * fragment recreated through the no-arg constructor therefore needs setFaceFragmentListener to
	 * be called again.
	 */
	public FaceFragment(FaceFragmentListener faceFragmentListener,
			int facePageIndex) {
		this.faceFragmentListener = faceFragmentListener;
		this.pageIndex = facePageIndex;
	}

	public FaceFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getArguments must be non-null or this throws. A missing "facePageIndex" key yields 0,
		// the first page.
		pageIndex = getArguments().getInt("facePageIndex");
		Log.i("pageIndex", "pageIndex == " + pageIndex);
		// Inflated without a parent, so layout params declared on the XML root are not applied.
		view = LayoutInflater.from(context).inflate(
				LayoutIds.kjb_lib_fragment_face, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		faceFragGv = (GridView) view.findViewById(ViewIds.face_frag_gv);
		// A transparent selector, so pressed cells show no highlight.
		faceFragGv.setSelector(new ColorDrawable(0));
		// Only pages 0 to 4 build items. For a higher index, listItems is not filled here.
		if (pageIndex <= 4) {
			// Numbers run from begin up to, but not including, end. Page 0 gives 1 to 24. Page 4
			// gives begin 97 and end 121, clipped to 104, so it holds emoji 97 to 103.
			begin = pageIndex * pageSize + 1;
			end = begin + pageSize;
			if (end > 104) {
				end = 104;
			}
			// j is the write slot in imageIds and advances with currentEmoji, so it must start at
			// 0 for each page.
			j = 0;
			listItems = new ArrayList<Map<String, Object>>();
			imageIds = new int[pageSize];
			for (int currentEmoji = begin; currentEmoji < end; currentEmoji++) {
				addResIdToImageIds(currentEmoji);
				j++;
			}
		}
		FaceGridAdapter myGridAdapter = new FaceGridAdapter(context,
				(ArrayList<Map<String, Object>>) listItems);
		faceFragGv.setAdapter(myGridAdapter);
		faceFragGv.setOnItemClickListener(new FaceItemClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (emojiBitmaps != null && emojiBitmaps.size() > 0) {
			for (Bitmap emojiBitmap : emojiBitmaps) {
				if (emojiBitmap != null && !emojiBitmap.isRecycled()) {
					emojiBitmap.recycle();
				}
			}
		}
	}

	/**
	 * Pads the number to three digits: 7 becomes emoji_007, 42 becomes emoji_042, 100 becomes
	 * emoji_100.
	 */
	private void addResIdToImageIds(int currentEmoji) {
		StringBuilder sb = new StringBuilder("emoji_");
		String name = currentEmoji < 10 ? sb.append("00").append(currentEmoji)
				.toString() : (currentEmoji < 100 ? sb.append("0")
				.append(currentEmoji).toString() : sb.append(currentEmoji)
				.toString());
		try {
			// The field is static, so get(null) reads its value, which is parsed back to an int
			// resource id. If the field is missing, the stack trace is printed and the slot keeps
			// 0, which is still added to the grid.
			int resId = Integer.parseInt(DrawableIds.class.getDeclaredField(
					name).get(null).toString());
			imageIds[j] = resId;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// FaceGridAdapter reads the id back from the "image" key.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("image", imageIds[j]);
		listItems.add(map);
	}

	/**
	 * Recycled in onDestroy, where null or already recycled entries are skipped.
	 */
	List<Bitmap> emojiBitmaps = new ArrayList<Bitmap>();

	public class FaceGridAdapter extends BaseListAdapter<Map<String, Object>> {
		private Context context;

		public FaceGridAdapter(Context context,
				ArrayList<Map<String, Object>> list) {
			super(list);
			this.context = context;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			FaceViewHolder viewHolder = null;
			// Inflates a cell only when no recycled view is passed in. Otherwise it reuses the
			// holder stored in the view's tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						LayoutIds.kjb_lib_item_face_gv, parent, false);
				viewHolder = new FaceViewHolder();
				viewHolder.image = (SimpleDraweeView) view
						.findViewById(ViewIds.image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (FaceViewHolder) view.getTag();
			}
			// The boxed id from the map is unboxed and turned into a URI for the drawee view.
			viewHolder.image.setImageURI(EmojiUris
					.fromResId(((Integer) getList().get(position).get("image"))));
			return view;
		}

		class FaceViewHolder {
			SimpleDraweeView image;
		}
	}

	/**
	 * Receives the styled text for a chosen emoji.
	 */
	public interface FaceFragmentListener {
		void onFaceClick(SpannableString spannableString);
	}

	public void setFaceFragmentListener(
			FaceFragmentListener faceFragmentListener) {
		this.faceFragmentListener = faceFragmentListener;
	}
}
