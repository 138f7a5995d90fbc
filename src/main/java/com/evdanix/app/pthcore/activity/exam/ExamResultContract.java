/*
 * Declares the two interfaces that connect the exam result screen with ExamResultPresenter.
 * Presenter receives a View2 through ResultCallback. View2 exposes one RxJava subject per result
 * event, getters for the computed scores, exam id, source and defeat value, and text lookups by
 * score band.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.os.Bundle;
import android.util.Pair;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthbase.dao.PTHTitle;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ExamResultContract {
    interface Presenter extends ResultCallback<ExamResultContract.View2> {}

    /**
     * ExamResultPresenter implements this. Call initialize with the screen arguments before
     * reading the score getters, because they stay at zero until a report is shown.
     */
    interface View2 extends Reloadable {
        void initialize(Bundle arguments);

        PublishSubject<Boolean> getLoadFailedSubject();
        PublishSubject<Pair<Double,String>> getScoreSubject();
        PublishSubject<ExamResultPresenter.SectionData> getSection1Subject();
        PublishSubject<ExamResultPresenter.SectionData> getSection2Subject();
        PublishSubject<ExamResultPresenter.SectionData> getSection3Subject();
        PublishSubject<Integer> getDefeatSubject();
        PublishSubject<Boolean> getCongratsSubject();
        PublishSubject<Boolean> getFullScoreSubject();
        PublishSubject<Boolean> getAudioSubject();

        double getTotalScore();
        double getSection1Score();
        double getSection2Score();
        double getSection3Score();
        double getAbilityScore();
        long getExamId();
        int getSource();
        int getDefeat();
        ArrayList<PTHTitle> getTitles();

        /**
         * Both map a score to a fixed text by band, so the same score always gives the same text.
         */
        String getScoreComment(double score);
        String getScoreAdvice(double score);

        /**
         * Returns only the titles whose type equals the argument.
         */
        ArrayList<PTHTitle> getTitlesByType(int type);
    }
}
