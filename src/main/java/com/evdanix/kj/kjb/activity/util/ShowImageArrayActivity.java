/*
 * Shows the images whose URIs come in the intent list imgUriArray, paging through them in a
 * ViewPager that opens at index vagerIndex. A row of unclickable RadioButtons, one per image,
 * works as a page indicator, and setImageBackground checks only the current page's button. The
 * background fades in over 200 ms when the screen opens. xyNarrow, which the back key also calls,
 * fades it out over 300 ms and starts a FinishThread.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.view.NarrowCallback;
import com.evdanix.kj.kjb.view.ZoomableImageView;
import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowImageArrayActivity extends BaseActivity implements NarrowCallback{
	
	private ArrayList<String> mDatas;// 图片地址的集合
	private int mPosition;
	private ViewPager viewPager;
	private View layout_view;// 最外部的容器
	Map<Integer, ZoomableImageView> map = new HashMap<Integer, ZoomableImageView>();
	RadioGroup group;
	RadioButton tips[];
	Context act;
	ArrayList<String> imgUriArray;
	BitmapUtils bits;
	LayoutInflater inflater;
	float view_width;
	float view_height;
	private int vagerIndex;
	private View backgroundimageview;
	BitmapDisplayConfig bigPicDisplayConfig;
	
	private void initdata() {
		act = this;
		bits = new BitmapUtils(act);
		// Large images are decoded as RGB_565, two bytes per pixel, with their size capped at the
		// screen size.
		bigPicDisplayConfig = new BitmapDisplayConfig();
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig
				.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(act));
		Intent intent = getIntent();
		// initview calls size() on this list, so the intent must carry it.
		imgUriArray = intent.getStringArrayListExtra("imgUriArray");
		vagerIndex = intent.getIntExtra("vagerIndex", 0);
		inflater = LayoutInflater.from(this);
		view_width = act.getResources().getDisplayMetrics().widthPixels;
		view_height = act.getResources().getDisplayMetrics().heightPixels;
	}
	private void initview() {
		group = (RadioGroup) this.findViewById(ResId.viewGroup);
		// One indicator per image, each 15 dp square with a 3 dp left margin.
		tips = new RadioButton[imgUriArray.size()];
		for (int i = 0; i < tips.length; i++) {
			RadioButton imageView = new RadioButton(this);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
					AppUtils.dip2px(this, 15), AppUtils.dip2px(this, 15));
			layoutParams.setMargins(AppUtils.dip2px(this, 3), 0, 0, 0);
			imageView.setLayoutParams(layoutParams);
			imageView.setButtonDrawable(DrawableIds.radio_bt_light1);
			imageView.setClickable(false);
			group.addView(imageView);
			tips[i] = imageView;
		}
		// The starting page is marked before the adapter is attached, so the indicator matches
		// vagerIndex from the first frame.
		setImageBackground(vagerIndex);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(adapter);// 绑定适配器
		viewPager.setCurrentItem(vagerIndex);// 设置ViewPager的当前项
		viewPager.setOnPageChangeListener(new PageChangeListener(this));// 设置ViewPager页面改变监听器
	}
	/**
	 * tips must hold at least as many entries as imgUriArray; initview builds both from the same
	 * list.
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

	private View.OnClickListener listenter = new ImageClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_show_iocarray);
		// viewPager is bound here because initview attaches the adapter to it.
		viewPager = (ViewPager) findViewById(ResId.ioc_viewpager);
		layout_view = findViewById(ResId.layout_main);
		backgroundimageview=findViewById(ResId.backgroundimageview);
		layout_view.setOnClickListener(listenter);
		// initdata must run first, since initview reads imgUriArray and vagerIndex.
		initdata();
		initview();
		// A 0 to 1 fade over 200 ms; without fill-after, the view keeps its normal opacity once
		// the fade ends.
		AlphaAnimation ani=new AlphaAnimation(0, 1);
		ani.setDuration(200);
		ani.setFillAfter(false);
		backgroundimageview.startAnimation(ani);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("查看大图");
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("查看大图");
	};

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void xyNarrow() {
		// Fill-after keeps the background transparent once the 300 ms fade ends; FinishThread is
		// started before the fade begins.
		AlphaAnimation ani=new AlphaAnimation(1, 0);
		ani.setDuration(300);
		ani.setFillAfter(true);
		FinishThread fthread=new FinishThread(this);
		fthread.start();
		backgroundimageview.startAnimation(ani);
	}
	@Override
	public void onBackPressed() {
		// The back key takes the same fade-out path as xyNarrow rather than the default back
		// handling.
		xyNarrow();
	}
}
