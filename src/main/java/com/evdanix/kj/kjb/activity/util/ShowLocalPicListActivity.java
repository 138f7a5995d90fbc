/*
 * Displays a swipeable list of local images passed in the Intent, with a row of radio-button dots
 * marking the current image. onCreate looks up the views, then initdata reads the image list and
 * start index, and initview builds one dot per image, checks the start dot and gives this activity
 * to the pager's adapter and page listener. The background view fades in on opening, and a back
 * press goes through xyNarrow, which fades it out and starts FinishThread.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.view.NarrowCallback;
import com.evdanix.kj.kjb.view.ZoomableImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowLocalPicListActivity extends BaseActivity implements NarrowCallback{
	/**
	 * layout_view receives the listener built in the constructor; backgroundimageview is the view
	 * faded in on open and out on close.
	 */
	private View layout_view, backgroundimageview;
	private ViewPager viewPager;	 
	Context act;
	// 用来显示下面的小圆点
	RadioGroup group;
	/**
	 * One dot per image, indexed like imgUriArray, so the dot for image i is tips[i].
	 */
	RadioButton tips[];
	LayoutInflater inflater;
	Map<Integer, ZoomableImageView> map = new HashMap<Integer, ZoomableImageView>();
	ArrayList<String> imgUriArray;
	/**
	 * Image to show first, from the "vagerIndex" extra; 0 when the extra is absent.
	 */
	private int vagerIndex;
	/**
	 * Screen size in pixels, read from the display metrics in initdata.
	 */
	float view_height, view_width;
	private ArrayList<String> mDatas;
	private int mPosition;
	private View.OnClickListener listenter;
	/**
	 * The listener is made here with this activity and attached to layout_view in onCreate.
	 */
	public ShowLocalPicListActivity() {
		super();
		listenter = new ClickCloseListener(this);
	}

	private void initdata() {
		act = this;
		Intent intent = getIntent();
		// The "imgUriArray" extra must be present, because initview and setImageBackground call
		// size() on it.
		imgUriArray = intent.getStringArrayListExtra("imgUriArray");
		vagerIndex = intent.getIntExtra("vagerIndex", 0);
		inflater = LayoutInflater.from(this);
		view_width = act.getResources().getDisplayMetrics().widthPixels;
		view_height = act.getResources().getDisplayMetrics().heightPixels;
	}
	
	private void initview(){
		group = (RadioGroup) this.findViewById(ResId.viewGroup);
		tips = new RadioButton[imgUriArray.size()];
		// 下面 生成点
		for (int i = 0; i < tips.length; i++) {
			// Each dot is 15dp square with a 3dp left gap, converted to pixels by AppUtils.dip2px;
			// dots are not clickable, so tapping one changes nothing.
			RadioButton radioButton = new RadioButton(this);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					AppUtils.dip2px(this, 15.0F),
					AppUtils.dip2px(this, 15.0F));
			params.setMargins(AppUtils.dip2px(this, 3.0F), 0, 0, 0);
			radioButton.setLayoutParams(params);
			radioButton.setButtonDrawable(DrawableIds.radio_bt_light1);
			radioButton.setClickable(false);
			// The first dot starts checked, but setImageBackground below moves the mark to
			// vagerIndex.
			if(i==0){
				radioButton.setChecked(true);
			}
			group.addView(radioButton);
			tips[i] = radioButton;
		}
		
		setImageBackground(vagerIndex);

		// The pager must already be bound by onCreate, and the adapter and listener both receive
		// this activity.
		ImagePagerAdapter2 adapter = new ImagePagerAdapter2(this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(vagerIndex);
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
	}
	
	/**
	 * Checks only the dot at selectItems and unchecks the rest: with 3 images and selectItems 1,
	 * tips[1] is checked and tips[0] and tips[2] are not. An index outside 0 to size-1 leaves
	 * every dot unchecked.
	 */
	final void setImageBackground(int selectItems) {
		for (int i = 0; i < imgUriArray.size(); i++) {
			if (i == selectItems) {
				tips[i].setChecked(true);
			} else {
				tips[i].setChecked(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly; it runs the fade-out close path.
		xyNarrow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.kjb_activity_show_iocarray);
		// Views are looked up before initdata and initview, because initview uses viewPager and
		// the dot group.
		viewPager = (ViewPager) findViewById(ResId.ioc_viewpager);
		layout_view = this.findViewById(ResId.layout_main);
		backgroundimageview=this.findViewById(ResId.backgroundimageview);
		layout_view.setOnClickListener(listenter);
		// initdata must run before initview, which sizes the dots from imgUriArray and selects
		// vagerIndex.
		initdata();
		initview();
		// Fades the background from transparent to opaque over 200 ms; fillAfter false drops the
		// animation's alpha once it ends.
		AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);   
		animation.setDuration(200);//设置动画持续时间
		animation.setFillAfter(false);
		backgroundimageview.startAnimation(animation);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The same page name is passed in onResume, so the analytics start and end calls refer to
		// one page.
		MobclickAgent.onPageEnd("查看本地大图");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("查看本地大图");
	}

	public void setViewPager(ViewPager v) {
		// Replaces the pager reference that onCreate sets from the layout; a pager set after
		// initview has no adapter from this activity.
		viewPager = v;
	}

	@Override
	public void xyNarrow() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
		animation.setDuration(300);// 设置动画持续时间
		// fillAfter true keeps the background transparent after the 300 ms fade instead of
		// restoring it.
		animation.setFillAfter(true);
		// Started with the finish thread, as ShowImageArrayActivity does, so back leaves the screen.
		new FinishThread(this).start();
		backgroundimageview.startAnimation(animation);
	}
}
