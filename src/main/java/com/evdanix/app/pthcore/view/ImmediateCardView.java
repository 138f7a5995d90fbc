/*
 * Inflates a fixed layout into itself and fills it from a CardContent. A first title of type 3
 * switches the card to plain text, with every title's characters joined; any other type shows a
 * grid. The view keeps the last content for getCardContent. The grid adapter is made once in the
 * constructor and reused for each new content.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.adapter.CardItemAdapter;
import com.evdanix.app.pthcore.bean.CardContent;

/**
 * One card of the test's pager: its page number, and its titles to be read - single syllables
 * (rows of five) and words (rows of four) in a grid whose alternate rows stand out, a short text as
 * running text.
 */
public class ImmediateCardView extends FrameLayout {

    private CardContent cardContent;
    private final TextView pageView;
    private final RecyclerView gridView;
    private final TextView textView;
    private final CardItemAdapter adapter;

    public ImmediateCardView(Context context) {
        super(context);
        inflate(context, R.layout.pth_layout_immediate_card, this);
        pageView = findViewById(R.id.tv_card_page);
        gridView = findViewById(R.id.rv_card_titles);
        textView = findViewById(R.id.tv_card_text);
        adapter = new CardItemAdapter(context);
        gridView.setAdapter(adapter);
    }

    /** page of count, from 1. */
    public void setPageIndex(int page, int count) {
        // E.g. page 2 of 10 shows "2/10"; the numbers are shown as given.
        pageView.setText(page + "/" + count);
    }

    public CardContent getCardContent() {
        return cardContent;
    }

    public void setCardContent(CardContent content) {
        cardContent = content;
        // Null titles still replace the kept content, but leave the views as they were.
        if (content.getTitles() == null) {
            return;
        }
        // Only the first title's type decides the layout of the whole card.
        boolean text = content.getFirstTitleType() == 3;
        textView.setVisibility(text ? View.VISIBLE : View.GONE);
        gridView.setVisibility(text ? View.GONE : View.VISIBLE);
        if (text) {
            StringBuilder builder = new StringBuilder();
            for (PTHTitle title : content.getTitles()) {
                // Characters join with no separator, e.g. titles "A" and "B" give "AB".
                builder.append(title.getCharacter());
            }
            textView.setText(builder);
        } else {
            // Type 1 gives five columns and any other non-text type four; a new manager is made
            // each time and handed to the adapter as well.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), content.getFirstTitleType() == 1 ? 5 : 4);
            gridView.setLayoutManager(layoutManager);
            adapter.setTitles(content.getTitles(), layoutManager);
        }
    }
}
