/*
 * Shows exam practice items as RecyclerView rows and handles taps on them. Rows cycle through
 * three layouts by position, all read through one holder type. Binding fills in the title, time
 * and score, and which of these appear depends on the practice type given to the constructor. For
 * type 4 the contents and details lists are read together by index, so they must line up one to
 * one. A tap first checks login and opens a tracked login screen if needed; otherwise it opens a
 * rich-text page for type 4 or the practice screen for the other types.
 */
package com.evdanix.app.pthcore.activity.exampractice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHContentDetail;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.activity.webview.RichTextActivity;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;

import java.util.List;

public class ExamPracticeAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only ItemViewHolder instances.
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        bindItemViewHolder(itemViewHolder, position);
   }
   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return createItemViewHolder(parent, viewType);
   }

    /**
     * The lists are stored by reference, not copied. Score and time changes the owner makes on
     * these PTHContent objects appear on the next bind.
     */
    private List<PTHContent> contents;
    private List<PTHContentDetail> details;
    private Context context;
    /**
     * Types 1–3 show a score against a fixed maximum; type 4 shows length and suggested time from
     * the parallel details list.
     */
    private int practiceType;

    public ExamPracticeAdapter(List<PTHContent> contents, List<PTHContentDetail> details, Context context, int practiceType) {
        this.contents = contents;
        this.details = details;
        this.context = context;
        this.practiceType = practiceType;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields position % 3, so only 0, 1 and 2 arrive here: 0 uses the
        // childthree layout, 1 childone and 2 childtwo.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pth_item_exam_list_childthree, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pth_item_exam_list_childone, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pth_item_exam_list_childtwo, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            return null;
        }

    }

    public void bindItemViewHolder(@NonNull ItemViewHolder holder, final int position) {

        // The listener captures the position passed at bind time, so a tap acts on the index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        PTHContent content = contents.get(position);

        // Titles longer than ten chars are cut to their first ten plus "..."; a 12-character title
        // shows 10 characters and the ellipsis, while a 10-character title is shown whole.
        if(content.getTitle().length()>10){
            String titleStr = content.getTitle().substring(0,10)+"...";
            holder.titleText.setText(titleStr);
        }else  holder.titleText.setText(content.getTitle());

        // Type 4 reads details at the same index as contents, so details must be at least as long
        // as contents.
        if (practiceType == 4) {
            PTHContentDetail detail = details.get(position);
            holder.infoText.setText("字数: " + detail.getLength());
            holder.subInfoText.setText("建议用时：" + formatDuration(Long.valueOf(detail.getTime())));
            holder.scoreText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
        }
        if (practiceType == 1) {
            holder.subInfoText.setText("满分：10分");

            // A time of 0 hides the score and shows the empty image; otherwise the image is hidden
            // and the score shown. Both states set both views, so a recycled row does not keep the
            // previous row's visibility.
            if (content.getTime()==0){
                holder.infoText.setText("用时：" + formatDuration(Long.valueOf(content.getTime())));
                holder.scoreText.setVisibility(View.GONE);
                holder.emptyImage.setVisibility(View.VISIBLE);
            }else{
                holder.infoText.setText("用时：" + formatDuration(Long.valueOf(content.getTime())));
                holder.emptyImage.setVisibility(View.GONE);
                holder.scoreText.setVisibility(View.VISIBLE);
            // Score text exactly three characters long, such as 8.5, gets a trailing zero and
            // becomes 8.50; text of any other length, such as 10.0, is shown as is.
            if (String.valueOf(content.getScore()).length()==3){
                holder.scoreText.setText(String.valueOf(content.getScore())+"0");
            }else{
                holder.scoreText.setText(String.valueOf(content.getScore()));}
            }

        }
        // Same handling as type 1, but with a 20-point maximum.
        if (practiceType == 2) {
            holder.subInfoText.setText("满分：20分");

            if (content.getTime()==0){
                holder.infoText.setText("用时：" + formatDuration(Long.valueOf(content.getTime())));
                holder.scoreText.setVisibility(View.GONE);
                holder.emptyImage.setVisibility(View.VISIBLE);
            }else{
                holder.infoText.setText("用时：" + formatDuration(Long.valueOf(content.getTime())));
                holder.emptyImage.setVisibility(View.GONE);
                holder.scoreText.setVisibility(View.VISIBLE);
                if (String.valueOf(content.getScore()).length()==3){
                    holder.scoreText.setText(String.valueOf(content.getScore())+"0");
                }else{
                    holder.scoreText.setText(String.valueOf(content.getScore()));}
            }
        }
        // Same handling again, with a 30-point maximum.
        if (practiceType == 3) {
            holder.subInfoText.setText("满分：30分");

            if (content.getTime()==0){
                holder.infoText.setText("用时：" + formatDuration(Long.valueOf(content.getTime())));
                holder.scoreText.setVisibility(View.GONE);
                holder.emptyImage.setVisibility(View.VISIBLE);
            }else{
                holder.infoText.setText("用时：" + formatDuration(Long.valueOf(content.getTime())));
                holder.emptyImage.setVisibility(View.GONE);
                holder.scoreText.setVisibility(View.VISIBLE);
                if (String.valueOf(content.getScore()).length()==3){
                    holder.scoreText.setText(String.valueOf(content.getScore())+"0");
                }else{
                    holder.scoreText.setText(String.valueOf(content.getScore()));}
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows contents only; details is read per row, and only for type 4.
        return contents.size();
    }
/**
 * Position 4 gives 4 % 3 = 1, the childone layout. The default branch is not reached for
 * non-negative positions.
 */
@Override
   public int getItemViewType(int position) {
       switch (position % 3) {
           case 0:
               return 0;
           case 1:
               return 1;
           case 2:
               return 2;
           default:
               return super.getItemViewType(position);
       }
   }

    /**
     * Views are looked up once per inflated row. All three layouts are read through the same ids,
     * so binding's setText and setVisibility calls need each layout to provide them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView infoText;
        TextView scoreText;
        TextView titleText;
        TextView subInfoText;
        TextView extraText;
        ImageView emptyImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.textView37);
            scoreText = itemView.findViewById(R.id.textView36);
            titleText = itemView.findViewById(R.id.textView33);
            subInfoText = itemView.findViewById(R.id.textView35);
            extraText = itemView.findViewById(R.id.textView38);
            emptyImage = itemView.findViewById(R.id.imageView_empty);

        }

    }

    /**
     * Treats the value as seconds: 125 gives 2分5秒, 120 gives 2分, 45 gives 45秒, and zero or a
     * negative value gives 0秒.
     */
    private String formatDuration(Long duration) {
        if (duration <= 0){

            return "0秒";
        }
        long minutes = duration / 60;
        long seconds = duration % 60;
        if (minutes == 0) {
            return seconds + "秒";
        } else if (seconds == 0) {
            return minutes+ "分";
        } else {
            return minutes+ "分" + seconds + "秒";
        }
    }

    /**
     * A logged-out user gets the login screen, with a tracking tag chosen by practice type, and
     * the method returns; for a type outside 1–4 nothing opens.
     */
    private void onItemClick(int position) {
        if (!UserUtils.isLoggedIn()) {
            // 统计打开登录页
            if (practiceType == 4) {
                PthUtils.openLoginAndTrack(context, "tiku_index", "r_shshzc_tikuregister");
            } else if (practiceType == 1) {
                PthUtils.openLoginAndTrack(context, "tiku_index", "r_dyjzc_tikuregister");
            } else if (practiceType == 2) {
                PthUtils.openLoginAndTrack(context, "tiku_index", "r_syjzc_tikuregister");
            } else if (practiceType == 3) {
                PthUtils.openLoginAndTrack(context, "tiku_index", "r_dwzc_tikuregister");
            }
            return;
        }
        // Type 4 opens the rich-text page with the title and detail at this index and records a
        // pptDetail event. Other types start the practice screen, passing the content id, type and
        // title in the bundle, with the exam data entry set to null.
        if (practiceType == 4) {
            String title = contents.get(position).getTitle();
            String detail = details.get(position).getDetail();
            RichTextActivity.start(context, title, detail);
            EventTracker.onEvent(context, "pptDetail");
        } else {
            Intent intent = new Intent(context, PTHPracticeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IM_SOURCE", 3);
            bundle.putLong("CONTENT_ID_INTENT_KEY", contents.get(position).getId());
            bundle.putInt("PRACTICE_TYPE_KEY", practiceType);
            bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
            bundle.putSerializable("PRACTICE_KAO_DATA", null);
            bundle.putString("TITLE_NAME_KEY", contents.get(position).getTitle());
            intent.putExtras(bundle);
            ActivityUtils.startActivity(intent);
        }
    }
}
