/*
 * Wires the back and send buttons to this screen's onClick and binds the list view to this peer's
 * list from CONVERSATIONS. send appends a "我：" line and clears the input, and the list stays in
 * the static map after the screen closes.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.evdanix.jsssx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one chat with the user in the "userId" extra (EMChatActivity starts it). The chat service
 * delivers no messages here: the screen shows what this user sends in this run, one conversation
 * a peer. Sending needs a logged-in chat user.
 */
public class MyChatActivity extends Activity implements View.OnClickListener {

    /** Messages of this run, by peer user id. */
    private static final Map<String, List<String>> CONVERSATIONS = new HashMap<String, List<String>>();

    /**
     * This peer's list: it is held by CONVERSATIONS and also backs the adapter, so one add reaches
     * both.
     */
    private List<String> messages;
    private ArrayAdapter<String> adapter;
    private ListView messageList;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_chat_screen);
        // Without the extra this is null, and HashMap accepts a null key, so every screen opened
        // that way shares one list.
        String toUserId = getIntent().getStringExtra("userId");

        ((TextView) findViewById(R.id.bar_title)).setText("在线咨询");
        ((TextView) findViewById(R.id.back_title)).setText("返回");
        findViewById(R.id.action_bar_back).setOnClickListener(this);
        findViewById(R.id.em_chat_send).setOnClickListener(this);
        input = (EditText) findViewById(R.id.em_chat_input);
        messageList = (ListView) findViewById(R.id.em_chat_list);
        messageList.setEmptyView(findViewById(R.id.em_chat_empty));

        // HashMap has no locking of its own; the lock makes get and put one step, so a peer never
        // ends up with two lists.
        synchronized (CONVERSATIONS) {
            messages = CONVERSATIONS.get(toUserId);
            if (messages == null) {
                messages = new ArrayList<String>();
                CONVERSATIONS.put(toUserId, messages);
            }
        }
        // ArrayAdapter keeps this same list, so notifyDataSetChanged after messages.add is enough
        // to show a new line.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        messageList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bar_back) {
            finish();
        } else if (id == R.id.em_chat_send) {
            send();
        }
    }

    private void send() {
        // Trimmed, so input of only spaces stops at the next check and no toast is shown.
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        // Checked after the blank test, so an empty send never shows the not-connected toast.
        if (!DemoHXSDKHelper.getInstance().isLogined()) {
            Toast.makeText(this, "聊天未连接，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        messages.add("我：" + text);
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, which is the line just added.
        messageList.setSelection(messages.size() - 1);
        input.setText("");
    }
}
