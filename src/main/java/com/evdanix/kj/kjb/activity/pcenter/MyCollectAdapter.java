/*
 * Shows the user's collected topics, one row each, in a mode fixed when the adapter is built.
 * Because isEdit never changes, switching edit mode means building a new adapter. In edit mode,
 * each row's 取消收藏 stores its position in MyCollectActivity.concelPsition and opens the confirm
 * popup. MyCollectClickListener then reads the item at that position from the current adapter.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's collection: title, author, date and reply count; while editing, each row
 * has "取消收藏", which asks to take the topic out of the collection.
 */
public class MyCollectAdapter extends BaseAdapter {

    private final MyCollectActivity activity;
    private final List<MyCollect> list;
    private final Context context;
    private final boolean isEdit;

    public MyCollectAdapter(MyCollectActivity activity, List<MyCollect> list, Context context, boolean isEdit) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount and addItems never see null.
        this.list = list == null ? new ArrayList<MyCollect>() : list;
        this.context = context;
        this.isEdit = isEdit;
    }

    /** Adds a further page. */
    public void addItems(List<MyCollect> more) {
        // A null page is ignored and triggers no redraw.
        if (more != null) {
            list.addAll(more);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyCollect getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.kjb_item_collect, parent, false);
        MyCollect collect = list.get(position);
        ((TextView) view.findViewById(ResId.item_topic_title_tv)).setText(collect.getTitle());
        ((TextView) view.findViewById(ResId.item_topic_user_tv)).setText(collect.getUserName());
        ((TextView) view.findViewById(ResId.item_topic_date_tv)).setText(collect.getDate());
        ((TextView) view.findViewById(ResId.item_topic_reply_tv)).setText(collect.getReplyNum() + "回复");
        View cancel = view.findViewById(ResId.item_collect_cancel_tv);
        // Hidden rows still get the listener, but it cannot be clicked while the view is gone.
        cancel.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Set on every bind, because a recycled row would otherwise keep the listener of the
        // position it showed before.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.concelPsition = position;
                activity.showAddContentDialog();
            }
        });
        return view;
    }
}
