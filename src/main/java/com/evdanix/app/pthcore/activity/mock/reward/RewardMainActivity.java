/*
 * Shows a three-page reward screen: a ViewPager of instruction, last-period ranking and my-prize
 * fragments, with a custom tab strip bound to it and a close button that finishes the activity.
 * onCreate inflates the layout, looks up the views, builds the pager and only then binds the
 * listener, because each step uses fields set by the one before. Page scroll callbacks drive the
 * tab strip's indicator animation, and the strip is recycled when the activity is destroyed.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.widget.AreaTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 悬赏令主页
 */

public class RewardMainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private ImageView closeButton;
    private AreaTabLayout tabLayout;
    private ViewPager viewPager;
    private RewardAdapter adapter;
    /**
     * Parallel to titles: index 0 is the instructions page, 1 the ranking and 2 my prizes, so both
     * lists must be appended in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.activity_pthmock_reward);
        initViews();
        initPager();
        bindListeners();
    }

    private void initViews(){
        closeButton = findViewById(PthResources.Id.close);
        tabLayout = findViewById(PthResources.Id.tab);
        viewPager = findViewById(PthResources.Id.viewpager);
    }

    private void initPager(){
        fragments.add(InstructionFragment.newInstance());
        fragments.add(RankFragment.newInstance());
        fragments.add(MyRewardFragment.newInstance());
        titles.add("活动说明");
        titles.add("上期排行榜");
        titles.add("我的奖品");
        adapter = new RewardAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count (3) keeps every fragment alive off screen, so switching
        // tabs never recreates a page.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTitles(titles);
    }

    private void onCloseClicked(View view){
        finish();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(view -> onCloseClicked(view));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabLayout.saveChildCustomWidth();
        // For position 0 with offset 0.5 (halfway to page 1), tab 0 is reset and the strip
        // animates halfway toward tab 1. The last page (position 2) has no page to its right, so
        // tab 1 is reset instead and the strip is fixed on the last tab.
        if (position != titles.size() - 1) {
            tabLayout.resetLayoutStatus(position);
            tabLayout.scrollAnimation(position, positionOffset);
        } else {
            tabLayout.resetLayoutStatus(position - 1);
            tabLayout.setLayoutStatusWithLastPosition(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with setupWithViewPager in initPager, so the tab strip is released when the
        // activity ends.
        tabLayout.recycle();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
