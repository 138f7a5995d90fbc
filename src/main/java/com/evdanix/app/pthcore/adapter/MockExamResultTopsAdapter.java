/*
 * Lists up to five ranked user recordings from a mock exam result, each with a rank badge, a name,
 * a score, a level, an avatar and a circular play control. The adapter tracks the row selected for
 * playback in playingPosition, which starts at -1 for none. A tap on a play control updates the
 * selection and the previous row's stored state, rebinds every row with notifyDataSetChanged, and
 * hands the tapped recording and the requested play state to the UserAudioListener. Badge artwork
 * comes from one of two icon sets chosen by the resultType given to the constructor.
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
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.mock.MockFormatter;
import com.evdanix.app.pthcore.activity.mock.listener.UserAudioListener;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.UrlUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.evdanix.app.pthcore.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class MockExamResultTopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<MockResultBean.UserAudio> audioList;

    /**
     * Index into audioList of the row selected for playback; it stays -1 until the first tap and
     * afterwards always points at a shown row.
     */
    private int playingPosition = -1;

    /**
     * Play state most recently requested through the listener, recomputed on each tap.
     */
    private boolean playing = false;

    private UserAudioListener listener;

    private int resultType;
    public MockExamResultTopsAdapter(Context context, List<MockResultBean.UserAudio> audioList, int resultType) {
        this.context = context;
        this.audioList = audioList == null ? new ArrayList<MockResultBean.UserAudio>() : audioList;
        this.resultType =resultType;
    }

    /**
     * Reports the stored playing flag of the selected recording; it indexes audioList with
     * playingPosition, so a row must have been tapped first.
     */
    public boolean isCurrentPlaying() {
        return audioList.get(playingPosition).isPlaying();
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(PthResources.Layout.pth_item_mock_result_top3, parent, false);
        return new TopItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MockResultBean.UserAudio audio = audioList.get(position);
        // Writes the 1-based rank into the bean on each bind, e.g. position 0 becomes order 1.
        audio.setOrder(position+1);
        TopItemViewHolder viewHolder = (TopItemViewHolder) holder;
        //设置前五名的排名图片
        if(resultType == 1){
            if(position == 0){
                //第一名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top1);
            }else if(position == 1){
                //第二名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top2);
            }else if(position == 2){
                //第三名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top3);
            }else if(position == 3){
                //第四名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top4);
            }else if(position == 4){
                //第五名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top5);
            }
        }else if(resultType == 2){
            if(position == 0){
                //第一名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top6);
            }else if(position == 1){
                //第二名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top7);
            }else if(position == 2){
                //第三名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top8);
            }else if(position == 3){
                //第四名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top9);
            }else if(position == 4){
                //第五名
                viewHolder.orderIcon.setImageResource(PthResources.Drawable2.ic_mock_result_top10);
            }
        }

        // The divider is hidden only on the row whose position equals the last index of the whole
        // list: with 3 recordings row 2 hides it, but with 8 recordings only rows 0 to 4 exist, so
        // every shown row keeps it.
        if (holder.getLayoutPosition() == audioList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // The level label is looked up from the score truncated to an int, e.g. 87.65 gives 87,
        // while the grade text keeps two decimals as "87.65分".
        viewHolder.levelText.setText(MockFormatter.getLevelLabel((int)audio.getScore()));
        viewHolder.nameText.setText(audio.getUserName());
        viewHolder.gradeText.setText(String.format("%.2f", audio.getScore())+"分");
        // Progress comes from the bean, where -1 is stored for a row that loses the selection.
        viewHolder.playProgress.setProgress(audio.getProgress());
        RequestOptions options =new RequestOptions()
                .placeholder(PthResources.Drawable2.bg_fresco_avatar_default);
        Glide.with(context).load(UrlUtils.buildEncodedUrl(audio.getPicUrl())).apply(options).into(viewHolder.avatar);
        viewHolder.playProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching rows clears the old row's playing flag and sets its progress to -1
                // before moving the selection; tapping the selected row again keeps the selection.
                if (playingPosition != position) {
                    if (playingPosition != -1) {
                        audioList.get(playingPosition).setPlaying(false);
                        getAudioList().get(playingPosition).setProgress(-1);
                    }
                    playingPosition = position;
                }

                // The new state is the inverse of the selected bean's stored flag; this adapter
                // itself only ever clears that flag, on the row that loses the selection.
                playing = !isCurrentPlaying();

                // Rebinding every row refreshes the progress shown on the row that lost the
                // selection as well as on the tapped one.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAudioLoaded(audio, playing);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows, matching the five badges in each icon set.
        if(audioList.size() <=5){
            return audioList.size()  ;//最多显示前五名
        }else{
            return 5 ;//最多显示前五名
        }

    }

    public List<MockResultBean.UserAudio> getAudioList() {
        return audioList;
    }

    public void setOnAudioPlayListener(UserAudioListener listener) {
        this.listener = listener;
    }

    static class TopItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;//名字
        TextView gradeText;//分数
        TextView levelText;//等级
        ImageView orderIcon;//排名
        CircleProgress playProgress;//播放按钮
        CircleImageView avatar;//头像
        View divider;//分割线

        TopItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(PthResources.Id.tv_item_mock_result_top3_name);

            gradeText = itemView.findViewById(PthResources.Id.tv_item_mock_result_top3_grade);
            levelText = itemView.findViewById(PthResources.Id.tv_item_mock_result_top3_level);
            orderIcon = itemView.findViewById(PthResources.Id.iv_item_mock_result_top3_order);
            playProgress = itemView.findViewById(PthResources.Id.cp_item_mock_result_top3_play);
            avatar = itemView.findViewById(PthResources.Id.civ_item_mock_result_top3_avatar);
            divider = itemView.findViewById(PthResources.Id.v_item_mock_result_top3_divider);
        }
    }
}
