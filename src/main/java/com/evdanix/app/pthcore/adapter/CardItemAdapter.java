/*
 * Shows a grid of single characters from PTHTitle items, colouring alternate span groups
 * differently. setTitles copies the list, stores the GridLayoutManager and its span count, and
 * refreshes. Binding reads that manager's SpanSizeLookup to choose each item's colour, so
 * setTitles must be given the grid's own manager before anything is shown.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;

import java.util.ArrayList;
import java.util.List;

public class CardItemAdapter extends RecyclerView.Adapter {

  class CardViewHolder extends RecyclerView.ViewHolder {
    TextView charView;

    public CardViewHolder(View itemView) {
      super(itemView);
      charView = itemView.findViewById(R.id.tv_character);
    }
  }

  Context context;
  List<PTHTitle> titles;
  private int normalColor;
  private int highlightColor;
  private GridLayoutManager layoutManager;
  /**
   * Overwritten from the layout manager in setTitles; the default of 1 is not used for binding
   * because no item exists before that call.
   */
  private int spanCount = 1;

  public CardItemAdapter(Context context) {
    this.context = context;
    titles = new ArrayList<>();
    normalColor = ColorUtils.getColor(R.color.font_color_333333);
    highlightColor = ColorUtils.getColor(R.color.font_color_FF564E);
  }

  public CardViewHolder createItemHolder(ViewGroup parent, int viewType){
    View itemView = View.inflate(context, R.layout.pth_item_card_tv, null);
    CardViewHolder holder = new CardViewHolder(itemView);
    return holder;
  }

  public void bindItemHolder(CardViewHolder holder, int position){
    holder.charView.setText(titles.get(position).getCharacter());

    // The group index is the row under the manager's SpanSizeLookup; with spanCount 4 and one span
    // per item, positions 0-3 are group 0 and positions 4-7 are group 1.
    int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
    // Odd groups get the highlight colour, so rows alternate: group 1 is highlighted, and groups 0
    // and 2 are not.
    boolean isHightLight = groupIndex % 2 > 0;

    holder.charView.setTextColor(isHightLight ? highlightColor : normalColor);
  }

  public void setTitles(List<PTHTitle> titles, GridLayoutManager layoutManager){
    // The caller's list is copied rather than kept, so later changes to it do not reach the
    // adapter.
    this.titles.clear();
    this.titles.addAll(titles);

    this.layoutManager = layoutManager;
    this.spanCount = layoutManager.getSpanCount();

    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // This is zero until setTitles runs, so bindItemHolder is never reached while layoutManager is
    // still null.
    return titles.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createItemHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemHolder((CardViewHolder) holder, position);
  }
}
