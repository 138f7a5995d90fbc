/*
 * Fetches the book-offer list through its own Retrofit service rather than ServiceGenerator, so
 * these answers are never written to CacheHelper. fetchNotifyBookList sends appId and userId as
 * query parameters and unwraps the BaseModle reply to its list. It also turns any stream error
 * into an empty list, so a subscriber gets one list and then completion.
 */
package com.evdanix.ssx.app_ssx.repository;

import com.evdanix.ssx.lib_common.ssx.bean.NotifyBookBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The books the book-offer sheet offers, from the app's API. The list arrives on the main thread;
 * a refused request or a failed connection gives an empty list.
 */
public class NotifyBookRepository {

    /**
     * Retrofit implements this interface: a GET on book/notifyList relative to the base URL, with
     * appId and userId appended as query parameters.
     */
    interface Service {
        @GET("book/notifyList")
        Observable<BaseModle<List<NotifyBookBean>>> notifyList(@Query("appId") int appId,
                                                               @Query("userId") int userId);
    }

    /**
     * Built once per repository instance. Gson maps the JSON reply onto BaseModle and
     * NotifyBookBean fields, and the RxJava2 adapter lets the method return an Observable.
     */
    private final Service service = new Retrofit.Builder()
            .baseUrl("http://api.learning.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Service.class);

    /**
     * The request runs on an io thread and the list is delivered on the main thread, so
     * subscribers may touch views directly.
     */
    public Observable<List<NotifyBookBean>> fetchNotifyBookList(int appId, int userId) {
        // onErrorReturnItem comes after map, so a network error, a parsing error or anything
        // thrown in map becomes one empty list; subscribers never see onError.
        return service.notifyList(appId, userId)
                .map(new Function<BaseModle<List<NotifyBookBean>>, List<NotifyBookBean>>() {
                    @Override
                    public List<NotifyBookBean> apply(BaseModle<List<NotifyBookBean>> reply) {
                        // Only state 0 with a non-null result passes through. For example, state
                        // 1, or state 0 with resInfo null, yields an empty list instead.
                        return reply.getState() == 0 && reply.getResInfo() != null
                                ? reply.getResInfo() : Collections.<NotifyBookBean>emptyList();
                    }
                })
                .onErrorReturnItem(Collections.<NotifyBookBean>emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
