/*
 * Supplies a ViewPager with three pages built from the teacher_pager layout and fills them with
 * either the two-page recruitment content or the three-page certificate content, chosen by the
 * page count. The constructor inflates and fills the views once. changeCount and
 * notifyDataSetChanged refill texts, colours, stored progress labels and click listeners before
 * the pager rebuilds its pages. The listeners call back into the adapter, which reads the pager's
 * current item to decide which video course, question bank or Mandarin module to start. The
 * context must be a HomeActivity, because openVideo and openQbank cast it to read the chosen tab.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import com.evdanix.online_qbank.ui.Online_qbankBaseActivity_;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.main.StudyActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

public class TeacherTabPagerAdapter extends PagerAdapter {
    /**
     * Always holds exactly three views, built once and reused by index, so getCount must never
     * exceed three or instantiateItem indexes past the list.
     */
    private List<View> mViewList;
    /**
     * A value of 2 selects the recruitment content; any other value selects the certificate
     * content.
     */
    private int mCount;
    TeacherTabContract.TabView mView;
    private Context mContext;
    private ViewPager mViewPager;

    public TeacherTabPagerAdapter(Context context, int count, TeacherTabContract.TabView view, ViewPager mViewPager) {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to the
        // AntilazyLoad class remains.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mContext = context;
        this.mCount = count;
        this.mView = view;
        this.mViewPager = mViewPager;
        mViewList = new ArrayList<>();
        // Runs after mCount is set because initContent branches on it; the content arrays are
        // field initializers, so they are already filled by this point.
        getView(mCount);
    }

    /**
     * Each row is one page. The columns are the video title, subtitle and button text, then the
     * question-bank title, subtitle and button text; the three rows are the certificate pages.
     */
    private String[][] content1 = {{"笔试视频课程", "2016最新课程，讲义","开始学习","可视化智能题库", "章节练习、真题模考","马上做题"}, {"面试视频课程", "2016一周过面试","开始学习","可视化智能题库", "结构化面试真题","马上做题"}, {"普通话视频课程", "让舌头熟悉-普通话","开始学习","普通话测评开发中...", "仿真国家普通话考试系统","努力中"}};
    /**
     * Same six columns, with two rows for the recruitment pages.
     */
    private String[][] content2 = {{"笔试视频课程", "2016最新教学视频","开始学习","可视化智能题库", "全国各省市历年真题","马上做题"}, {"面试视频课程", "2016招聘面试技巧视频","开始学习","可视化智能题库", "题库开发整理中...","开始做题"}};
    private int[][] icon = {{R.drawable.teacher_video_icon, R.drawable.teacher_tiku_icon}, {R.drawable.teacher_video_icon, R.drawable.teacher_tiku_icon}, {R.drawable.teacher_video_icon, R.drawable.teacher_putonghua_icon}};

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, so a changed count or refreshed labels show up on pages already on
        // screen.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Adds and removes the same cached view objects instead of inflating new ones, so a page keeps
     * the text set by initContent; isViewFromObject works because instantiateItem returns the view
     * itself as the key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mViewList.get(position));

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mViewList.get(position));
        return mViewList.get(position);
    }

    /**
     * For example, changeCount(2) refills pages 0 and 1 from content2. Page 2 keeps its old texts
     * but is never reached, because getCount now returns 2.
     */
    public void changeCount(int count) {
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Refills the views before the superclass notifies the pager, so the pages re-created
        // through POSITION_NONE already show the new content.
        initContent();
        super.notifyDataSetChanged();
    }

    private void getView(int count) {
        // Inflated with a null parent because the pager attaches each view itself in
        // instantiateItem.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.teacher_pager, null);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.teacher_pager, null);
        View view3 = LayoutInflater.from(mContext).inflate(R.layout.teacher_pager, null);

        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        initContent();

    }

    private void initContent() {
        // Recruitment branch: pages 0 and 1, whose listeners open the video course or the question
        // bank directly.
        if (mCount == 2) {
            for (int i = 0; i < content2.length; i++) {
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_titletv)).setText(content2[i][0]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_subtv)).setText(content2[i][1]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText(content2[i][2]);

                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_titletv)).setText(content2[i][3]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_subtv)).setText(content2[i][4]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText(content2[i][5]);
                // Page 1's question-bank button gets the learntools colour and page 0's button
                // gets color40.
                if (i == 1) {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.learntools));
                } else {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.color40));

                }
                // The flag is stored per sku and page index: with sku id 7, page 0 reads
                // QBank_7_0. Only page 0 switches to the continue label; page 1's flag is read but
                // has no effect.
                if (PrefsHelper.getBoolean(mContext, "QBank_" + EventLogger.getInstance(mContext).getVirtualSkuId() + "_" + i, false)) {
                    if (i == 0) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText("继续做题");
                    }
                }
                // The video flag is keyed by page index plus one, so page 0 reads
                // Video_Is_Show_<sku>_1.
                if (PrefsHelper.getBoolean(mContext, "Video_Is_Show_" + EventLogger.getInstance(mContext).getVirtualSkuId() + "_" + (i + 1), false)) {
                    //视频点过的该替换了
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText("继续学习");

                }
                // Every refill creates new listener objects that replace the previous ones.
                mViewList.get(i).findViewById(R.id.teacher_tab_video_rl).setOnClickListener(new TabVideoClickListener(this));
                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setOnClickListener(new TabQbankClickListener(this));
            }
        } else {
            for (int i = 0; i < content1.length; i++) {
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_titletv)).setText(content1[i][0]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_subtv)).setText(content1[i][1]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText(content1[i][2]);

                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_titletv)).setText(content1[i][3]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_subtv)).setText(content1[i][4]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText(content1[i][5]);
                // Page 2 is the Mandarin page and gets its own icon and button colour.
                if (i == 2) {
                    ((ImageView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_iv)).setImageResource(R.drawable.teacher_putonghua_icon);
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.learntools));
                } else {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.color40));
                }
                if (PrefsHelper.getBoolean(mContext, "QBank_" + EventLogger.getInstance(mContext).getVirtualSkuId() + "_" + i, false)) {
                    // Page 2 keeps its own button text even when its flag is set.
                    if (i != 2) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText("继续做题");
                    }
                }
                if (PrefsHelper.getBoolean(mContext, "Video_Is_Show_" + EventLogger.getInstance(mContext).getVirtualSkuId() + "_" + (i + 1), false)) {
                    //视频点过的该替换了
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText("继续学习");

                }
                // These listeners check the pager's current item at click time, not i, so all
                // three pages share the same routing.
                mViewList.get(i).findViewById(R.id.teacher_tab_video_rl).setOnClickListener(new PutonghuaVideoClickListener(this));
                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setOnClickListener(new PutonghuaQbankClickListener(this));
            }
        }
    }

    /** The Mandarin module's start screen, brought into the build by the Mandarin module. */
    static final String PTH_ACTIVITY = "com.evdanix.app.pthcore.activity.main.PthActivity";

    /**
     * The video lessons of the page on show (page 0 the written exam, "1"; page 1 the interview,
     * "2") at the level chosen on the home screen.
     */
    private void openVideo() {
        Intent intent = new Intent(mContext, StudyActivity.class);
        intent.putExtra("home_navigation", String.valueOf(mViewPager.getCurrentItem() + 1));
        // Throws ClassCastException if the adapter was built with any context other than a
        // HomeActivity.
        intent.putExtra("tab_choose", ((HomeActivity) mContext).getTAB_CHOOSE());
        mContext.startActivity(intent);
    }

    /** The question bank of the page on show, as openVideo. */
    private void openQbank() {
        Intent intent = new Intent(mContext, Online_qbankBaseActivity_.class);
        // Sends data as the int 0, alongside the same tab and page extras that openVideo sends.
        intent.putExtra("data", 0);
        intent.putExtra("tab_choose", ((HomeActivity) mContext).getTAB_CHOOSE());
        intent.putExtra("home_navigation", String.valueOf(mViewPager.getCurrentItem() + 1));
        mContext.startActivity(intent);
    }

    /** The Mandarin module for the sku in use. */
    private void openPutonghua() {
        // The activity is named by a string. If that class is not in the build, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent().setClassName(mContext, PTH_ACTIVITY);
        // Passes the same virtual sku id that the progress preference keys use.
        intent.putExtra("sku", EventLogger.getInstance(mContext).getVirtualSkuId());
        mContext.startActivity(intent);
    }

    /** Video button of a page of the two recruitment pages. */
    static class TabVideoClickListener implements View.OnClickListener {
        private final TeacherTabPagerAdapter adapter;

        TabVideoClickListener(TeacherTabPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            adapter.openVideo();
        }
    }

    /** Question-bank button of a page of the two recruitment pages. */
    static class TabQbankClickListener implements View.OnClickListener {
        private final TeacherTabPagerAdapter adapter;

        TabQbankClickListener(TeacherTabPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            adapter.openQbank();
        }
    }

    /** Video button of a page of the three certificate pages; the third page is Mandarin. */
    static class PutonghuaVideoClickListener implements View.OnClickListener {
        private final TeacherTabPagerAdapter adapter;

        PutonghuaVideoClickListener(TeacherTabPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Current item 2 is the Mandarin page; pages 0 and 1 fall through to the ordinary
            // video course.
            if (adapter.mViewPager.getCurrentItem() == 2) {
                adapter.openPutonghua();
            } else {
                adapter.openVideo();
            }
        }
    }

    /** Question-bank button of a page of the three certificate pages; the third page is Mandarin. */
    static class PutonghuaQbankClickListener implements View.OnClickListener {
        private final TeacherTabPagerAdapter adapter;

        PutonghuaQbankClickListener(TeacherTabPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter.mViewPager.getCurrentItem() == 2) {
                adapter.openPutonghua();
            } else {
                adapter.openQbank();
            }
        }
    }
}
