/*
 * Feeds a ViewPager with prebuilt ImmediateCardView pages. setCards copies the views in,
 * instantiateItem attaches the card for a position and gives it its 1-based page number and the
 * total, and destroyItem detaches it. Because the card itself is the page key, isViewFromObject is
 * an identity check.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.app.pthcore.view.ImmediateCardView;

import java.util.ArrayList;
import java.util.List;

public class ImmediatePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImmediateCardView> cards = new ArrayList<>();

    public ImmediatePagerAdapter(Context context) {
        this.context = context;
        cards = new ArrayList<>();
    }

    /**
     * Copies the given views into the internal list, so later changes to the caller's list are not
     * seen.
     */
    public void setCards(List<ImmediateCardView> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the card lets instantiateItem add the same view again, since a view can have
        // only one parent.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImmediateCardView card = cards.get(position);
        container.addView(card);
        // Page numbers are 1-based: with five cards, position 0 gets 1 and 5.
        card.setPageIndex(position + 1, getCount());
        // Reapplies the card's own current content, refreshing its display once it is attached.
        card.setCardContent(card.getCardContent());
        return card;
    }
}
