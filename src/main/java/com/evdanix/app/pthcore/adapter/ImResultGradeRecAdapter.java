/*
 * Splits a list into one header row at position 0 and content rows after it, inflating a separate
 * layout for each type through inflateItemView. BaseRecyclerAdapter decides how many rows exist.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.base.BaseRecyclerAdapter;
import com.evdanix.app.pthcore.R;

public class ImResultGradeRecAdapter extends BaseRecyclerAdapter {

    private Context context2;
    /**
     * These are the view type values: getItemViewType returns one of them, and onCreateViewHolder
     * compares against the same field.
     */
    private int TYPE_HEADER = 0; //标题栏
    private int TYPE_CONTENT = 1;

    public ImResultGradeRecAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_HEADER falls through to the content layout.
        if (viewType == TYPE_HEADER) {
            return new GradeHeaderHolder(inflateItemView(R.layout.pth_view_imresult_grade_header_item, parent));
        }
        return new GradeContentHolder(inflateItemView(R.layout.pth_view_imresult_grade_item, parent));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header, so five items give the types 0, 1, 1, 1, 1.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    /**
     * Holder for the header row; it keeps no view references.
     */
    public class GradeHeaderHolder extends RecyclerView.ViewHolder {

        public GradeHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class GradeContentHolder extends RecyclerView.ViewHolder {

        public GradeContentHolder(View itemView) {
            super(itemView);
        }
    }
}
