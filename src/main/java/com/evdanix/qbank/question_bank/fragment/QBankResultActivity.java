/*
 * Builds its whole screen once in onCreate. It queries the local database for papers whose
 * duibaGroupId equals the dicCode extra and lists their names, one per row.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.entity.Paper;
import com.evdanix.qbank.question_bank.db.DB;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the question bank, opened from its home with the category's code ("dicCode"),
 * name ("name") and group ("parentId"), as text: its name and the papers of that category kept in
 * the local database.
 */
public class QBankResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_result);
        ((TextView) findViewById(R.id.qbank_result_title)).setText(getIntent().getStringExtra("name"));
        List<String> names = new ArrayList<String>();
        try {
            List<Paper> papers = DB.getDB(this).findAll(Selector.from(Paper.class)
                    .where("duibaGroupId", "=", getIntent().getStringExtra("dicCode")));
            // A null result is treated the same as no papers.
            if (papers != null) {
                for (Paper paper : papers) {
                    names.add(paper.getName());
                }
            }
        } catch (DbException e) {
            // A database error is only logged; names stays empty and the screen shows the empty
            // view.
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.qbank_result_list);
        // With no papers, the list is hidden and this view shows in its place.
        list.setEmptyView(findViewById(R.id.qbank_result_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
