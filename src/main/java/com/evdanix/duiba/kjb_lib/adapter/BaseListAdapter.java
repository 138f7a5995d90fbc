/*
 * Holds the items for a list view and answers the count, item and id queries from that list,
 * leaving the making of views to subclasses.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over a list of items; subclasses make the views. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> list;

    public BaseListAdapter(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }
}
