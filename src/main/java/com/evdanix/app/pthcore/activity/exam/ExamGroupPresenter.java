/*
 * Fetches an exam group by id through MandarinApi and turns it into three title lists read from
 * the local TitleDao, for the monosyllable, disyllable and essay ids in that order.
 * selectTitleType is the entry point. The paired TitleListContract.Presenter gets results only
 * through getTitlesSubject, a PublishSubject, so it must subscribe before the request completes or
 * those lists are lost. The constructor hands this object to its partner through setPresenter.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.os.Bundle;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.ExamGroupBeans;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.init.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ExamGroupPresenter implements TitleListContract.View2 {
    /**
     * Set once in the constructor, which also registers this object back with it, so the two hold
     * references to each other.
     */
    TitleListContract.Presenter view;

    // 题组数据
    private PublishSubject<ExamGroupBeans> examGroupSubject = PublishSubject.create();
    private PublishSubject<Bundle> bundleSubject = PublishSubject.create();
    // 题目列表
    private PublishSubject<List<PTHTitle>> titleListSubject = PublishSubject.create();


    public ExamGroupPresenter(TitleListContract.Presenter view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    // 请求题组
    @Override
    public void selectTitleType(int contentId) {
        requestExamGroup(contentId);
    }

    // 请求题组
    private void requestExamGroup(int sid){
        // The request runs on the io scheduler and onSuccess runs on the main thread, so the three
        // TitleDao lookups below also run on the main thread.
        MandarinApi.getService().getRealExamTitle(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ExamGroupBeans>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(ExamGroupBeans examGroupBeans) {
                        // A null body publishes nothing, so subscribers get no title lists for
                        // that request.
                        if (examGroupBeans!=null){
                            examGroupSubject.onNext(examGroupBeans);
                            // Subscribers can tell the three lists apart only by arrival order:
                            // monosyllable first, then disyllable, then essay.
                            titleListSubject.onNext(getTitlesByContentId(Long.valueOf(examGroupBeans.getMonosyllableId())));
                            titleListSubject.onNext(getTitlesByContentId(Long.valueOf(examGroupBeans.getDisyllableId())));
                            titleListSubject.onNext(getTitlesByContentId(Long.valueOf(examGroupBeans.getEssayId())));
                        }
                    }
                });
    }

    public List<PTHTitle> getTitlesByContentId(Long contentId){
        return TitleDao.getInstance().getTitleByContentId(AppConfig.getInstance().getApplication(),contentId);
    }


    @Override
    public PublishSubject<List<PTHTitle>> getTitlesSubject() {
        return titleListSubject;
    }

    @Override public void reload() {}

}
