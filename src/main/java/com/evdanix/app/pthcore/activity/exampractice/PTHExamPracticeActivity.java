/*
 * Hosts four practice pages in a swipeable pager and keeps the header title matched to the
 * selected page. Each page is a fragment created for type position + 1, so page 0 is type 1 and
 * page 3 is type 4. The pager opens on the page for the type in the intent. Fragments are stored
 * in a map by position as the pager attaches them. The close button finishes the screen, and the
 * VIP label opens the VIP page.
 */
package com.evdanix.app.pthcore.activity.exampractice;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.app.pthcore.utils.ScreenUtils.DisplayUtil;
import com.statusbar.util.StatusBarUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PTHExamPracticeActivity extends RxFragmentActivity{
    private View rootView;
    private ImageView closeButton;
    private ViewPager viewPager;
    private PracticePagerAdapter pagerAdapter;
    private TextView titleText;
    private int practiceType;
    private TextView vipText;
    private Context context;

    /**
     * Keyed by page position as a string, such as "2" for the third page; the entry is overwritten
     * each time the pager instantiates that position.
     */
    private HashMap<String, PTHExamPracticeFragment> fragments = new HashMap<String, PTHExamPracticeFragment>();

    class PracticePagerAdapter extends FragmentPagerAdapter {
        public PracticePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      int position) {
            // super.instantiateItem returns either the fragment the FragmentManager already holds
            // or a new one from getItem, so the map records the instance the pager actually uses.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // 此处拿到fragment对象
            fragments.put("" + position, (PTHExamPracticeFragment) fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return PTHExamPracticeFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            return POSITION_NONE;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        StatusBarUtils.setStatusBarColor(PTHExamPracticeActivity.this, Color.TRANSPARENT);
        StatusBarUtils.setLightStatusBar(PTHExamPracticeActivity.this);
        setContentView(R.layout.activity_pthexam_practice);
        // 根布局顶部留出状态栏高度
        rootView = findViewById(R.id.pth_cl_root);
        // The status bar is made transparent above, so from Lollipop on the root is padded down by
        // the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootView.setPadding(0,DisplayUtil.getStatusBarHeight(this),0,0);
        }
        // Defaults to type 1 when the extra is missing.
        practiceType = getIntent().getIntExtra("PRACTICE_TYPE_KEY", 1);
        initViews();
        setupCloseButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    private void setupCloseButton() {
        // throttleFirst passes the first click and drops further clicks for two seconds, so rapid
        // taps call finish once.
        RxView.clicks(closeButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
    }

    private void initViews() {
        closeButton = findViewById(R.id.pth_iv_exam_close);
        viewPager = findViewById(R.id.pth_vp_exam);
        titleText = findViewById(R.id.tv);
        vipText=findViewById(R.id.tv_vip);
        pagerAdapter = new PracticePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This listener is registered before setCurrentItem below, so starting on a page other
        // than 0 also sets the title. Page 0 is already current and fires no selection, so the
        // layout's own title text stays.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switch (viewPager.getCurrentItem()){
                    case 0:
                        titleText.setText("单音节");
                        break;
                    case 1:
                        titleText.setText("双音节");
                        break;
                    case 2:
                        titleText.setText("短文");
                        break;
                    case 3:
                        titleText.setText("说话");
                        break;
                    default:break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Types 1–4 map to pages 0–3. ViewPager clamps an out-of-range value to the first or last
        // page.
        viewPager.setCurrentItem(practiceType - 1);
        vipText.setOnClickListener(PTHExamPracticeActivity:: onVipClick);
    }

    private static void onVipClick(View v) {
        BannerJumpUtils.jumpToVip();
    }
}
