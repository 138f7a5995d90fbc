/*
 * The BaseActivity hooks split the work. initResources reads the extras and fills the message list
 * from the chat service, and initView finds the views. initListener routes the back bar and the
 * send button to onClick, with the activity itself as listener. initOpration sets the title and
 * wraps the list in an ArrayAdapter. listMessages clears and refills that one list in place, so
 * after a send a notifyDataSetChanged is enough to redraw it.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.evdanix.jsssx.R;

import java.util.ArrayList;
import java.util.List;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ToastUtils2;

/**
 * A study group's chat room: extras "roomId" (the chat group id), "roomName" (shown as title) and
 * "userId". Messages are sent to the chat group as the logged-in chat user, and the room lists the
 * group's conversation (each sender's name and text). Sending needs a logged-in chat user.
 */
public class ChatRoomActivity extends BaseActivity {

    private String roomId;
    private String roomName;
    private String userId;

    private TextView titleText;
    private TextView backText;
    private ImageView rightIcon;
    private LinearLayout backLayout;
    private ListView messageList;
    private EditText input;
    private View sendButton;

    /**
     * The list behind adapter. It is refilled in place and never replaced, because the adapter
     * keeps the list it was given.
     */
    private List<String> messages;
    private ArrayAdapter<String> adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.em_chat_screen);
    }

    @Override
    public void initResources() {
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        userId = getIntent().getStringExtra("userId");
        messages = new ArrayList<String>();
        listMessages();
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.bar_title);
        backText = (TextView) findViewById(R.id.back_title);
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        messageList = (ListView) findViewById(R.id.em_chat_list);
        input = (EditText) findViewById(R.id.em_chat_input);
        sendButton = findViewById(R.id.em_chat_send);
        // The em_chat_empty view shows while the room has no text messages.
        messageList.setEmptyView(findViewById(R.id.em_chat_empty));
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initOpration() {
        // Without a roomName extra, the title falls back to 学习群.
        titleText.setText(roomName != null ? roomName : "学习群");
        backText.setText("返回");
        rightIcon.setVisibility(View.GONE);
        // simple_list_item_1 shows each string as one line of text.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        messageList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.em_chat_send:
                send();
                break;
            default:
                break;
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (text.length() == 0) {
            return;
        }
        // When no chat user is logged in, a toast asks to retry later and the typed text stays in
        // the input.
        if (!DemoHXSDKHelper.getInstance().isLogined()) {
            ToastUtils2.showToast(this, "聊天未连接，请稍后再试");
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(text));
        // roomId is the receiver; with the GroupChat type it names the group rather than a single
        // user.
        message.setReceipt(roomId);
        EMChatManager.getInstance().sendMessage(message, null);
        // The conversation is read again and the list scrolls to its last row. The input is
        // cleared only after the send call.
        listMessages();
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
        input.setText("");
    }

    /** The group's text messages from the chat service, as "sender：text". */
    private void listMessages() {
        messages.clear();
        // Only text bodies are listed; a picture, voice or other message adds no row.
        for (EMMessage message : EMChatManager.getInstance().getConversation(roomId).getAllMessages()) {
            if (message.getBody() instanceof TextMessageBody) {
                messages.add(message.getFrom() + "：" + ((TextMessageBody) message.getBody()).getMessage());
            }
        }
    }
}
