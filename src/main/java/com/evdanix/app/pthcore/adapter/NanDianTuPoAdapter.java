/*
 * Shows a grouped list in a RecyclerView, where each entry is either a group heading or a content
 * row and its integer type picks the holder. Content rows show stars derived from the user's score
 * for that row, looked up in a separate result list set through setPointResults, which redraws the
 * whole list. Row taps go to the listener from setOnItemClickListener with the tapped row's
 * current position. Rows without a matching result, including rows bound before any results
 * arrive, show the gray icon and three plain stars.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.base.BaseRecyclerAdapter;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.NanDianListItemBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.library.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NanDianTuPoAdapter extends BaseRecyclerAdapter<NanDianListItemBean,RecyclerView.ViewHolder> {

    /**
     * Listener for content-row taps; while it is null, taps do nothing.
     */
    OnItemClickListener itemClickListener2;
    /**
     * Scores searched by findPointResult; null until setPointResults is called.
     */
    List<UserPointResult> pointResults;

    public NanDianTuPoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, which onCreateViewHolder maps: 0 to a heading,
        // every other value to a content row.
        return items.get(position).getType();
    }

    public void setPointResults(List<UserPointResult> results) {
        this.pointResults = results;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener2 = listener;
    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the item, chooses the branch, so this relies on onCreateViewHolder
        // having built the holder that matches this position's type.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).title.setText(items.get(position).getGroupBean().getGroup_name());
        } else {
            final ContentViewHolder contentHolder = (ContentViewHolder)holder;
            NanDianListItemBean item = items.get(position);
            contentHolder.title.setText(item.getContentBean().getTitle());
            long groupId = item.getContentBean().getGroup_id();
            long contentId = item.getContentBean().getId();
            // Both ids must match; a result with the same content id but a different group id is
            // not used for this row.
            final UserPointResult result = findPointResult(groupId, contentId);
            // The position is read at tap time with getLayoutPosition rather than captured during
            // bind, so it follows the row if it has moved since binding.
            contentHolder.childBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener2 != null) {
                        itemClickListener2.onItemClick(contentHolder.itemView, contentHolder.getLayoutPosition());
                    }
                }
            });
            // Every branch sets the icon and all three stars, so a recycled holder never keeps
            // images from the row it showed before.
            if (result != null) {
                contentHolder.icon.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.listicon));
                
                // 按分数段显示星级
                if (result.getScore() < 60) {
                    // Score bands, each lower bound inclusive: below 60 gives star, star, star; 60
                    // up to below 70 gives halfstar, star, star; 70 to below 80 gives lightstar,
                    // star, star; 80 to below 87 gives lightstar, halfstar, star; 87 to below 92
                    // gives lightstar, lightstar, star; 92 to below 97 gives lightstar, lightstar,
                    // halfstar; 97 and above gives three lightstar. For example a score of 88
                    // falls in the 87 to 92 band.
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                } else if (result.getScore() >= 60 && result.getScore() < 70) {
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.halfstar));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                } else if (result.getScore() >= 70 && result.getScore() < 80) {
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                } else if (result.getScore() >= 80 && result.getScore() < 87) {
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.halfstar));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                } else if (result.getScore() >= 87 && result.getScore() < 92) {
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                } else if (result.getScore() >= 92 && result.getScore() < 97) {
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.halfstar));
                } else {
                    contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                    contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.lightstar));
                }
            } else {
                // No result gives the gray icon and the same three stars as a score below 60.
                contentHolder.icon.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.listicon_gray));
                contentHolder.star1.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                contentHolder.star2.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
                contentHolder.star3.setImageURI(FrescoUtils.getResUri(PthResources.Drawable2.star));
            }
        }
    }

    public UserPointResult findPointResult(long groupId, long contentId) {
        // Linear scan returning the first result whose group and content ids both match; later
        // duplicates are ignored, and a null or empty list gives null.
        if (pointResults == null || pointResults.size() == 0) return null;
        for (UserPointResult result : pointResults) {
            if (result.getGroupId() == groupId && result.getContentId() == contentId) {
                return result;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the heading layout; any other value, not only 1, gets the content layout.
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(PthResources.Layout.pth_item_nandiantupotitle, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(PthResources.Layout.pth_item_naindiantupo, parent, false));
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public TitleViewHolder(View view) {
            super(view);
            title = view.findViewById(PthResources.Id.tv_title);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        SimpleDraweeView star1;
        SimpleDraweeView star2;
        SimpleDraweeView star3;
        FrameLayout childBg;
        SimpleDraweeView icon;

        public ContentViewHolder(View view) {
            super(view);
            title = view.findViewById(PthResources.Id.tv_content);
            star1 = view.findViewById(PthResources.Id.sv_star1);
            star2 = view.findViewById(PthResources.Id.sv_star2);
            star3 = view.findViewById(PthResources.Id.sv_star3);
            childBg = view.findViewById(PthResources.Id.fl_nandian_child_bg);
            icon = view.findViewById(PthResources.Id.sdv_nandian_icon);
        }
    }

    /**
     * Receives the row view and its layout position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
