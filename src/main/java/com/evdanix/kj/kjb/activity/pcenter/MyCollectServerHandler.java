package com.evdanix.kj.kjb.activity.pcenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's collection from the server: it becomes the local copy (page 1 first
 * drops the old copy) and the list shows it.
 */
public class MyCollectServerHandler extends Handler {

    private final MyCollectActivity activity;

    public MyCollectServerHandler(MyCollectActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TopicRequest.MY_COLLECTS) {
            return;
        }
        activity.dismissProgressDialog();
        List<MyCollect> page = MyTopicServerHandler.page(msg, activity, MyCollect.class);
        if (page == null) {
            // Back on the page before, so the next "load more" asks for this one again.
            activity.pageIndex = Math.max(1, msg.arg2 - 1);
            activity.listViewLv.stopRefresh();
            activity.listViewLv.stopLoadMore();
            return;
        }
        if (msg.arg2 == 1) {
            MyCollectDao.deleteAll();
        }
        MyCollectDao.saveAllMyCollect(page);
        activity.initLvAdapterOrUpdate(new ArrayList<MyCollect>(page));
    }
}
