/*
 * Acts as a pass-through screen for a pushed topic. It reads push_id as the topic id, starts
 * NewsDetailActivity with that id under topicId, and finishes at once, so it leaves no entry on
 * the back stack.
 */
package com.evdanix.kj.kjb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;

/**
 * Landing screen of a pushed forum post: opens the topic page of the post (extra "push_id", the
 * topic id) and closes itself, so back from the topic returns to the screen that started it. The
 * callers in the app also say "isRun" and "isApp" (the app is running, the start comes from inside
 * it); with the app running there is nothing more to set up.
 */
public class PushToActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // A missing push_id gives topic id 0.
        intent.putExtra("topicId", getIntent().getIntExtra("push_id", 0));
        startActivity(intent);
        finish();
    }
}
