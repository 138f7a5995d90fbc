/*
 * Lists the posts the signed-in user has written, page by page, in a pull-to-refresh list.
 * initOpration shows the cached page from the database at once, then getData asks the server for
 * the same page through serverHandler. When offline, getData falls back to the database and feeds
 * that page straight into initLvAdapterOrUpdate. pageIndex is the shared cursor: onRefresh sets it
 * to 1 and onLoadMore adds one before each fetch.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyTopicAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.evdanix.kj.kjb.entity.MyTopic;
import duia.com.ssx.utils.NetworkUtils;
import com.evdanix.kj.kjb.util.TimeUtils;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements XListViewListener{

	private int pageSize=20;
	
	/**
	 * 控件
	 */
	private IconTextView backBar;
	private TextView titleBar;
	private TextView rightBar;

	XListView listViewLv;
	/**
	 * Created on the first non-empty page and then appended with every non-empty page, including
	 * page-1 pages.
	 */
	List<MyTopic> allMyTopic;
	MyTopicAdapter myTopicAdapter; 
	
	int pageIndex=1;
	Context context;

	private Handler serverHandler=new MyTopicServerHandler(this);
	View.OnClickListener onClickListener=new MyTopicClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_xlistview);
		initResulse();
		initView();
		initOpration();
	}

	
	/**
	 * Online, it shows a progress dialog and sends the request. Offline, it shows a toast and
	 * loads the same page synchronously from the database.
	 */
	private void getData(){
		//1、首选检查网络是否可用，可用的话获取最新数据
		if(NetworkUtils.isNetworkAvailable(context)){
			
			showProgressDialog();
			new TopicRequest().getMyTopics(UserSession.getUserId(), pageSize, pageIndex, serverHandler);
		//2、网络不可用，提示并从数据库取出显示
		}else{
			Toast.makeText(context, getString(StringRes.no_network), Toast.LENGTH_LONG).show();
			initLvAdapterOrUpdate((ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(pageSize, pageIndex));
		}
	}
	private void initOpration() {
		
		backBar.setOnClickListener(onClickListener);
		titleBar.setText(getString(StringRes.my_topic));
		rightBar.setVisibility(View.GONE);
		// The cached page is shown first, then getData fetches the same page.
		initLvAdapterOrUpdate((ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(pageSize, pageIndex));
		getData();
	}
	
	
	/**
	 * 设置listview adapter 或更新
	 */
	final void initLvAdapterOrUpdate(ArrayList<MyTopic> list){
		listViewLv.stopLoadMore();
		listViewLv.stopRefresh();
		listViewLv.setRefreshTime(TimeUtils.getCurrentTime());
		if(list!=null&&list.size()>0){
			if(allMyTopic==null){
				allMyTopic=new ArrayList<MyTopic>();
			}
			allMyTopic.addAll(list);
			if(pageIndex==1){
			
				if(list!=null&&list.size()>0){
					myTopicAdapter=new MyTopicAdapter(list,context,false);
					listViewLv.setAdapter(myTopicAdapter);
					listViewLv.setOnItemClickListener(new MyTopicItemClickListener(this));
					// Only page 1 sets load-more: 20 items turn it on and 5 turn it off. Later
					// pages leave the setting as it was.
					if(list.size()==pageSize){
						listViewLv.setPullLoadEnable(true);
					}else{
						listViewLv.setPullLoadEnable(false);
					}
				}else{
					Toast.makeText(context, getString(StringRes.ganjing), Toast.LENGTH_SHORT).show();
				}

			}else{
				if(myTopicAdapter!=null){
					if(list!=null&&list.size()>0){
						myTopicAdapter.addItems(list);
					}
				}
			}
		}
	
		
	}
	
	private void initResulse() {
		context=this;
		
	}
	private void initView() {
		backBar=(IconTextView)this.findViewById(ResId.bar_back);
		titleBar=(TextView)this.findViewById(ResId.bar_title);
		rightBar=(TextView)this.findViewById(ResId.bar_right);
		listViewLv=(XListView)findViewById(ResId.xlistView_xlv);
		listViewLv.setXListViewListener(this);
		
	}



	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
		
	}
	@Override
	public void onRefresh() {
		// Refresh resets only the page number; allMyTopic is not cleared.
		pageIndex=1;	
		getData();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		// Starts analytics page tracking; onPause ends it with the same page name.
		MobclickAgent.onPageStart("我的帖子");
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("我的帖子");
	}
	
}
