/*
 * Stand-in for CymChad's BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a list
 * adapter over mData whose rows are inflated from one layout (or one a row type, see
 * BaseMultiItemQuickAdapter) and filled by convert, below any header views.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    /** Row types of the header views: HEADER_VIEW + the header's index. */
    private static final int HEADER_VIEW = 0x10000111;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private final List<View> mHeaders = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The holder is always a plain BaseViewHolder here, cast to K, whatever K is. The 2.x
        // library instead builds an instance of K's own class by reflection.
        if (viewType >= HEADER_VIEW && viewType < HEADER_VIEW + mHeaders.size()) {
            return (K) new BaseViewHolder(mHeaders.get(viewType - HEADER_VIEW));
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - mHeaders.size());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (position >= mHeaders.size()) {
            convert(holder, mData.get(position - mHeaders.size()));
        }
    }

    /**
     * Counts only the header rows and the data. In BaseRecyclerViewAdapterHelper 2.x the count
     * also includes the footer row and the load-more row, or the empty view when there is no data.
     */
    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return HEADER_VIEW + position;
        }
        return getDefItemViewType(position - mHeaders.size());
    }

    /** The row type of the item at this index of mData. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout rows of this type are inflated from. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    /**
     * Each header view becomes a row of its own here, so item positions are offset by the number
     * of headers. In the 2.x library all headers share one LinearLayout row, so that offset is at
     * most one.
     */
    public void addHeaderView(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
