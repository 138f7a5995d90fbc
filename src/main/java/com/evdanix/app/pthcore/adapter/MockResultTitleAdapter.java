/*
 * Shows a list of mock-test items as single text cells, each coloured by whether it was answered
 * correctly. MockResultAnalyseAdapter creates one for each of its two grid rows.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.bean.MockExamTitlesBean;

import java.util.ArrayList;
import java.util.List;

public class MockResultTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MockExamTitlesBean.GroupData.Content.Title> titles;
    private Context context;

    public MockResultTitleAdapter(List<MockExamTitlesBean.GroupData.Content.Title> titles, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing. A
        // non-null list is kept by reference, not copied.
        this.titles = (titles == null ? new ArrayList<>() : titles);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.pth_item_mock_result_words, parent, false);
        viewHolder = new WordHolder(textView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MockResultTitleAdapter.WordHolder wordHolder = (MockResultTitleAdapter.WordHolder) viewHolder;
        wordHolder.textView.setText(titles.get(i).getCharacter());
        // Items marked "0" are red, the same red used in the essay HTML, and every other value is
        // dark grey.
        wordHolder.textView.setTextColor(titles.get(i).getIsRight().equals("0") ? 0xffff564e : 0xff3f3f3f);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * The inflated layout's root must itself be a TextView, since it is cast directly.
     */
    static class WordHolder extends RecyclerView.ViewHolder {
        TextView textView;

        WordHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
