/*
 * Builds the question bank home screen: five category sections, each filled at runtime with a grid
 * of icon tiles, three per row. onCreate records the screen size, calls serverApi.a with
 * serverHandler, and prepares the image loader and database. When serverHandler gets message 1
 * with at least five Tiku_ResInfo entries, it stores them and runs initView. initView looks up
 * each comma-separated child code in the Childs table and adds a tile that opens
 * QBankResultActivity for that child. The button repeats the request.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.qbank.question_bank.b.a_2;
import com.evdanix.qbank.question_bank.b.c_2;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.kj.kjb.entity.Paper;
import com.evdanix.qbank.question_bank.bean.Tiku_ResInfo;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.jsssx.R;
import com.evdanix.qbank.question_bank.view.DuiaLogoProgress;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * 主页面
 */

@TargetApi(11)
public class QBankHomeFragement extends Fragment {
	private int userId;
	Context act;
	// 五个分类
	private LinearLayout[] main = new LinearLayout[5];
	/**
	 * main, parent and title are parallel: index i in all three belongs to the same section, and
	 * injectView fills them from the layout.
	 */
	private LinearLayout[] parent = new LinearLayout[5];
	private TextView[] title = new TextView[5];
	//大图加载 图片操作配置
	private BitmapDisplayConfig bigPicDisplayConfig;
	private LinearLayout ll;
	LinearLayout nodata;
	private Button button1;
	private ListView listView;
	DuiaLogoProgress progressBar;
	private Childs child;
	private View view;
	private int layout_with;
	private int layout_higth;
	private DbUtils db;
	//异步加载图片
	BitmapUtils bits;
	// 需要先加载的Tiku_ResInfo
	ArrayList<Tiku_ResInfo> ResInfo_list;
	/**
	 * Built with no Looper argument, so it is bound to the Looper of the thread constructing the
	 * fragment, and handleMessage runs there.
	 */
	Handler serverHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			//隐藏 加载动画
			progressBar.setVisibility(View.GONE);
	
