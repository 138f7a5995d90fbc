package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The live classes of the coming days, under a header per day.
 */
public class JinqiAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final List<VideoList> videos = new ArrayList<>();

    public JinqiAdapter(Context context, List<VideoList> videos) {
        setData(videos);
    }

    public void setData(List<VideoList> list) {
        videos.clear();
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
        return videos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return TodayItemView.getView(convertView, parent, getItem(position), null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        String day = new SimpleDateFormat("MM-dd", Locale.US).format(new Date(getItem(position).getStartDate()));
        return ZhiboHeaders.getView(convertView, parent, day);
    }

    /** Classes of one day share a header. */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getStartDate();
    }
}
