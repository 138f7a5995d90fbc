/*
 * Fetches a SKU's live courses and hands them to a LiveListContract.View2, grouped by day, and
 * also sends subscribe-count requests whose results are ignored. Every request's Disposable goes
 * into one CompositeDisposable, so release cancels them all together. Once the composite is
 * released, any request added afterwards is disposed at once.
 */
package com.evdanix.app.pthcore.activity.areaNew.live;

import com.evdanix.app.pthcore.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.pthcore.activity.areaNew.bean.LiveItemListWithDay;
import com.evdanix.app.pthcore.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.data.AreaDataManager;
import com.evdanix.app.pthcore.api.KetangApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LiveListPresenter implements LiveListContract.Presenter {
    LiveListContract.View2 view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public LiveListPresenter(LiveListContract.View2 view) {
        // Registering with the view here means the caller needs no separate setPresenter call.
        this.view = view; view.setPresenter(this);
    }

    @Override
    public void loadLiveList(int publishId) {
        Observable<EnityListResponse<PublicCourseItem>> listObservable = KetangApi.getService().getTodayLive(publishId);
        Observable<EnityListResponse<PublicCourseItem>> previewObservable = KetangApi.getService().getRecentLive(publishId, 7);
        // zip waits for both the today request and the recent request and emits once; if either
        // one fails, the error handler shows the error view instead of partial data.
        Disposable disposable = Observable.zip(listObservable, previewObservable, new BiFunction<EnityListResponse<PublicCourseItem>, EnityListResponse<PublicCourseItem>,EnityListResponse<PublicCourseItem>>() {
                    @Override
                    public EnityListResponse<PublicCourseItem> apply(EnityListResponse<PublicCourseItem> publicCourseListResponse, EnityListResponse<PublicCourseItem> publicCourseListResponse2) throws Exception {
                        // The two result lists are combined into one response, which the next step
                        // splits into per-day entries.
                        return AreaDataManager.getInstance().buildMergedResponse(publicCourseListResponse.getResInfo(), publicCourseListResponse2.getResInfo());
                    }
                })
                .map(new Function<EnityListResponse<PublicCourseItem>, List<LiveItemListWithDay>>() {
                    @Override
                    public List<LiveItemListWithDay> apply(EnityListResponse<PublicCourseItem> response) throws Exception {
                        return AreaDataManager.getInstance().groupLiveItemsByDay(response.getResInfo());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            // A null or empty grouped list is treated the same as a failure, so
                            // the screen shows the error text rather than an empty list.
                            if (list == null || list.size() == 0) view.showError();
                            else view.showLiveList(list);
                        },
                        throwable -> {
                            view.showError();
                        });
        disposables.add(disposable);
    }

    @Override
    public void reportDayViewed(int publishId) {
        // Both the response and any error are discarded, so the screen does not change after a
        // subscribe.
        Disposable disposable = KetangApi
                .getService()
                .getSubscribeNum(publishId,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {}, throwable -> {});
        disposables.add(disposable);
    }

    /**
     * Left empty; refreshing goes through loadLiveList instead.
     */
    @Override
    public void reload() {

    }

    @Override
    public void release(){
        disposables.dispose();
    }
}
