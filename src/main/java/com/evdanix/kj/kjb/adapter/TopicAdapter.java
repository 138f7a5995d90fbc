/*
 * Backs a ListView with KjbTopic rows in the kjb_item_topic layout. In whole-group lists it puts
 * the group name before the title. When an image loader is given, it loads each topic's first
 * picture into the row's image slot, capped in height at a third of the screen width. addItems
 * appends a further page to the list passed in and refreshes.
 */
package com.evdanix.kj.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a topic list: title, author, date and reply count; in a list of several categories
 * (categoryId 0) also the topic's category; with an image loader, the topic's first picture.
 */
public class TopicAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<KjbTopic> topics;
    private final int categoryId;
    private final BitmapUtils bitmapUtils;
    private final int screenWidth;
    private final BitmapDisplayConfig displayConfig;

    /**
     * @param keyword       not used by the rows
     * @param bitmapUtils   loads the rows' pictures; null = rows without pictures
     * @param displayConfig how the pictures are decoded (null = the loader's default)
     */
    public TopicAdapter(Context context, ArrayList<KjbTopic> topics, int categoryId, BitmapUtils bitmapUtils,
                        String keyword, int screenWidth, BitmapDisplayConfig displayConfig) {
        this.context = context;
        // The list is kept by reference, not copied: addItems grows the caller's list, and a null
        // list would fail on the first getCount.
        this.topics = topics;
        this.categoryId = categoryId;
        this.bitmapUtils = bitmapUtils;
        this.screenWidth = screenWidth;
        this.displayConfig = displayConfig;
    }

    /** Adds a further page of topics. */
    public void addItems(List<KjbTopic> more) {
        topics.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public KjbTopic getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return topics.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.kjb_item_topic, parent, false);
        KjbTopic topic = topics.get(position);
        // Only a whole-group list (categoryId 0) with a non-empty group name gets a prefix, e.g.
        // group "Tax" gives "[Tax] " before the title; otherwise the prefix is blank.
        String category = categoryId == 0 && topic.getGroupName() != null && topic.getGroupName().length() > 0
                ? "[" + topic.getGroupName() + "] " : "";
        ((TextView) view.findViewById(ResId.item_topic_title_tv)).setText(category + topic.getTitle());
        ((TextView) view.findViewById(ResId.item_topic_user_tv)).setText(topic.getUsername());
        ((TextView) view.findViewById(ResId.item_topic_date_tv)).setText(topic.getDate());
        ((TextView) view.findViewById(ResId.item_topic_reply_tv)).setText(topic.getReplyNum() + "回复");
        ImageView picture = (ImageView) view.findViewById(ResId.item_topic_iv);
        List<String> images = topic.getImages();
        // Both branches set the picture's visibility, because a recycled row may still carry the
        // previous topic's picture state.
        if (bitmapUtils != null && images != null && !images.isEmpty()) {
            picture.setVisibility(View.VISIBLE);
            // The cap is a third of the screen width, e.g. 1080 px wide gives at most 360 px.
            picture.setMaxHeight(screenWidth / 3);
            if (displayConfig != null) {
                bitmapUtils.display(picture, images.get(0), displayConfig);
            } else {
                bitmapUtils.display(picture, images.get(0));
            }
        } else {
            picture.setVisibility(View.GONE);
        }
        return view;
    }
}
