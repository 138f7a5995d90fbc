/*
 * Backs a ListView with MyTopic rows, reusing recycled row views and filling the text fields of
 * the shared kjb_item_topic layout. addItems appends a further page and refreshes the list.
 */
package com.evdanix.kj.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.entity.MyTopic;

import java.util.ArrayList;
import java.util.List;

/** Rows of a user's topics: title, author, date and reply count. */
public class MyTopicAdapter extends BaseAdapter {

    private final List<MyTopic> list;
    private final Context context;

    /** @param isEdit whether rows can be edited; the app's lists of topics are read-only (false) */
    public MyTopicAdapter(List<MyTopic> list, Context context, boolean isEdit) {
        // A null list becomes an empty one, so getCount returns 0 and addItems needs no check.
        this.list = list == null ? new ArrayList<MyTopic>() : list;
        this.context = context;
    }

    /** Adds a further page. */
    public void addItems(List<MyTopic> more) {
        // The kept list grows in place, so a list passed to the constructor grows too; more must
        // not be null.
        list.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyTopic getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the topic's own id, not the row position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.kjb_item_topic, parent, false);
        MyTopic topic = list.get(position);
        ((TextView) view.findViewById(ResId.item_topic_title_tv)).setText(topic.getTitle());
        ((TextView) view.findViewById(ResId.item_topic_user_tv)).setText(topic.getUserName());
        ((TextView) view.findViewById(ResId.item_topic_date_tv)).setText(topic.getDate());
        ((TextView) view.findViewById(ResId.item_topic_reply_tv)).setText(topic.getReplyNum() + "回复");
        // The shared layout has a picture slot that these rows never use; it is hidden on every
        // call because a recycled view comes back as it was left.
        view.findViewById(ResId.item_topic_iv).setVisibility(View.GONE);
        return view;
    }
}
