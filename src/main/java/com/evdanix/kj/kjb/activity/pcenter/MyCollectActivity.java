/*
 * Shows the signed-in user's collected posts in a pull-to-refresh, page-by-page list, with an edit
 * mode and a popup to confirm cancelling a collection. onCreate binds the title bar and list, then
 * fills page 1 from the local database through initLvAdapterOrUpdate. onResume resets pageIndex to
 * 1 and asks the server for that page through serverHandler. onRefresh and onLoadMore change
 * pageIndex before calling getData, so pageIndex always names the page most recently requested.
 * initLvAdapterOrUpdate rebuilds the adapter for page 1 and appends for later pages, keeping
 * allMyTopicOrCollect in step with what the list shows.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;
import duia.com.ssx.utils.NetworkUtils;
import com.evdanix.kj.kjb.util.TimeUtils;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements XListViewListener{

	private Resources resources;
	/**
	 * Page size sent to the server and the database, and also the test for more data: a page with
	 * exactly 20 items turns on pull-to-load-more.
	 */
	private int pageSize=20;
	
	/**
	 * 控件
	 */
	private IconTextView backBar;
	private TextView titleBar;
	TextView rightBar;

	XListView listViewLv;
	MyCollectAdapter myCollectAdapter; 
	
	/**
	 * One-based page number; onRefresh and onResume set it to 1, and onLoadMore adds one before
	 * requesting.
	 */
	int pageIndex=1;
	boolean isEdit=false;
	Context context;
	/**
	 * Every item shown so far, across all loaded pages; a new list replaces it whenever page 1 is
	 * applied.
	 */
	List<MyCollect> allMyTopicOrCollect=new ArrayList<MyCollect>();

	private Handler serverHandler=new MyCollectServerHandler(this);
	Handler serverHandlerCollect=new MyCollectHandler(this);
	View.OnClickListener onClickListener=new MyCollectClickListener(this);
	PopupWindow confirmConcelCollectPop;
	int concelPsition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_xlistview);
		initResulse();
		initView();
		initOpration();
	}

	
	/**
	 * Offline, no request is sent, so the refresh and load-more indicators are stopped here;
	 * otherwise they would keep spinning.
	 */
	private void getData(){
		//1、首选检查网络是否可用，可用的话获取最新数据
		if(NetworkUtils.isNetworkAvailable(context)){
			new TopicRequest().getMyCollects(UserSession.getUserId(), pageSize, pageIndex, serverHandler);
		}else{
			Toast.makeText(context, getString(StringRes.no_network), Toast.LENGTH_LONG).show();
			listViewLv.stopRefresh();
			listViewLv.stopLoadMore();
		}
	}
	private void initOpration() {
		
		backBar.setOnClickListener(onClickListener);
		rightBar.setOnClickListener(onClickListener);
		titleBar.setText(getString(StringRes.my_collect));
		rightBar.setText(getString(StringRes.edit));
		// Page 1 comes from the local database first, so the list has content before any server
		// reply; the cast assumes the DAO returns an ArrayList.
		ArrayList<MyCollect> listData = (ArrayList<MyCollect>) MyCollectDao.getMyCollectByPsAndPd(pageSize, pageIndex);
		initLvAdapterOrUpdate(listData);
	}
	
	
	/**
	 * 设置listview adapter 或更新
	 */
	final void initLvAdapterOrUpdate(ArrayList<MyCollect> list){
		listViewLv.stopRefresh();
		listViewLv.stopLoadMore();
		listViewLv.setRefreshTime(TimeUtils.getCurrentTime());
		if(list!=null&&list.size()==pageSize){
			listViewLv.setPullLoadEnable(true);
		}else{
			listViewLv.setPullLoadEnable(false);
		}
		// Page 1 builds a new adapter that carries the current isEdit flag, so edit mode survives
		// a refresh, and it re-sets the item click listener.
		if(pageIndex==1){
			allMyTopicOrCollect=new ArrayList<MyCollect>();
			myCollectAdapter=new MyCollectAdapter(this,list,context,isEdit);
			listViewLv.setAdapter(myCollectAdapter);
			listViewLv.setOnItemClickListener(new MyCollectItemClickListener(this));
			if(list!=null&&list.size()>0){
				allMyTopicOrCollect.addAll(list);
			}
		}else{
			// Later pages are appended only when an adapter exists; if page 1 was never applied,
			// the page is dropped.
			if(myCollectAdapter!=null){
				myCollectAdapter.addItems(list);
				if(list!=null&&list.size()>0){
					allMyTopicOrCollect.addAll(list);
				}
			}
		}

	}
	
	private void initResulse() {
		context=this;
		resources=getResources();

	}
	private void initView() {
		backBar=(IconTextView)this.findViewById(ResId.bar_back);
		titleBar=(TextView)this.findViewById(ResId.bar_title);
		rightBar=(TextView)this.findViewById(ResId.bar_right);
		listViewLv=(XListView)findViewById(ResId.xlistView_xlv);
		listViewLv.setXListViewListener(this);
		
	}



	/**
	 * 取消收藏pop显示
	 */
	final void showAddContentDialog() {
		if(confirmConcelCollectPop==null){
			View view=LayoutInflater.from(context).inflate(LayoutIds.kjb_pop_answer_confirm_submit, null);
			TextView pop_title_tv= (TextView)view.findViewById(ResId.pop_title_tv);
			TextView pop_concel_tv= (TextView)view.findViewById(ResId.pop_concel_tv);
			TextView pop_confirm_tv= (TextView)view.findViewById(ResId.pop_confirm_tv);
			pop_title_tv.setText("确定取消收藏该帖吗");
			pop_concel_tv.setOnClickListener(onClickListener);
			pop_confirm_tv.setOnClickListener(onClickListener);
			confirmConcelCollectPop=new PopupWindow(view, LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT);
			confirmConcelCollectPop.setFocusable(true);
			confirmConcelCollectPop.setOutsideTouchable(false);
			// On older Android versions, a PopupWindow with no background drawable is not
			// dismissed by the back key or by outside touches.
			confirmConcelCollectPop.setBackgroundDrawable(new BitmapDrawable());
			confirmConcelCollectPop.showAsDropDown(titleBar);
		}else{
			confirmConcelCollectPop.showAsDropDown(titleBar);
		}
	}




	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
		
	}
	@Override
	public void onRefresh() {
		pageIndex=1;	
		// Clearing it here only matters until the page-1 reply comes back, because page 1 replaces
		// the list anyway.
		if(allMyTopicOrCollect!=null&&allMyTopicOrCollect.size()>0){
			allMyTopicOrCollect.clear();
		}
		getData();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart(getString(StringRes.my_collect));
		// Every return to the foreground reloads page 1 from the server, so changes made on other
		// screens show up here.
		pageIndex=1;
		// The progress dialog is shown only when online, because the offline path sends no
		// request.
		if(NetworkUtils.isNetworkAvailable(context)){
			showProgressDialog();
		}
		getData();
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd(getString(StringRes.my_collect));
	}
	
}
