/*
 * Shows the scored report for a finished mock exam and lets the user retest, practise one section
 * or share the result as an image. onCreate builds an ExamResultPresenter if none was injected,
 * subscribes to each of the presenter's subjects, and only then passes the intent extras to
 * presenter.initialize, so every value emitted during initialisation already has a subscriber. The
 * presenter pushes the total score, per-section data, defeat rate, visibility and dialog triggers
 * through those subjects. Each subscription forwards its value to a bind or show method on the
 * main thread. Throughout the class, a presenter source of 5 switches the retry, share and
 * analytics behaviour.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthbase.mvpbase.BasicActivity;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.stat.PthStatReporter;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.evdanix.app.pthcore.utils.ImTestLauncher;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.ShareHelper;
import com.evdanix.app.pthcore.utils.ShareImageUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.ConfirmDialog;
import com.evdanix.app.pthcore.view.PTHFireworkDialogFragment;
import com.evdanix.app.pthcore.view.PTHReportDetailsView;
import com.evdanix.app.pthcore.view.ReportImageShareDialogFragment;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.v2tongji.TongJiTracker;

import com.statusbar.util.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Declared as an ExamResultContract.Presenter while holding its collaborator as an
 * ExamResultContract.View2. It also serves as the share dialog's listener through onShareClicked.
 */
