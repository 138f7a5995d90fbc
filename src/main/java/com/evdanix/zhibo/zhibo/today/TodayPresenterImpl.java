/*
 * Connects TodayModelImpl to the Today view. Each callback first dismisses the dialog and stops
 * refreshing. A non-empty list hides retry and progress and is shown, a null or empty one clears
 * the adapter and shows progress, and an error clears the adapter and shows the retry view.
 */
package com.evdanix.zhibo.zhibo.today;

import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

public class TodayPresenterImpl implements TodayContract.TodayPresenter {
    private TodayContract.TodayView view;
    /**
     * Typed as TodayModelImpl because loadVideos is not declared on TodayContract.TodayModel.
     */
    private TodayModelImpl model;

    public TodayPresenterImpl(TodayContract.TodayView view) {
        this.view = view;
        this.model = new TodayModelImpl();
    }

    @Override
    public void onStart() {
        loadVideos();
    }

    @Override
    public void onDetach() {
        model.cancelRequest();
    }

    @Override
    public void loadVideos() {
        model.loadVideos(new TodayModelImpl.VideoListCallback<VideoList>() {
            @Override
            public void onSuccess(List<VideoList> items) {
                view.dismissDialog();
                view.stopRefreshing();
                if (items != null && items.size() > 0) {
                    showContent();
                    view.showVideos(items);

                } else {
                    view.clearAdapter();
                    view.showLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                view.clearAdapter();
                view.dismissDialog();
                view.stopRefreshing();
                view.showRetry();
            }
        },view.getViewContext());
    }

    public void showContent(){
        view.hideRetry();
        view.hideLoading();
    }

}
