/*
 * A dropdown of topic categories: an "all topics" entry followed by the group's categories read
 * from the local database. The list is rebuilt on each show(). Tapping a row dismisses the popup
 * and opens TopicListActivity with that category.
 */
package com.evdanix.kj.kjb.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.topic.TopicListActivity;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.db.CategoryDao;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The classify popup of the topic list: "答疑社区" (every topic of the group) and the group's
 * categories kept in the local database. A choice shows that category's topics in the list.
 */
public class PostPopupWindow extends PopupWindow {

    private final Activity activity;
    private final ListView listView;
    private final List<KjbCategory> categories = new ArrayList<KjbCategory>();

    public PostPopupWindow(Activity activity) {
        // Focusable and outside-touchable with a background set, so a touch outside the popup or
        // the back key dismisses it.
        super(LayoutInflater.from(activity).inflate(LayoutIds.kjb_pop_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        listView = (ListView) getContentView().findViewById(ResId.pop_list_lv);
        // position indexes categories directly. This holds because the adapter's names are built
        // from that same list, in the same order, in show().
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(categories.get(position));
            }
        });
    }

    /** Fills the list with the categories as they are now and shows it under the anchor. */
    public void show(View anchor) {
        // The list is cleared and refilled on every show, so categories saved since the last
        // opening appear.
        categories.clear();
        // A made-up entry, id 0 and type 1, always sits at position 0 and stands for the whole
        // group.
        KjbCategory all = new KjbCategory();
        all.setId(0);
        all.setType(1);
        all.setCategory("答疑社区");
        all.setAppCate(AppUtils.getAppCate("精华"));
        categories.add(all);
        // Categories are looked up by the app type of the current session config. A null result
        // leaves only the "all" entry.
        List<KjbCategory> saved = CategoryDao.getCategoryIdByGid(UserSession.getAppConfig().getApp_type());
        if (saved != null) {
            categories.addAll(saved);
        }
        List<String> names = new ArrayList<String>();
        for (KjbCategory c : categories) {
            names.add(c.getCategory());
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        showAsDropDown(anchor);
    }

    /**
     * Closes the popup first, then starts the topic list for the chosen category.
     */
    private void open(KjbCategory category) {
        dismiss();
        Intent intent = new Intent(activity, TopicListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a TopicListActivity already in the task, clearing what
        // is above it, rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The receiving activity reads these values by key, so renaming a key here breaks it.
        // putExtra compiling with a KjbCategory means the type is Serializable or Parcelable.
        intent.putExtra("category_bean", category);
        intent.putExtra("IsShowSendBt", true);
        intent.putExtra("mytype", 0);
        activity.startActivity(intent);
    }
}
