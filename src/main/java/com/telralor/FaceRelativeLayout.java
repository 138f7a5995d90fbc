/*
 * Drives a chat input bar. After inflation it binds the text box, the voice, face and plus
 * buttons, and one shared panel whose pager shows either emoji grids or one page of three
 * attachment actions. Each face or plus click rebuilds the pager pages, their dots and the
 * adapter, then uses the faceMode and pluginMode flags to show or hide the panel and the soft
 * keyboard. Pages are padded with a blank at each end, so pager position 1 is the first real grid
 * and currentPage indexes faceAdapters from 0. Tapping an emoji inserts its span, or the delete
 * icon deletes backwards.
 */
package com.telralor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chat.entity.FaceItem;
import com.chat.entity.PluginItem;
import com.lorrolor.Drawables;
import com.lorrolor.ViewIds;
import com.lorrolor.adapter.FaceAdapter;
import com.lorrolor.adapter.FacePagerAdapter;
import com.lorrolor.adapter.PluginAdapter;
import com.lorrolor.adapter.ViewPagerAdapter;
import com.lorrolor.menu.Chat;
import com.lorrolor.utils.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FaceRelativeLayout extends RelativeLayout implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;

	ViewPager viewPager;
	EditText inputEditText;										// 输入框
	private Button recordButton;								// 录音按钮
	private ImageButton voiceButton;							// 语音按钮
	private LinearLayout dotsContainer;			
	View facePanel;
	Button sendButton;
	private CorpusSelectedListener corpusSelectedListener;		// 语料库
	private ArrayList<View> pageViews; 						    // 数据
	private List<List<FaceItem>> faceData;						// 表情数据
	List<List<PluginItem>> pluginData = null;			        // 插件数据 
	private List<FaceAdapter> faceAdapters;	                    // 表情的适配器
	private List<PluginAdapter> pluginAdapters = null;			// 插件的适配器
	
	/**
	 * Index into faceAdapters for the grid on screen; the setup methods reset it to 0 while
	 * showing pager position 1, and onItemClick reads it to find which grid was tapped.
	 */
	int currentPage = 0;										// 当前页
	ImageButton faceButton = null;								// 表情按钮
	ImageButton plusButton = null;								// +插件按钮
	/**
	 * faceMode and pluginMode are 0/1 flags telling onClick which content last opened the panel;
	 * within this class only onClick changes them.
	 */
	public int faceMode = 0;									// 表情模式
	public int pluginMode = 0;									// 插件模式
	FunctionClickListener functionClickListener = null;	
	/**
	 * Built with a reference to this layout and attached to the input box in findViews.
	 */
	private TextWatcher textWatcher = new InputTextWatcher(this);	// 输入文本监听
	/**
	 * Serves as the click listener for plugin grids, while face grids send their clicks to this
	 * class's own onItemClick.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FaceItemClickListener(this);
	ArrayList<ImageView> dotViews;		
	int selectedIndex = 0;
	
	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	private void initViews() {
		// 初始化组件
		findViews();
	}
	
	// 绑定控件
	private void findViews() {
		// Each lookup expects the inflated children to contain these ids. A missing input box,
		// face or plus button leaves the field null, and the listener calls below then throw
		// NullPointerException.
		viewPager = (ViewPager) findViewById(ViewIds.vp_contains);
		inputEditText = (EditText) findViewById(ViewIds.et_sendmessage);   // 输入框
		recordButton = (Button) findViewById(ViewIds.btn_record);          // 录音按钮
		voiceButton = (ImageButton) findViewById(ViewIds.btn_voice);       // 语音按钮
		dotsContainer = (LinearLayout) findViewById(ViewIds.iv_image);	
		inputEditText.setOnClickListener(this);
		// The face button gets this class as its click listener twice, here and again through
		// faceButton below; the second call sets the same listener.
		findViewById(ViewIds.btn_face).setOnClickListener(this);
		faceButton = (ImageButton) findViewById(ViewIds.btn_face);
		faceButton.setOnClickListener(this);
		// facePanel is the one container shown for both emoji and attachment pages, so showing one
		// kind always replaces the other.
		facePanel = findViewById(ViewIds.ll_facechoose);
		plusButton = (ImageButton) findViewById(ViewIds.btn_plus);
		plusButton.setOnClickListener(this);
		inputEditText.addTextChangedListener(textWatcher);
		sendButton = (Button) findViewById(ViewIds.btn_send);
		inputEditText.setOnFocusChangeListener(new InputFocusListener(this));
	}
	
	/**
	 * The face click path calls this method. It wraps the freshly built pageViews in a
	 * ViewPagerAdapter and replaces the previous adapter and page-change listener.
	 */
	private void setupPluginPager() {
		PagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// Position 1 is the first real grid because index 0 is the leading blank; currentPage 0 is
		// the matching faceAdapters index.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new PluginPageChangeListener(this));
	}

	/**
	 * The plus click path calls this method. It uses the same blank-padded layout, but with a
	 * FacePagerAdapter and a different page-change listener.
	 */
	private void setupFacePager() {
		PagerAdapter pagerAdapter = new FacePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
	}
	
	// 页面滑动后及时更新表情上的点
	public void updateDots(int position) {
		// Starts at 1, so the hidden leading dot is never touched, and needs initDots to have run
		// first. For example, with 4 pages, position 2 highlights dot 2 and resets dots 1 and 3.
		for (int i = 1; i < dotViews.size(); i++) {
			if (position == i)
				((ImageView) dotViews.get(i)).setBackgroundResource(Drawables.d2);
			else
				((ImageView) dotViews.get(i)).setBackgroundResource(Drawables.d1);
		}
	}
	
	// 隐藏表情对话框
	public boolean hideFacePanel() {
		// Returns true only when the panel was visible and has now been hidden, so a caller can
		// tell whether anything was dismissed.
		boolean result = false;
		if (facePanel.getVisibility() == View.VISIBLE) {
			facePanel.setVisibility(View.GONE);
			result = true;
		}
		return result;
	}
	
	// 表情GridView页面
	public void initFaceGrids() {
		// Builds the pages as [blank, grids, blank] so real pages sit at pager positions 1..n. A
		// grid is made for every face list, so faceAdapters.get(k) backs pager
		// position k + 1. With no lists, only the two blanks remain.
		pageViews = new ArrayList<View>();
	    View nullView1 = new View(context);
	    // 设置透明背景
	    nullView1.setBackgroundColor(Color.TRANSPARENT);
	    pageViews.add(nullView1);
	    faceAdapters = new ArrayList<FaceAdapter>();
	    // faceData is set from ExpressionUtil.faceLists in onFinishInflate; if it is null, this
	    // loop throws.
	    for (int i = 0; i < faceData.size(); i++) {
	    	
	      GridView grid = new GridView(context);
	      FaceAdapter adapter = new FaceAdapter(context, (List<FaceItem>) faceData.get(i));
	      grid.setAdapter(adapter);
	      faceAdapters.add(adapter);
	      // Clicks on face grids go to onItemClick below, which resolves the tapped item through
	      // faceAdapters and currentPage.
	      grid.setOnItemClickListener(this);
	      grid.requestFocus();
	      grid.setNumColumns(7);
	      
	      grid.setBackgroundColor(Color.TRANSPARENT);
	      grid.setHorizontalSpacing(1);
	      grid.setVerticalSpacing(1);
	      grid.setStretchMode(2);
	      grid.setCacheColorHint(0);
	      grid.setPadding(0, 0, 10, 0);
	      // 取消GridView中Item选中时的默认颜色
	      grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitting the
	      // rows.
	      grid.setLayoutParams(new LayoutParams(-1, -2));
	      grid.setGravity(Gravity.CENTER);
	      pageViews.add(grid);
	    }
	    View nullView2 = new View(context);
	    // 设置透明背景
	    nullView2.setBackgroundColor(Color.TRANSPARENT);
	    pageViews.add(nullView2);
	}
	
	// 初始化点
	public void initDots() {
		// Needs pageViews already built and dotsContainer bound; old dots are removed first so
		// that repeated clicks do not stack dots.
		dotViews = new ArrayList<ImageView>();
		// 移除所有view
		dotsContainer.removeAllViews();
	    for (int i = 0; i < pageViews.size(); i++) {
	      ImageView dotView = new ImageView(context);
	      dotView.setBackgroundResource(Drawables.d1);
	      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
	      layoutParams.leftMargin = 10;
	      layoutParams.rightMargin = 10;
	      // Each dot is 8 by 8 with a margin of 10 on each side, all raw pixel values.
	      layoutParams.width = 8;
	      layoutParams.height = 8;
	      dotsContainer.addView(dotView, layoutParams);
	      // One dot is made per page, blanks included. The two blank-page dots are GONE, and dot
	      // 1, for the first real page, starts highlighted. For example, 3 face lists give 5 pages
	      // and 3 visible dots.
	      if ((i == 0) || (i == pageViews.size() - 1))
	        dotView.setVisibility(View.GONE);
	      if (i == 1)
	        dotView.setBackgroundResource(Drawables.d2);
	      
	      	// 添加到队列里
	        dotViews.add(dotView);
	      }
	}
	
	// 设置插件界面
	public void initPluginGrids() {
		// Uses the same blank, grids, blank layout as initFaceGrids, so pluginAdapters.get(k)
		// backs pager position k + 1; the single list built in onFinishInflate gives 3 pages.
		pageViews = new ArrayList<View>();
		View nullView1 = new View(context);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);
		pluginAdapters = new ArrayList<PluginAdapter>();
		int i = 0;
		while (i < pluginData.size()) {
			GridView view = new GridView(context);
			PluginAdapter adapter = new PluginAdapter(context, (List<PluginItem>) pluginData.get(i));
			view.setAdapter(adapter);
			view.requestFocus();
			pluginAdapters.add(adapter);
			// Plugin clicks go to itemClickListener, not onItemClick, because onItemClick only
			// looks items up in faceAdapters.
			view.setOnItemClickListener(itemClickListener);
			view.setNumColumns(3);
			view.setHorizontalSpacing(0);
			view.setVerticalSpacing(0);
			view.setBackgroundColor(Color.rgb(220, 220, 220));
			view.setCacheColorHint(0);
			view.setPadding(0, 0, 0, 0);
			// 设置选中颜色
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new LayoutParams(-1, -2));
			view.setGravity(Gravity.TOP);
			pageViews.add(view);
			++i;
		}
		View nullView2 = new View(context);
		// Unlike the leading blank, this trailing blank gets no transparent background.
		pageViews.add(nullView2);
	}
	
	@Override
	public void onClick(View v) {
		// Both button branches rebuild the pages, dots and pager on every click, which discards
		// the previous adapters and returns the pager to its first real page.
		if (ViewIds.btn_face == v.getId()) {
			// 表情面板
			initFaceGrids();
			initDots();
			setupPluginPager();

			facePanel.findViewById(ViewIds.btn_face);
			// If emoji already opened the panel (faceMode 1, pluginMode 0), the click toggles it:
			// a visible panel is hidden with a keyboard toggle, and a hidden one is shown again.
			// Every other state shows the panel and hides the keyboard.
			if (pluginMode == 0) {
				if (faceMode == 1) {
					if (facePanel.getVisibility() == View.VISIBLE) {
						facePanel.setVisibility(View.GONE);
						Chat.inputMethodManager.toggleSoftInput(
								0,
								InputMethodManager.HIDE_NOT_ALWAYS);
						recordButton.setVisibility(View.INVISIBLE);
						voiceButton.setBackgroundResource(Drawables.btnvoice1);
						inputEditText.setVisibility(View.VISIBLE);
					} else {
						faceMode = 1;
						facePanel.setVisibility(View.VISIBLE);
						Chat.inputMethodManager.hideSoftInputFromWindow(
								inputEditText.getWindowToken(), 0);
						recordButton.setVisibility(View.INVISIBLE);
						voiceButton.setBackgroundResource(Drawables.btnvoice1);
						inputEditText.setVisibility(View.VISIBLE);
					}
				} else {
					faceMode = 1;
					facePanel.setVisibility(View.VISIBLE);
					Chat.inputMethodManager.hideSoftInputFromWindow(
							inputEditText.getWindowToken(), 0);
					recordButton.setVisibility(View.INVISIBLE);
					voiceButton.setBackgroundResource(Drawables.btnvoice1);
					inputEditText.setVisibility(View.VISIBLE);
				}
			} else {
				// Switching from the plugin panel clears pluginMode but leaves faceMode as it was;
				// the panel stays open with emoji pages.
				pluginMode = 0;
				facePanel.setVisibility(View.VISIBLE);
				Chat.inputMethodManager.hideSoftInputFromWindow(
						inputEditText.getWindowToken(), 0);
				recordButton.setVisibility(View.INVISIBLE);
				voiceButton.setBackgroundResource(Drawables.btnvoice1);
				inputEditText.setVisibility(View.VISIBLE);
			}
		} else if (ViewIds.et_sendmessage == v.getId()) {
			if (facePanel.getVisibility() == View.VISIBLE) {
				facePanel.setVisibility(View.GONE);
			}
			// Tapping the input box closes the panel without changing faceMode or pluginMode.
			recordButton.setVisibility(View.INVISIBLE);
			voiceButton.setBackgroundResource(Drawables.btnvoice1);
			inputEditText.setVisibility(View.VISIBLE);
		} else if (ViewIds.btn_plus == v.getId()) {
			// 插件面板
			initPluginGrids();
			initDots();
			setupFacePager();

			// Mirrors the face branch. With faceMode 0 and pluginMode 1, a hidden panel is shown
			// and a visible one is hidden with a keyboard toggle; otherwise the panel is shown
			// with the keyboard hidden.
			if (faceMode == 0) {
				if (pluginMode == 1) {
					if (facePanel.getVisibility() == View.GONE) {
						pluginMode = 1;
						facePanel.setVisibility(View.VISIBLE);
						recordButton.setVisibility(View.INVISIBLE);
						voiceButton.setBackgroundResource(Drawables.btnvoice1);
						inputEditText.setVisibility(View.VISIBLE);
						Chat.inputMethodManager.hideSoftInputFromWindow(
								inputEditText.getWindowToken(), 0);
					} else {
						facePanel.setVisibility(View.GONE);
						recordButton.setVisibility(View.INVISIBLE);
						voiceButton.setBackgroundResource(Drawables.btnvoice1);
						inputEditText.setVisibility(View.VISIBLE);
						Chat.inputMethodManager.toggleSoftInput(
							0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} else {
					pluginMode = 1;
					facePanel.setVisibility(View.VISIBLE);
					recordButton.setVisibility(View.INVISIBLE);
					voiceButton.setBackgroundResource(Drawables.btnvoice1);
					inputEditText.setVisibility(View.VISIBLE);
					Chat.inputMethodManager.hideSoftInputFromWindow(
							inputEditText.getWindowToken(), 0);
				}
			} else {
				// Coming from emoji clears faceMode but does not set pluginMode, so the next plus
				// click takes the pluginMode 0 path and shows the panel again.
				faceMode = 0;
				facePanel.setVisibility(View.VISIBLE);
				recordButton.setVisibility(View.INVISIBLE);
				voiceButton.setBackgroundResource(Drawables.btnvoice1);
				inputEditText.setVisibility(View.VISIBLE);
				Chat.inputMethodManager.hideSoftInputFromWindow(
						inputEditText.getWindowToken(), 0);
			}
		} 
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// getInstance runs before faceLists is read, and its result is not kept. faceData then
		// refers to the same list object as ExpressionUtil.faceLists.
		ExpressionUtil.getInstance();
		faceData = ExpressionUtil.faceLists;
		pluginData = new ArrayList<List<PluginItem>>();
		List<PluginItem> pluginList = new ArrayList<PluginItem>();
		int[] pluginIcon = { Drawables.chat_photo_style, Drawables.chat_camera_style,
				Drawables.chat_summary_style };
		String[] pluginName = { "相册", "相机", "评价" };
		// Builds one page of three actions. Each item's index is its position 0 to 2 in pluginIcon
		// and pluginName, so both arrays must keep at least three entries.
		for (int i = 0; i < 3; i++) {
			PluginItem item = new PluginItem();
			item.iconResId = pluginIcon[i];
			item.name = pluginName[i];
			item.index = i;
			pluginList.add(item);
		}
		pluginData.add(pluginList);
		// View binding runs last, after the data that later clicks rely on is in place.
		initViews();
	}
	
	// 点击表情触发事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes the click came from a face grid, so currentPage must be a valid faceAdapters
		// index or get throws.
		FaceItem item = (FaceItem) ((FaceAdapter) faceAdapters.get(currentPage))
		    .getItem(position);
		if (item.getResId() == Drawables.face_del_icon) {
			int i = inputEditText.getSelectionStart();
			String str = inputEditText.getText().toString();
			if (i > 0) {
				// substring(i - 1) is the whole tail from the character before the cursor, so this
				// matches only when the cursor is at the end and the text ends in ]. For example,
				// "hi[ok]" with the cursor at 6 finds [ at 2 and deletes 2 to 6, leaving "hi";
				// with the cursor at 3, only one character is deleted.
				if ("]".equals(str.substring(i - 1))) {
					int start = str.lastIndexOf("[");
					if (start >= 0) {
						// 删除整个表情文本
						inputEditText.getText().delete(start, i);
						return;
					}
				}
				// After a one-character delete the method does not return, so it falls through to
				// the append step, which runs only if this item has face text.
				inputEditText.getText().delete(i - 1, i);
			}
		}
		
		if (!TextUtils.isEmpty(item.getFaceText()))
		{
			// 展示表情
			if (corpusSelectedListener != null)
		        corpusSelectedListener.onCorpusSelected(item);
		    // The listener is told first; the span is then appended at the end of the text, not at
		    // the cursor.
		    SpannableString ss = ExpressionUtil.getInstance().getFaceSpan(getContext(), item.getResId(), item.getFaceText());
		    inputEditText.append(ss);
		  }
	}
	
	public void setFunctionClickListener(FunctionClickListener listener) {
		functionClickListener = listener;
	}
	
	public void setOnCorpusSelectedListener(CorpusSelectedListener listener) {
		corpusSelectedListener = listener;
	}
	
	/**
	 * Sets the same field as setOnCorpusSelectedListener, so whichever of the two runs last wins.
	 */
	public void setmListener(CorpusSelectedListener mListener) {
		this.corpusSelectedListener = mListener;
	}
}
