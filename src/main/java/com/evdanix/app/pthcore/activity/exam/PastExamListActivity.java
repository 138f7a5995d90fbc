/*
 * Lists past real exams under a header of three stats (exam count, average score and grade), each
 * paired with a wave animation. In onCreate the activity subscribes to four presenter subjects:
 * user info, exam list, report bundle and clear status. It drives them through presenter.refresh,
 * loadExamData and checkExamStatus, and results are observed on the main thread and bound to the
 * activity lifecycle. Data reloads on every resume and on pull-to-refresh, and each resume after
 * the first also posts an ExamRecordRefreshEvent. An exam row either starts the exam, whose report
 * opens once the presenter emits a bundle, or opens its preview; a locked row may offer a VIP
 * dialog.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthbase.mvpbase.BasicActivity;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.vip.exam.Exam2;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceActivity;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.adapter.PastExamListAdapter;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.misc.ExamRecordRefreshEvent;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.GradeUtils;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.ScreenUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.WaveView;
import com.evdanix.app.pthcore.view.dialog.VipRecommendDialog;
import com.evdanix.app.pthcore.view.dialog.ClearHistoryDialog;
import com.statusbar.util.StatusBarUtils;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.v2tongji.TongJiTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.jakewharton.rxbinding2.view.RxView;

import duia.duiaapp.login.core.helper.LoginManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 历年真题列表
 *
 */
public class PastExamListActivity extends BasicActivity implements MockExamContract.Presenter, PastExamListAdapter.ExamClickListener {
    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;

    // 三个波纹图
    private WaveView examCountWave;
    private WaveView scoreWave;
    private WaveView levelWave;

    // 考试次数、平均分、等级
    private TextView examCountView;
    private TextView scoreView;
    private TextView levelView;

    private RecyclerView recyclerView;
    private PastExamListAdapter adapter;

    // 是否已执行过onResume
    private boolean hasResumed = false;

