/*
 * Pairs the live-list screen with its presenter: the view takes setPresenter through
 * ResultCallback plus showLiveList and showError, and the presenter loads by SKU, reports
 * subscriptions and releases its requests.
 */
package com.evdanix.app.pthcore.activity.areaNew.live;

import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthcore.activity.areaNew.bean.LiveItemListWithDay;

import java.util.List;

public class LiveListContract {

    interface Presenter extends Reloadable {
        void loadLiveList(int publishId);
        void release();
        void reportDayViewed(int publishId);
    }

    interface View2 extends ResultCallback<Presenter> {
        void showLiveList(List<LiveItemListWithDay> list);
        void showError();
    }
}
