/*
 * Feedback screen whose list shows a JSON array kept in a private file. initResources loads
 * messages from that file. Sending adds a user message both to the agent's default conversation
 * and to the array, saves the file and syncs. Developer replies reach the file through the static
 * addDevReplies, which this screen's sync listener and FeedbackSyncListener both call; this screen
 * then reloads the array so the adapter sees them. Each message is an object with from (user or
 * dev), content and time in milliseconds.
 */
package duia.com.ssx.activity.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;

/**
 * 意见反馈: the user's feedback conversation. The messages (the user's and the replies of the
 * developers) are kept in the app's file feedback_conversation.json; each message sent is followed
 * by a sync of the feedback agent's conversation, whose new developer replies join the list.
 * Opening the screen marks the replies read (Umeng_Response false).
 */
public class UmengResActivity extends BaseActivity {

    /**
     * The one file that load and save pass to FileUtils; it holds every message of the
     * conversation.
     */
    private static final String FILE = "feedback_conversation.json";
    /**
     * Values for a message's from field. The adapter shows 我 (me) only for USER and 客服 (support)
     * for anything else.
     */
    private static final String USER = "user";
    private static final String DEV = "dev";

    private TextView barTitle;
    private TextView backTitle;
    private ImageView barRightIcon;
    private LinearLayout backButton;
    private ListView replyList;
    private TextView emptyText;
    private EditText input;
    private Button sendButton;

    /**
     * The adapter reads this field on every call, so replacing it, as the sync does, shows up on
     * the next notifyDataSetChanged.
     */
    private JSONArray messages = new JSONArray();
    private final ReplyAdapter adapter = new ReplyAdapter();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_umeng_res);
    }

    @Override
    public void initResources() {
        messages = load(this);
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backButton = (LinearLayout) findViewById(R.id.action_bar_back);
        replyList = (ListView) findViewById(R.id.lv_feedback);
        emptyText = (TextView) findViewById(R.id.tv_feedback_empty);
        input = (EditText) findViewById(R.id.et_feedback);
        sendButton = (Button) findViewById(R.id.btn_feedback_send);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initOpration() {
        barTitle.setText("意见反馈");
        backTitle.setText("返回");
        barRightIcon.setVisibility(View.INVISIBLE);
        // When there are no messages, the empty text shows in place of the list.
        replyList.setEmptyView(emptyText);
        replyList.setAdapter(adapter);
        // Opening the screen counts as reading the replies, which clears the flag behind the user
        // centre's mark.
        PrefUtils.putBoolean(this, "Umeng_Response", false);
        // Syncing on open pulls in replies that arrived while the screen was closed.
        sync();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_bar_back:
            finish();
            break;
        case R.id.btn_feedback_send:
            String text = input.getText().toString().trim();
            // Blank or whitespace-only input is refused before anything is sent or stored.
            if (TextUtils.isEmpty(text)) {
                ToastUtils2.showToast(this, "请输入您的意见或建议");
                return;
            }
            new FeedbackAgent(this).getDefaultConversation().addUserReply(text);
            // The text goes to the agent's conversation and, separately, into the local array. The
            // array is saved at once so the file matches the screen.
            messages.put(message(USER, text));
            save(this, messages);
            input.setText("");
            adapter.notifyDataSetChanged();
            // Scrolls to the new last row, which is the message just sent.
            replyList.setSelection(adapter.getCount() - 1);
            ToastUtils2.showToast(this, "感谢您的反馈");
            // Every send is followed by a sync, and any developer replies it brings are added
            // below.
            sync();
            break;
        default:
            break;
        }
    }

    /** Fetches new developer replies of the agent's conversation into the list. */
    private void sync() {
        new FeedbackAgent(this).getDefaultConversation().sync(new Conversation.SyncListener() {
            @Override
            public void onReceiveDevReply(List<Reply> devReplies) {
                if (devReplies != null && !devReplies.isEmpty()) {
                    // The replies are written to the file first and the array is then reloaded
                    // from it, so this screen and FeedbackSyncListener share one record.
                    addDevReplies(UmengResActivity.this, devReplies);
                    messages = load(UmengResActivity.this);
                    // Replies that arrive while this screen is open count as read, so the flag
                    // stays false.
                    PrefUtils.putBoolean(UmengResActivity.this, "Umeng_Response", false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSendUserReply(List<Reply> sentReplies) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UmengResActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UmengResActivity");
        MobclickAgent.onPause(this);
    }

    /** Adds replies of the developers to the kept conversation. */
    static void addDevReplies(Context context, List<Reply> devReplies) {
        // Reads the file afresh, so this works even when the screen is not open. Each reply
        // becomes a dev message stamped with the current time, not the reply's own time.
        JSONArray kept = load(context);
        for (Reply reply : devReplies) {
            kept.put(message(DEV, reply.content));
        }
        save(context, kept);
    }

    private static JSONObject message(String from, String content) {
        JSONObject item = new JSONObject();
        try {
            item.put("from", from);
            item.put("content", content);
            item.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // With constant keys and a String or long value, put has nothing here that can make it
            // throw. The checked exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
        return item;
    }

    private static JSONArray load(Context context) {
        String text = FileUtils.readFile(FILE, context);
        // With no file yet, the text is null and the conversation starts empty.
        if (text != null) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                // an unreadable file starts a new conversation
            }
        }
        return new JSONArray();
    }

    private static void save(Context context, JSONArray kept) {
        // The whole array is written each time; for example, three messages give one JSON text
        // holding three objects.
        FileUtils.writeFile(context, FILE, kept.toString());
    }

    /**
     * Not static, so it always reads the activity's current messages field, including after a sync
     * replaces it.
     */
    private class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.length();
        }

        @Override
        public Object getItem(int position) {
            return messages.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // On a reused row, the sender, the time and the content are all set again, so nothing
            // from an older message remains.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_feedback_reply, parent, false);
            JSONObject item = messages.optJSONObject(position);
            // Anything other than "user" in from, a missing value included, is shown as a support
            // reply.
            boolean mine = USER.equals(item.optString("from"));
            ((TextView) view.findViewById(R.id.tv_reply_from)).setText(mine ? "我" : "客服");
            ((TextView) view.findViewById(R.id.tv_reply_time)).setText(
                    DateFormat.format("yyyy-MM-dd HH:mm", item.optLong("time")));
            ((TextView) view.findViewById(R.id.tv_reply_content)).setText(item.optString("content"));
            return view;
        }
    }
}
