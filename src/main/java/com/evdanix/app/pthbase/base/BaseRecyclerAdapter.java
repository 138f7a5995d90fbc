/*
 * Keeps its own copy of the rows, takes the item count from that copy, and hands each bind to the
 * subclass's bindItem.
 */
package com.evdanix.app.pthbase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items whose rows the subclass makes and fills (bindItem).
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Shows these items in place of the ones before. */
    public void setData(List<T> data) {
        // Copied, so later changes to the caller's list stay hidden until setData runs again; null
        // gives an empty list.
        items = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // A full refresh that binds every visible row again.
        notifyDataSetChanged();
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout parameters, and RecyclerView adds the
        // view itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    protected abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
