/*
 * Turns a serialized exam report from the screen arguments into section, ability and total scores,
 * and pushes them to the screen through PublishSubjects. The constructor hands this object to the
 * callback and wires reportRequestSubject to fetch the report again. initialize reads the bundle
 * and calls showReport, which computes the scores and emits the three sections. For reportType 2
 * outside source 5, showReport also submits the result; a successful submit triggers the second
 * fetch, and that fetch's defeat value replaces defeat and is emitted again. These are
 * PublishSubjects, so the screen must subscribe before initialize runs or it misses the events.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.os.Bundle;
import android.util.Pair;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ExamResultPresenter implements ExamResultContract.View2 {

    /**
     * Receives this presenter through onResult in the constructor.
     */
    private ExamResultContract.Presenter view;
    private PublishSubject<Boolean> loadFailedSubject;
    private PublishSubject<Pair<Double,String>> scoreSubject;
    private PublishSubject<SectionData> section1Subject;
    private PublishSubject<SectionData> section2Subject;
    private PublishSubject<SectionData> section3Subject;
    private PublishSubject<Integer> defeatSubject;
    private PublishSubject<Boolean> congratsSubject;
    private PublishSubject<Boolean> fullScoreSubject;
    private PublishSubject<Boolean> audioSubject;
    /**
     * Internal trigger: each exam id pushed here starts one report fetch, which leads to
     * onDefeatLoaded.
     */
    private PublishSubject<Integer> reportRequestSubject;
    private double totalScore;
    private double section1Score;
    private double section2Score;
    private double section3Score;
    private double abilityScore;
    private long examId;
    /**
     * 2 selects the submit-and-celebrate branch of showReport and 1 selects the branch that emits
     * defeat at once. initialize overwrites this value from the bundle.
     */
    private int reportType = 2;
    private int source;
    /**
     * Stays -1 until showReport or a second fetch sets it, so a subscriber can tell that no value
     * is known yet.
     */
    private int defeat = -1;
    /**
     * Sum of the three sections' time lengths, sent with the submitted result.
     */
    private int timeLength;

    private ArrayList<PTHTitle> titles;

    public ExamResultPresenter(ExamResultContract.Presenter view) {
        super();
        loadFailedSubject = PublishSubject.create();
        congratsSubject = PublishSubject.create();
        fullScoreSubject = PublishSubject.create();
        audioSubject = PublishSubject.create();
        scoreSubject = PublishSubject.create();
        section1Subject = PublishSubject.create();
        section2Subject = PublishSubject.create();
        section3Subject = PublishSubject.create();
        reportRequestSubject = PublishSubject.create();
        defeatSubject = PublishSubject.create();
        this.view = view;
        // All subjects are created above, so the callback can already subscribe to them here.
        this.view.onResult(this);
        // flatMap runs one fetch for each requested id. fetchReport turns failures into empty
        // results, so a failed fetch does not end this chain.
        reportRequestSubject
                .flatMap(this::fetchReport)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDefeatLoaded);
    }

    /**
     * A request error becomes an empty Observable, so nothing is emitted and onDefeatLoaded is not
     * called for that request.
     */
    private ObservableSource<PTHTestServerBean> fetchReport(Integer x) throws Exception {
        return requestReport(x).onErrorResumeNext(Observable.<PTHTestServerBean>empty());
    }

    /**
     * Rounds the fetched defeat to the nearest integer, for example 73.5 becomes 74, and emits it
     * on defeatSubject.
     */
    private void onDefeatLoaded(PTHTestServerBean p){
        defeat = Math.round(p.getDefeat());
        emitDefeat();
    }

    @Override
    public void initialize(Bundle bundle) {
        PTHTestServerBean report = null;
        Serializable s;
        // The report must be a Serializable under REPORT_DATA_KEY. If the bundle or that key is
        // missing, only loadFailed is emitted and every score stays at its current value.
        if (bundle != null && (s = bundle.getSerializable("REPORT_DATA_KEY")) != null) {
            report = (PTHTestServerBean) s;
        }

        if (report == null) {
            loadFailedSubject.onNext(true);
            return;
        }
        examId = bundle.getLong("ISE_ID_INTENT_KEY", 0L);
        reportType = bundle.getInt("REPORT_TYPE_KEY", 2);
        // Only the value 5 changes behaviour in showReport, so the default 4 takes the normal
        // path.
        source = bundle.getInt("IM_SOURCE", 4);
        // titles is null when the key is absent; getTitlesByType allows for this and returns an
        // empty list.
        titles = (ArrayList<PTHTitle>) bundle.getSerializable("ISE_DATA_INTENT_KEY");
        showReport(report);
    }

    private void showReport(PTHTestServerBean report) {
        // A missing group or content throws here and is swallowed. Scores read before the failure
        // are kept and the rest keep their earlier values, which are zero on the first call.
        try {
            section1Score = report.getGroups().get(0).getContents().get(0).getScore();
            section2Score = report.getGroups().get(1).getContents().get(0).getScore();
            section3Score = report.getGroups().get(2).getContents().get(0).getScore();
            timeLength = report.getGroups().get(0).getContents().get(0).getTimeLen();
            timeLength += report.getGroups().get(1).getContents().get(0).getTimeLen();
            timeLength += report.getGroups().get(2).getContents().get(0).getTimeLen();
        }catch (Exception e){}
        // This defeat comes from the passed report. For reportType 2 it may be replaced later by
        // the second fetch.
        defeat = Math.round(report.getDefeat());
        // Each section counts as its share of 10, 20 and 30 points, averaged and scaled to 40.
        // Example: scores 8, 16 and 24 give (0.8+0.8+0.8)/3*40 = 32, and the total is 8+16+24+32 =
        // 80. Full marks give 40 and a total of 100.
        abilityScore = PthUtils.roundToTwoDecimals(
                (((section1Score / 10.0)+(section2Score / 20.0)+(section3Score / 30.0))/3.0)*40);
        totalScore = PthUtils.roundToTwoDecimals(section1Score + section2Score
                + section3Score + abilityScore);

        // The ability score is sent as text through string concatenation, for example "32.0".
        scoreSubject.onNext(new Pair<>(totalScore, abilityScore+""));

        // Audio paths are stored per exam id and section number 1 to 3. The value is an empty
        // string when nothing was stored.
        String audio1Str = PreferenceUtils.getString(AppConfig.getInstance().getApplication(),
                "EXAM_AUDIO_PATH_SHARE_KEY_" + this.examId + "_" + String.valueOf(1), "");
        String audio2Str = PreferenceUtils.getString(AppConfig.getInstance().getApplication(),
                "EXAM_AUDIO_PATH_SHARE_KEY_" + this.examId + "_" + String.valueOf(2), "");
        String audio3Str = PreferenceUtils.getString(AppConfig.getInstance().getApplication(),
                "EXAM_AUDIO_PATH_SHARE_KEY_" + this.examId + "_" + String.valueOf(3), "");
        // These maximum scores must match the divisors used for abilityScore above. Source 5 marks
        // every section as demo. A section that the report lacks is not shown.
        int groups = report.getGroups().size();
        SectionData section1 = groups > 0 ? new SectionData(report.getGroups().get(0), 10, audio1Str, source == 5, false) : null;
        SectionData section2 = groups > 1 ? new SectionData(report.getGroups().get(1), 20, audio2Str, source == 5, false) : null;
        SectionData section3 = groups > 2 ? new SectionData(report.getGroups().get(2), 30, audio3Str, source == 5, false) : null;

        if (section1 != null) section1Subject.onNext(section1);
        if (section2 != null) section2Subject.onNext(section2);
        if (section3 != null) section3Subject.onNext(section3);

        // The 87 threshold matches the top band in getScoreComment and getScoreAdvice. Full score
        // and congrats are emitted together, before the submit completes.
        if (reportType == 2 && source != 5) {
            submitReport(totalScore, timeLength, report);
            if (totalScore >= 87.0) {
                emitFullScore();
                emitCongrats();
            }
        }

        // For reportType 1 the report's own defeat is shown at once. For type 2 it is shown only
        // after submit and the second fetch succeed.
        if (reportType == 1 && source != 5) {
            emitDefeat();
        }
        // Source 5 is the demo case, where audio is turned off; every other source turns it on.
        if (source == 5) {
            audioSubject.onNext(false);
        } else {
            audioSubject.onNext(true);
        }
    }

    /**
     * Sends the whole report as JSON together with the score, total time and user id. On success
     * it asks for a fresh report for this exam so the defeat value computed by the server can be
     * shown. examId is narrowed to int for that request.
     */
    private void submitReport(double score, int timeLenth,PTHTestServerBean serverBean) {
        int userId = UserUtils.getUserId();
        Gson gson = new Gson();
        String str = gson.toJson(serverBean);
        MandarinApi.getService().submitExamResult(examId,2,userId,score,timeLenth,
                str,"","","")
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver2<String>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(String s) {
                        reportRequestSubject.onNext((int) examId);
                    }
                });
    }

    private void emitCongrats() {
        congratsSubject.onNext(true);
    }

    private void emitFullScore() {
        fullScoreSubject.onNext(true);
    }

    private void emitDefeat() {
        defeatSubject.onNext(defeat);
    }

    /**
     * The bands are below 70, 70 up to but not including 87, and 87 to 100. A score above 100, or
     * NaN (every comparison is false), reaches the last else and gets the same text as below 70.
     */
    @Override
    public String getScoreComment(double score) {
        if (score < 70.0) {
            return "求安慰，要抱抱";
        } else if (score >= 70.0 && score < 87.0) {
            return "晒晒成绩";
        } else if (score >= 87.0 && score <= 100.0) {
            return "独孤求败啊";
        } else
            return "求安慰，要抱抱";
    }

    /**
     * Uses the same bands and the same fallback as getScoreComment, so advice and comment always
     * come from the same band.
     */
    @Override
    public String getScoreAdvice(double score) {
        if (score < 70.0) {
            return "继续努力fighting干吧！";
        } else if (score >= 70.0 && score < 87.0) {
            return "还不错哦。";
        } else if (score >= 87.0 && score <= 100.0) {
            return "请收下我的膝盖";
        } else
            return "继续努力fighting干吧！";
    }

    @Override
    public ArrayList<PTHTitle> getTitlesByType(int layoutType) {
        ArrayList<PTHTitle> result = new ArrayList<>();
        if (titles != null) {
            for (PTHTitle title : titles) {
                if (title.getType() == layoutType)
                    result.add(title);
            }
        }
        return result;
    }

    /**
     * Fetches the stored result for this user and exam, unwraps the response, then reduces it to a
     * report that carries defeat and score.
     */
    private Observable<PTHTestServerBean> requestReport(int impId) {
        return MandarinApi.getService()
                .getUserExamResult(UserUtils.getUserId(),impId)
                .map(ExamResultPresenter::extractResult)
                .map(ExamResultPresenter::toServerBean);
    }

    /**
     * The success and success-without-data states return the payload as it is, cast to
     * MockResultBean. A null response or any other state returns a bean built with true, which
     * toServerBean detects through isNUll.
     */
    private static MockResultBean extractResult(BaseModle resp) throws Exception {
        MockResultBean resultBean;
        if (resp != null && (resp.getState() == BaseModle.STATE_SUCCESS || resp.getState()== BaseModle.STATE_SUCCESS_NO_DATA)) {
            resultBean = (MockResultBean) resp.getResInfo();
            return resultBean;
        } else {
            return new MockResultBean(true);
        }
    }

    /**
     * Only defeat and score are copied, not the section groups, so this result is used only for
     * its defeat value.
     */
    private static PTHTestServerBean toServerBean(MockResultBean resultBean) throws Exception {
        PTHTestServerBean serverBean = new PTHTestServerBean(true);
        if (!resultBean.isNUll()) {
            serverBean.setDefeat(resultBean.getDefeat());
            serverBean.setScore(resultBean.getScore());
        }
        return serverBean;
    }

    @Override
    public PublishSubject<Boolean> getLoadFailedSubject() {
        return loadFailedSubject;
    }

    @Override
    public PublishSubject<Pair<Double, String>> getScoreSubject() {
        return scoreSubject;
    }

    @Override
    public PublishSubject<SectionData> getSection1Subject() {
        return section1Subject;
    }

    @Override
    public PublishSubject<SectionData> getSection2Subject() {
        return section2Subject;
    }

    @Override
    public PublishSubject<SectionData> getSection3Subject() {
        return section3Subject;
    }

    @Override
    public PublishSubject<Boolean> getCongratsSubject() {
        return congratsSubject;
    }

    @Override
    public PublishSubject<Boolean> getFullScoreSubject() {
        return fullScoreSubject;
    }

    @Override
    public PublishSubject<Integer> getDefeatSubject() {
        return defeatSubject;
    }

    @Override
    public double getTotalScore() {
        return totalScore;
    }

    @Override
    public double getSection1Score() {
        return section1Score;
    }

    @Override
    public double getSection2Score() {
        return section2Score;
    }

    @Override
    public double getSection3Score() {
        return section3Score;
    }

    @Override
    public double getAbilityScore() {
        return abilityScore;
    }

    @Override
    public long getExamId() {
        return examId;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public int getDefeat() {
        return defeat;
    }

    @Override
    public PublishSubject<Boolean> getAudioSubject() {
        return audioSubject;
    }

    @Override
    public ArrayList<PTHTitle> getTitles() {
        return titles;
    }

    @Override
    public void reload() {

    }

    /**
     * Holds one section's group, its maximum score for display, its recorded audio path and flags.
     * In this class isCorrect is always false and isDemo is true only for source 5.
     */
    class SectionData {
        public PTHTestServerBean.GroupBean group;
        public double maxScore;
        public String audioPath;
        public boolean isDemo;
        public boolean isCorrect;

        public SectionData(PTHTestServerBean.GroupBean group, double maxScore, String audioPath, boolean isDemo, boolean isCorrect) {
            this.group = group;
            this.maxScore = maxScore;
            this.audioPath = audioPath;
            this.isDemo = isDemo;
            this.isCorrect = isCorrect;
        }
    }
}
