/*
 * Base screen for the question-bank home: four tabs in a ViewPager under a PagerSlidingTabStrip,
 * plus a back button and a popup menu. onCreate reads the start index, builds the tab titles and
 * adapter, then sets the layout. The injected views can be used only in the @AfterViews method,
 * which sets the adapter, styles the strip, binds it to the pager and then calls the
 * init_viewpager hook. Subclasses change the pages by overriding getItemFragment; the base returns
 * an OlqbankTestingFragment for every tab.
 */
package com.evdanix.online_qbank.ui;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.view.PagerSlidingTabStrip;
import com.evdanix.online_qbank.view.QbankMenuPopwindow;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.ui.fragment.OlqbankTestingFragment;
import com.example.duia.olqbank.utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class Online_qbankBaseActivity extends BaseActivity {

    public MyFragmentPagerAdapter fragmentPagerAdapter;//adpter
    @ViewById
    public PagerSlidingTabStrip online_home_taps;//顶部菜单条
    @ViewById
    public ViewPager online_home_viewPager;
    @ViewById
    public SimpleDraweeView online_my_menu;//更多
    @ViewById
    public SimpleDraweeView online_bar_back;//返回
    @ViewById
    public TextView bar_title;

    /**
     * Holds the measured status bar height at index 0. The popup menu receives this same list
     * object.
     */
    public ArrayList<Integer> statusBarHeight = new ArrayList<>();

    public QbankMenuPopwindow qbank_menuPopwindow;

    /* Tab页标题 */
    public String[] taps_array = null;
    /**
     * Start tab from the "data" intent extra, 0 when the extra is absent.
     */
    public int viewpager_index;
    /**
     * The fragment most recently built for the adapter, which is not necessarily the page on
     * screen.
     */
    public OlqbankBaseFragment fragment;

    public Online_qbankBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewpager_index = getIntent().getIntExtra("data", 0);
        // Must run before the views are bound, because show_menu reads fragmentPagerAdapter during
        // @AfterViews.
        online_initData();
        setContentView(R.layout.activity_online_qbankhome);
    }

    public void online_initData() {
        taps_array = new String[]{"考点", "章节", "真题", "作业"};
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
    }

    @AfterViews
    public void online_initView() {
        show_menu();

        // Converts 2 dp to pixels for the gap between pages, for example 6 px at density 3.0.
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                .getDisplayMetrics());
        online_home_viewPager.setPageMargin(top);

        // 绑定滚动条
        online_home_taps.setShouldExpand(true);
        online_home_taps.setTabPaddingLeftRight(20);
        online_home_taps.setUnderlineHeight(1);
        online_home_taps.setIndicatorColor(getResources().getColor(R.color.qbank_main_color));
        online_home_taps.setIndicatorHeight(DensityUtils.dip2px(this, 1));
        // The strip is given a pixel size converted from 14 dp.
        online_home_taps.setTextSize(DensityUtils.dip2px(this, 14));
        online_home_taps.setBackgroundColor(getResources().getColor(R.color.online_white));
        // Binding must come after show_menu has set the adapter, since the strip takes its tab
        // count and titles from it.
        online_home_taps.setViewPager(online_home_viewPager);
        init_viewpager();
    }

    /**
     * 初始化顶部Tabfragment item
     */
    public void init_viewpager() {
    }

    public void show_menu() {
        online_home_viewPager.setAdapter(fragmentPagerAdapter);
    }

    /**
     * ViewPager的Fragment适配器
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when none exists yet for this
            // position, so this runs about once per tab.
            fragment = getItemFragment(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and count both come from taps_array, so the number of tabs always matches the
            // number of titles.
            return taps_array[position];
        }

        @Override
        public int getCount() {
            return taps_array.length;
        }
    }

    public OlqbankBaseFragment getItemFragment(int position) {
        fragment = new OlqbankTestingFragment();
        return fragment;
    }

    /**
     * 我的菜单
     */
    @Click
    public void online_my_menu() {
        // The status bar height is measured, and the popup created, only on the first tap; later
        // taps reuse both.
        if (qbank_menuPopwindow == null) {
            //获取状态栏高度
            Rect frame = new Rect();
            // The top of the visible display frame is taken as the status bar height.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight1 = frame.top;
            statusBarHeight.add(0, statusBarHeight1);
            init_qbank_menuPopwindowp();
        }
        // Each tap toggles the menu: it closes an open popup or opens it for the current page.
        if (qbank_menuPopwindow.isShowing()) {
            qbank_menuPopwindow.dismiss();
        } else {
            // Passes a new, detached View together with the index of the page now shown.
            qbank_menuPopwindow.show(new View(this), online_home_viewPager.getCurrentItem());
            qbank_menuPopwindow.update();

        }

    }

    @Click
    public void online_bar_back() {
        this.finish();
    }

    /**
     * 初始化qbank_menuPopwindowp
     */
    public void init_qbank_menuPopwindowp() {
        qbank_menuPopwindow = new QbankMenuPopwindow(this, statusBarHeight, false);
    }

    @ViewById
    public SimpleDraweeView my_sj;

    public boolean isShowChapter=true;
}
