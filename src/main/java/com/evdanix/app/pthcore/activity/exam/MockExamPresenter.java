/*
 * Loads the mock exam home data and builds the Bundle that opens an exam report. refresh resets
 * hasExam to false, then requests user info and the real exam list, and each result is pushed to
 * its subject on the main thread. loadExamData combines the stored result and the exam titles for
 * one exam into a Bundle. It emits that Bundle on bundleSubject whether loading worked or failed,
 * and its keys match what ExamResultPresenter.initialize reads. animateWave drives a WaveView with
 * property animators.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.activity.vip.exam.Exam2;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.ExamGroupBeans;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.WaveView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MockExamPresenter implements MockExamContract.View2 {

    private MockExamContract.Presenter view;
    private PublishSubject<List<Exam2>> vipCoursesSubject;
    private PublishSubject<MockUserInfo> userInfoSubject;
    private PublishSubject<Bundle> bundleSubject;
    private PublishSubject<Boolean> statusSubject;
    /**
     * Reset to false on every refresh and set to true only when loadUserInfo sees a positive exam
     * count.
     */
    private BehaviorSubject<Boolean> hasExamSubject;

    public MockExamPresenter(MockExamContract.Presenter view) {
        super();
        vipCoursesSubject = PublishSubject.create();
        userInfoSubject = PublishSubject.create();
        bundleSubject = PublishSubject.create();
        statusSubject = PublishSubject.create();
        hasExamSubject = BehaviorSubject.create();
        this.view = view;
        this.view.onResult(this);
    }

    @Override
    public void refresh() {
        hasExamSubject.onNext(false);
        loadUserInfo();
        loadVipCourses();
    }

    @Override
    public void animateWave(WaveView target, float progress) {
        List<Animator> baseAnims = new ArrayList<>();
        // The property names must match setters on WaveView, because ObjectAnimator finds them by
        // name. The wave shifts forever in 2 second loops while the level rises from 0 to progress
        // over 3 seconds, slowing near the end.
        ObjectAnimator waveAnim = ObjectAnimator.ofFloat(
                target, "waveShiftRatio", 0f, 1f);
        waveAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveAnim.setDuration(2000L);
        waveAnim.setInterpolator(new LinearInterpolator());
        baseAnims.add(waveAnim);
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(
                target, "waterLevelRatio", 0f, progress);
        progressAnim.setDuration(3000L);
        progressAnim.setInterpolator(new DecelerateInterpolator());
        baseAnims.add(progressAnim);
        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(baseAnims);
        animators.start();
    }

    @Override
    public void loadExamData(int id ,String title) {
        // examId and examName are always set, so even a failed load emits a bundle that names its
        // exam.
        Bundle bundle = new Bundle();
        bundle.putInt("examId",id);
        bundle.putString("examName",title);
        // zip waits for one value from each request before combining them. If either request
        // fails, onExamError emits the same bundle without the report keys.
        Observable.zip(fetchReportBean(id),loadTitles(id),
                (x, y) -> MockExamPresenter.buildBundle(bundle, id, x, y))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        x -> onExamLoaded(bundle, x),
                        (e) -> onExamError(bundle, e));


    }
    /**
     * Fills in the report only when the report holds data and at least one title was found;
     * otherwise only examId and examName remain and "valid" is missing. REPORT_TYPE_KEY 1 makes
     * ExamResultPresenter emit defeat at once instead of submitting. The passed bundle itself is
     * changed and returned.
     */
    private static Bundle buildBundle(Bundle bundle,int id, PTHTestServerBean serverBean, ArrayList<PTHTitle> sections) throws Exception {
        if (!serverBean.isNULL() && sections.size() > 0) {
            bundle.putSerializable("REPORT_DATA_KEY", serverBean);
            bundle.putLong("ISE_ID_INTENT_KEY", id);
            bundle.putSerializable("ISE_DATA_INTENT_KEY", sections);
            bundle.putInt("REPORT_TYPE_KEY", 1);
            bundle.putBoolean("valid", true);
        }
        return bundle;
    }


    private void onExamError(Bundle bundle, Throwable e) throws Exception {
        bundleSubject.onNext(bundle);
    }

    /**
     * buildBundle returns the same object it was given, so emitting bundle sends the filled
     * version.
     */
    private void onExamLoaded(Bundle bundle, Bundle bundle1) throws Exception {
        bundleSubject.onNext(bundle);
    }

    public void loadVipCourses() {
        // A null list is dropped and nothing is emitted; results reach the subject on the main
        // thread.
        MandarinApi.getService().getRealExamList(UserUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<Exam2>>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(List<Exam2> resultBean) {
                        if(resultBean != null){
                            vipCoursesSubject.onNext(resultBean);
                        }
                    }
                });

    }

    public void loadUserInfo() {
        // Pushes the user info. hasExamSubject turns true only when examCount is above zero;
        // otherwise it keeps the false set by refresh.
        MandarinApi.getService().getUserMockInfo(UserUtils.getUserId(),2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<MockUserInfo>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(MockUserInfo resultBean) {
                        if(resultBean != null){
                            userInfoSubject.onNext(resultBean);
                            if(resultBean.getExamCount()>0){
                                hasExamSubject.onNext(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void checkExamStatus() {
        // Asks the server to clear the user's real exam record. statusSubject gets true on
        // success, and false when the server reports an error or the request fails.
        MandarinApi.getService().clearRealExamRecord(UserUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(String s) {
                        statusSubject.onNext(true);
                    }

                    @Override
                    public void showError(int code, String msg, String s) {
                        statusSubject.onNext(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusSubject.onNext(false);
                    }
                });
    }



    /**
     * Unwraps the response the same way ExamResultPresenter does, but toServerBean here parses the
     * stored result into a full report with its groups.
     */
    private Observable<PTHTestServerBean> fetchReportBean(int examId) {
        return MandarinApi.getService()
                .getUserExamResult(UserUtils.getUserId(),examId)
                .map(MockExamPresenter::extractMockResult)
                .map(MockExamPresenter::toServerBean);
    }


    private static MockResultBean extractMockResult(BaseModle resp) throws Exception {
        MockResultBean result;
        if (resp != null && (resp.getState() == BaseModle.STATE_SUCCESS || resp.getState() == BaseModle.STATE_SUCCESS_NO_DATA)) {
            result = (MockResultBean) resp.getResInfo();
            return result;
        } else {
            return new MockResultBean(true);
        }
    }
    /**
     * An empty result string returns the placeholder built with true. When the JSON parses, the
     * wrapper's defeat and score overwrite the parsed ones. Malformed JSON makes Gson throw, which
     * ends the zip in onExamError.
     */
    private static PTHTestServerBean toServerBean(MockResultBean result) throws Exception {
        PTHTestServerBean serverBean = new PTHTestServerBean(true);
        if (!result.isNUll()) {
            String resultStr = result.getResult();
            if (TextUtils.isEmpty(resultStr)) {
                return serverBean;
            }
            Gson gson = new Gson();
            PTHTestServerBean tmp = gson.fromJson(resultStr, PTHTestServerBean.class);
            if (tmp != null) {
                tmp.setDefeat(result.getDefeat());
                tmp.setScore(result.getScore());
                serverBean = tmp;
            }
        }
        return serverBean;
    }

    /**
     * Fetches the exam's title groups and matches them against local title records; a failed state
     * gives an empty group set rather than an error.
     */
    public Observable<ArrayList<PTHTitle>> loadTitles(int examId) {

        return MandarinApi.getService().getRealExamTitle(examId)
                .map(MockExamPresenter::extractGroupBeans)
                .map(MockExamPresenter::queryTitles);
    }
    /**
     * The success and success-without-data states return the payload cast to ExamGroupBeans;
     * anything else gives an empty ExamGroupBeans.
     */
    private static ExamGroupBeans extractGroupBeans(BaseModle resp) throws Exception {
        ExamGroupBeans beans;
        if (resp != null && (resp.getState() == BaseModle.STATE_SUCCESS || resp.getState() == BaseModle.STATE_SUCCESS_NO_DATA)) {
            beans = (ExamGroupBeans) resp.getResInfo();
            return beans;
        } else {
            return new ExamGroupBeans();
        }
    }
    /**
     * The size of the returned list decides in buildBundle whether the bundle is filled.
     */
    private static ArrayList queryTitles(ExamGroupBeans beans) throws Exception {
        return TitleDao.getInstance().getTitleBySimpleTitles2(AppConfig.getInstance().getApplication(), beans);
    }

    @Override
    public BehaviorSubject<Boolean> getHasExamSubject() {
        return hasExamSubject;
    }

    @Override
    public PublishSubject<Bundle> getBundleSubject() {
        return bundleSubject;
    }

    @Override
    public PublishSubject<List<Exam2>> getVipCoursesSubject() {
        return vipCoursesSubject;
    }

    @Override
    public PublishSubject<MockUserInfo> getUserInfoSubject() {
        return userInfoSubject;
    }

    @Override
    public PublishSubject<Boolean> getStatusSubject() {
        return statusSubject;
    }

    /**
     * Does nothing; use refresh to reload the home data.
     */
    @Override
    public void reload() {
    }

}
