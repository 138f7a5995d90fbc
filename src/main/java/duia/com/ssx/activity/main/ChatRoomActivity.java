package duia.com.ssx.activity.main;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.evdanix.jsssx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ToastUtils2;

/**
 * A study group's chat room: extras "roomId" (the chat group id), "roomName" (shown as title) and
 * "userId" (the sender's name). The chat service delivers no messages here: the room shows what
 * is sent from this device in this run. Sending needs a logged-in chat user.
 */
public class ChatRoomActivity extends BaseActivity {

    /** Messages of this run, by room id. */
    private static final Map<String, List<String>> ROOMS = new HashMap<String, List<String>>();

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
        synchronized (ROOMS) {
            messages = ROOMS.get(roomId);
            if (messages == null) {
                messages = new ArrayList<String>();
                ROOMS.put(roomId, messages);
            }
        }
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
        messageList.setEmptyView(findViewById(R.id.em_chat_empty));
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initOpration() {
        titleText.setText(roomName != null ? roomName : "学习群");
        backText.setText("返回");
        rightIcon.setVisibility(View.GONE);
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
        if (text.length() == 0) {
            return;
        }
        if (!DemoHXSDKHelper.getInstance().isLogined()) {
            ToastUtils2.showToast(this, "聊天未连接，请稍后再试");
            return;
        }
        messages.add(userId + "：" + text);
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
        input.setText("");
    }
}
