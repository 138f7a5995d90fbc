/*
 * Declares the link between the mock exam home screen and MockExamPresenter: Presenter receives a
 * View2, which loads user info, the exam list, exam status and report bundles and publishes them
 * through subjects.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.os.Bundle;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthcore.activity.vip.exam.Exam2;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.view.WaveView;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

@SuppressWarnings("ALL")
public class MockExamContract {

    public interface Presenter extends ResultCallback<View2> {
    }

    public interface View2 extends Reloadable {
        void refresh();
        void checkExamStatus();
        void animateWave(WaveView waveView, float progress);
        /**
         * A BehaviorSubject, unlike the others, so a subscriber that arrives late still gets the
         * latest value.
         */
        BehaviorSubject<Boolean> getHasExamSubject();
        PublishSubject<List<Exam2>> getVipCoursesSubject();
        PublishSubject<MockUserInfo> getUserInfoSubject();
        PublishSubject<Bundle> getBundleSubject();
        PublishSubject<Boolean> getStatusSubject();
        void loadExamData(int examId, String title);
    }
}
