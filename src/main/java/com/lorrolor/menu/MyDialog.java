/*
 * Lets the user pick one of five satisfaction levels, numbered 5 for the very-good row down to 1
 * for the ungood row. onCreate inflates the layout. initViews looks up every view, paints the
 * default choice and then gives each row and button a click listener built around this activity.
 * selectLevel is the one place that repaints the rows.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolor.Colors;
import com.lorrolor.Drawables;
import com.lorrolor.Layouts;
import com.lorrolor.ViewIds;

public class MyDialog extends Activity {
	ImageView vgoodIcon, goodIcon, ordinaryIcon, displeasureIcon, ungoodIcon;
	TextView vgoodText, goodText, ordinaryText, displeasureText, ungoodText;
	Button cancelButton, confirmButton;
	RelativeLayout vgoodLayout, goodLayout, ordinaryLayout, displeasureLayout, ungoodLayout;
	/**
	 * Starts at 5, so the very-good row shows as selected when the dialog opens.
	 */
	int selectedLevel = 5;
	
	private void initViews() {
		vgoodIcon = (ImageView) findViewById(ViewIds.item_vgood);
		vgoodText = (TextView) findViewById(ViewIds.sdk_item_vgood);
		goodIcon = (ImageView) findViewById(ViewIds.item_good);
		goodText = (TextView) findViewById(ViewIds.sdk_item_good);
		ordinaryIcon = (ImageView) findViewById(ViewIds.item_ordinary);
		ordinaryText = (TextView) findViewById(ViewIds.sdk_item_ordinary);
		displeasureIcon = (ImageView) findViewById(ViewIds.item_displeasure);
		displeasureText = (TextView) findViewById(ViewIds.sdk_item_displeasure);
		ungoodIcon = (ImageView) findViewById(ViewIds.item_ungood);
		ungoodText = (TextView) findViewById(ViewIds.sdk_item_ungood);
		cancelButton = (Button) findViewById(ViewIds.sdk_cancel);
		confirmButton = (Button) findViewById(ViewIds.sdk_define);
		vgoodLayout = (RelativeLayout) findViewById(ViewIds.re_vgood);
		goodLayout = (RelativeLayout) findViewById(ViewIds.re_good);
		ordinaryLayout = (RelativeLayout) findViewById(ViewIds.re_ordinary);
		displeasureLayout = (RelativeLayout) findViewById(ViewIds.re_displeasure);
		ungoodLayout = (RelativeLayout) findViewById(ViewIds.re_ungood);
		// Must come after every lookup above, because selectLevel touches all ten icon and text
		// views and would fail on any that is still null.
		selectLevel(selectedLevel);
		bindListeners();
	}
	
	/**
	 * Listeners go on the row layouts rather than on their icons or texts, so the whole row is the
	 * tap target.
	 */
	private void bindListeners() {
		vgoodLayout.setOnClickListener(new VeryGoodClickListener(this));
		goodLayout.setOnClickListener(new GoodClickListener(this));
		ordinaryLayout.setOnClickListener(new OrdinaryClickListener(this));
		displeasureLayout.setOnClickListener(new DispleasureClickListener(this));
		ungoodLayout.setOnClickListener(new UngoodClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * Repaints all five rows on every call. The row matching level gets the selected drawable and
	 * the literal highlight colour, and every other row is reset to the unselected drawable and
	 * the default text colour. For level 3 only the ordinary row is highlighted; a value outside 1
	 * to 5, such as 0, leaves every row unselected.
	 */
	protected void selectLevel(int level) {
		if(level==5) {
			vgoodIcon.setImageResource(Drawables.sdk_pj_item_select);
			vgoodText.setTextColor(0x9F157EFB);
		}
		else {
			vgoodIcon.setImageResource(Drawables.sdk_pj_item_un);
			vgoodText.setTextColor(Colors.sdk_face_textitem_color);
		}
		
		if(level==4) {
			goodIcon.setImageResource(Drawables.sdk_pj_item_select);
			goodText.setTextColor(0x9F157EFB);
		}
		else {
			goodIcon.setImageResource(Drawables.sdk_pj_item_un);
			goodText.setTextColor(Colors.sdk_face_textitem_color);
		}
		
		if(level==3) {
			ordinaryIcon.setImageResource(Drawables.sdk_pj_item_select);
			ordinaryText.setTextColor(0x9F157EFB);
		}
		else {
			ordinaryIcon.setImageResource(Drawables.sdk_pj_item_un);
			ordinaryText.setTextColor(Colors.sdk_face_textitem_color);
		}
		
		if(level==2) {
			displeasureIcon.setImageResource(Drawables.sdk_pj_item_select);
			displeasureText.setTextColor(0x9F157EFB);
		}
		else {
			displeasureIcon.setImageResource(Drawables.sdk_pj_item_un);
			displeasureText.setTextColor(Colors.sdk_face_textitem_color);
		}
		
		if(level==1) {
			ungoodIcon.setImageResource(Drawables.sdk_pj_item_select);
			ungoodText.setTextColor(0x9F157EFB);
		}
		else {
			ungoodIcon.setImageResource(Drawables.sdk_pj_item_un);
			ungoodText.setTextColor(Colors.sdk_face_textitem_color);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or findViewById returns null for every id.
		setContentView(Layouts.activity_my_dialog);
		initViews();
	}
}
