/*
 * Lists at most the top three user recordings, each with rank badge, level, name, score, avatar
 * and a play button showing progress. Play state is stored on the UserAudio beans themselves, and
 * currentPosition marks which row was last played. A click stops the earlier row, toggles the
 * clicked row, redraws every row and reports the new state to the Top3Listener.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.mock.MockFormatter;
import com.evdanix.app.pthcore.activity.mock.listener.Top3Listener;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.UrlUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.evdanix.app.pthcore.view.CircleProgress;

import java.util.List;
import java.util.Locale;

public class MockSampleTopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MockResultBean.UserAudio> tops;
    private Context context;

    /**
     * Row whose audio was last started or toggled; its default is 0, so the first click on another
     * row resets row 0.
     */
    private int currentPosition;
    private Top3Listener listener;

    public MockSampleTopsAdapter(Context context, List<MockResultBean.UserAudio> tops, Top3Listener listener) {
        this.context = context;
        this.tops = tops;
        this.listener = listener;
    }

    /**
     * Reads the play flag of the row at currentPosition.
     */
    public boolean isCurrentPlaying() {

        return tops.get(currentPosition).isPlaying();
    }

    public List<MockResultBean.UserAudio> getTops() {
        return tops;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new Top3Holder(LayoutInflater
                .from(context)
                .inflate(R.layout.pth_item_mock_result_top3, parent, false)
        );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final MockResultBean.UserAudio top3 = tops.get(i);
        // Writes the 1-based rank back onto the bean each time the row is bound.
        top3.setOrder(i + 1);
        Top3Holder top3Holder = (Top3Holder) viewHolder;
        // Rows 0 to 2 get the badges for first to third place, and only the last row hides its
        // divider.
        if (i == 0) {
            top3Holder.orderView.setImageResource(R.drawable.ic_mock_result_top1);
            top3Holder.dividerView.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            top3Holder.orderView.setImageResource(R.drawable.ic_mock_result_top2);
            top3Holder.dividerView.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            top3Holder.orderView.setImageResource(R.drawable.ic_mock_result_top3);
            top3Holder.dividerView.setVisibility(View.GONE);
        }
        // The score is truncated before the level lookup, so 87.6 is looked up as 87.
        top3Holder.levelView.setText(MockFormatter.getLevelLabel((int) top3.getScore()));
        top3Holder.nameView.setText(top3.getUserName());
        // Rounded to a whole number, so 87.6 shows as "88分".
        top3Holder.gradeView.setText(String.format(Locale.CHINA, "%1$.0f分", top3.getScore()));
        top3Holder.playButton.setProgress(top3.getProgress());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.bg_fresco_avatar_default);
        Glide.with(context)
                .load(UrlUtils.buildEncodedUrl(top3.getPicUrl()))
                .apply(requestOptions)
                .into(top3Holder.avatarView);
        top3Holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the clicked row differs from the current one, the earlier row is stopped
                // and its progress set to -1 before this row becomes current.
                if (currentPosition != i) {
                    if (currentPosition != -1) {
                        tops.get(currentPosition).setPlaying(false);
                        tops.get(currentPosition).setProgress(-1);
                    }
                    currentPosition = i;
                }
                // At this point currentPosition equals i, so this flips the clicked row's own play
                // flag.
                getTops().get(i).setPlaying(!isCurrentPlaying());
                // Redraws every row so the stopped row's button and the clicked row's button both
                // refresh.
                notifyDataSetChanged();
                if (listener != null) {
                    // Reports the bean captured at bind time and its new play flag.
                    listener.onTop3Loaded(top3, top3.isPlaying());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three, so a list of five shows only the first three.
        return (tops.size() <= 3 ? tops.size() : 3);
    }

    static class Top3Holder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView levelView;
        CircleProgress playButton;
        TextView gradeView;
        CircleImageView avatarView;
        ImageView orderView;
        View dividerView;

        Top3Holder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_mock_result_top3_name);
            gradeView = (TextView) itemView.findViewById(R.id.tv_item_mock_result_top3_grade);
            levelView = (TextView) itemView.findViewById(R.id.tv_item_mock_result_top3_level);
            orderView = (ImageView) itemView.findViewById(R.id.iv_item_mock_result_top3_order);
            playButton = (CircleProgress) itemView.findViewById(R.id.cp_item_mock_result_top3_play);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_item_mock_result_top3_avatar);
            dividerView = itemView.findViewById(R.id.v_item_mock_result_top3_divider);
        }
    }
}
