/*
 * Adapts a list of VideoList to a sticky-header list. It keeps its own copy of the videos, draws
 * rows through TodayItemView with the current click listener, and groups rows under a header named
 * after each video's state.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Today's live classes (already in state order), under a header per state.
 */
public class TodayAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    /**
     * This is the adapter's own list: setData copies entries into it, so later changes to the
     * caller's list are not seen until setData runs again.
     */
    private final List<VideoList> videos = new ArrayList<>();
    private TodayItemView.ItemClickListener itemClickListener;

    public TodayAdapter(Context context, List<VideoList> videos, TodayItemView.ItemClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
        setData(videos);
    }

    public void setItemClickListener(TodayItemView.ItemClickListener listener) {
        this.itemClickListener = listener;
        // Notifying rebinds the visible rows, so they pick up the new listener at once.
        notifyDataSetChanged();
    }

    public void setData(List<VideoList> list) {
        videos.clear();
        // A null list leaves the adapter empty, which is how clear() works.
        if (list != null) videos.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        setData(null);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoList getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the video ids, so two videos with equal ids share an item id.
        return videos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is handed on and is rebound to this position's video and
        // listener.
        return TodayItemView.getView(convertView, parent, getItem(position), itemClickListener);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return ZhiboHeaders.getView(convertView, parent,
                TodayItemView.stateName(context, getItem(position).getStates()));
    }

    @Override
    public long getHeaderId(int position) {
        // A new header starts each time the state changes between neighbouring rows: the states 0,
        // 1, 0 give three headers. This is why the videos must already be grouped by state.
        return getItem(position).getStates();
    }
}
