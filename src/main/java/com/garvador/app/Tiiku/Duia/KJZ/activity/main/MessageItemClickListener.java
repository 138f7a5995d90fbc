/*
 * Item click listener that opens the tapped notice from the message list in
 * WebMessageShowActivity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvador.app.Tiiku.Duia.KJZ.bean.MsgInfo;

/** A notice of the list opens its page. */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    private final MessageListActivity activity;

    public MessageItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.messages directly, so that list must be in the same order
        // as the rows the adapter shows.
        MsgInfo msg = activity.messages.get(position);
        Intent intent = new Intent(activity, WebMessageShowActivity.class);
        // The notice's id, sku, title and image url are passed under the keys htmlID, sku, title
        // and imgurl.
        intent.putExtra("htmlID", msg.getMsgId());
        intent.putExtra("sku", msg.getSkuId());
        intent.putExtra("title", msg.getTitle());
        intent.putExtra("imgurl", msg.getMsgImgUrl());
        activity.startActivity(intent);
    }
}
