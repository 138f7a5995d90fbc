/*
 * Shows the image paths passed in the "data" extra as a grid, with a click listener built around
 * this activity.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.lorrolor.Layouts;
import com.lorrolor.ViewIds;
import com.lorrolor.adapter.ImageGridAdapter;

import java.util.ArrayList;

public class SelectPicShowImageActivity extends Activity {
	private GridView gridView;
	private ImageGridAdapter imageAdapter;
	ArrayList<String> imagePaths;
	

	private void initViews() {
		
		String folderName = getIntent().getStringExtra("folderName");
		
		// Null when the extra is absent; it is handed to the adapter unchecked.
		imagePaths      = getIntent().getStringArrayListExtra("data");
		
		imageAdapter    = new ImageGridAdapter(this, imagePaths);
		
		gridView.setAdapter(imageAdapter);
		
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.square_activity_selectpic_show_image);
		// Looked up before initViews, which sets the adapter on it.
		gridView = (GridView) findViewById(ViewIds.child_grid);
		
		initViews();

	}
}
