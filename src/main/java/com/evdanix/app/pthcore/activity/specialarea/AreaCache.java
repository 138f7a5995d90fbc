/*
 * Keeps one process-wide copy of the user's area data, including its SKU ids, fetched from
 * getUserArea for the current app type and user. getAreaObservable serves that copy when present;
 * otherwise it requests the data and caches the result. refreshCache clears the copy and refetches
 * it on the io scheduler. The field is volatile because io-thread callbacks write it while callers
 * on other threads read it.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.GetAreaBean;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AreaCache {

    public volatile GetAreaBean cachedArea;

    public void refreshCache() {
        requestArea()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Cleared at subscribe time, so until the new response arrives
                    // getAreaObservable finds no cache and issues its own request.
                    cachedArea = null;
                })
                .subscribe(new BaseObserver2<GetAreaBean>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(GetAreaBean getAreaBean) {
                        cachedArea = getAreaBean;
                    }
                });
    }



    public Observable<GetAreaBean> getAreaObservable() {
        if (!UserUtils.isLoggedIn()) {
            // The empty bean for logged-out users is not cached, so a later call after login still
            // makes a real request.
            return Observable.just(new GetAreaBean());
        }

        if (cachedArea != null) {
            return Observable.just(cachedArea);
        }

        // Only a success or success-no-data response with a body is used, and anything else
        // becomes an empty bean. A bean whose SKU list is null is filtered out, so the observable
        // completes without emitting and nothing is cached.
        return requestArea()
                .map(modle -> modle != null && (modle.getState() == BaseModle.STATE_SUCCESS
                || modle.getState() == BaseModle.STATE_SUCCESS_NO_DATA) && modle.getResInfo() != null ? modle.getResInfo(): new GetAreaBean())
                .filter(getAreaBean -> getAreaBean.getSkuIds() != null)
                .doOnNext(getAreaBean -> cachedArea = getAreaBean);
    }

    private Observable<BaseModle<GetAreaBean>> requestArea() {
        return KetangApi.getService().getUserArea(AppConfig.getInstance().getAppType(),
                UserUtils.getUserId());
    }



    private AreaCache() {}

    public static AreaCache getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private static class InstanceHolder {
        private static final AreaCache INSTANCE = new AreaCache();
    }

}
