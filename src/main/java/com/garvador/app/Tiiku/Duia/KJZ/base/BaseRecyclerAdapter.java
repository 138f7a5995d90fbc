/*
 * Generic RecyclerView adapter: subclasses give the row layout and the binding of one item, and
 * this class keeps the list, inflates rows, and reports row clicks with their current position to
 * the listener.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one layout a row, whose row clicks go to a
 * {@link BaseView} with the row's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    /** Told of the row the user clicked. */
    public interface BaseView {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected final Context context;
    /**
     * Starts out empty, so getItemCount is 0 until setData is called.
     */
    private List<T> data = new ArrayList<T>();
    private BaseView listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list, not a copy, and redraws every row. The list must not be null,
        // since size and get are called on it.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseView listener) {
        // The listener is read when a click happens, so setting it after rows are bound still
        // works. With null, clicks are ignored.
        this.listener = listener;
    }

    /** The layout of one row. */
    protected abstract int getItemLayout();

    /** Shows the item in its row's view. */
    protected abstract void bind(View itemView, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each bind fills the row from the item at this position and replaces any click listener a
        // recycled row had before.
        bind(holder.itemView, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not taken from the bind, so it follows
                    // moved rows. It can be RecyclerView.NO_POSITION (-1) while a row is being
                    // removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
