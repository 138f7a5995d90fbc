/*
 * Lists the coming days' live classes in the same rows as today's list, grouped under headers that
 * show the start date as month-day. It passes no click listener, so a tap on a row opens nothing
 * and only the row's own subscribe button acts.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.zhibo.bean.VideoList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live classes of the coming days, in today's rows without their buttons, under a header per
 * day.
 */
public class JinqiAdapter extends TodayAdapter {

    public JinqiAdapter(Context context, List<VideoList> videos) {
        super(context, videos, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The start date is read as epoch milliseconds and shown with a fixed US locale, so the
        // header text is, for example, "03-07" whatever the device language.
        String day = new SimpleDateFormat("MM-dd", Locale.US).format(new Date(getItem(position).getStartDate()));
        return ZhiboHeaders.getView(convertView, parent, day);
    }

    /** Classes of one day share a header. */
    @Override
    public long getHeaderId(int position) {
        // The sticky list starts a new header wherever this id differs from the previous row's, so
        // the videos should come ordered by start date.
        return getItem(position).getStartDate();
    }
}
