/*
 * Handles taps on the posting screen's photo grid, which lists sendPicEntity directly. The entry
 * with an empty path is the add tile; any other entry is a photo that a tap removes.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evdanix.kj.kjb.entity.SendPicEntity;

import java.io.File;

/** The photo grid: the add tile asks for another photo; a photo is taken out of the topic. */
public class ItemClickListener2 implements AdapterView.OnItemClickListener {

    private final SendNewsActivity activity;

    public ItemClickListener2(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SendPicEntity picture = activity.sendPicEntity.get(position);
        // An empty picture path marks the add tile.
        if (TextUtils.isEmpty(picture.getPicPath())) {
            activity.clickAddPicBt();
            return;
        }
        // The entry leaves the list first, then its bitmap is recycled and its file deleted;
        // formatPicNum and notifyDataSetChanged then bring the count and the grid in line.
        activity.sendPicEntity.remove(position);
        picture.getBitmap().recycle();
        new File(picture.getPicPath()).delete();
        activity.formatPicNum();
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
    }
}
