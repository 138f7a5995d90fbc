/*
 * Shows a test result report from the data the screen was started with. On first arrival it scales
 * each item score by 20 and uploads reports of five items or fewer. It then stores the result back
 * on the intent as JSON, so a later read takes the JSON path without scaling or uploading again.
 * The result's content items are flattened into one list that feeds the average, strongest and
 * weakest texts, the per-item list, the radar chart and the shared image. loadReport fixes the
 * order: data, then showScores (which also finds every view), then list and chart setup, then
 * click bindings, because each later step uses views or fields set by the earlier ones.
 */
package com.evdanix.app.pthcore.activity.immediatetest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.bean.ShareImgDataBean;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.ShareHelper;
import com.evdanix.app.pthcore.utils.ShareImageUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.ReportImageShareDialogFragment;
import com.evdanix.v2tongji.TongJiTracker;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the share dialog's listener, so onShareClicked renders the score image and shares it.
 */
public class ImmediateTestReportActivity extends RxFragmentActivity implements ReportImageShareDialogFragment.ShareActionListener {
    private RecyclerView everyScoreList;
    private PTHTestServerBean reportData;
    /**
     * Content items of every group, in group order; the same list object backs the adapter, the
     * radar entries, the axis labels and the share data, so their indexes line up.
     */
    private List<PTHTestServerBean.GroupBean.ContentBean> contents = new ArrayList<>();
    private TextView scoreText;
    private TextView explain1Text;
    private TextView explain2Text;
    private RadarChart radarChart;
    private TextView restartText;
    private ImageView closeButton;
    private ImageView shareButton;
    /**
     * Set in onCreate before loadReport, because submitReport and showScores read it.
     */
    private Context context;
    /**
     * Filled by showScores and reused by onShareClicked for the image's overall score.
     */
    private double averageScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pth_activity_immediate_test_report);
        com.statusbar.util.StatusBarUtils.setColor(this,0);
        com.statusbar.util.StatusBarUtils.setLightMode(this);
        // Must come before loadReport, whose upload observer and colour lookups use context.
        context = this;
        loadReport();
    }

    private void loadReport() {
        // A first launch carries the result as a Serializable extra under REPORT_DATA_KEY; without
        // it the JSON extra is read instead.
        reportData = (PTHTestServerBean) getIntent().getExtras().getSerializable("REPORT_DATA_KEY");
        if (reportData != null) {
            reportData.setVersionCode(1);
            // Counts content items across all groups; only the upload decision below uses it.
            int index = 0; //默认从0开始
            for (PTHTestServerBean.GroupBean groupBean : reportData.getGroups()) {
                for (PTHTestServerBean.GroupBean.ContentBean contentBean : groupBean.getContents()) {
                    // Scores are multiplied by 20 only on this first-arrival path, e.g. 3.5
                    // becomes 70, matching the radar axis range of 0 to 100.
                    contentBean.setScore(contentBean.getScore() * 20);
                    index++;
                }
            }
            // Uploads only when the total item count is at most 5; two groups of three items give
            // 6, so nothing is sent.
            if (index <= 5) {  //题目数不超过5时上传报告
                submitReport(reportData);
            }
            // Dropping the Serializable extra and storing the scaled result as JSON makes any
            // later read of this intent take the else branch, so scores are not multiplied again
            // and the report is not uploaded twice.
            getIntent().removeExtra("REPORT_DATA_KEY");
            getIntent().putExtra("TEST_LOOK_REPORT", new Gson().toJson(reportData));
        } else {
            // This JSON already holds scaled scores, so it is used as is.
            String reportJson = getIntent().getStringExtra("TEST_LOOK_REPORT");
            reportData = new Gson().fromJson(reportJson, PTHTestServerBean.class);
        }
        // Group order here decides the row order of the list and the spoke order of the radar
        // chart.
        for (PTHTestServerBean.GroupBean groupBean : reportData.getGroups()) {
            contents.addAll(groupBean.getContents());
        }
        showScores();
        setupRadarChart();
        bindClicks();
    }

    /**
     * Fire-and-forget upload of the scaled result as JSON with the app type, a fixed 1 and the
     * user id; the returned data is ignored. bindToLifecycle ends the subscription with the
     * activity, and the network call runs on the io scheduler with the result delivered on the
     * main thread.
     */
    private void submitReport(PTHTestServerBean reportData) {
        MandarinApi.getService().submitTestResult(BaseConfig.APP_TYPE, 1, UserUtils.getUserId(), new Gson().toJson(reportData))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>(context) {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

    /**
     * Each button reacts only to the first click in any 2-second window, so a double tap cannot,
     * for example, open two loading screens. The buttons must already be found by showScores.
     */
    private void bindClicks() {
        RxView.clicks(closeButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   finish();
                               }
                           }
                );
        // Tracks the retest click, opens the loading screen with source 1 and a title, and
        // finishes this report so it does not stay on the back stack.
        RxView.clicks(restartText)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   new TongJiTracker().track(EventNames.clickEventName(EventKeys.KeyG.key, "retest"));
                                   Intent intent = new Intent(getApplicationContext(), ImTestLoadingActivity.class);
                                   intent.putExtra("IM_SOURCE", 1);
                                   intent.putExtra("TITLE_NAME_KEY", "智能测试");
                                   startActivity(intent);
                                   finish();
                               }
                           }
                );

        // Only opens the share dialog; the image is built and shared later in onShareClicked.
        RxView.clicks(shareButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new TongJiTracker().track(EventNames.clickEventName(EventKeys.KeyG.key, "share"));
                        EventTracker.onGroupEvent(ImmediateTestReportActivity.this, EventTracker.DEFAULT_GROUP, "faxian_clicktimes");
                        new ReportImageShareDialogFragment().show(getSupportFragmentManager(), "ReportImageShareDialogFragment");
                    }
                });
    }

    /**
     * Looks up all views, which later setup steps rely on, then computes the average, highest and
     * lowest scores. Requires at least one content item, because the extremes are seeded from the
     * first.
     */
    private void showScores() {
        closeButton = findViewById(R.id.pth_iv_test_close);
        shareButton = findViewById(R.id.pth_iv_test_share);
        scoreText = findViewById(R.id.pth_tv_test_score);
        everyScoreList = findViewById(R.id.pth_rv_test_every_score);
        explain1Text = findViewById(R.id.pth_tv_test_explain1);
        explain2Text = findViewById(R.id.pth_tv_test_explain2);
        radarChart = findViewById(R.id.pth_rc_power_radar_chart);
        restartText = findViewById(R.id.pth_tv_immediate_test_restart);

        averageScore = 0;
        double highest = contents.get(0).getScore();
        String highestName = contents.get(0).getTitle();
        double lowest = contents.get(0).getScore();
        String lowestName = contents.get(0).getTitle();
        // Strict comparisons keep the earliest item on ties: with scores 80, 90, 90 the first 90
        // is the highest and 80 the lowest.
        for (PTHTestServerBean.GroupBean.ContentBean bean : contents) {
            averageScore += bean.getScore();
            if (highest < bean.getScore()) {
                highest = bean.getScore();
                highestName = bean.getTitle();
            }
            if (lowest > bean.getScore()) {
                lowest = bean.getScore();
                lowestName = bean.getTitle();
            }
        }
        if (contents.size() != 0) {
            averageScore = averageScore / contents.size();
        }
        // Math.round rounds half up, e.g. items scored 80 and 89 average 84.5 and show 85.
        scoreText.setText(String.valueOf(Math.round(averageScore)));

        ForegroundColorSpan scoreColor = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor6));
        ForegroundColorSpan typeNameColor = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor1));
        SpannableString explain1String = new SpannableString("1、你相对擅长的是" + highestName);
        // Both prefixes are nine characters long, so the same offsets apply to each line: the span
        // colours the characters at indexes 5 and 6, and the title colour runs from index 9 to the
        // end, covering just the appended title.
        explain1String.setSpan(scoreColor, 5, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explain1String.setSpan(typeNameColor, 9, explain1String.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explain1Text.setText(explain1String);

        SpannableString explain2String = new SpannableString("2、你相对薄弱的是" + lowestName);
        explain2String.setSpan(scoreColor, 5, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explain2String.setSpan(typeNameColor, 9, explain2String.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explain2Text.setText(explain2String);
    }

    /**
     * Sets up the per-item score list and then the radar chart, both from contents.
     */
    private void setupRadarChart() {
        EveryScoreAdapter everyScoreAdapter;
        everyScoreList.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider decoration defined below, which draws lines around the rows.
        everyScoreList.addItemDecoration(new DividerItemDecoration(context));
        everyScoreAdapter = new EveryScoreAdapter(contents);
        // The header reuses the row layout with a different background, which shifts every data
        // row down one position in the RecyclerView.
        everyScoreAdapter.addHeaderView(createHeaderView());
        everyScoreList.setAdapter(everyScoreAdapter);
        everyScoreList.setNestedScrollingEnabled(false);

        radarChart.getDescription().setEnabled(false);
        // Touch and rotation are disabled, so the chart is a static picture of the scores.
        radarChart.setTouchEnabled(false);
        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setWebAlpha(100);
        radarChart.setRotationEnabled(false);//禁止旋转
        radarChart.setNoDataText(getString(R.string.pth_no_network));//没有数据时显示的文字
        radarChart.setNoDataTextColor(getResources().getColor(R.color.pthcolor12));//没有数据时显示文字的颜色
        radarChart.setDrawMarkers(false);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setDrawLabels(true);
        // Labels each radar spoke with the title of the item at the same index in contents.
        xAxis.setValueFormatter(new ValueFormatter() {
            private String[] labels;

            @Override
            public String getFormattedValue(float value) {
                // Rebuilds the label array from contents on every call, so labels always reflect
                // the current list.
                labels = new String[contents.size()];
                for (int i = 0; i < contents.size(); i++) {
                    labels[i] = contents.get(i).getTitle();
                }
                // The modulo wraps an index past the end, e.g. with 5 items a value of 5 maps back
                // to label 0.
                return labels[((int) value) %labels.length];
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.pthcolor7));

        YAxis yAxis = radarChart.getYAxis();
        // Forcing 6 labels from 0 to 100 gives evenly spaced levels at 0, 20, 40, 60, 80 and 100,
        // although the labels themselves are hidden below.
        yAxis.setLabelCount(6, true);
        yAxis.setTextSize(8f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(Color.BLACK);

        Legend legend = radarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setWordWrapEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setTextColor(getResources().getColor(android.R.color.black));
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(getResources().getColor(R.color.pthcolor12));
        legend.setEnabled(false);

        setRadarData(radarChart);
    }

    /**
     * 设置数据
     */
    public void setRadarData(RadarChart mChart) {
        // One entry per content item in list order, so entry i sits on the spoke the formatter
        // labels with item i's title; scores are rounded, e.g. 84.6 plots as 85.
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            entries1.add(new RadarEntry(Math.round(contents.get(i).getScore())));
        }

        RadarDataSet set1 = new RadarDataSet(entries1, "能力分布");
        set1.setColor(context.getResources().getColor(R.color.pthcolor1));
        set1.setFillColor(context.getResources().getColor(R.color.pthcolor1));
        set1.setDrawFilled(true);
        // Fill alpha uses the 0 to 255 scale, so 33 gives a light translucent fill under the line
        // colour.
        set1.setFillAlpha(33);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        // setData alone does not redraw, so invalidate forces the chart to render the new data.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Inflated without a parent, so the adapter supplies the layout parameters when it adds the
     * view as the list header.
     */
    public View createHeaderView() {
        View headerView = View.inflate(context, R.layout.pth_item_test_every_score, null);
        LinearLayout rootLayout = headerView.findViewById(R.id.pth_cl_every_score_root);
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.pthcolor5));
        return headerView;
    }

    /**
     * Binds each content item to one row of the per-item score list.
     */
    public class EveryScoreAdapter extends BaseQuickAdapter<PTHTestServerBean.GroupBean.ContentBean, BaseViewHolder> {

        public EveryScoreAdapter(@Nullable List<PTHTestServerBean.GroupBean.ContentBean> data) {
            super(R.layout.pth_item_test_every_score, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PTHTestServerBean.GroupBean.ContentBean item) {
            bindItem(baseViewHolder, item);
        }

        /**
         * Shows the item title and its score rounded to a whole number.
         */
        protected void bindItem(BaseViewHolder holder, PTHTestServerBean.GroupBean.ContentBean item) {
            holder.setText(R.id.pth_tv_every_score_type, item.getTitle())
                    .setText(R.id.pth_tv_every_score_avg, String.valueOf(Math.round(item.getScore())));
        }
    }

    /**
     * Draws a line under every visible row plus one above the first, and reserves space so the
     * lines do not overlap the rows.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public DividerItemDecoration(Context context) {
            divider = context.getResources().getDrawable(R.drawable.shape_pth_test_report_divider_bg);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        /**
         * 在每行的下方绘制分割线
         */
        public void drawDividers(Canvas canvas, RecyclerView parent) {
            // Dividers span the list width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the row and its bottom margin, e.g. a row ending at
                // 200 with no margin and a 2-pixel divider gets bounds 200 to 202.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                // Only the first visible child also gets a line above it, ending at its top edge
                // plus top margin.
                if (i == 0) {
                    final int firstTop = child.getTop() + params.topMargin;
                    final int firstBottom = firstTop - divider.getIntrinsicHeight();
                    divider.setBounds(left, firstBottom, right, firstTop);
                    divider.draw(canvas);
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Layout position 0 is the header row, so only it gets space for lines both above and
            // below; every other row gets space just below.
            int itemPosition = parent.getChildLayoutPosition(view);
            if (itemPosition == 0) {    //第一个Item
                outRect.set(0, divider.getIntrinsicHeight(), 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        }
    }

    /**
     * Collects each item's title and its score after PthUtils.roundToTwoDecimals, renders them
     * with the average into a share image, and posts the image through ShareHelper.shareToMoments
     * once it is ready.
     */
    @Override
    public void onShareClicked() {
        ArrayList<ShareImgDataBean> shareImgDataBeans = new ArrayList<>();
        for (PTHTestServerBean.GroupBean.ContentBean contentBean : contents) {
            ShareImgDataBean shareImgData = new ShareImgDataBean();
            shareImgData.setScore(PthUtils.roundToTwoDecimals(contentBean.getScore()));
            shareImgData.setTypeName(contentBean.getTitle());
            shareImgDataBeans.add(shareImgData);
        }
        ShareImageUtils.shareScoreLayout5(
                context,
                new ShareImageUtils.ShareCallback() {
                    @Override
                    public void onSuccess(String imagePath) {
                        // Only a completed share is tracked; errors, cancels and image failures
                        // are silently ignored.
                        ShareHelper.shareToMoments(
                                context,
                                imagePath,
                                new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        EventTracker.onEvent(context,"faxian_sucess");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {

                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {

                                    }

                                });
                    }

                    @Override
                    public void onFailure() {
                    }
                },
                PthUtils.roundToTwoDecimals(averageScore),
                shareImgDataBeans);
    }
}
