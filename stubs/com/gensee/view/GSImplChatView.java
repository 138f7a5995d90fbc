/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the public chat of a live room.
 * It shows the room's chat lines ("sender: text") above an input bar (the view with the app's id
 * "chat_ll": a text field and a send button) and sends through the Player it is bound to. Words
 * of the sensitive-word list are masked before sending; a muted user cannot send.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gensee.player.Player;

import java.util.ArrayList;
import java.util.List;

public class GSImplChatView extends LinearLayout {

    /** The room the mute state belongs to (set by the app). */
    public String Urladdress;
    public String liveId;
    public String startTime;
    public int month;
    public int day;

    private final EditText input;
    private final ListView listView;
    private List<String> lines = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private final List<String> sensitiveWords = new ArrayList<String>();
    private Player player;
    private boolean muted;

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setId(getResources().getIdentifier("chat_ll", "id", context.getPackageName()));
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMsg(input.getText().toString())) {
                    input.setText("");
                }
            }
        });
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLines(lines);
    }

    /** Keeps the chat lines in the given list (so they outlive this view) and shows them. */
    public void bindMsgList(List<String> list) {
        showLines(list);
    }

    private void showLines(List<String> list) {
        lines = list;
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
    }

    /** The sensitive words, given as a list's text: "[word1, word2]". */
    public void setRegexString(String words) {
        sensitiveWords.clear();
        if (words == null) {
            return;
        }
        for (String w : words.replace("[", "").replace("]", "").split(",")) {
            if (w.trim().length() > 0) {
                sensitiveWords.add(w.trim());
            }
        }
    }

    /** Mutes (true) or unmutes the user; null counts as not muted. */
    public void onMute(Boolean mute) {
        muted = mute != null && mute;
        input.setEnabled(!muted);
        input.setHint(muted ? "您已被禁言" : "");
    }

    /** Called by the Player this view is bound to. */
    public void bindPlayer(Player player) {
        this.player = player;
    }

    /** Sends a public chat line; false when it is empty, the user is muted or not in a room. */
    public boolean sendMsg(String text) {
        String line = text == null ? "" : text.trim();
        if (line.length() == 0 || muted || player == null) {
            return false;
        }
        for (String w : sensitiveWords) {
            line = line.replace(w, stars(w.length()));
        }
        return player.chatToPublic(line);
    }

    /** Shows a line of the room's chat; without a sender it is a notice of the app. */
    public void onMessage(String sender, String text) {
        lines.add(sender == null || sender.length() == 0 ? text : sender + ": " + text);
        adapter.notifyDataSetChanged();
        listView.setSelection(lines.size() - 1);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