    /**
     * Built in onCreate unless setPresenter already assigned one; every data request and every
     * wave animation goes through it.
     */
    private MockExamContract.View2 presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.pth_activity_past_exam_list);
        StatusBarUtils.setStatusBarColor(this, 0);
        StatusBarUtils.setLightStatusBar(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上为状态栏留出顶部空间
            findViewById(PthResources.Id.mFlExamLayout).setPadding(0, ScreenUtils.DisplayUtil.getStatusBarHeight(this), 0, 0);
        }

        if (presenter == null) {
            presenter = new MockExamPresenter(this);
        }
        // Views must be found before setupList and observeData use them, and observeData
        // subscribes before onResume calls loadData for the first time.
        initViews();
        setupList();
        observeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TongJiTracker.pageTracker.onResume((Object) this);

        // Runs on every resume, so returning from an exam, report or preview screen shows fresh
        // stats.
        loadData();
        // 非首次onResume时发送刷新事件
        if (hasResumed) {
            EventBusHelper.post(new ExamRecordRefreshEvent());
        }
        hasResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TongJiTracker.pageTracker.onPause(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(PthResources.Id.past_exam_toolbar);
        refreshLayout = (SmartRefreshLayout) findViewById(PthResources.Id.past_exam_smart_refresh);

        examCountWave = (WaveView) findViewById(PthResources.Id.prime_wave_exam_count);
        scoreWave = (WaveView) findViewById(PthResources.Id.prime_wave_exam_score);
        levelWave = (WaveView) findViewById(PthResources.Id.prime_wave_exam_level);

        levelView = (TextView) findViewById(PthResources.Id.tv_prime_past_exam_level);
        examCountView = (TextView) findViewById(PthResources.Id.tv_prime_past_exam_count);
        scoreView = (TextView) findViewById(PthResources.Id.tv_prime_past_exam_score);

        recyclerView = (RecyclerView) findViewById(PthResources.Id.past_exam_recycleview);
    }

    private void setupList() {
        // 初始化toolbar
        toolbar.setNavigationOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        adapter = new PastExamListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onRefresh(RefreshLayout refresh) {
        loadData();
    }

    private void onUserInfo(MockUserInfo userInfo) throws Exception {
        showUserInfo(userInfo);
    }

    /**
     * Clear-history taps pass through throttleFirst(1000 ms): taps at 0, 300 and 1200 ms let only
     * the first and the third through.
     */
    private void observeData() {
        // 用户成绩信息
        presenter.getUserInfoSubject().compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfo);

        // 考试列表
        presenter.getVipCoursesSubject().compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExamList);

        // 成绩报告
        presenter.getBundleSubject().compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportResult);

        // 清除成绩
        presenter.getStatusSubject().compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClearResult);

        // 清除历史按钮点击
        RxView.clicks(findViewById(PthResources.Id.tv_clear_history))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onClearHistoryClick);
    }

    private void onExamList(List list) throws Exception {
        showExamList(list);
    }

    private void onReportResult(Bundle bundle) throws Exception {
        openReport(bundle);
    }

    private void onClearResult(Boolean status) throws Exception {
        onClearResultHandler(status);
    }

    private void onClearHistoryClick(Object o) throws Exception {
        showClearDialog();
    }

    @Override
    public void setPresenter(MockExamContract.View2 presenter) {
        this.presenter = presenter;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PastExamListActivity.class));
    }

    // 加载顶部数据
    private void loadData() {
        // 先重置为空数据
        showUserInfo((MockUserInfo) null);

        // The presenter's answers arrive later through the subjects subscribed in observeData and
        // replace the zeros just shown.
        presenter.refresh();
    }

    private void showUserInfo(MockUserInfo userInfo) {
        // Null input shows 0 exams, score 0 and the grade name for 0.0.
        int count = 0;
        double score = 0.0d;
        String grade = GradeUtils.getGradeName(0.0);
        if (userInfo != null) {
            count = userInfo.getExamCount();
            score = userInfo.getExamAvgScore();
            grade = GradeUtils.getGradeName(score);
        }
        // Count is capped at 999 and score at 100 for display, but the grade is taken before the
        // cap. An average of 104.5 shows 100 with the grade for 104.5, and 87.6 shows 87 because
        // the text is floored.
        if (count > 999) {
            count = 999;
        }
        if (score > 100) {
            score = 100;
        }
        examCountView.setText(String.valueOf(count));
        presenter.animateWave(examCountWave, GradeUtils.getShortProgressFactor(count));
        scoreView.setText("" + (int)Math.floor(score));
        presenter.animateWave(scoreWave, GradeUtils.getLongProgressFactor((int)score));

        levelView.setText(grade);
        presenter.animateWave(levelWave, GradeUtils.getGradeFactor(score));

        // Stops a running pull-to-refresh; showExamList does the same, so either answer ends the
        // spinner.
        refreshLayout.finishRefresh();
    }

    private void showClearDialog() {
        // When not logged in, login opens with its tracking keys and no dialog is shown.
        if (!LoginManager.getInstance().isLogin()) {
            PthUtils.openLoginAndTrack(this, "tiku_index", "r_ztmkzc_tikuregister");
            return;
        }
        // The presenter's has-exam value decides whether there is anything to clear; when it is
        // false, a toast says there are no records and no dialog opens.
        if (!(Boolean) presenter.getHasExamSubject().getValue()) {
            ToastUtils.showShort("暂无成绩记录可删除");
            return;
        }
        ClearHistoryDialog dialog = new ClearHistoryDialog(this);
        dialog.setCallback(this::onClearConfirmed);
        dialog.show();
    }

    private void onClearConfirmed(Object o) {
        requestClearHistory();
    }

    private void showExamList(List<Exam2> list) {
        adapter.setData(list, UserUtils.isVip(), VipHelper.checkWhitelist(), this);
        refreshLayout.finishRefresh();
    }

    /********************** PastExamListAdapter.ExamClickListener 接口实现 *******************/
    @Override
    public void onFreeTrialClick() {
        PthUtils.openLoginAndTrack(this, "tiku_index", "r_ztmkzc_tikuregister");
    }

    @Override
    public void onLockedExamClick(Exam2 exam) {
        // The dialog image URL comes from online config; when it is empty or unset, tapping a
        // locked exam does nothing.
        String realUrl = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "img_vip_recommend");
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }
        VipRecommendDialog dialog = new VipRecommendDialog(this, realUrl);
        dialog.setCallback(this::onVipDialogConfirm);
        dialog.show();
    }

    private void onVipDialogConfirm(Object o) {
        openVipDelayed();
    }

    @Override
    public void onFreeTrialExamClick(Exam2 exam) {
        // State 1 starts the exam through the presenter; any other state opens the preview screen
        // with the exam's id and name.
        if (1 == exam.getState()) {
            startExam(exam.getId(), exam.getExamName());
        } else {
            openExamPreview(exam.getId(), exam.getExamName());
        }
    }

    @Override
    public void onExamClick(Exam2 exam) {
        // 与onFreeTrialExamClick一样
        onFreeTrialExamClick(exam);
    }
    /********************** PastExamListAdapter.ExamClickListener 接口实现 *******************/

    private void openExamPreview(long examId, String examName) {
        Intent intent = new Intent(PastExamListActivity.this, ExamPreviewActivity.class);
        intent.putExtra("ISE_ID_INTENT_KEY", examId);
        intent.putExtra("ISE_NAME_INTENT_KEY", examName);
        startActivity(intent);
    }

    private void startExam(int id, String title) {
        // The loading shown here is dismissed in openReport once the presenter emits the result
        // bundle.
        showWaitLoading();
        presenter.loadExamData(id, title);
    }

    private void openReport(Bundle bundle) {
        dismissLoading();
        // A bundle whose valid flag is not true counts as having no report: a toast shows, then
        // the preview opens with the bundle's examId and examName.
        if (bundle.getBoolean("valid", false)) {
            Intent intent = new Intent(PastExamListActivity.this, ExamReportActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtils.showShort(PthResources.Strings.pth_exam_can_not_find_report);
            openExamPreview(bundle.getInt("examId"), bundle.getString("examName"));
        }
    }

    private void openVipDelayed() {
        // Waits 1000 ms after the dialog is confirmed; if the lifecycle binding ends first, the
        // VIP screen and its tracking event are skipped.
        Observable.just(1).delay(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openVipWeb);
    }

    private void openVipWeb(Integer r) throws Exception {
        VipServiceActivity.start(this);
        new TongJiTracker().track(EventNames.clickEventName(EventKeys.KeyI.key, "vip_web"));
    }

    /** 请求清除历史 */
    private void requestClearHistory() {
        // The outcome comes back through the status subject to onClearResultHandler.
        presenter.checkExamStatus();
    }

    private void onClearResultHandler(Boolean status) {
        // On success the refresh event is posted and loadData runs again; on failure only a
        // network error toast shows.
        if (status) {
            EventBusHelper.post(new ExamRecordRefreshEvent());
            loadData();
        } else {
            ToastUtils.showShort("清除成绩记录失败,请检查网络!");
        }
    }
}
