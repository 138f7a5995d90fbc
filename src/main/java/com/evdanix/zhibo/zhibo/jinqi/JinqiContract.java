/*
 * Declares the three roles of the Jinqi list screen. The model fetches videos through a callback,
 * the view is what JinqiFragment implements to show progress, error and list states, and the
 * presenter is what JinqiPresenterImpl implements to link the two.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.content.Context;

import com.evdanix.zhibo.base.BaseModel2;
import com.evdanix.zhibo.base.BasePresenter;
import com.evdanix.zhibo.base.BaseView;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

public class JinqiContract {
    interface JinqiModel extends BaseModel2{
        void loadVideos(JinqiModelImpl.VideoListCallback<VideoList> callback,Context context);
    }

    interface JinqiView extends BaseView<JinqiPresenter>{
        void showEmpty();
        void showMessage(String message);
        void showError(Throwable e);
        void showVideos(List<VideoList> videos);
        void showLoading();
        void hideLoading();
        void showRetry();
        void hideRetry();
        void stopRefreshing();
        Context getViewContext();
        void clearAdapter();


    }

    interface JinqiPresenter extends BasePresenter{
        void loadVideos();
    }

}
