/*
 * Shows another user's profile and topics, using the id, name and picture URL passed in a "bundle"
 * extra. onCreate reads those extras, binds the list and then, in initOpration, requests both the
 * user info and the first page of topics; both replies go to serverHandler. The list header is
 * filled at once from the name and picture URL passed in, before any reply arrives.
 */
package com.evdanix.kj.kjb.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyTopicAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.view.ImgListView;
import com.evdanix.kj.kjb.view.ListFooterView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HeCenterActivity extends BaseActivity {
	Context context;
	ImgListView heCennterLv;
	MyTopicAdapter myTopicAdapter;
	ListFooterView xListViewFooter;
	/**
	 * getData sends these paging values with each request, starting at page 1 with 20 items.
	 */
	int pageSize = 20;
	int pageIndex = 1;
	List<MyTopic> allMmyTopics = new ArrayList<MyTopic>();
	private Intent intent;
	private String userName;
	private String userImgUrl;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_he_center);
		initResulse();
		initView();
		initOpration();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("他人空间");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("他人空间");
	}

	/**
	 * 获取文章列表
	 */
	final void getData() {
		new TopicRequest().getUserTopics(userId, pageSize, pageIndex,
				serverHandler);
	}

	/**
	 * 启动界面初始化
	 */
	private void initResulse() {
		context = this;
		intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The "bundle" extra must be present; "intValue" holds the user id, "stringValue" the name
		// and "stringValue02" the picture URL.
		userId = bundle.getInt("intValue");
		userName = bundle.getString("stringValue");
		userImgUrl = bundle.getString("stringValue02");
	}

	/**
	 * 界面控件初始化
	 */
	private void initView() {
		heCennterLv = (ImgListView) findViewById(ResId.he_cennter_lv);
	}

	/**
	 * 页面控件逻辑
	 */
	private void initOpration() {
		// The user-info request and the topic request share serverHandler.
		new TopicRequest().getUserInfo(userId, serverHandler);
		showProgressDialog();
		getData();

		// A name or picture URL that is empty is left unset on the header user instead of being
		// written as blank.
		User user = new User();
		user.setId(userId);
		if (!TextUtils.isEmpty(userName)) {
			user.setUsername(userName);
		}
		if (!TextUtils.isEmpty(userImgUrl)) {
			user.setPicUrl(userImgUrl);
		}
		heCennterLv.setUser(user);
	}

	/**
	 * 点击事件监听
	 */
	View.OnClickListener onClickListener = new HeClickListener(this);

	/**
	 * The handler is built with this activity, so replies can reach its fields and methods.
	 */
	private Handler serverHandler = new HeServerHandler(HeCenterActivity.this);
}
