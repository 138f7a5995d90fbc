/*
 * Fills the notices list from MessageListActivity's messages list, the same list the item click
 * listener indexes by position. Read state is not kept on the notice itself: a notice counts as
 * read when the activity's dao finds its message id. That one lookup sets both the title colour
 * and the unread marker, so the two always agree. Rows reuse convertView, so every field is set on
 * each call to avoid showing a previous row's values.
 */
package duia.com.ssx.activity.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import duia.com.ssx.bean.MessageCache;

/**
 * The notices list: one row a stored notice (title, day it came), the ones whose page was never
 * opened marked unread.
 */
public class MessageAdapter extends BaseAdapter {

    private final MessageListActivity activity;

    public MessageAdapter(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's list on each call, so the count follows changes to that list once
        // the adapter is told to refresh.
        return activity.messages.size();
    }

    @Override
    public MessageCache getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id serves as the row id.
        return activity.messages.get(position).getMessageid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_list, parent, false);
        }
        MessageCache message = getItem(position);
        // isExits (name as it stands) finding the id is what makes a notice read.
        boolean read = activity.dao.isExits(message.getMessageid());
        TextView title = (TextView) convertView.findViewById(R.id.tv_msgtitle);
        title.setText(message.getTitle());
        title.setTextColor(activity.getResources().getColor(read ? R.color.msg_read : R.color.msg_unread));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(message.getPublishtime())));
        // Hidden with GONE rather than INVISIBLE, so a read row does not keep the marker's space.
        convertView.findViewById(R.id.tv_unread).setVisibility(read ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
