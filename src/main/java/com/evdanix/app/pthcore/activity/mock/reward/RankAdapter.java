/*
 * Binds ranking entries from fourth place onward to rows. Each row has a circular avatar loaded
 * with Glide, a position badge, a name cut to five characters, a score with two decimals and a
 * reward number. The badge depends on the row's layout position, not on data in the entry, so row
 * order must match ranking order.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankAdapter extends BaseQuickAdapter<MockResultBean.UserAudio, BaseViewHolder> {

    public RankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MockResultBean.UserAudio userAudio) {
        convertRank(baseViewHolder, userAudio);
    }

    protected void convertRank(@NonNull BaseViewHolder baseViewHolder, MockResultBean.UserAudio userAudio) {
        CircleImageView avatar = baseViewHolder.getView(PthResources.Id.user_icon);
        TextView name = baseViewHolder.getView(PthResources.Id.user_nickname);
        ImageView order = baseViewHolder.getView(PthResources.Id.image_number);
        TextView score = baseViewHolder.getView(PthResources.Id.score);
        TextView reward = baseViewHolder.getView(PthResources.Id.prize);

        // The same default avatar serves as the placeholder while loading and as the fallback when
        // the load fails.
        RequestOptions options = new RequestOptions().placeholder(PthResources.Drawable.bg_fresco_avatar_default).error(PthResources.Drawable.bg_fresco_avatar_default);
        // The picture URL goes through UrlUtils.buildEncodedUrl before Glide loads it into the
        // avatar view.
        Glide.with(mContext).load(UrlUtils.buildEncodedUrl(userAudio.getPicUrl())).apply(options).into(avatar);

        // Position 0 gets the fourth-place badge and position 6 the tenth, so seven rows cover
        // places 4 to 10. A row at position 7 or later sets no image and keeps whatever its
        // recycled view showed.
        if (baseViewHolder.getLayoutPosition() == 0) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top4);
        } else if (baseViewHolder.getLayoutPosition() == 1) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top5);
        } else if (baseViewHolder.getLayoutPosition() == 2) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top6);
        } else if (baseViewHolder.getLayoutPosition() == 3) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top7);
        } else if (baseViewHolder.getLayoutPosition() == 4) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top8);
        } else if (baseViewHolder.getLayoutPosition() == 5) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top9);
        } else if (baseViewHolder.getLayoutPosition() == 6) {
            order.setImageResource(PthResources.Drawable.ic_mock_result_top10);
        }
        // A name of more than five chars keeps its first five and gains "...": a seven-char name
        // shows five chars and then the dots, while a five-char name stays whole.
        if (userAudio.getUserName().length() > 5) {
            name.setText(userAudio.getUserName().substring(0, 5) + "...");
        } else {
            name.setText(userAudio.getUserName());
        }
        // Two decimals followed by "分" (points): 87.456 shows as "87.46分".
        score.setText(String.format("%.2f", userAudio.getScore()) + "分");
        reward.setText(String.valueOf(userAudio.getReward()));

    }
}
