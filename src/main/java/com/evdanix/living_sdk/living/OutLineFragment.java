/*
 * Shows a list of chapter titles, each row coloured by its play state. The player pushes the
 * chapter list through notifyData or setSelectedPosition. The fragment keeps its own list for the
 * adapter, so calls made before the view exists just fill that list, and onCreateView's adapter
 * shows it once built.
 */
package com.evdanix.living_sdk.living;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.living_sdk.ColorRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline tab of the recorded-lesson player: the recording's document pages in order, the
 * page showing now in the accent colour and the pages already shown in grey.
 */
public class OutLineFragment extends Fragment {

    /**
     * The adapter is backed by this same list, so changing it and notifying the adapter is enough
     * to refresh the rows.
     */
    private final List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
    private ArrayAdapter<ChapterInfo> adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        // simple_list_item_1 is a single TextView, which is what makes the cast in getView hold.
        adapter = new ArrayAdapter<ChapterInfo>(inflater.getContext(), android.R.layout.simple_list_item_1, chapters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                ChapterInfo chapter = getItem(position);
                row.setText(chapter.getPageTitle());
                int state = chapter.getPlayState();
                // State 2 uses the accent colour, 3 grey, and anything else, including the initial
                // 1, black.
                row.setTextColor(state == 2 ? getResources().getColor(ColorRes.green_font)
                        : state == 3 ? Color.GRAY : Color.BLACK);
                return row;
            }
        };
        listView.setAdapter(adapter);
        return listView;
    }

    /** Shows the chapters (the list the player keeps). */
    public void notifyData(List<ChapterInfo> list) {
        // If the caller passes this fragment's own list back, clear would empty it before addAll
        // copied anything; the identity check skips the copy in that case.
        if (list != chapters) {
            chapters.clear();
            chapters.addAll(list);
        }
        // The adapter is null until onCreateView runs; the list is still updated and shows once
        // the view is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Marks the chapter now showing and scrolls to it. */
    public void setSelectedPosition(int position, List<ChapterInfo> list) {
        notifyData(list);
        // Positions at or past the end are ignored, so position 5 of a five-chapter list does
        // nothing.
        if (listView != null && position < chapters.size()) {
            listView.setSelection(position);
        }
    }
}
