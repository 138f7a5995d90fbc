/*
 * Shows a paged, pull-to-refresh list of topics for one banner. The banner id and title come from
 * the launching intent's "bundle" extra. onCreate reads that extra, binds the views, wires the
 * list listeners, then shows a progress dialog and requests page 1. Each request goes out through
 * TopicRequest.getBannerTopics with serverHandler. onRefresh and onLoadMore only adjust pageIndex
 * before requesting again.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.TopicAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.util.BitmapLoaderHolder;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.XListViewListener;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

public class CustomTopicActivity extends BaseActivity implements XListViewListener{

	
	//控件
	private IconTextView barBack;
	private TextView barRight;
	private TextView barTitle;
	
	int pageSize=20;
	int pageIndex=1;
	XListView kjbCustomTopicXlv;
	TopicAdapter topicListAdapter;
	private Handler serverHandler=new CustomTopicServerHandler(this);
	
	Context context;
	View.OnClickListener onClickListener=new CustomTopicClickListener(this);
	private int bannerId;
	private String titleStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_custom_topic);
		initResulse();
		initView();
		initOpration();
	}
	
	private void initOpration() {
		
		barBack.setOnClickListener(onClickListener);
		barTitle.setText(titleStr);
		
		kjbCustomTopicXlv.setXListViewListener(this);
		// Image loading keeps going during a normal scroll but pauses during a fling, which keeps
		// flinging smooth.
		kjbCustomTopicXlv.setOnScrollListener(new PauseOnScrollListener(BitmapLoaderHolder.getBitmapUtils(), false, true));
		kjbCustomTopicXlv.setOnItemClickListener(new CustomTopicItemClickListener(this));
		showProgressDialog();
		getData();
	}
	private void initResulse() {
		context=this;
		// The launching intent must carry a "bundle" extra; without it getBundleExtra returns null
		// and the next line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		bannerId=bundle.getInt("bannerId");
		titleStr=bundle.getString("titleStr");
	}
	private void initView() {
		barBack=(IconTextView)this.findViewById(ResId.bar_back);
		barRight=(TextView)this.findViewById(ResId.bar_right);
		barTitle=(TextView)this.findViewById(ResId.bar_title);
		kjbCustomTopicXlv=(XListView)findViewById(ResId.kjb_custom_topic_xlv);
	}
	
	/**
	 * No network check is made here, unlike the personal-centre lists; every call goes straight to
	 * the server.
	 */
	private void getData(){
		TopicRequest topicRequest = new TopicRequest();
		topicRequest.getBannerTopics(pageSize, pageIndex, bannerId, serverHandler);
	}
	
	@Override
	public void onLoadMore() {
		// Advances to the next page; the reply for that page reaches serverHandler.
		pageIndex++;
		getData();
		
	}
	
	@Override
	public void onRefresh() {
		// Goes back to the first page before requesting.
		pageIndex=1;
		getData();
	}

}