			ArrayList<Tiku_ResInfo> list = null;
			switch (msg.what) {	// 请求的状态 0 - 失败 1 - 成功
			case 0:
				Toast.makeText(act, "网络错误", Toast.LENGTH_SHORT).show();
			
				break;
			case 1:
				list = (ArrayList<Tiku_ResInfo>) msg.obj;
				// A null list, or one with fewer than five entries, is ignored, and the sections
				// stay unbuilt.
				if (list!= null &&list.size()>=5) {
					ResInfo_list = list;
					initView();
				}
				break;
			}
		};
	};
	Intent intent;
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The progress view is shown here because serverHandler hides it again whatever
			// message arrives.
			progressBar.setVisibility(View.VISIBLE);
			serverApi.a(1, serverHandler, act);
		}
	};

	// 引入服务层类
	c_2 serverApi;

	/**
	 * 初始化View控件 动态添加 添加到对应的LinearLayout 中
	 */
	public void initView() {
		// Stops at five entries even if more arrive, since the layout has only five sections.
		for (int i = 0; i < ResInfo_list.size() && i < title.length; i++) {
			 
			Tiku_ResInfo info = ResInfo_list.get(i);

			// For "101,102,103,104" this yields four codes, which become two rows below.
			String[] ss = info.getChildses_ids().split(",");
			title[i].setText(info.getDicName());	
			title[i].setTextColor(0xffaaaaaa);
			// 判断这个prent里面有多少个 child
			ArrayList<String> list = new ArrayList<String>();
			for (int j = 0; j < ss.length; j++) {

				list.add(ss[j]);
			}
			parent[i].setVisibility(View.VISIBLE);
			// 每个父节点里面包括 有n个 layout ( 3 full),
			LinearLayout[] layouts = null;
			// 其值分别为 ：n个 layout
			int min = list.size() % 3 > 0 ? list.size() / 3 + 1 : list.size() / 3;
			layouts = new LinearLayout[min];
			if (list.size() != 0) {
				int layout_pos = 0;
				// j steps by three, so each pass builds one row; the inner loop adds up to three
				// tiles, and the last row holds the remainder.
				for (int j = 0; j < list.size(); j = j + 3) {
					layouts[layout_pos] = new LinearLayout(act);
					LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layouts[layout_pos].setLayoutParams(pa);
					layouts[layout_pos].setOrientation(LinearLayout.HORIZONTAL);
					for (int m = 0; m < 3 && m + j < list.size(); m++) {
						String dicCode = list.get(m + j);

						try {
							child = db.findFirst(Selector.from(Childs.class)
									.where("dicCode", "=", dicCode));
						} catch (DbException e) {
							e.printStackTrace();
						}
						// A code with no matching Childs row gets no tile, so a row may hold fewer
						// than three.
						if (child == null) {
							continue;
						}

						// Weight 1 lets the tiles in a row share its width equally.
						LinearLayout.LayoutParams pap = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT, 1);

						LinearLayout linearLayout = new LinearLayout(act);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						pap.setMargins(10, 10, 10, 10);
						linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						linearLayout.setLayoutParams(pap);
						ImageView b = new ImageView(act);
						b.setLayoutParams(new LinearLayout.LayoutParams(110,
								110));
						TextView t = new TextView(act);
						// tt, count and parentId are hidden TextViews that carry the full name,
						// code and parent id into the click listener below.
						final TextView tt = new TextView(act);
						final TextView count = new TextView(act);
						final TextView parentId = new TextView(act);
						count.setVisibility(View.GONE);
						parentId.setVisibility(View.GONE);
						int code = child.getDicCode();
						String name = "" + child.getDicName();
						String n = "" + child.getDicCode();
						bits.display(b, "http://images.example/tiku/" + "qbank_tk"
								+ code + "@2x.png");
						tt.setVisibility(View.GONE);
						tt.setText(name);
						// Tiles in the third section show the name without its first two
						// characters, while tt keeps the full name for the click.
						if(i==2){
							name=name.substring(2);
						}
						t.setText(name);		
						title[i].setTextColor(0xffaaaaaa);
						t.setGravity(Gravity.CENTER_HORIZONTAL);
						count.setText(n);
						t.setTextColor(0xffaaaaaa);
						LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						laparams.setMargins(0, 13, 0, 0);
						t.setLayoutParams(laparams);
						parentId.setText("" + child.getParentId());
						linearLayout.addView(b);
						linearLayout.addView(t);
						linearLayout.addView(tt);
						layouts[layout_pos].addView(linearLayout);
						//中间组里每个图片的监听
						linearLayout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Values are read from the hidden views at click time, so each
								// tile opens its own child rather than the last one looked up.
								String name = tt.getText().toString();
								String code = count.getText().toString();
								String parent = parentId.getText().toString();
								intent = new Intent(act,
										QBankResultActivity.class);
								intent.putExtra("dicCode", code);
								intent.putExtra("name", name);
								intent.putExtra("parentId", parent);
								startActivity(intent);
							}
						});
					}
					// Each row is appended to the section's container whether or not any tile was
					// found for it.
					main[i].addView(layouts[layout_pos]);
					layout_pos++;
				}
			}
		}
	}

	/**
	 * Must run after view is inflated; it binds the five containers, section wrappers, titles and
	 * the progress view by id.
	 */
	public void injectView() {
		main[0] = (LinearLayout) view.findViewById(R.id.main1);
		main[1] = (LinearLayout) view.findViewById(R.id.main2);
		main[2] = (LinearLayout) view.findViewById(R.id.main3);
		main[3] = (LinearLayout) view.findViewById(R.id.main4);
		main[4] = (LinearLayout) view.findViewById(R.id.main5);

		parent[0] = (LinearLayout) view.findViewById(R.id.parent1);
		parent[1] = (LinearLayout) view.findViewById(R.id.parent2);
		parent[2] = (LinearLayout) view.findViewById(R.id.parent3);
		parent[3] = (LinearLayout) view.findViewById(R.id.parent4);
		parent[4] = (LinearLayout) view.findViewById(R.id.parent5);

		title[0] = (TextView) view.findViewById(R.id.title1);
		title[1] = (TextView) view.findViewById(R.id.title2);
		title[2] = (TextView) view.findViewById(R.id.title3);
		title[3] = (TextView) view.findViewById(R.id.title4);
		title[4] = (TextView) view.findViewById(R.id.title5);
		progressBar = (DuiaLogoProgress) view.findViewById(R.id.progressBarRef);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = getActivity();
     userId = a_2.e();
        a_2.a(act);
        com.evdanix.qbank.question_bank.e.b.a_2.a(act).a("app_qbank");
        
		/**
		 * 获取屏幕的宽高
		 */
		DisplayMetrics dm = getResources().getDisplayMetrics();
		layout_with = dm.widthPixels;
		layout_higth = dm.heightPixels;
	
		a_2.a(layout_higth);
		a_2.b(layout_with);
		
		// 初始化服务层
		serverApi = new c_2();
		// 加载需要的数据
		
		DbUtils db_1 = DB.getDB(act);// 获取数据库实例
		ArrayList<Tiku_ResInfo> list = null;
		try {
			list = (ArrayList<Tiku_ResInfo>)db_1.findAll(Tiku_ResInfo.class);	
		} catch (DbException e) {
			e.printStackTrace();
		}
		// With no stored Tiku_ResInfo rows, serverApi.a gets the extra 1 argument; otherwise the
		// two-argument form is called, and both receive serverHandler.
		if (list == null || list.size()==0) {
			serverApi.a(1, serverHandler, act);
		}else{
			 serverApi.a(serverHandler, act);
		}
		/**
		 * 图片加载
		 */
		bits = new BitmapUtils(act);
		db = DB.getDB(act);
		
		bigPicDisplayConfig=new BitmapDisplayConfig();
		
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(act));
		SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(act); 
		int isagainTable = sharedata.getInt("isagainTable", 0);
		//首次运行时重建 Paper 和 UserTitleCollect 表
		if (isagainTable==0) {
			try {
				// Dropping before creating discards any existing Paper and UserTitleCollect rows,
				// not only the schema.
				db.dropTable(Paper.class);
				db.dropTable(UserTitleCollect.class);
				db.createTableIfNotExist(Paper.class);
				db.createTableIfNotExist(UserTitleCollect.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor sharedata1 = sharedata.edit();
			sharedata1.putInt("isagainTable", 1);
			// commit writes synchronously, and the flag is set even when the rebuild threw, so the
			// rebuild is not retried.
			sharedata1.commit();
		}
		
		
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so returning to the fragment reuses the built
		// sections instead of inflating again.
		if (view == null) {
			view = inflater.inflate(R.layout.qbank_fragment_main, container, false);
			injectView();
		}

		// A retained view may still be attached to its previous container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// nodata and button1 are looked up on every call, and the retry listener is attached again
		// each time.
		nodata= (LinearLayout) view.findViewById(R.id.nodata);
		button1 = (Button) view.findViewById(R.id.button1);
		button1.setOnClickListener(listener);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
