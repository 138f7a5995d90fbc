/*
 * Shows PTHTitle entries as plain text cells using the same word layout as MockResultTitleAdapter,
 * without right or wrong colouring.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;

import java.util.ArrayList;
import java.util.List;

public class MockResultViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PTHTitle> titles;
    private Context context;

    public MockResultViewAdapter(List<PTHTitle> pthTitles, Context context) {
        // A null list becomes an empty one, so nothing is shown and there is no null check when
        // binding. A non-null list is kept by reference.
        titles = (pthTitles == null ? new ArrayList<>() : pthTitles);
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
        WordHolder wordHolder = (WordHolder) viewHolder;
        // Only the character is bound, and every cell keeps the text colour from the layout.
        wordHolder.textView.setText(titles.get(i).getCharacter());
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        TextView textView;

        WordHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
