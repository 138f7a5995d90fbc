/*
 * Turns a list of MyReply into rows of the replies screen: the replier's name with 回复了你, the time,
 * and the content rendered from HTML. The list is held by reference, so ReplyHandler and
 * ClearConfirmListener change it in place and then call notifyDataSetChanged.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.entity.MyReply;

import java.util.List;

/** Rows of the replies to the user: who replied, when, and the reply (HTML as the server keeps it). */
public class ReplyAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Package-private so the clear dialog can empty it directly. It may be null, which counts as
     * no rows.
     */
    List<MyReply> data;

    public ReplyAdapter(Context context, List<MyReply> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MyReply getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and all three texts are set again for each position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.kjb_item_reply_my, parent, false);
        MyReply reply = data.get(position);
        ((TextView) view.findViewById(ResId.item_reply_user_tv)).setText(reply.getReplyUserName() + " 回复了你");
        ((TextView) view.findViewById(ResId.item_reply_time_tv)).setText(reply.getReplyTime());
        ((TextView) view.findViewById(ResId.item_reply_content_tv)).setText(
                Html.fromHtml(reply.getReplyContent() == null ? "" : reply.getReplyContent()));
        return view;
    }
}
