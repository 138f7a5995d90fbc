/*
 * Runs a card-by-card spoken evaluation session. For each card it points the speech evaluator at a
 * fresh WAV file, starts a countdown sized by the card, and reacts to the evaluator's callbacks by
 * storing a scaled score on the card and moving on. The launching intent's IM_SOURCE picks the
 * card provider, the titles and the final report screen; sources 4, 5 and 6 run three stages in
 * turn, with ExamStageActivity opened between them. For source 6 the total score is computed, and
 * a chain of network steps (rank check, optional audio merge, MP3 conversion and upload) ends in a
 * submit before the result screen opens. Page index, stage, no-voice count, source and practice
 * type survive recreation through saveState and restoreState, which reload then applies.
 */
package com.evdanix.app.pthcore.activity.immediate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.exam.ExamReportActivity;
import com.evdanix.app.pthcore.activity.exam.ExamStageActivity;
import com.evdanix.app.pthcore.activity.exampractice.PTHExamPracticeReportActivity;
import com.evdanix.app.pthcore.activity.immediate.provider.CardProvider;
import com.evdanix.app.pthcore.activity.immediate.provider.ContentProvider;
import com.evdanix.app.pthcore.activity.immediate.provider.TypedTitleProvider;
import com.evdanix.app.pthcore.activity.immediatetest.ImmediateTestReportActivity;
import com.evdanix.app.pthcore.activity.mock.DateUtils;
import com.evdanix.app.pthcore.activity.mock.MockExamResultActivity;
import com.evdanix.app.pthcore.activity.mock.PthPreferences;
import com.evdanix.app.pthcore.activity.test.NanDianTuPoReportActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.bean.Top3Bean;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.evaluation.EvaluationResult;
import com.evdanix.app.pthcore.evaluation.ResultXmlParser;
import com.evdanix.app.pthcore.stat.PthStatReporter;
import com.evdanix.app.pthcore.utils.CountdownTimer;
import com.evdanix.app.pthcore.utils.OssUploader;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.audioeditor.service.AudioMerger;
import com.evdanix.library.utils.NetworkUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.library.utils.ToastUtils;
import com.evdanix.tool_core.utils.LogUtil;
import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.tencent.mars.xlog.Log;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import duia.duiaapp.login.core.helper.LoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter层实现，完成所有业务逻辑
 */
public class ImmediatePracticePresenter implements ImmediateContract.ImmediatePresenter,CountdownTimer.FinishListener,CountdownTimer.TickListener {

    /**
     * The screen this presenter drives; the constructor registers the presenter with it, and every
     * UI change and intent read goes through it.
     */
    ImmediateContract.ImmediateView view;
    /**
     * Zero-based index into cardContents of the card being recorded; reset to 0 when a new stage
     * starts.
     */
    int currentIndex = 0;//已备份
    /**
     * Chosen in reload from the source; supplies the cards per stage, saves and restores its own
     * state, and fills the report intent.
     */
    CardProvider contentLoader;
    List<CardContent> cardContents;
    /**
     * Counts automatic re-recordings after silence on the current page; nextPage resets it, so
     * each page gets at most two.
     */
    private int noVoiceCount = 0;//已备份
    /**
     * Stage number from 1 to 3 for the multi-stage sources 4, 5 and 6; it picks which cards
     * buildCards returns and which stage title is shown.
     */
    private int stage = 1;//已备份
    /**
     * Value of the IM_SOURCE extra (1 to 6) that picks the provider, titles, tracking events and
     * report screen.
     */
    private int source = 0;//已备份
    private int practiceType = 0;//已备份

    /**
     * Set by restoreState and consumed once by the next reload, which then restores the provider
     * instead of clearing it.
     */
    private boolean pendingRestore = false;

    private Bundle savedState;

    /**
     * Single evaluator reused for every card; parameters set on it persist between startEvaluating
     * calls.
     */
    private SpeechEvaluator speechEvaluator;

    /**
     * The defaults here are replaced in the constructor by the configured values, before
     * configureEvaluator sends them to the evaluator.
     */
    private String vadBos = PthUtils.defaultVadBos;
    private String vadEos = PthUtils.defaultVadEos;
    private static String logTag = "b";

    /**
     * Peak volume reported during the current attempt; a final result below volumeThreshold is
     * treated as no voice.
     */
    private int maxVolume = 0;

