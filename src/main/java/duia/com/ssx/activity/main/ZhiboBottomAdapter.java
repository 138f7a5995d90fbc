/*
 * Binds a list of ListEntity sessions to item_zhibo_bottom rows for a ListView. getView inflates a
 * row only when there is none to reuse. It keeps the row's four TextViews in a Holder stored as
 * the view's tag, then fills them from the session at that position. setData replaces the whole
 * list and refreshes the view. A null list in the constructor or in setData becomes an empty one,
 * so getCount never fails.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import java.util.ArrayList;
import java.util.List;

import duia.com.ssx.bean.ListEntity;

/**
 * The live room's schedule: one row a session (day and time, title, teacher, whether it is on
 * air, to come or over).
 */
public class ZhiboBottomAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Not final because setData swaps it. The caller's list is held, not copied, so later changes
     * to it appear only after notifyDataSetChanged.
     */
    private List<ListEntity> sessions;

    public ZhiboBottomAdapter(Context context, List<ListEntity> sessions) {
        this.inflater = LayoutInflater.from(context);
        this.sessions = sessions != null ? sessions : new ArrayList<ListEntity>();
    }

    public void setData(List<ListEntity> sessions) {
        this.sessions = sessions != null ? sessions : new ArrayList<ListEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public ListEntity getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the session's own id rather than its position.
        return sessions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A reused row already carries its Holder as its tag, so findViewById runs only for newly
        // inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zhibo_bottom, parent, false);
            holder = new Holder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_zhibo_item_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_zhibo_item_title);
            holder.teacher = (TextView) convertView.findViewById(R.id.tv_zhibo_item_teacher);
            holder.state = (TextView) convertView.findViewById(R.id.tv_zhibo_item_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ListEntity session = sessions.get(position);
        // A tomorrow value of "1" gives the prefix 明天 (tomorrow); any other value, null included,
        // gives 今天 (today). For example, "1" with 09:00 and 10:00 shows "明天 09:00-10:00".
        holder.time.setText(("1".equals(session.getTomorrow()) ? "明天 " : "今天 ")
                + session.getStartTime() + "-" + session.getEndTime());
        holder.title.setText(session.getTitle());
        holder.teacher.setText(session.getTeacherName());
        // Every case sets both the text and the colour, because a reused row still has the
        // previous row's colour. States 0 and any unknown value fall to 未开始.
        switch (session.getStates()) {
            case 1:
                holder.state.setText("直播中");
                holder.state.setTextColor(0xFFE8554E);
                break;
            case 2:
                holder.state.setText("已结束");
                holder.state.setTextColor(0xFF999999);
                break;
            default:
                holder.state.setText("未开始");
                holder.state.setTextColor(0xFF2EAF6E);
                break;
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled once per inflated row
     * and reused after that.
     */
    private static class Holder {
        TextView time;
        TextView title;
        TextView teacher;
        TextView state;
    }
}
