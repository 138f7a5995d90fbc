package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.adapter.TopicAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.BitmapLoaderHolder;
import com.evdanix.kj.kjb.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/** One page of a banner's topics: page 1 fills the list anew, a later page is added to it. */
public class CustomTopicServerHandler extends Handler {

    private final CustomTopicActivity activity;

    public CustomTopicServerHandler(CustomTopicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TopicRequest.TOPICS) {
            return;
        }
        activity.dismissProgressDialog();
        activity.kjbCustomTopicXlv.stopRefresh();
        activity.kjbCustomTopicXlv.stopLoadMore();
        activity.kjbCustomTopicXlv.setRefreshTime(TimeUtils.getCurrentTime());
        List<KjbTopic> page = TopicServerHandler.topics(msg, activity);
        if (page == null) {
            // Back on the page before, so the next "load more" asks for this one again.
            activity.pageIndex = Math.max(1, msg.arg2 - 1);
            return;
        }
        if (msg.arg2 == 1 || activity.topicListAdapter == null) {
            activity.topicListAdapter = new TopicAdapter(activity.context, new ArrayList<KjbTopic>(page), 0,
                    BitmapLoaderHolder.getBitmapUtils(), "", AppUtils.getScreenWidth(activity.context), null);
            activity.kjbCustomTopicXlv.setAdapter(activity.topicListAdapter);
        } else {
            activity.topicListAdapter.addItems(page);
        }
        // A short page is the last one.
        activity.kjbCustomTopicXlv.setPullLoadEnable(page.size() >= activity.pageSize);
    }
}
