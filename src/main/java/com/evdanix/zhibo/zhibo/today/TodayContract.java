/*
 * Declares the view, presenter and model roles of the Today list screen; the view adds dialog
 * dismissal and navigation to a room or a record.
 */
package com.evdanix.zhibo.zhibo.today;

import android.content.Context;

import com.evdanix.zhibo.base.BaseModel2;
import com.evdanix.zhibo.base.BasePresenter;
import com.evdanix.zhibo.base.BaseView;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

public class TodayContract {
    public interface TodayView extends BaseView<TodayPresenter>{
        void dismissDialog();
        void gotoRoom(Context context, VideoList item);

        void gotoRecord(VideoList item);
        void showVideos(List<VideoList> videos);
        void showLoading();
        void hideLoading();
        void showRetry();
        void hideRetry();
        void stopRefreshing();
        Context getViewContext();
        void clearAdapter();
    }

    interface TodayPresenter extends BasePresenter{
        void loadVideos();

    }

    /**
     * Declares nothing of its own, so loadVideos exists only on TodayModelImpl and the presenter
     * must hold that concrete type.
     */
    interface TodayModel extends BaseModel2 {

    }
}
