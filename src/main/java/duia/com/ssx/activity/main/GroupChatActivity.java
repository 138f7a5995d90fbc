/*
 * Lists chat groups by province and city from a JSON string passed in the intent, and opens a
 * city's group in ChatRoomActivity. The JSON is parsed into parallel lists: cityList holds one
 * entry per list row, provinceNames the headers, and cumulativeCounts the row where each next
 * province's header starts; the adapter and the scroll listener both read them. Loading also makes
 * sure the chat SDK is logged in as this user, fetching groups from the server once per user and
 * afterwards re-reading the JSON cached in preferences. Worker threads hand results back through
 * messageHandler or runOnUiThread, and the last group entered is kept in preferences to drive a
 * shortcut bar.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.GroupsChat;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends BaseActivity {

	private TextView titleText, backText;
	private ImageView rightIcon;
	private ListView listView;
	private ImageView connErrorImg;
	/** listview 滚动的时候 显示分组的省名 */
	TextView topTitleView;
	/** 悬浮Bar：上次进入的群名   */
	private RelativeLayout floatBar;
	RelativeLayout titleBar;
	private TextView whereGoView;
	
	/** 返回按钮 */
	private LinearLayout backLayout;

	/** 用户类型 */
	private int userType = -1;
	/** 环信管理员进入群的用户名 */
	String userId;
	/** 管理员信息bean 有群信息 */
	private GroupsChat.GroupAdmin groupAdmin;
	/** 分组信息 */
	private List<GroupsChat.Groups> groups = new ArrayList<>();
	/** 省名称 */
	List<String> provinceNames = new ArrayList<>();
	/** 分组累计数 */
	List<Integer> cumulativeCounts = new ArrayList<>();
	/** 所有群信息 */
	List<GroupsChat.City> cityList = new ArrayList<>();
	/** 
	 * 管理员群信息json
	 */
	private String adminsJson;
	/**
	 * Rebuilt on each parseGroups call; it reads the activity's lists directly, so they must be
	 * filled before it is attached.
	 */
	private GroupListAdapter adapter;
	/** 上次进入的群Id 悬浮Bar   */
	String lastGroupId;
	/** 上次进入的群名  悬浮Bar */
	private String lastGroupName;
	/** 当前点到的城市的名 */
	private String currentCityName;
	/** 点击的列表Bar所属省 */
	private String currentProvince = "";
	/** 点到的房间Id */
	private String currentGroupId;
	int pendingIndex;

	@Override
	public void setContentLayout() {
		// userId is read right after the layout is set; it names the per-user cache file and flag,
		// the chat login account and the prefix of the last-visited entry, so it must be set
		// before initOpration runs.
		setContentView(R.layout.activity_group_chat);
		// 声明环信管理员的Id
		userId = PrefUtils.getString(this, "User_id", "");
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backText = (TextView) findViewById(R.id.back_title);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		listView = (ListView) findViewById(R.id.list);
		connErrorImg = (ImageView) findViewById(R.id.conn_error_img);
		topTitleView = (TextView) findViewById(R.id.tv_show_toptitle);
		floatBar = (RelativeLayout) findViewById(R.id.rl_xuanfu);
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		whereGoView = (TextView) findViewById(R.id.tv_whereGO);
	}

	@Override
	public void initResources() {
		// initOpration parses whatever this holds, so it relies on this hook having run first.
		adminsJson = getIntent().getStringExtra("result_Admins");
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		floatBar.setOnClickListener(this);
		titleBar.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
		titleText.setText("所有群");
		rightIcon.setVisibility(View.GONE);
		backText.setText("返回");
		// Parsing first shows the intent's data at once; the same JSON is then saved under userId
		// + "_groups" for CacheLoadRunnable to parse again.
		parseGroups(adminsJson);
		// The groups of this user, read back by CacheLoadRunnable once the chat login is done.
		getSharedPreferences(userId + "_groups", MODE_PRIVATE).edit().putString("groups", adminsJson).apply();
		checkLoginAndLoad();
	}

	/** 聊天界面的handler */
	Handler messageHandler = new Handler() {
		// Built as a field while the activity is constructed on the main thread, so messages
		// posted from worker threads are handled on the UI thread; what 0 carries GroupId and
		// GroupName in its bundle and opens the room.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle;
			switch (msg.what) {
			case 0:
				bundle = msg.getData();
				// 获取当前房间的groupId
				String groupId = bundle.getString("GroupId");
				String groupName = bundle.getString("GroupName");
				LogUtils.e("点击了第" + pendingIndex + "个,群id是：" + groupId);
				// 传到聊天界面
				enterChatRoom(groupId, groupName, userId);
				break;
			}
		}
	};
	
	/** 进入聊天房间 */
	private void enterChatRoom(String groupId, String groupName, String userId) {
		// roomName receives the province/city label, not the stored entry that has the user
		// prefix.
		Intent intent = new Intent(this, ChatRoomActivity.class);
		intent.putExtra("roomId", groupId);
		intent.putExtra("roomName", groupName);
		LogUtils.e("群名：" + groupName);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}
	

	@Override
	public void onBackPressed() {
		// Closes any progress dialog left by a float-bar tap whose join is still running.
		dismissProgressDialog();
		// 退出时关闭dialog
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.rl_xuanfu:
			// 点击了悬浮bar
			// 获取配置的群信息
			showProgressDialog_SSX(null);

			// Re-read here because enterGroup may have stored a newer entry. The name has the form
			// userId-province/city, so index 1 of the split is the label: "u1-A/B" gives "A/B".
			lastGroupName = PrefUtils.getString(this, "AdminsLastGo_GroupName", null);
			lastGroupId = PrefUtils.getString(this, "AdminsLastGo_GroupId", null);
			String provinceCity_lastGo = lastGroupName.split("-")[1];

			// For userType 2 the stored id is posted straight to the handler; any other type first
			// joins the group on a worker thread, which then posts the id the server returns.
			if(userType != 2){
				GroupJoinRunnable gjr = new GroupJoinRunnable(provinceCity_lastGo);
				Thread t = new Thread(gjr);
				t.start();
			}else{
				// 封装用户信息
				Message message = Message.obtain();
				message.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("GroupId", lastGroupId);
				bundle.putString("GroupName",provinceCity_lastGo);
				message.setData(bundle);
				messageHandler.sendMessage(message);

			}
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		lastGroupName = PrefUtils.getString(this, "AdminsLastGo_GroupName", null);
		lastGroupId = PrefUtils.getString(this, "AdminsLastGo_GroupId", null);
		// The bar shows only when both entries are non-empty and the text before the first '-'
		// equals the current userId, so another account's last group stays hidden; a name with no
		// '-' throws ArrayIndexOutOfBoundsException, which also hides the bar.
		if (!"".equals(lastGroupName) && lastGroupName != null && !"".equals(lastGroupId) && lastGroupId != null) {
			if (lastGroupName != null && lastGroupId != null) {
				try {
					String userIdlast = lastGroupName.split("-")[0];
					String provinceCity_lastGo = lastGroupName.split("-")[1];
					if (userIdlast.equals(userId)) {
						floatBar.setVisibility(View.VISIBLE);
						whereGoView.setText("上次：" + provinceCity_lastGo);
					} else {
						floatBar.setVisibility(View.GONE);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					floatBar.setVisibility(View.GONE);
				}
			} else {
				floatBar.setVisibility(View.GONE);
			}
		} else {
			floatBar.setVisibility(View.GONE);
		}
	}
	/**
	 * 检查环信登录状态并加载群
	 */
	final void checkLoginAndLoad(){
		// Three paths: logged in as this user loads from cache or server depending on the per-user
		// flag; logged in under another name runs FetchGroupsThread, which logs in as userId only
		// if its fetch throws; not logged in starts LoginThread.
		if (DemoHXSDKHelper.getInstance().isLogined()) {

			LogUtils.e("GroupChatActivity环信登录了");
			String currentUsername = DemoApplication.getInstance().getUserName();
			LogUtils.e("环信聊天用户的名字:"+currentUsername);
			LogUtils.e("环信聊天用户的user_id:"+userId);
			if(!userId.equals(currentUsername)){
				FetchGroupsThread thread = new FetchGroupsThread();
				thread.start();
			}else {
				// 是否环信获取过群缓存
				boolean hasGetGroup = PrefUtils.getBoolean(this, userId+"_getGroupsFromServer", false);
				// The flag key is userId + "_getGroupsFromServer", set by ServerLoadRunnable after
				// a fetch that returns a list.
				if(hasGetGroup){
					loadCachedGroups();
				}else{
					loadGroupsFromServer();
				}
			}
		} else {
			LogUtils.e("Home环信没有登录");
			LoginThread loginThread = new LoginThread();
			loginThread.start();
		}
	}

	final void loadCachedGroups() {
		// The preference read runs off the UI thread; the parse itself is posted back to it.
		new Thread(new CacheLoadRunnable()).start();
	}

	/** 从服务器获取 */
	final void loadGroupsFromServer() {
		new Thread(new ServerLoadRunnable()).start();
	}

	/** 登陆线程 */
	final void loginChat(){
		// 环信登陆
		EMChatManager.getInstance().login(userId, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
			@Override
			public void onSuccess() {
				// The SDK's local groups are loaded before making the same cache-or-server choice
				// that checkLoginAndLoad makes for a user already logged in.
				LogUtils.e("环信登陆成功");
				EMGroupManager.getInstance().loadAllGroups();

				boolean hasGetGroup = PrefUtils.getBoolean(GroupChatActivity.this,userId+"_getGroupsFromServer", false);

				if(hasGetGroup){
					loadCachedGroups();
				}else{
					loadGroupsFromServer();
				}

			}

			// Errors and progress are ignored, so a failed login leaves the list as parsed from
			// the intent.
			@Override
			public void onError(int i, String s) {

			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}
	public void parseGroups(String adminsJson){
		// Each call clears and rebuilds every list, so a second parse from CacheLoadRunnable
		// replaces the rows rather than appending; groups is then replaced by the parsed list
		// itself.
		GroupsChat admins = GsonUtil.fromJson(adminsJson,GroupsChat.class);
		groups.clear();
		provinceNames.clear();
		cumulativeCounts.clear();
		cityList.clear();
		groupAdmin = admins.getGroupAdmin();

		userType = groupAdmin.getUserType();

		groups = groupAdmin.getGroups();
		int allCity = 0;
		for (int i = 0; i <groups.size(); i++) {
			allCity = allCity + groups.get(i).getCity().size();
			// For province i, its first city is added once more as the header row, then all its
			// cities, and cumulativeCounts holds the next header's row. With 3 cities then 2: row
			// 0 header, rows 1-3 cities, value 4; row 4 header, rows 5-6, value 7, equal to
			// cityList's size. A province with no cities makes get(0) throw.
			cumulativeCounts.add(i + 1 + allCity);
			provinceNames.add(groups.get(i).getProvince());
			cityList.add(groups.get(i).getCity().get(0));
			cityList.addAll(groups.get(i).getCity());
		}
		if (groups != null && groups.size() > 0) {
			topTitleView.setText(groups.get(0).getProvince());
		}
		adapter = new GroupListAdapter();
		listView.setAdapter(adapter);
		// Listeners are rebound on each parse and read the lists live, so they always see the
		// latest parse.
		bindListeners();
	}

	/**
	 * 绑定监听listview - onItemclick / onscroll
	 */
	private void bindListeners() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 根据第一个可见项找到所属的省
				int index = 0;
				// The province is one past the last count not above firstVisibleItem: with counts
				// 4 and 7, item 5 gives index 1 and item 2 gives 0. An index past the last
				// province is skipped by the bound check.
				for (int i = 0; i < cumulativeCounts.size(); i++) {
					if (firstVisibleItem >= cumulativeCounts.get(i)) {
						index = i + 1;
					}
				}
				if (index < provinceNames.size()) {
					topTitleView.setText(provinceNames.get(index));
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				enterGroup(position);
			}
		});
	}

	/** 进入聊天房间 */
	private void enterGroup(int pos) {
		// A header row holds its province's first city, so tapping a header enters that city's
		// group; only a city's first group is ever used.
		currentCityName = cityList.get(pos).getName();

		currentGroupId = cityList.get(pos).getGroup().get(0).getGroupId();

		List<String> joinGroupNames = new ArrayList<>();
		joinGroupNames.clear();
		// The province is found by city name across all provinces; if a name repeats, the last
		// match wins, and with no match currentProvince keeps its previous value.
		for (int j = 0; j < groups.size(); j++) {
			List<GroupsChat.City> tempCity = groups.get(j).getCity();
			// 查找用户点击的省
			for (int i = 0; i < tempCity.size(); i++) {
				if (currentCityName.equals(tempCity.get(i).getName())) {
					currentProvince= groups.get(j).getProvince();
				}
			}
		}
		LogUtils.e("环信管理员进入群：" + currentProvince + "/" + currentCityName + ",ID:" + currentGroupId);

		// Saved in the userId-province/city form that onResume and the float bar split on '-'.
		PrefUtils.putString(this, "AdminsLastGo_GroupName", userId + "-" + currentProvince + "/" + currentCityName);
		PrefUtils.putString(this, "AdminsLastGo_GroupId", currentGroupId);
		// 传到聊天界面
		Message message = Message.obtain();
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putString("GroupId", currentGroupId);
		bundle.putString("GroupName", currentProvince + "/" + currentCityName);
		message.setData(bundle);
		// Goes through the handler even on the UI thread, so this path and the float bar's worker
		// path open the room the same way.
		messageHandler.sendMessage(message);
	}




	/** 列表ADapter */
	class GroupListAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

		public GroupListAdapter() {
			super();
			layoutInflater = LayoutInflater.from(GroupChatActivity.this);
		}

		@Override
		public int getCount() {
			// The count includes the duplicated header rows, one per province.
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupListHolder vHolder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.list_item_group_chat, parent, false);

				vHolder = new GroupListHolder();
				vHolder.titleView = (RelativeLayout) convertView.findViewById(R.id.rv_group_list_title);
				vHolder.titleProvienceView = (TextView) convertView.findViewById(R.id.tv_show_title);
				vHolder.groupContainerView = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
				vHolder.checkAllView = (TextView) convertView.findViewById(R.id.tv_check_all);
				vHolder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);

				convertView.setTag(vHolder);
			} else {
				vHolder = (GroupListHolder) convertView.getTag();
			}
			int showIndex = position;

			// 每个省的第一行显示title
			if (position == 0 || cumulativeCounts.contains(position)) {
				// Header rows are position 0 or any value in cumulativeCounts. indexOf + 1 maps
				// row 0 (indexOf -1) to province 0 and row 4 (indexOf 0) to province 1 in the
				// parse example. Both branches set both visibilities because rows are recycled.
				vHolder.groupContainerView.setVisibility(View.GONE);
				vHolder.titleView.setVisibility(View.VISIBLE);
				vHolder.titleProvienceView.setText(provinceNames.get(cumulativeCounts.indexOf(position) + 1));
				vHolder.titleView.setTag(position);
			} else {
				vHolder.titleView.setVisibility(View.GONE);
				vHolder.groupContainerView.setVisibility(View.VISIBLE);
			}

			// Set on every row, since a recycled view keeps the previous row's tag and text.
			vHolder.groupNameView.setTag(showIndex);
			vHolder.groupNameView.setText(cityList.get(position).getName());
			return convertView;
		}
	}

	private static class GroupListHolder {
		RelativeLayout titleView;
		TextView titleProvienceView;
		RelativeLayout groupContainerView;
		TextView checkAllView;
		TextView groupNameView;
	}

	/** 读取本地缓存群信息的线程 */
	class CacheLoadRunnable implements Runnable {

		@Override
		public void run() {
			// Reads the JSON that initOpration saved for this user; an empty value leaves the
			// current list untouched.
			String fileName = userId + "_groups";
			SharedPreferences pre = getSharedPreferences(fileName, MODE_PRIVATE);
			final String groupListStr=pre.getString("groups","");
			LogUtils.e("本地缓存的群信息："+groupListStr);
			if (!"".equals(groupListStr)) {
				// 在UI线程刷新列表
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// parseGroups touches views, so it must run on the UI thread.
						parseGroups(groupListStr);
					}
				});
			}
		}
	}
	/** 从服务器刷新群信息线程 */
	class ServerLoadRunnable implements Runnable{

		@Override
		public void run() {
			// userId is read again on this worker thread before the flag key is built from it.
			userId = PrefUtils.getString(GroupChatActivity.this, "User_id", "");
			try {
				List<EMGroup> emGroups = EMGroupManager.getInstance().getGroupsFromServer();
				// Only a non-null result sets the flag and reloads the cached JSON; an exception
				// leaves the flag unset, so the next load tries the server again.
				if(emGroups!=null){
					// 记录已从服务器获取过群
					PrefUtils.putBoolean(GroupChatActivity.this, userId+ "_getGroupsFromServer", true);
					//加载本地群后，再更新列表长度
					loadCachedGroups();
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
	/** 群加入线程 */
	class GroupJoinRunnable implements Runnable{
		String provinceCity_lastGo;

		GroupJoinRunnable(String provinceCity){
			super();
			this.provinceCity_lastGo = provinceCity;
		}
		@Override
		public void run() {
			try {
				// 加入房间
				EMGroupManager.getInstance().joinGroup(lastGroupId);
				// 获取房间详细信息
				EMGroup detailGroup = EMGroupManager.getInstance().getGroupFromServer(lastGroupId);
				// A null detail or an exception only dismisses the progress dialog on the UI
				// thread; success posts what 0 with the server's group id and the label passed in
				// from the float bar.
				if (detailGroup != null) {
					Message message = Message.obtain();
					message.what = 0;
					Bundle bundle = new Bundle();
					// 获取当前房间的groupId
					String groupId = detailGroup.getGroupId();
					LogUtils.e("环信管理员房间Id：" + groupId);
					bundle.putString("GroupId", groupId);
					bundle.putString("GroupName", provinceCity_lastGo);
					message.setData(bundle);
					messageHandler.sendMessage(message);
				} else {
					LogUtils.e("聊天室加入失败");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
						}
					});
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
					}
				});
			}
		}
	}

	/** 登陆线程 */
	class LoginThread extends Thread {

		@Override
		public void run() {
			// The login itself reports back through the callback set up in loginChat.
			loginChat();
		}
	}

	class FetchGroupsThread extends Thread {

		@Override
		public void run() {
			// 获取群，更新缓存
			try {
				// This local list hides the activity's groups field and is only logged; on failure
				// the thread logs in as userId through loginChat.
				List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
				LogUtils.e("环信管理员获取群大小："+(groups == null ? 0 : groups.size()));
			} catch (EaseMobException e) {
				loginChat();
				LogUtils.e("环信管理员环信获取房间失败");
			}
		}
	}
}
