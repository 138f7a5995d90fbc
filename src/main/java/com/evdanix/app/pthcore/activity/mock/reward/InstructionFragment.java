/*
 * Shows a list of exactly four instruction cards whose titles and texts are read from the
 * "MockExamConfig" shared preferences. Views are looked up in onViewCreated and filled in
 * onActivityCreated. That method builds the four items, hands them to an InstructionAdapter and
 * adds gaps between rows through the inner SpacingDecoration.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.mvpbase.BasicFragment;
import com.evdanix.app.pthcore.PthResources;

import java.util.ArrayList;
import java.util.List;

public class InstructionFragment extends BasicFragment {
    private RecyclerView recyclerView;
    private InstructionAdapter adapter;
    /**
     * Backs the adapter and is cleared and refilled on each onActivityCreated, so this same list
     * instance is what the adapter shows.
     */
    private List<InstructionItem> items = new ArrayList<>();

    public static InstructionFragment newInstance() {
        return new InstructionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(PthResources.Layout.pth_fragment_instruction, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only stored here; onActivityCreated, which runs later, relies on this reference being
        // set.
        recyclerView = view.findViewById(PthResources.Id.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing first keeps a second pass through onActivityCreated from appending another four
        // items.
        items.clear();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
        // A missing key reads as an empty string, so the card is still added and shown with blank
        // text rather than skipped.
        String oneTitle = sharedPreferences.getString("oneTitle", "");
        String oneContent = sharedPreferences.getString("oneContent", "");
        String twoTitle = sharedPreferences.getString("twoTitle", "");
        String twoContent = sharedPreferences.getString("twoContent", "");
        String threeTitle = sharedPreferences.getString("threeTitle", "");
        String threeContent = sharedPreferences.getString("threeContent", "");
        String fourTitle = sharedPreferences.getString("fourTitle", "");
        String fourContent = sharedPreferences.getString("fourContent", "");

        // Cards are added in fixed order, one to four, which the adapter turns into the labels
        // NO.1 to NO.4.
        InstructionItem item1 = new InstructionItem();
        item1.setTitle(oneTitle);
        item1.setSubtitle(oneContent);
        items.add(item1);

        InstructionItem item2 = new InstructionItem();
        item2.setTitle(twoTitle);
        item2.setSubtitle(twoContent);
        items.add(item2);

        InstructionItem item3 = new InstructionItem();
        item3.setTitle(threeTitle);
        item3.setSubtitle(threeContent);
        items.add(item3);

        InstructionItem item4 = new InstructionItem();
        item4.setTitle(fourTitle);
        item4.setSubtitle(fourContent);
        items.add(item4);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Either way the adapter receives the same refreshed list; only its creation is
        // conditional, so an existing adapter is reused.
        if (adapter == null) {
            adapter = new InstructionAdapter(PthResources.Layout.pth_item_mock_instruction);
            adapter.setNewData(items);
        } else {
            adapter.setNewData(items);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration(40));
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, applied by getItemOffsets.
         */
        int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row gets this gap below it; with spacing 40, rows sit 40 px apart.
            outRect.bottom = spacing; // item间隔

            // Only the row at adapter position 0 also gets the top gap, so the list starts 40 px
            // down instead of flush with the top.
            if (parent.getChildAdapterPosition(view) == 0) {  // 第一个item上面的间隔
                outRect.top = spacing;
            }
        }

    }

}
