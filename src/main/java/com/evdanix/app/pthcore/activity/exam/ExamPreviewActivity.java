/*
 * Shows a preview of one mock exam and lets the user start it, view the earlier report or restart
 * it. initListeners reads the exam id, name and done-before flag from the launching intent.
 * loadExamTitles then requests the exam's title list from MandarinApi. On success, classifyTitles
 * resolves the entries to PTHTitle objects through TitleDao and sorts them by type into three
 * lists on the main thread, and bindPreviewViews fills the section cards once sorting completes.
 * Those lists and allTitles are shared state that startExam checks before handing allTitles to
 * ImTestLauncher.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.mock.MockExamResultActivity;
import com.evdanix.app.pthcore.activity.mock.PthPreferences;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.stat.PthStatReporter;
import com.evdanix.app.pthcore.utils.ImTestLauncher;
import com.evdanix.app.pthcore.view.PTHPreviewDetailsView;
import com.itemanim.core.ViewGroupAnimator;
import com.itemanim.core.effect.Effects;
import com.itemanim.core.sequence.StaggerSequence;

import duia.duiaapp.login.core.helper.LoginManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamPreviewActivity extends BaseActivity implements View.OnClickListener {

    private int examId;
    private String examName;
    /**
     * Taken from the MOCK_DONE_BEFORE extra; true swaps the single start button for the
     * joined-test layout holding the report and restart buttons.
     */
    private boolean mockDoneBefore = false;

    /**
     * These three lists are filled by classifyTitles with PTHTitle types 1, 2 and 3 respectively,
     * and stay null until the first load gets that far, which startExam treats as incomplete data.
     */
    private ArrayList<PTHTitle> singleWordTitles;
    private ArrayList<PTHTitle> multiWordTitles;
    private ArrayList<PTHTitle> essayTitles;
    /**
     * Holds every title TitleDao returned, including types other than 1 to 3; startExam hands this
     * whole list, not the three sorted ones, to the test launcher.
     */
    private ArrayList<PTHTitle> allTitles;

    private LinearLayout backLayout;
    private LinearLayout noNetLayout;
    private LinearLayout contentLayout;
    private LinearLayout joinedTestLayout;
    private TextView barTitle;
    private TextView startView;
    private TextView viewReportView;
    private TextView restartView;
    private PTHPreviewDetailsView singlePreviewView;
    private PTHPreviewDetailsView morePreviewView;
    private PTHPreviewDetailsView essayPreviewView;
    private PTHPreviewDetailsView speakPreviewView;
    private List<ExamSimpleTitle> simpleTitles;

    @Override
    protected void initData() {

    }


    /**
     * initListeners writes to barTitle and animates contentLayout, so the fields set by findViews
     * here must exist before it runs.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.pth_activity_exam_preview);
        findViews();
    }

    @Override
    public void initListeners() {
        //内容区动画
        new ViewGroupAnimator.Builder(contentLayout)
                .withSequence(new StaggerSequence(0, false, StaggerSequence.Direction.TOP_TO_BOTTOM))
                .withAnimation(Effects.prepare(contentLayout, 0))
                .start();

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves examId at 0 and examName null, so the request below is made
            // for exam 0.
            // the past-exam list and the VIP page send the id as a long, the mock-exam page as an int
            Object id = intent.getExtras() == null ? null : intent.getExtras().get("ISE_ID_INTENT_KEY");
            // Any Number is narrowed with intValue, so a Long 12L becomes 12, while a String or
            // any other type yields 0.
            examId = id instanceof Number ? ((Number) id).intValue() : 0;
            examName = intent.getStringExtra("ISE_NAME_INTENT_KEY");
            mockDoneBefore = intent.getBooleanExtra("MOCK_DONE_BEFORE", false);
        }

        //设置标题
        barTitle.setText(examName);

        // 加载模考题目
        loadExamTitles();
    }

    /**
     * 从网络获取模考题目
     */
    private void loadExamTitles() {
       Log.e("debugDialog",  "showThread:" + Thread.currentThread().getName());
        // The buttons are chosen before the request, so the right pair is visible even when
        // loading fails.
        if (mockDoneBefore) {  //如果已经参加了 重新模考和查看模考报告显示
            startView.setVisibility(View.GONE);
            joinedTestLayout.setVisibility(View.VISIBLE);
        } else {
            joinedTestLayout.setVisibility(View.GONE);
            startView.setVisibility(View.VISIBLE);
        }
        // The request runs on the io scheduler and its callbacks return on the main thread, so the
        // view changes in onSuccess and showError happen on the UI thread.
        showWaitLoading();
        MandarinApi.getService().getMockExamTitle(examId)
                .compose(this.<BaseModle<List<ExamSimpleTitle>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<ExamSimpleTitle>>(this) {
                    @Override
                    public void onSuccess(List<ExamSimpleTitle> result) {
                        // The loading indicator is left up on success; classifyTitles dismisses it
                        // after sorting finishes or fails.
                        noNetLayout.setVisibility(View.GONE);
                        simpleTitles = result;
                        classifyTitles(result);                     //分类题目
                    }

                    @Override
                    public void showError(int code, String msg, List<ExamSimpleTitle> result) {
                        // Only the error layout is shown here; the buttons and content keep
                        // whatever state they already had.
                        super.showError(code, msg, result);
                        noNetLayout.setVisibility(View.VISIBLE);    //显示加载错误，显示重新加载
                        dismissLoading();
                        Log.e("debugDialog",  "dismissThread:" + Thread.currentThread().getName());
                    }
                });
    }

    /**
     * 给题目分类
     */
    private void classifyTitles(List<ExamSimpleTitle> result) {
        // Posting to startView's queue makes this run after the current main-thread callback
        // returns rather than inline.
        startView.post(new Runnable() {
            @Override
            public void run() {
                showWaitLoading();
            }
        });
        // The lists are recreated on every call, so a repeated load replaces earlier results
        // instead of appending to them.
        allTitles = new ArrayList<>();
        singleWordTitles = new ArrayList<>();
        multiWordTitles = new ArrayList<>();
        essayTitles = new ArrayList<>();

        // 从本地数据库获取Title对象
        ArrayList<PTHTitle> titles = TitleDao.getInstance().getTitleBySimpleTitles(this, result);
        // A null result leaves allTitles empty; the stream below then completes at once and
        // bindPreviewViews receives three empty lists.
        if (null != titles) allTitles.addAll(titles);

        // 分类题目
        Observable.fromIterable(allTitles)
                .compose(this.<PTHTitle>bindToLifecycle())
                .filter(new Predicate<PTHTitle>() {
                    @Override
                    public boolean test(PTHTitle pthTitle) throws Exception {
                        // Nulls and every type other than 1, 2 and 3 are dropped here, so the
                        // switch's default never runs. For example, types [1, 2, 2, 3, 4] give one
                        // single-word, two multi-word and one essay title, and the type 4 title
                        // stays only in allTitles.
                        return null != pthTitle && (pthTitle.getType() == 1
                                || pthTitle.getType() == 2
                                || pthTitle.getType() == 3);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PTHTitle>() {
                    @Override
                    public void accept(PTHTitle pthTitle) throws Exception {
                        // Items are delivered on the main thread, so the three lists are only ever
                        // appended to from one thread.
                        switch (pthTitle.getType()) {

                            case 1:               // 读单音节词
                                singleWordTitles.add(pthTitle);
                                break;

                            case 2:                // 读双音节词

                                multiWordTitles.add(pthTitle);
                                break;

                            case 3:        // 400字朗读
                                essayTitles.add(pthTitle);
                                break;

                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the views are not bound, and any titles already sorted stay in
                        // the lists, where startExam can still find them.
                        dismissLoading();
                        Log.e("debugDialog",  "dismissThread:" + Thread.currentThread().getName());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Binding runs only on completion, after every title has been sorted, and
                        // the loading indicator is dismissed after that.
                        bindPreviewViews();
                        dismissLoading();
                        Log.e("debugDialog",  "dismissThread:" + Thread.currentThread().getName());
                    }
                });
    }

    /*
    绑定分类后的题目到视图
     */
    private void bindPreviewViews() {
        // 读单音节词
        singlePreviewView.setDetails(singleWordTitles, 1, "读单音节词", "10分");

        // 读双音节词
        morePreviewView.setDetails(multiWordTitles, 2, "读双音节词", "20分");

        // 400 字短文朗读
        essayPreviewView.setDetails(essayTitles, 3, "400字短文朗读", "30分");

        // 说话
        speakPreviewView.setScoreStr("40分");
        // The speaking section has no title list and only gets a fixed score, title and default
        // text; its 40 points plus the 10, 20 and 30 points of the other three sections total 100.
        speakPreviewView.setTitle("说话");
        speakPreviewView.setContentText(getString(R.string.pth_exam_speak_default_content));

        // 内容区动画
        new ViewGroupAnimator.Builder(contentLayout)
                .withSequence(new StaggerSequence(25, false, StaggerSequence.Direction.TOP_TO_BOTTOM))
                .withAnimation(Effects.reveal(contentLayout, 250))
                .start();
    }

    @Override
    public void initEvents() {

        // Both the start and restart buttons lead to startExam; which one is visible depends on
        // mockDoneBefore.
        backLayout.setOnClickListener(this);
        startView.setOnClickListener(this);
        viewReportView.setOnClickListener(this);
        restartView.setOnClickListener(this);
    }

    public void findViews() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        singlePreviewView = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_one_ppdv);
        morePreviewView = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_more_ppdv);
        essayPreviewView = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_essay_ppdv);
        speakPreviewView = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_speak_ppdv);

        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);

        noNetLayout = (LinearLayout) findViewById(R.id.exam_no_net_ll);
        startView = (TextView) findViewById(R.id.exam_preview_start_tv);

        contentLayout = (LinearLayout) findViewById(R.id.exam_preview_content_ll);
        joinedTestLayout = (LinearLayout) findViewById(R.id.ll_joined_test);
        viewReportView = (TextView) findViewById(R.id.exam_view_report);
        restartView = (TextView) findViewById(R.id.exam_restart_tv);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bar_back) {
            finish();
        } else if (id == R.id.exam_preview_start_tv) {
            startExam();
        } else if (id == R.id.exam_view_report) {
            // The report page is told the exam was taken before and receives the exam id as an int
            // under MOCK_EXAM_ID.
            Intent intent = new Intent(this, MockExamResultActivity.class);
            intent.putExtra("MOCK_DONE_BEFORE", true);
            intent.putExtra("MOCK_EXAM_ID", examId);
            startActivity(intent);
        } else if (id == R.id.exam_restart_tv) {
            startExam();
        }
    }

    /**
     * 通过IM测试开始模拟考试
     */
    private void startExam() {

        // Starting is refused while any of the three sections is null or empty, which includes the
        // time before loading finishes or after a failed load.
        if (null == singleWordTitles || singleWordTitles.size() == 0 || null == multiWordTitles || multiWordTitles.size() == 0
                || null == essayTitles || essayTitles.size() == 0) {

            showToast(getString(R.string.pth_exam_data_no_complete));
            return;
        }

        // Statistics are reported and the page is closed only when the launcher returns true; a
        // false result leaves the user on this preview.
        if (ImTestLauncher.startImTest(this, allTitles, examId, "")) {

            PthStatReporter.INSTANCE.awardMockPvAndUv();
            // The preference key joins the exam id and user id with no separator, for example exam
            // 12 and user 345 give "12345"; when that flag is true, an extra UV-only statistic is
            // reported.
            if (PthPreferences.getBoolean2(AppConfig.getInstance().getApplication(), examId + "" + LoginManager.getInstance().getUserId())) {

                PthStatReporter.INSTANCE.awardMockUvOnly();
            }

            EventTracker.onEvent(ExamPreviewActivity.this, "mokao_start");
            // Closing the preview after a successful launch means back navigation from the test
            // skips this page.
            this.finish();
        }
    }
}