public class ExamReportActivity extends BasicActivity implements View.OnClickListener, ExamResultContract.Presenter,
        ReportImageShareDialogFragment.ShareActionListener {
    private LinearLayout backLayout;
    private LinearLayout shareLayout;

    private TextView retryView;
    private TextView barTitle;
    private TextView levelView;
    private TextView scoreView;
    private TextView defeatedView;
    private TextView phraseView;
    private TextView shareTextView;
    private TextView speakScoreView;

    /**
     * Either injected through setPresenter or created in onCreate; every subscription and click
     * path reads scores, titles and the source from it.
     */
    private ExamResultContract.View2 presenter;
    private PTHReportDetailsView onePracticeView;
    private PTHReportDetailsView morePracticeView;
    private PTHReportDetailsView essayPracticeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pth_activity_exam_report);

        // 状态栏样式
        StatusBarUtils.setColor(this, 0);
        StatusBarUtils.setLightMode(this);

        // The null check keeps a presenter already supplied through setPresenter; otherwise a new
        // ExamResultPresenter is built around this activity.
        if (presenter == null) {
            presenter = new ExamResultPresenter(this);
        }

        // The views must be found before subscribing because the handlers write to them, and the
        // subscriptions must exist before loadExtras starts the presenter.
        findViews();
        setListeners();
        subscribeEvents();
        loadExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume updates the retry button after the login state changes on
        // another screen.
        refreshRetryButton();
    }

    /*
    暂停语音播放中
     */
    @Override
    protected void onPause() {
        super.onPause();
        // playingView is static and shared by all PTHReportDetailsView instances; stopping it and
        // clearing the reference on pause keeps audio from playing while the report is hidden.
        if (PTHReportDetailsView.playingView != null) {
            PTHReportDetailsView.playingView.stopPlaying();
            PTHReportDetailsView.playingView = null;
        }
    }

    /*
    停止语音播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AudioPlayer singleton once the report is destroyed.
        AudioPlayer.getInstance().release();
    }

    private void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        barTitle = (TextView) findViewById(R.id.bar_title);
        levelView = (TextView) findViewById(R.id.exam_report_level_tv);
        scoreView = (TextView) findViewById(R.id.exam_report_score_tv);
        defeatedView = (TextView) findViewById(R.id.exam_report_defeated_tv);
        phraseView = (TextView) findViewById(R.id.exam_report_phrase_tv);
        shareTextView = (TextView) findViewById(R.id.exam_report_share_tv);
        shareLayout = (LinearLayout) findViewById(R.id.exam_report_share_ll);
        onePracticeView = (PTHReportDetailsView) findViewById(R.id.exam_report_one_prdv);
        morePracticeView = (PTHReportDetailsView) findViewById(R.id.exam_report_more_prdv);
        essayPracticeView = (PTHReportDetailsView) findViewById(R.id.exam_report_essay_prdv);
        retryView = (TextView) findViewById(R.id.exam_report_retry_tv);
        speakScoreView = (TextView) findViewById(R.id.exam_report_speak_score_tv);
        barTitle.setText(R.string.pth_ise_report);
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        retryView.setOnClickListener(this);
    }

    private void subscribeEvents() {
        presenter.getLoadFailedSubject()
                .compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onFinishRequested(o));

        presenter.getFullScoreSubject()
                .compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onFireworkRequested(o));

        // The congratulations trigger is held for 2070 ms before showing the praise dialog.
        // RxJava's delay emits on its computation scheduler by default, which is why observeOn
        // moves delivery back to the main thread.
        presenter.getCongratsSubject()
                .delay(2070, TimeUnit.MILLISECONDS)
                .compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onPraiseRequested(o));

        // The pair's first value is the total score and its second is the speaking score text
        // shown as given.
        presenter.getScoreSubject()
                .compose(this.<Pair<Double, String>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> showScore(o));

        presenter.getSection1Subject()
                .compose(this.<ExamResultPresenter.SectionData>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onOnePracticeResult(o));

        presenter.getSection2Subject()
                .compose(this.<ExamResultPresenter.SectionData>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onMorePracticeResult(o));

        presenter.getSection3Subject()
                .compose(this.<ExamResultPresenter.SectionData>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onEssayPracticeResult(o));

        presenter.getDefeatSubject()
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDefeatedRateChanged(o));

        // The audio subject's Boolean controls the defeated text's visibility, and false also
        // records HOME_GUIDE_FINISH.
        presenter.getAudioSubject()
                .compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDefeatedVisibleChanged(o));
    }

    /**
     * The Boolean payload is ignored by the dialog handlers; each emission simply shows its dialog
     * again.
     */
    private void onFireworkRequested(Boolean o) throws Exception {
        showFireworkDialog();
    }

    private void onPraiseRequested(Boolean o) throws Exception {
        showPraiseDialog();
    }

    private void showScore(Pair<Double, String> o) throws Exception {
        bindScore(o);
    }

    private void onOnePracticeResult(ExamResultPresenter.SectionData o) throws Exception {
        bindOnePractice(o);
    }

    private void onMorePracticeResult(ExamResultPresenter.SectionData o) throws Exception {
        bindMorePractice(o);
    }

    private void onEssayPracticeResult(ExamResultPresenter.SectionData o) throws Exception {
        bindEssayPractice(o);
    }

    private void onDefeatedRateChanged(Integer o) throws Exception {
        setDefeatedRate(o);
    }

    private void onDefeatedVisibleChanged(Boolean o) throws Exception {
        setDefeatedVisible(o);
    }

    private void onFinishRequested(Boolean o) throws Exception {
        finishActivity();
    }

    private void loadExtras() {
        // getExtras returns null when the intent carries no extras, and that null is passed on to
        // initialize as it is.
        Bundle bundle = getIntent().getExtras();
        presenter.initialize(bundle);
    }

    /*
    刷新重试按钮的显示与文案
     */
    private void refreshRetryButton() {
        // For source 5, a logged-in user gets no retry button, and a logged-out user sees it with
        // the unlock text. For any other source only the text changes, and the visibility stays as
        // the layout set it.
        if (presenter.getSource() == 5) {
            if (UserUtils.isLoggedIn()) {
                retryView.setVisibility(View.GONE);
            } else {
                retryView.setVisibility(View.VISIBLE);
                retryView.setText(R.string.pth_unlock_all_function);
            }
        } else {
            retryView.setText(R.string.pth_retry_test);
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * 绑定分数结果到界面上
     */
    private void bindScore(Pair<Double, String> result) {
        // result.first is unboxed to a double, so it must not be null; String.valueOf then prints
        // 90 as "90.0" and 87.5 as "87.5".
        double score = result.first;
        String speakScore = result.second;

        scoreView.setText(String.valueOf(score));
        levelView.setText(PthUtils.getGradeShortName(score));
        shareTextView.setText(presenter.getScoreComment(score));
        phraseView.setText(presenter.getScoreAdvice(score));
        speakScoreView.setText(speakScore);
    }

    /**
     * 绑定单音节词测试结果到界面上
     */
    private void bindOnePractice(ExamResultPresenter.SectionData data) {
        // The view calls the given lambda to open the practice page for this section; the
        // double-word and essay bindings below follow the same pattern.
        onePracticeView.setData(
                data.group,
                data.maxScore,
                data.audioPath,
                data.isDemo,
                data.isCorrect,
                () -> {
                    startReadingPractice();
                });
    }

    /*
    开始单音节词练习
     */
    private void startReadingPractice() {
        // The practice page gets the presenter's source, content id 0, type 1, the test view
        // turned off, and the presenter's type 1 titles; the double-word and essay versions differ
        // only in type 2 or 3 and the title text.
        Intent readingPracticeIntent = new Intent(this, PTHPracticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("IM_SOURCE", presenter.getSource());
        bundle.putLong("CONTENT_ID_INTENT_KEY", 0);
        bundle.putInt("PRACTICE_TYPE_KEY", 1);
        bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
        bundle.putString("TITLE_NAME_KEY", "读单音节词");
        bundle.putSerializable("PRACTICE_KAO_DATA", presenter.getTitlesByType(1));
        readingPracticeIntent.putExtras(bundle);
        startActivity(readingPracticeIntent);
    }

    /**
     * 绑定双音节词测试结果到界面上
     */
    private void bindMorePractice(ExamResultPresenter.SectionData data) {
        morePracticeView.setData(
                data.group,
                data.maxScore,
                data.audioPath,
                data.isDemo,
                data.isCorrect,
                () -> {
                    startDoubleReadingPractice();
                });
    }

    /*
    开始双音节词练习
     */
    private void startDoubleReadingPractice() {
        Intent doublePracticeIntent = new Intent(this, PTHPracticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("IM_SOURCE", presenter.getSource());
        bundle.putLong("CONTENT_ID_INTENT_KEY", 0);
        bundle.putInt("PRACTICE_TYPE_KEY", 2);
        bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
        bundle.putString("TITLE_NAME_KEY", "读双音节词");
        bundle.putSerializable("PRACTICE_KAO_DATA", presenter.getTitlesByType(2));
        doublePracticeIntent.putExtras(bundle);
        startActivity(doublePracticeIntent);
    }

    /**
     * 绑定400字短文测试结果到界面上
     */
    private void bindEssayPractice(ExamResultPresenter.SectionData data) {
        essayPracticeView.setData(
                data.group,
                data.maxScore,
                data.audioPath,
                data.isDemo,
                data.isCorrect,
                () -> {
                    startEssayPractice();
                });
    }

    /*
    开始400字短文练习
     */
    private void startEssayPractice() {
        Intent essayPracticeIntent = new Intent(this, PTHPracticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("IM_SOURCE", presenter.getSource());
        bundle.putLong("CONTENT_ID_INTENT_KEY", 0);
        bundle.putInt("PRACTICE_TYPE_KEY", 3);
        bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
        bundle.putString("TITLE_NAME_KEY", "400字短文朗读");
        bundle.putSerializable("PRACTICE_KAO_DATA", presenter.getTitlesByType(3));
        essayPracticeIntent.putExtras(bundle);
        startActivity(essayPracticeIntent);
    }

    /**
     * INVISIBLE keeps the text's layout space, unlike GONE, and hiding it also stores
     * HOME_GUIDE_FINISH as true.
     */
    private void setDefeatedVisible(boolean visible) {
        if (visible) {
            defeatedView.setVisibility(View.VISIBLE);
        } else {
            defeatedView.setVisibility(View.INVISIBLE);
            PreferenceUtils.putBoolean(this, "HOME_GUIDE_FINISH", true);
        }
    }

    private void setDefeatedRate(int rate) {
        // A rate of 85 gives 打败了全国85%的用户.
        defeatedView.setText("打败了全国" + rate + "%的用户");
    }

    /**
     * 显示烟花效果
     */
    private void showFireworkDialog() {
        new PTHFireworkDialogFragment().showAllowingStateLoss(getSupportFragmentManager(), "Firework");
    }

    /**
     * 显示好评对话框（只显示一次）
     */
    private void showPraiseDialog() {
        // The flag defaults to true and is cleared before the dialog is built, so it appears at
        // most once for as long as that preference is kept, whether the user confirms or cancels.
        if (PreferenceUtils.getBoolean(this, "is_show_haoping", true)) {
            PreferenceUtils.putBoolean(this, "is_show_haoping", false);

            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitleText(getResources().getString(R.string.pth_haoping_title));
            confirmDialog.setMessage(getResources().getString(R.string.pth_haoping_messate));
            confirmDialog.setNegativeButton("取消", null);
            confirmDialog.setPositiveButton("确认", dialog -> openMarket(dialog));
            confirmDialog.show();
        }
    }

    /*
    打开应用市场
     */
    private void openMarket(DialogInterface dialog) {
        try {
            // The market URI carries this app's package name, and NEW_TASK is added to the intent.
            // Any exception, such as no app handling the URI, is caught and only printed, so the
            // user sees nothing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bar_back) {
            finish();
        } else if (id == R.id.exam_report_retry_tv) {
            // For source 5, retry shows a tip dialog instead of starting a new test.
            if (presenter.getSource() == 5) {
                PthUtils.showTipDialog(this, "home_page", "r_xsydzc_homeregister");
            } else {
                EventTracker.onEvent(this, "mokao_restart");
                // The launcher also gets the fragment manager. Only when it returns true are the
                // retest events and PV/UV statistics recorded and this report closed; false leaves
                // the report open.
                if (ImTestLauncher.startImTestWithFragment(this, presenter.getTitles(), presenter.getExamId(), "", getSupportFragmentManager())) {
                    EventTracker.onEvent(this, "mokao_repeatceshi");

                    /*
                    埋点统计
                     */
                    TongJiTracker tongJiTracker = new TongJiTracker();
                    tongJiTracker.track(EventNames.clickEventName(EventKeys.ExamReport.KEY, "retest"));

                    PthStatReporter.INSTANCE.awardPastExamPvAndUv();// 重测 pv,uv 统计
                    finish();
                }
            }
        } else if (id == R.id.exam_report_share_ll) {

            /*
             * 埋点统计
             */
            TongJiTracker tongJiTracker = new TongJiTracker();

            // The click is tracked before the share dialog opens, and the group event name depends
            // on whether the source is 5.
            tongJiTracker.track(EventNames.clickEventName(EventKeys.ExamReport.KEY, "share"));

            if (presenter.getSource() == 5) {
                EventTracker.onGroupEvent(this, EventTracker.DEFAULT_GROUP, "xinshou_sucess");
            } else {
                EventTracker.onGroupEvent(this, EventTracker.DEFAULT_GROUP, "zhenti_clicktimes");
            }

            ReportImageShareDialogFragment reportImageShareFragment = new ReportImageShareDialogFragment();
            reportImageShareFragment.show(getSupportFragmentManager(), "ReportImageShareDialogFragment");
        }
    }

    @Override
    public void onShareClicked() {
        // Runs when the share dialog reports a click. The score image is built from the three
        // section scores rounded to two decimals plus the ability score, total score and defeat
        // rate, and on success the image path is shared to Moments. Completion, error and cancel
        // each show a short toast, and completion also logs a source-dependent event.
        ShareImageUtils.shareScoreLayout4(this, new ShareImageUtils.ShareCallback() {

            @Override
            public void onSuccess(String imgPath) {
                ShareHelper.shareToMoments(ExamReportActivity.this, imgPath, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (presenter.getSource() == 5) {
                            EventTracker.onEvent(ExamReportActivity.this, "xinshou_sucess");
                        } else {
                            EventTracker.onEvent(ExamReportActivity.this, "zhenti_sucess");
                        }
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("分享取消");
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        }, PthUtils.roundToTwoDecimals(presenter.getSection1Score()),
                PthUtils.roundToTwoDecimals(presenter.getSection2Score()),
                PthUtils.roundToTwoDecimals(presenter.getSection3Score()),
                presenter.getAbilityScore(),
                presenter.getTotalScore(),
                presenter.getDefeat());
    }

    @Override
    public void setPresenter(ExamResultContract.View2 presenter) {
        this.presenter = presenter;
    }
}