    private int volumeThreshold = 5;

    /**
     * Exam id, score, duration, report JSON, audio path, uploaded URL and retry count are the
     * state shared by the source 6 submit chain, filled in nextPage and read by each later step.
     */
    private int mockExamId;
    private int durationMillis;
    private double mockScore;
    private String reportJson;
    private String mergedAudioPath;
    private String uploadedAudioUrl;
    /**
     * Shared by every step of the submit chain, so failures in different steps add to one budget.
     */
    private int submitRetryCount;

    /**
     * Creates the evaluator with the application context, so it is not tied to the activity
     * instance.
     */
    public ImmediatePracticePresenter(ImmediateContract.ImmediateView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.speechEvaluator = SpeechEvaluator.createEvaluator(this.view.getActivityContext().getApplicationContext(), null);
        vadBos = PthUtils.getVadBosConfig();
        vadEos = PthUtils.getVadEosConfig();
    }


    /**
     * Called to (re)build the session: it reads the intent, picks the provider and title, builds
     * the cards for the current stage, then starts recording, either at once or after the guide is
     * dismissed when source is 5.
     */
    @Override
    public void reload() {
        // Parameters are set before any recording starts, since retryTest only adds the category
        // and audio path.
        configureEvaluator();
        source = view.getIntent().getIntExtra("IM_SOURCE", 0);
        practiceType = view.getIntent().getIntExtra("PRACTICE_TYPE_KEY", 0);
        String title = view.getIntent().getStringExtra("TITLE_NAME_KEY");
        if (source == 1) {//立即测试
            view.setTitle(TextUtils.isEmpty(title) ? "智能测试" : title);
            contentLoader = new com.evdanix.app.pthcore.activity.immediate.provider.GroupProvider(view.getActivityContext());
        } else if (source == 2) {//难点突破
            view.setTitle(TextUtils.isEmpty(title) ? "难点突破" : title);
            contentLoader = new ContentProvider(view.getActivityContext(), view.getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0));
        } else if (source == 3) {//考题专练
            view.setTitle(TextUtils.isEmpty(title) ? "考题专练" : title);
            contentLoader = new ContentProvider(view.getActivityContext(), view.getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0));
        } else if (source == 4 || source == 5) {
            showStageTitle();
            contentLoader = new TypedTitleProvider(view.getActivityContext(), view.getIntent());
        } else if (source == 6) {
            if (stage == 1) {
                view.setTitle("读单音节词");
            } else if (stage == 2) {
                view.setTitle("读双音节词");
            } else if (stage == 3) {
                view.setTitle("400字短文朗读");
            } else {
                view.setTitle("模考大赛");
            }
            contentLoader = new TypedTitleProvider(view.getActivityContext(), view.getIntent());
        }
        // Restoring happens before buildCards, so the rebuilt cards reflect the saved provider
        // state; otherwise the provider's stored state is cleared for a fresh run.
        if (pendingRestore) {
            pendingRestore = false;
            contentLoader.onRestore(savedState);
        } else {
            contentLoader.clearStore();
        }
        cardContents = contentLoader.buildCards(stage);
        view.setCards(cardContents);
        // currentIndex may be non-zero here after a restore, so the view jumps back to the saved
        // page.
        view.setCurrentPage(currentIndex);
        if (source == 5) {
            view.setGuideCallback(new ImmediateContract.ImmediateView.GuideDismissCallback() {
                @Override
                public void onGuideDismissed() {
                    retryTest();
                }
            });
        } else {
            retryTest();
        }
    }

    /**
     * Sets the fixed evaluator parameters: Chinese text in UTF-8, the configured silence limits
     * before and after speech, a speech_timeout of -1, the complete result level, and WAV audio
     * saved to disk.
     */
    private void configureEvaluator() {
        speechEvaluator.setParameter("language", "zh_cn");// 设置语言
        speechEvaluator.setParameter("text_encoding", "utf-8");// 设置编码格式
        speechEvaluator.setParameter("vad_bos", vadBos);  // 设置前端点检测时长
        speechEvaluator.setParameter("vad_eos", vadEos);  // 设置后端点检测时长
        speechEvaluator.setParameter("speech_timeout", "-1");
        speechEvaluator.setParameter("result_level", "complete");// 设置结果等级
        speechEvaluator.setParameter("audio_format", "wav"); // 设置保存音频的格式
    }


    /**
     * Title for sources 4 and 5 by stage; any stage above 3 falls to the full mock title.
     */
    private void showStageTitle() {
        if (stage == 1) {
            view.setTitle("读单音节词");
        } else if (stage == 2) {
            view.setTitle("读双音节词");
        } else if (stage == 3) {
            view.setTitle("400字短文朗读");
        } else {
            view.setTitle("全真模考");
        }
    }

    /**
     * Starts recording the current card. Without a network connection it only shows the retry
     * state and starts nothing.
     */
    @Override
    public void retryTest() {
        if (NetworkUtils.isNetworkAvailable(view.getActivityContext())) {
            // Category and output path must be on the evaluator before startEvaluating, because
            // the evaluator reads its parameters when it starts.
            setCategory(currentCard().getISECategory());
            setEvaluatorAudioPath(prepareAudioPath());
            onRecordingStart();
            view.setCurrentPage(currentIndex);
            // The countdown length comes from the card; when it ends, onFinish calls startTest,
            // which stops recording.
            CountdownTimer.getInstance().startCountdown(PthUtils.getCardScore(currentCard()));
            CountdownTimer.getInstance().setTickListener(ImmediatePracticePresenter.this);
            CountdownTimer.getInstance().setFinishListener(ImmediatePracticePresenter.this);
            speechEvaluator.startEvaluating(currentCard().getEvaluatorContent(), null, evaluatorListener);
            // Peak volume starts again from zero for each attempt, so a loud earlier attempt
            // cannot pass a silent one.
            maxVolume = 0;
        } else {
            onEvaluationError();
        }
    }

    /**
     * Category string comes from the card's ISE category, so each card is judged with its own
     * question type.
     */
    public void setCategory(String category) {
        speechEvaluator.setParameter("category", category);//设置评测题型参数
    }

    /**
     * Builds a file name from the current time in milliseconds, so each attempt writes a new file,
     * and stores the path on the card; mergeAudioFiles later reads these paths.
     */
    public String prepareAudioPath() {
        String audioPath = PthUtils.getPrimaryUrl() + File.separator + "pth_" + System.currentTimeMillis() + ".wav";
        currentCard().setAudioPath(audioPath);//为已完成的题目设置音波文件路径
        return audioPath;
    }

    public void setEvaluatorAudioPath(String localPath) {
        speechEvaluator.setParameter("ise_audio_path", localPath);
    }


    /**
     * Resets the recording UI: mic shown, timer at 0 and the speak-loudly prompt; also called
     * again from onBeginOfSpeech.
     */
    public void onRecordingStart() {
        view.hideStateIcon();
        view.showMicIcons();
        view.setTestTime(0);
        view.setProgressText(view.getActivityContext().getString(R.string.pth_recording_please_loudly));
    }

    /**
     * Ends the current recording early (the user, or the countdown through onFinish). It only
     * stops the evaluator and shows a waiting or submitting state; the score and the move to the
     * next page come later from onResult. Does nothing if no evaluation is running.
     */
    @Override
    public void startTest() {
        if (speechEvaluator.isEvaluating()) {
            speechEvaluator.stopEvaluating();
            releaseEvaluatorListeners();
            // On the last card the submit state is shown, otherwise the please-wait state, since
            // onResult will advance.
            if (currentIndex == cardContents.size() - 1) {
                finishLastPageUi();
            } else {
                showNextPageUi();
            }
        }
    }

    /**
     * Returns the card at currentIndex, wrapping an out-of-range index back to 0.
     */
    public CardContent currentCard() {
        if (cardContents == null) {
            contentLoader.buildCards(stage);
        }
        if (currentIndex >= cardContents.size()) {
            currentIndex = 0;
        }
        return cardContents.get(currentIndex);
    }


    /**
     * Advances after a scored card. Inside a stage it moves to the next card and records at once;
     * on the last card it either starts the next stage (sources 4 to 6, stage below 3) or finishes
     * with a report.
     */
    public void nextPage() {
        if (currentIndex < cardContents.size() - 1) {//后一页
            if (source == 1) {
                // The event uses the index before the increment, so with three cards leaving card
                // 0 sends jiance_part0, card 1 sends jiance_part1, and the report branch sends
                // jiance_part2.
                EventTracker.onEvent(view.getActivityContext(), "jiance_part" + currentIndex);
            }
            currentIndex++;
            noVoiceCount = 0;
            retryTest();
            recordPageTurn();
        } else {//最后一页,最终报告
            if (source == 4 || source == 5 || source == 6) {
                if (stage < 3) {
                    if (stage == 1) {
                        if (source == 5) {
                            EventTracker.onEvent(view.getActivityContext(), "test_part1");
                        } else {
                            EventTracker.onEvent(view.getActivityContext(), "mokao_part1");
                        }
                    } else if (stage == 2) {
                        if (source == 5) {
                            EventTracker.onEvent(view.getActivityContext(), "test_part2");
                        } else {
                            EventTracker.onEvent(view.getActivityContext(), "mokao_part2");
                        }
                    }
                    // Moving to the next stage only resets the index and opens the stage screen
                    // here; the cards for the new stage are built by advanceStage.
                    stage++;
                    currentIndex = 0;
                    view.setCurrentPage(currentIndex);
                    startExamStage();
                } else {
                    if (source == 6) {
                        // This intent is only used to collect the report data from the provider;
                        // the result screen actually opened is the one started in submitReport.
                        Intent reportIntent = new Intent(view.getActivityContext(), MockExamResultActivity.class);
                        reportIntent.putExtra("MOCK_DONE_BEFORE",true);
                        mockExamId = (int) view.getIntent().getLongExtra("ISE_ID_INTENT_KEY",0);
                        reportIntent.putExtra("MOCK_EXAM_ID",mockExamId);
                        contentLoader.buildReportBundle(reportIntent);
                        mockScore = computeScore(reportIntent);
                        // The cast holds because source 6 always builds a TypedTitleProvider in
                        // reload.
                        durationMillis = ((TypedTitleProvider)contentLoader).getTotalTimeLen();
                        PTHTestServerBean reportData = (PTHTestServerBean) reportIntent.getSerializableExtra("REPORT_DATA_KEY");
                        reportJson = new Gson().toJson(reportData);
                        // Path is merged/<exam id>/<user id>.wav under the primary directory, so
                        // each user has one merged file per exam, overwritten on a new attempt.
                        mergedAudioPath = PthUtils.getPrimaryUrl() + File.separator + "merged" + File.separator + mockExamId + File.separator + LoginManager.getInstance().getUserId() + ".wav";//用登录用户的id作为文件名

                        // Example: stage scores 9, 18 and 27 give 90 (see computeScore), which is
                        // not above 90 and goes straight to submit; 10, 20 and 30 give 100 and
                        // trigger the rank check.
                        if (mockScore > 90) {//考入前三名时才去合并音波文件
                            requestTop3Check();
                        } else {//直接提交数据
                            submitReport();
                        }
                    } else {
                        Intent reportIntent = new Intent(view.getActivityContext(), ExamReportActivity.class);
                        contentLoader.buildReportBundle(reportIntent);
                        // The provider's extras are copied out, IM_SOURCE is added, and they are
                        // put back, so the report screen knows which flow produced it.
                        if (reportIntent.getExtras() != null) {
                            Bundle bundle = reportIntent.getExtras();
                            bundle.putInt("IM_SOURCE", source);
                            reportIntent.putExtras(bundle);
                        }
                        if (source == 5) {
                            EventTracker.onEvent(view.getActivityContext(), "test_part3");
                        } else {
                            // Only source 4 counts toward the full mock test counter; source 5
                            // only sends its tracking event.
                            PthUtils.incrementQuanZhenTestCount();
                            EventTracker.onEvent(view.getActivityContext(), "mokao_part3");
                        }
                        PthStatReporter.INSTANCE.awardPastExamUvAgain();
                        view.getActivityContext().startActivity(reportIntent);
                        view.finish();
                    }
                }
            } else {
                Bundle bundle;
                Intent reportIntent = new Intent();
                if (source == 1) {//测试报告
                    reportIntent.setClass(view.getActivityContext(), ImmediateTestReportActivity.class);
                    EventTracker.onEvent(view.getActivityContext(), "jiance_part" + currentIndex);

                } else if (source == 2) {//难点突破测试报告
                    PthUtils.incrementNanDianTestCount();
                    // by name: the difficulty report joins the build with the difficulty-point screens
                    reportIntent.setClass(view.getActivityContext(), NanDianTuPoReportActivity.class);
                    EventTracker.onEvent(view.getActivityContext(), "nandian_baogao");

                } else if (source == 3) {//考题测试报告
                    PthUtils.incrementKaoTiTestCount();
                    reportIntent.setClass(view.getActivityContext(), PTHExamPracticeReportActivity.class);
                    reportIntent.putExtra("PRACTICE_TYPE_KEY", practiceType);
                }
                // The bundle returned by the provider is merged into the intent after the report
                // class and any practice type are set.
                bundle = contentLoader.buildReportBundle(reportIntent);
                reportIntent.putExtras(bundle);
                view.getActivityContext().startActivity(reportIntent);
                view.finish();
            }
        }
    }

    /**
     * Adds the first content score of each of the three groups, then adds 40 times the mean of
     * those scores divided by 10, 20 and 30. Example: 9, 18 and 27 give 54, then (0.9+0.9+0.9)/3 ×
     * 40 = 36, for a total of 90. Missing groups or data make it return 0.
     */
    private double computeScore(Intent intent){
        try{
            double singleScore = 0;
            double doubleScore = 0;
            double shortTextScore = 0;
            double score = 0;
            PTHTestServerBean reportData = (PTHTestServerBean) intent.getSerializableExtra("REPORT_DATA_KEY");
            singleScore = reportData.getGroups().get(0).getContents().get(0).getScore();
            doubleScore = reportData.getGroups().get(1).getContents().get(0).getScore();
            shortTextScore = reportData.getGroups().get(2).getContents().get(0).getScore();
            score = singleScore + doubleScore + shortTextScore;
            score += PthUtils.roundToTwoDecimals(((singleScore / 10 + doubleScore / 20 + shortTextScore / 30) / 3) * 40);
            return PthUtils.roundToTwoDecimals(score);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows a toast with the silence limit in seconds on the very first page turn ever, judged by
     * a counter kept in preferences; the count keeps rising on later turns so the toast is not
     * shown again.
     */
    private void recordPageTurn() {
        long turnCount = PreferenceUtils.getLong(view.getActivityContext(), "FIRST_PAGE_TURN_COUNT_SHARE_KEY", 0L);
        if (turnCount == 0) {
            ToastUtils.showToast(view.getActivityContext(), view.getActivityContext().getString(R.string.pth_first_page_turn_toast, PthUtils.getVadEosSeconds()));
        }
        PreferenceUtils.putLong(view.getActivityContext(), "FIRST_PAGE_TURN_COUNT_SHARE_KEY", turnCount + 1);
    }

    /**
     * Opens the stage screen with the stage number that nextPage has just incremented.
     */
    private void startExamStage() {
        Intent intent = new Intent(view.getActivityContext(), ExamStageActivity.class);
        intent.putExtra("EXAM_STAGE_NUM_INTENT_KEY", stage);
        view.getActivityContext().startActivity(intent);
    }

    /**
     * Shared error state: no-network bar, retry icon, mic hidden. Used when offline, and when the
     * submit chain runs out of retries.
     */
    public void onEvaluationError() {
        view.showNoNetBar();
        view.hideStateIcon();
        view.showRetryIcon();
        view.hideMicIcons();
    }

    /**
     * Detaches this presenter from the shared countdown before cancelling it, so a late tick or
     * finish cannot reach a recording that has already ended.
     */
    public void releaseEvaluatorListeners() {
        CountdownTimer.getInstance().setFinishListener(null);
        CountdownTimer.getInstance().setTickListener(null);
        CountdownTimer.getInstance().cancel();
    }

    /**
     * Callbacks for one recording; on success the flow runs onEndOfSpeech and then onResult, which
     * stores the score and calls nextPage.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.e(logTag, "返回音频数据：" + data.length);
            view.setMicLevel(volume);
            // Keeps the loudest volume seen in this attempt, which onResult compares with
            // volumeThreshold.
            if (volume > maxVolume) {
                maxVolume = volume;
            }
        }

        @Override
        public void onBeginOfSpeech() {
            Log.e(logTag, "evaluator begin");
            onRecordingStart();
        }

        // The evaluator detected the end of speech on its own; same UI handling as startTest, with
        // the score still to come in onResult.
        @Override
        public void onEndOfSpeech() {
            Log.e(logTag, "evaluator stoped");
            releaseEvaluatorListeners();
            if (currentIndex == cardContents.size() - 1){
                finishLastPageUi();
            }else {
                showNextPageUi();
            }
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the final result is scored; partial results are ignored.
            if (!isLast) {//不是最后一个结果的时候返回
                return;
            }
            // If the peak volume stayed below 5 the result is thrown away and the card is recorded
            // again or marked as no voice.
            if (maxVolume < volumeThreshold){
                retryOrNoVoice();
                return;
            }
            EvaluationResult resultObj = new ResultXmlParser().parse(result.getResultString());//解析结果的xml
            LogUtil.log("EvaluatorListener","原始分数   resultObj.total_score : "+resultObj.total_score);
            // The parsed total is scaled by 0.95 before it is stored, e.g. 80 becomes 76.
            resultObj.total_score *= .95;
            LogUtil.log("EvaluatorListener","乘系数分数 resultObj.total_score : "+resultObj.total_score);
            LogUtil.log("EvaluatorListener","EvaluatorResultXml : "+result.getResultString());
            LogUtil.log("EvaluatorListener","evaluator : "+resultObj.toString());
            currentCard().setResult(resultObj);
            nextPage();
        }

        @Override
        public void onError(SpeechError error) {
            LogUtil.log(logTag, "evaluator error :" + error.getErrorCode());
            // When offline, the network error state wins over any error code.
            if (!NetworkUtils.isNetworkAvailable(view.getActivityContext())){//无网情况
                onEvaluationError();
                releaseEvaluatorListeners();
                return;
            }
            int errorcode = error.getErrorCode();
            // These two codes are handled like a too-quiet recording, with the same automatic
            // retry limits.
            if (errorcode == 10118 || errorcode == 11401){//无效的音频数据  ：无声音
                retryOrNoVoice();
            }else {
                // A toast is shown only when on mobile data and not also on Wi-Fi; in any case the
                // user gets the retry icon.
                if (NetworkUtils.isMobileConnected(view.getActivityContext())) {//如果链接在手机网络中
                    if (!NetworkUtils.isWifiConnected(view.getActivityContext())){//如果不是wifi链接
                        ToastUtils.showToast(view.getActivityContext(), "已切换为4g，注意流量哦");
                    }
                }
                Log.e("evaluator error :", currentCard().getEvaluatorContent());
                view.hideMicIcons();
                view.hideStateIcon();
                view.showRetryIcon();
                releaseEvaluatorListeners();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Cancels any running evaluation before destroying the evaluator; the presenter must not
     * record after this.
     */
    @Override
    public void release() {
        speechEvaluator.cancel();
        speechEvaluator.destroy();
    }

    /**
     * Rebuilds the cards for the already-incremented stage and starts recording the first card,
     * then sets the stage title.
     */
    @Override
    public void advanceStage() {
        cardContents = contentLoader.buildCards(stage);
        view.setCards(cardContents);
        retryTest();
        showStageTitle();
    }


    /**
     * Cancels rather than stops, so no result arrives and the page does not advance; the user must
     * tap retry to record the card again.
     */
    @Override
    public void pauseTest() {
        if (speechEvaluator == null){
            return;
        }
        if (speechEvaluator.isEvaluating()) {
            speechEvaluator.cancel();
            view.hideMicIcons();
            view.setTestTime(0);
            view.hideStateIcon();
            view.showRetryIcon();
            releaseEvaluatorListeners();
        }
    }


    /**
     * Keys here must match those read in restoreState; the provider adds its own entries to the
     * same bundle.
     */
    @Override
    public void saveState(Bundle bundle) {
        bundle.putInt("mNowPageIndex", currentIndex);
        bundle.putInt("mStage", stage);
        bundle.putInt("mNoVoiceCount", this.noVoiceCount);
        bundle.putInt("mSource", source);
        bundle.putInt("mPracticeType", practiceType);
        contentLoader.onSave(bundle);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        currentIndex = savedInstanceState.getInt("mNowPageIndex");
        // Stage defaults to 1 so a bundle without it starts at the first stage.
        stage = savedInstanceState.getInt("mStage", 1);
        noVoiceCount = savedInstanceState.getInt("mNoVoiceCount");
        source = savedInstanceState.getInt("mSource");
        practiceType = savedInstanceState.getInt("mPracticeType");
        // The provider is restored in reload rather than here, because the provider is only
        // created there.
        pendingRestore = true;
        savedState = savedInstanceState;
    }


    /**
     * Each step of the chain (check, merge, convert, upload, submit) calls itself again on
     * failure, three times in all for the chain (see canRetrySubmit). The screen only closes once
     * submitReport succeeds.
     */
    public void requestTop3Check(){
        // Asks the server whether this score ranks in the top three for the exam; only then is the
        // audio merged and uploaded, otherwise submit goes out with an empty audio URL.
        MandarinApi.getService().getUserExamRank(LoginManager.getInstance().getUserId(), mockExamId,mockScore)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseModle<Top3Bean>>() {
                    @Override
                    public void accept(BaseModle<Top3Bean> top3BeanBaseModle) throws Exception {
                        // Results arrive on the main thread through observeOn, so the next step
                        // starts there.
                        if (top3BeanBaseModle.getResInfo().isTop3()){
                            mergeAudioFiles();
                        }else {
                            uploadedAudioUrl = "";
                            submitReport();
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (canRetrySubmit()) {
                            requestTop3Check();
                        }
                    }
                });
    }

    /**
     * Gathers the recorded file paths from the cards of stages 1, 2 and 3 in that order and joins
     * them into the file at mergedAudioPath.
     */
    public void mergeAudioFiles(){
        List<String> audioFiles = new ArrayList<>();
        List<CardContent> allAudioFiles = new ArrayList<>();
        allAudioFiles.addAll(contentLoader.buildCards(1));
        allAudioFiles.addAll(contentLoader.buildCards(2));
        allAudioFiles.addAll(contentLoader.buildCards(3));
        for (int i = 0;i < allAudioFiles.size();i ++ ){
            audioFiles.add(allAudioFiles.get(i).getAudioPath());
        }
        try {
            // Parent directory is taken up to the last slash of the merged path and created if
            // missing, so the merge can write its file.
            String mergedDirPath = mergedAudioPath.substring(0,mergedAudioPath.lastIndexOf("/"));
            File mergedDir = new File(mergedDirPath);
            if (!mergedDir.exists()){
                mergedDir.mkdirs();
            }
            // Any merged file from an earlier attempt is removed before the merge writes a new
            // one.
            new File(mergedAudioPath).delete();//删除以往的合并文件
            AudioMerger.merge(mergedAudioPath,audioFiles)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // The merge result value is not checked; any completion goes on to
                            // conversion.
                            convertToMp3();
                        }
                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (canRetrySubmit()) {
                                mergeAudioFiles();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts the file at mergedAudioPath to MP3; on success the field is replaced with the MP3
     * path, which uploadAudio then sends.
     */
    public void convertToMp3(){
        IConvertCallback listener = new IConvertCallback() {
            @Override
            public void onSuccess(File mp3File) {
                mergedAudioPath = mp3File.getAbsolutePath();
                uploadAudio();
            }

            @Override
            public void onFailure(Exception e) {
                if (canRetrySubmit()) {
                    convertToMp3();
                }
            }
        };
        AndroidAudioConverter.with(view.getActivityContext()).setFile(new File(mergedAudioPath)).setFormat(AudioFormat.MP3).setCallback(listener).convert();
    }

    /**
     * Uploads the MP3 under the user and exam ids; success builds the public URL and submits,
     * failure retries within the shared budget.
     */
    public void uploadAudio(){
        OssUploader.getInstance().uploadAudioByIds(mergedAudioPath, LoginManager.getInstance().getUserId(), mockExamId, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                onUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                onUploadFailure((PutObjectRequest) request, clientExcepion, serviceException);
            }

            private void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                android.util.Log.d("PutObject", "UploadSuccess");
                android.util.Log.d("ETag", result.getETag());
                android.util.Log.d("RequestId", result.getRequestId());
                // The URL is built from the environment name, exam id and user id with an .mp3
                // suffix, so it does not depend on the local file name.
                uploadedAudioUrl = "https://oss-cn-beijing.aliyuncs.com/pth-audio/"+getEnvironmentName() + "/" + mockExamId + "/" + LoginManager.getInstance().getUserId()+".mp3";
                submitReport();
            }

            private void onUploadFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    android.util.Log.e("ErrorCode", serviceException.getErrorCode());
                    android.util.Log.e("RequestId", serviceException.getRequestId());
                    android.util.Log.e("HostId", serviceException.getHostId());
                    android.util.Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (canRetrySubmit()) {
                    uploadAudio();
                }
            }
        });
    }

    /**
     * Sends score, duration, report JSON, user name, avatar and audio URL. uploadedAudioUrl is set
     * only by the non-top-3 branch and by a successful upload.
     */
    public void submitReport(){
        // Duration is sent in whole seconds by integer division, e.g. 754321 becomes 754.
        MandarinApi.getService().submitExamResult(mockExamId,1,LoginManager.getInstance().getUserId(),mockScore,durationMillis/1000,reportJson,LoginManager.getInstance().getUserInfo().username,LoginManager.getInstance().getUserInfo().picUrl,uploadedAudioUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<String>>() {
                    @Override
                    public void accept(BaseModle<String> stringBaseModle) throws Exception {
                        // Counts submissions per calendar day in preferences, keyed by the date
                        // formatted as yyyy/MM/dd.
                        int currentCount = PthPreferences.getInt(view.getActivityContext(), DateUtils.formatDate(System.currentTimeMillis(),"yyyy/MM/dd"), 0);
                        currentCount += 1;
                        PthPreferences.saveInt(view.getActivityContext(), DateUtils.formatDate(System.currentTimeMillis(),"yyyy/MM/dd"), currentCount);
                        Intent resultIntent = new Intent(view.getActivityContext(),MockExamResultActivity.class);
                        resultIntent.putExtra("MOCK_EXAM_ID",mockExamId);
                        // Scores of 87 or more add the high-score flag to the result screen
                        // intent.
                        if (mockScore >= 87){
                            resultIntent.putExtra("PRF_MOCK_HIGH_SCORE",true);
                        }
                        PthStatReporter.INSTANCE.awardMockPvAndUvAgain();
                        view.getActivityContext().startActivity(resultIntent);
                        view.finish();
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (canRetrySubmit()) {
                            submitReport();
                        }
                    }
                });
    }

    /**
     * Lets a failed step of the submit chain run again, three times in all. After that it shows the
     * no-network state, whose retry records the last card again and so submits anew. The state is
     * shown on the main thread, as upload failures arrive on the OSS client's thread.
     */
    private boolean canRetrySubmit() {
        // Post-increment: counts 0, 1 and 2 allow a retry, so the fourth failure resets the count
        // to 0 and shows the error state.
        if (submitRetryCount++ < 3) {
            return true;
        }
        submitRetryCount = 0;
        AndroidSchedulers.mainThread().scheduleDirect(this::onEvaluationError);
        return false;
    }

    /**
     * Re-records the card at most twice per page, and never automatically on the first card;
     * otherwise it shows the no-voice prompt and the retry icon and stops the countdown.
     */
    private void retryOrNoVoice(){
        if (noVoiceCount < 2 && currentIndex != 0) {//无信号重做
            retryTest();
            noVoiceCount++;
        } else {
            view.setTestTime(0);
            view.hideStateIcon();
            view.showRetryIcon();
            view.setProgressText(view.getActivityContext().getString(R.string.pth_no_voice_or_small));
            releaseEvaluatorListeners();
        }
    }

    /**
     * Countdown tick from the shared timer; shows the remaining seconds.
     */
    @Override
    public void onTick(int remainSeconds) {
        view.setTestTime(remainSeconds);
    }

    /**
     * Countdown expiry ends the recording through startTest, the same path as a manual stop.
     */
    @Override
    public void onFinish() {
        startTest();
    }

    public void finishLastPageUi(){
        view.hideMicIcons();
        view.showSubmitState();
    }

    public void showNextPageUi(){
        view.hideMicIcons();
        view.showPleaseWait();
    }

    /**
     * Test is checked before rd, so if both flags were set the name would be test; otherwise the
     * production name is used.
     */
    private String getEnvironmentName(){
        if (AppConfig.getInstance().isTest()){
            return "test";
        }else if (AppConfig.getInstance().isRdTest()){
            return "rd";
        }else {
            return "pro";
        }
    }

}
