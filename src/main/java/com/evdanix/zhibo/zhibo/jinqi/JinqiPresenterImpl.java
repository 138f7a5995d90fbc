/*
 * Connects JinqiModelImpl to the Jinqi view. loadVideos passes the view's context to the model,
 * and the callback stops the refresh indicator before it picks a state. A non-empty list hides
 * retry and progress and is shown, while a null or empty list clears the adapter and shows the
 * progress view.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

public class JinqiPresenterImpl implements JinqiContract.JinqiPresenter{
    private JinqiContract.JinqiView view;
    private JinqiContract.JinqiModel model;

    public JinqiPresenterImpl(JinqiContract.JinqiView view) {
        this.view = view;
        this.model = new JinqiModelImpl();
    }

    @Override
    public void onStart() {
        view.showMessage(null);
        loadVideos();
    }

    @Override
    public void onDetach() {
        this.model.cancelRequest();
    }

    @Override
    public void loadVideos() {
        model.loadVideos(new JinqiModelImpl.VideoListCallback<VideoList>() {
            @Override
            public void onSuccess(List<VideoList> items) {
                view.showEmpty();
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
                // On failure the list is cleared and the error view is shown; showRetry and
                // showError both leave only the error view visible.
                view.showEmpty();
                view.clearAdapter();
                view.stopRefreshing();
                view.showRetry();
                view.showError(t);
            }
        },view.getViewContext());
    }

    public void showContent(){
        view.hideRetry();
        view.hideLoading();
    }
}
