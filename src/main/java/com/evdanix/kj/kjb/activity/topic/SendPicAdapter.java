/*
 * Grid adapter backed directly by the posting screen's sendPicEntity list. The add tile is just an
 * entry in that list, so every entry is drawn the same way, as its bitmap.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;

/** The photo grid of the new topic: the photos' thumbnails, then the add tile. */
public class SendPicAdapter extends BaseAdapter {

    private final SendNewsActivity activity;
    private final Context context;

    public SendPicAdapter(SendNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the live list, so whoever changes the list must call notifyDataSetChanged
        // afterwards.
        return activity.sendPicEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.sendPicEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep working because the image is set on every call, so a recycled row never
        // shows its old bitmap.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.kjb_item_send_pic, parent, false);
        ((ImageView) view.findViewById(ResId.send_pic_iv)).setImageBitmap(activity.sendPicEntity.get(position).getBitmap());
        return view;
    }
}
