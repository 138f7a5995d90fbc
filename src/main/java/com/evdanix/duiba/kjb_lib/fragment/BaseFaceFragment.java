/*
 * Shows the emoji picker as a swipeable set of pages with a radio group as the page indicator.
 * onCreateView inflates the layout, finds the pager and the radio group, then builds
 * MyFacePagerAdapter from the child fragment manager and the face listener taken from the host
 * activity. The host activity must be a SendPicAccFaceBaseActivity, or the cast in initOpration
 * fails. Page changes go to a FacePageChangeListener that receives this fragment; initResulse and
 * initData do no work.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evdanix.duiba.kjb_lib.R.LayoutIds;
import com.evdanix.duiba.kjb_lib.R.ViewIds;
import com.evdanix.duiba.kjb_lib.activity.SendPicAccFaceBaseActivity;
import com.evdanix.duiba.kjb_lib.adapter.MyFacePagerAdapter;

/**
 * 底层表情fragment
 */
public class BaseFaceFragment extends BaseFragmentObject {
	
	private View view;
	RadioGroup sendNewsFaceRadioGroup;
	
	/**
	 * Ids of the five radio buttons inside sendNewsFaceRadioGroup, in indicator order.
	 */
	int[] radioButtonID = {
			ViewIds.send_news_face_radio1, 
			ViewIds.send_news_face_radio2, 
			ViewIds.send_news_face_radio3, 
			ViewIds.send_news_face_radio4, 
			ViewIds.send_news_face_radio5};
	
	private MyFacePagerAdapter myFacePagerAdapter;
	private ViewPager faceVp;
	
	public BaseFaceFragment() {
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initResulse();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(LayoutIds.kjb_lib_fragment_send_face, container,false);
		initView();
		initOpration();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	private void initResulse(){
	}
	/**
	 * Needs the root that onCreateView has just inflated into view, so it must run after the
	 * inflate and before initOpration uses faceVp.
	 */
	private void initView(){
		faceVp = (ViewPager)view.findViewById(ViewIds.face_vp);
		this.sendNewsFaceRadioGroup = (RadioGroup)view.findViewById(ViewIds.send_news_face_radioGroup);
	}
	private void initOpration(){
		// The activity field comes from BaseFragmentObject; any other host type throws
		// ClassCastException here.
		SendPicAccFaceBaseActivity activity = (SendPicAccFaceBaseActivity)this.activity;
		// The adapter is given the child fragment manager because its pages are managed inside
		// this fragment.
		this.myFacePagerAdapter = new MyFacePagerAdapter(
				getChildFragmentManager(),
				activity.getFaceFragmentListener());
		faceVp.setAdapter(myFacePagerAdapter);
		faceVp.setOnPageChangeListener(new FacePageChangeListener(this));
	}
	private void initData(){
	}
}
