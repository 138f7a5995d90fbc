/*
 * Base class that fixes the order of setup hooks across the fragment lifecycle. onCreate calls
 * initResources; onCreateView calls initLayout, then initView, then initOpration;
 * onActivityCreated calls initData with the saved state, before the superclass call.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends BaseFragmentObject {
	/**
	 * 初始化Resources
	 */
	protected abstract void initResources();
	/**
	 *初始化View
	 */
	protected abstract void initView();
	/**
	 * 数据的传递
	 */
	public abstract void initData(Bundle savedInstanceState);
	 
	/**
	 * 界面事件的绑定
	 */
	protected abstract void initOpration();
	/**
	 * 加载布局
	 */
	public abstract View initLayout(LayoutInflater inflater);
	
	public abstract void xnNewMag();
	
	public abstract void updata();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initResources();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView and initOpration take no arguments, so a subclass has to keep the root returned
		// here in its own field for them to find views.
		View view=initLayout(inflater);
		initView();//初始化界面
		initOpration();//事件的监听
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initData(savedInstanceState);
		super.onActivityCreated(savedInstanceState);
	}
}
