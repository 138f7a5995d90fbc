/*
 * Opens the topic list of the tapped category, passing the category itself and its id and name as
 * extras.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.topic.TopicListActivity;
import com.evdanix.kj.kjb.entity.KjbCategory;

/** A tap on a category opens its topics; a real category (not 精华) can be posted in from there. */
public class HomeItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeActivity activity;

    public HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes categories_guolv directly, which matches the rows only while the list
        // has no header rows.
        KjbCategory category = activity.categories_guolv.get(position);
        Intent intent = new Intent(activity, TopicListActivity.class);
        intent.putExtra("category_bean", category);
        intent.putExtra("categoryID", category.getId());
        intent.putExtra("category", category.getCategory());
        // Id 0 is 精华, so its topic list shows no send button; every other category shows one.
        intent.putExtra("IsShowSendBt", category.getId() != 0);
        intent.putExtra("mytype", 0);
        activity.startActivity(intent);
    }
}
