/*
 * Binds one VideoList to a recycled row and handles its taps. getView inflates a row once, keeps
 * the holder in the view's tag and rebinds it on every reuse. The one onClick serves both the row
 * and its subscribe button: a button tap toggles the subscription through ZhiboHelper, while a row
 * tap is handed to the ItemClickListener according to the video's state.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.config.ZhiboHelper;
import com.evdanix.zhibo.utils.ToastUtils;

/**
 * One row of the live lists: title, teacher, time and state of a live class. An upcoming class
 * (state 0) has the subscribe toggle; a tap on a live class (1) goes to its room, on a replay (2)
 * to its recording, through the listener when there is one.
 */
public class TodayItemView implements View.OnClickListener {

    /**
     * Callers supply this to act on row taps; a null listener makes row taps do nothing.
     */
    public interface ItemClickListener {
        void gotoRoom(Context context, VideoList item);

        void gotoRecord(VideoList item);
    }

    private final View root;
    private final TextView titleText, teacherText, timeText, stateText;
    private final Button subscribeButton;
    /**
     * The video and listener are replaced on every bind, because the same holder is reused for
     * other positions.
     */
    private VideoList video;
    private ItemClickListener listener;

    private TodayItemView(View root) {
        this.root = root;
        titleText = (TextView) root.findViewById(R.id.zhibo_item_title);
        teacherText = (TextView) root.findViewById(R.id.zhibo_item_teacher);
        timeText = (TextView) root.findViewById(R.id.zhibo_item_time);
        stateText = (TextView) root.findViewById(R.id.zhibo_item_state);
        subscribeButton = (Button) root.findViewById(R.id.zhibo_item_subscribe);
        // The row and its button share this instance as their click handler, and onClick tells
        // them apart by the view.
        root.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
    }

    /** The row for convertView when it is one, else a new one. */
    public static View getView(View convertView, ViewGroup parent, VideoList video, ItemClickListener listener) {
        TodayItemView item;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhibo_item_video, parent, false);
            item = new TodayItemView(convertView);
            // The holder is kept in the tag so that a recycled row finds its views without calling
            // findViewById again.
            convertView.setTag(item);
        } else {
            // This assumes that every convertView was made by this method; a view without this tag
            // would fail the cast or give null.
            item = (TodayItemView) convertView.getTag();
        }
        item.bind(video, listener);
        return convertView;
    }

    private void bind(VideoList video, ItemClickListener listener) {
        this.video = video;
        this.listener = listener;
        Context context = root.getContext();
        titleText.setText(video.getTitle());
        teacherText.setText(video.getTeacherName());
        timeText.setText(context.getString(R.string.zhibo_time, video.getStartTime(), video.getEndTime()));
        stateText.setText(stateName(context, video.getStates()));
        // The subscribe button appears only for state 0; the label is set even when the button is
        // hidden.
        subscribeButton.setVisibility(video.getStates() == 0 ? View.VISIBLE : View.GONE);
        subscribeButton.setText(video.isSubscribe() ? R.string.zhibo_subscribed : R.string.zhibo_subscribe);
    }

    /** The name of a state: live, upcoming or replay. */
    public static String stateName(Context context, int states) {
        if (states == 1) return context.getString(R.string.zhibo_state_live);
        if (states == 2) return context.getString(R.string.zhibo_state_replay);
        // Every value other than 1 and 2, state 0 included, is named as upcoming.
        return context.getString(R.string.zhibo_state_upcoming);
    }

    @Override
    public void onClick(View v) {
        if (v == subscribeButton) {
            // Only a result of 4 brings up the locked toast. In every case the label is then read
            // again from isSubscribe, so it shows whatever the toggle left.
            if (ZhiboHelper.toggleSubscribe(video) == 4) {
                ToastUtils.show(v.getContext(), v.getContext().getString(R.string.zhibo_subscribe_locked),
                        Toast.LENGTH_SHORT);
            }
            subscribeButton.setText(video.isSubscribe() ? R.string.zhibo_subscribed : R.string.zhibo_subscribe);
        } else if (listener != null) {
            // A tap on the row of an upcoming class, state 0, or of any other state calls nothing.
            if (video.getStates() == 1) {
                listener.gotoRoom(v.getContext(), video);
            } else if (video.getStates() == 2) {
                listener.gotoRecord(video);
            }
        }
    }
}
