/*
 * After every edit, stores the whole reply box text in NewsDetailActivity.replyMap under the
 * current replyId, so each reply target keeps its own draft.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps what is typed in the reply box as the draft of the current reply target. */
public class TextWatchHandler implements TextWatcher {

    private final NewsDetailActivity activity;

    public TextWatchHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit overwrites the entry, so replyMap holds one draft per replyId. An emptied box
        // stores an empty string rather than removing the key.
        activity.replyMap.put(activity.replyId, s.toString());
    }
}
