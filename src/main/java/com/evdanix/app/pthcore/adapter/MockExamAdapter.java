/*
 * Feeds a RecyclerView with mock exam papers and splits them into two row kinds by each paper's
 * processing flag: unfinished papers get a booking or start card, and the rest get a history card.
 * Both kinds read the "MockExamConfig" preferences. Unfinished rows use them to choose between a
 * banner image and text fields, and finished rows use them to store the first finished paper's id.
 * One looping ValueAnimator owned by the adapter makes the start button of begun papers flash, and
 * rows attach and detach their update listeners as they are bound and recycled. Button and card
 * taps go to the ExamStateListener set through setOnItemClickListener, if there is one.
 */
package com.evdanix.app.pthcore.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.mock.DateUtils;
import com.evdanix.app.pthcore.activity.mock.RoundedCornerTransformation;
import com.evdanix.app.pthcore.activity.mock.listener.ExamStateListener;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.zhibo.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View type 0 means an unfinished row and 1 a finished row; that one value picks the layout, the
 * holder class and the bind branch, so all three must change together.
 */
public class MockExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared by every unfinished row; the constructor gives it a linear interpolator and a 1000 ms
     * cycle that restarts without end until it is cancelled.
     */
    private final ValueAnimator animator = ValueAnimator.ofInt(0, 2);
    private List<MockExamPaperBean> papers;
    /**
     * Turns false after the first finished row is bound, so only one exam id is written per
     * adapter instance.
     */
    private boolean shouldSaveExamId = true;
    private ExamStateListener listener;

    public MockExamAdapter(List<MockExamPaperBean> papers, Context context) {
        // A null list becomes an empty one, so getItemCount and getPapers never see null; a
        // non-null list is kept by reference, not copied.
        this.papers = papers == null ? new ArrayList<MockExamPaperBean>() : papers;
        this.context = context;
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Walks the whole backing list, not just the bound rows, and counts the papers whose viewed
     * flag is set; an empty list gives 0.
     */
    public int getViewedCount() {
        int viewedCount = 0;

        for (MockExamPaperBean paper : getPapers()) {
            if (paper.isViewed()) {
                viewedCount++;
            }
        }

        return viewedCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A processing paper maps to 0 (unfinished card); every other paper maps to 1.
        MockExamPaperBean paper = papers.get(position);

        if (paper.isProcessing()) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(viewType == 0 ? PthResources.Layout.pth_item_mock_exam_unfinished : PthResources.Layout.pth_item_mock_exam_finished, parent, false);
        return viewType == 0 ? new UnfinishedViewHolder(itemView) : new FinishedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MockExamPaperBean paper = papers.get(position);

        if (getItemViewType(position) == 0) {
            final UnfinishedViewHolder unfinishedViewHolder = (UnfinishedViewHolder) holder;

            // An enroll number of 0 hides both period labels; otherwise both get the same text,
            // e.g. 7 becomes "第07期" through formatOrder. The preference branch below sets
            // visibility again, and its choice wins.
            if (paper.getEnrollNum() == 0) {
                unfinishedViewHolder.orderText.setVisibility(View.GONE);
                unfinishedViewHolder.enrollOrderText.setVisibility(View.GONE);
            } else {
                unfinishedViewHolder.orderText.setText(String.format(Locale.CHINA, "第%1$s期", formatOrder(paper.getEnrollNum())));
                unfinishedViewHolder.enrollOrderText.setText(String.format(Locale.CHINA, "第%1$s期", formatOrder(paper.getEnrollNum())));
            }

            unfinishedViewHolder.titleText.setText(paper.getExamName());
            unfinishedViewHolder.yearText.setText(DateUtils.formatDate(paper.getStartDate(), "yyyy"));
            // Banner mode is read from preferences on every bind, so a changed "state" takes
            // effect the next time a row is bound; "state" defaults to 0 (text mode) and the URL
            // to an empty string.
            SharedPreferences preferences = context.getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
            String mockPicUrl  = preferences.getString("mockPicUrl", "");
            int state = preferences.getInt("state", 0);
            // With state 1 the card shows only the period label over the banner image; the year,
            // the second period label and the title are hidden.
            if(state ==1){
                //说明有模考图
                if(mockPicUrl != null){
                    unfinishedViewHolder.orderText.setVisibility(View.VISIBLE);
                    unfinishedViewHolder.yearText.setVisibility(View.GONE);
                    unfinishedViewHolder.enrollOrderText.setVisibility(View.GONE);
                    unfinishedViewHolder.titleText.setVisibility(View.GONE);
                    // The corner radius is 21.5 dp converted to pixels; the four flags choose
                    // which corners are rounded.
                    RoundedCornerTransformation trans = new RoundedCornerTransformation(context, DimenUtils.dp2px(context,21.5f));
                    trans.setRoundedCorners(true,false,false,true);
                    RequestOptions options1 =new RequestOptions()
                            .placeholder(PthResources.Drawable2.pth_home_zhanweitu)
                            .error(PthResources.Drawable2.pth_home_zhanweitu)
                            .transform(trans);
                    // The stored value is used as a path appended to the API's image base URL; the
                    // placeholder drawable shows while loading and when loading fails.
                    Glide.with(context).load(MandarinApi.getTuBaseUrl()+mockPicUrl).apply(options1).into(unfinishedViewHolder.backgroundImage);
                }
            }else{
                //说明没有模考图，正常现实
                unfinishedViewHolder.orderText.setVisibility(View.GONE);
                unfinishedViewHolder.yearText.setVisibility(View.VISIBLE);
                unfinishedViewHolder.enrollOrderText.setVisibility(View.VISIBLE);
                unfinishedViewHolder.titleText.setVisibility(View.VISIBLE);
            }
            unfinishedViewHolder.dateNumberText.setText(String.format(Locale.CHINA, "已预约 %1$d人", paper.getSubscribe()));
            // Both dates are formatted as yyyy/MM/dd and each slash is then replaced with a dot,
            // giving "yyyy.MM.dd - yyyy.MM.dd".
            unfinishedViewHolder.dateText.setText(String.format(Locale.CHINA, "%1$s - %2$s", DateUtils.formatDate(paper.getStartDate(), "yyyy/MM/dd").replace("/", "."), DateUtils.formatDate(paper.getEndDate(), "yyyy/MM/dd").replace("/", ".")));
            // Each bind replaces this row's listener on the shared animator, and only a paper that
            // has begun attaches it. Value 0 paints white; any other value paints yellow.
            if (unfinishedViewHolder.flashListener != null) {
                animator.removeUpdateListener(unfinishedViewHolder.flashListener);
            }
            unfinishedViewHolder.flashListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofInt(0, 2) with linear timing yields 0 for the first half of each 1000 ms
                    // cycle and 1 for the second half, so the text colour switches about every 500
                    // ms.
                    if ((int) animation.getAnimatedValue() == 0) {
                        unfinishedViewHolder.actionButton.setTextColor(0xFFFFFFFF);
                    } else {
                        unfinishedViewHolder.actionButton.setTextColor(0xFFFDD41B);
                    }
                }
            };
            if (paper.isBeginning()) {
                animator.addUpdateListener(unfinishedViewHolder.flashListener);
                unfinishedViewHolder.actionButton.setText("开始考试");
                unfinishedViewHolder.actionButton.setBackgroundResource(PthResources.Drawable2.mock_appoint_bg);
                animator.start();
            } else {
                // Cancelling stops the shared animator, so the text colour set below stays fixed;
                // binding a begun row later starts it again.
                animator.cancel();
                // A paper that has not begun shows "已预约" in grey on the booked background when it
                // is appointed, and otherwise the bookable label in white.
                if (paper.isAppointed()) {
                    unfinishedViewHolder.actionButton.setText("已预约");
                    unfinishedViewHolder.actionButton.setTextColor(0xFF666666);
                    unfinishedViewHolder.actionButton.setBackgroundResource(PthResources.Drawable2.mock_appointed_bg);
                } else {
                    unfinishedViewHolder.actionButton.setText("预约考试");
                    unfinishedViewHolder.actionButton.setTextColor(0xFFFFFFFF);
                    unfinishedViewHolder.actionButton.setBackgroundResource(PthResources.Drawable2.mock_appoint_bg);
                }
            }
            // Reads the paper captured at bind time, so a click reports that paper's id, its begun
            // flag, whether its state is 1, its name and its dates; nothing happens while no
            // listener is set.
            unfinishedViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStatusChanged(paper.getId(), paper.isBeginning(), paper.getState() == 1, paper.getExamName(), paper.getStartDate(), paper.getEndDate());
                    }
                }
            });
        } else {
            // Only the first finished row bound after construction stores its paper id under
            // "examId", and commit writes synchronously. Both branches open preferences by the
            // same file name, so this value lands in the store the unfinished branch reads.
            if (shouldSaveExamId) {
                SharedPreferences preferences = AppConfig.getInstance().getApplication().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("examId", paper.getId());
                editor.commit();

                shouldSaveExamId = false;
            }

            final FinishedViewHolder finishedViewHolder = (FinishedViewHolder) holder;

            // Finished cards show the bare padded period number without the 第…期 wrapper and always
            // display it, so 3 shows as "03" and 0 as "00".
            finishedViewHolder.orderText.setText(formatOrder(paper.getEnrollNum()));
            finishedViewHolder.titleText.setText(paper.getExamName());
            finishedViewHolder.dateText.setText(String.format(Locale.CHINA, "%1$s - %2$s", DateUtils.formatDate(paper.getStartDate(), "yyyy/MM/dd").replace("/", "."), DateUtils.formatDate(paper.getEndDate(), "yyyy/MM/dd").replace("/", ".")));
            finishedViewHolder.participantsText.setText(String.format(Locale.CHINA, "参与人数: %1$d人", paper.getSubscribe()));
            //历史考试
            finishedViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the position captured at bind time, together with the paper id
                        // and whether the paper's state is 1.
                        listener.onScoreChanged(position, paper.getId(), paper.getState() == 1);
                    }
                }
            });
            // State 1 labels the card "查看报告" and any other state "模考赏析", matching the flag sent on
            // click.
            finishedViewHolder.resultText.setText(paper.getState()==1?"查看报告":"模考赏析");
        }
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaching the recycled row's listener stops the shared animator from recolouring a
        // button that will next show another paper, and clearing the field marks the holder as
        // detached.
        if (holder instanceof UnfinishedViewHolder && ((UnfinishedViewHolder) holder).flashListener != null) {
            animator.removeUpdateListener(((UnfinishedViewHolder) holder).flashListener);
            ((UnfinishedViewHolder) holder).flashListener = null;
        }
    }

    /**
     * Pads single digits with one leading zero: 5 gives "05", 12 gives "12" and 0 gives "00".
     */
    private String formatOrder(int i) {
        return i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
    }

    public List<MockExamPaperBean> getPapers() {
        return papers;
    }

    public void setOnItemClickListener(ExamStateListener listener) {
        this.listener = listener;
    }

    /**
     * Views are looked up once per holder; flashListener is the update listener this row currently
     * has on the shared animator, or null.
     */
    static class UnfinishedViewHolder extends RecyclerView.ViewHolder {

        TextView yearText;//年
        TextView orderText;//期数
        TextView titleText;//标题
        TextView dateNumberText;//已预约人数
        TextView enrollOrderText;//期数2
        TextView dateText;//时间
        TextView actionButton;//预约、开始
        ImageView backgroundImage;
        ValueAnimator.AnimatorUpdateListener flashListener;

        UnfinishedViewHolder(@NonNull View itemView) {
            super(itemView);
            yearText = itemView.findViewById(PthResources.Id.tv_item_mock_year);
            orderText = itemView.findViewById(PthResources.Id.tv_item_mock_order);

            titleText = itemView.findViewById(PthResources.Id.tv_item_mock_title);
            dateNumberText = itemView.findViewById(PthResources.Id.tv_item_mock_date_number);
            enrollOrderText = itemView.findViewById(PthResources.Id.tv_item_mock_order1);
            dateText = itemView.findViewById(PthResources.Id.tv_item_mock_date);
            actionButton = itemView.findViewById(PthResources.Id.tv_item_mock_btn);
            backgroundImage = itemView.findViewById(PthResources.Id.iv_item_mock_bg);
        }
    }

    static class FinishedViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        TextView orderText;//期数
        TextView titleText;//标题
        TextView participantsText;//参与人数
        TextView dateText;//时间
        TextView resultText;//查看结果

        FinishedViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(PthResources.Id.cl_item_mock);
            orderText = itemView.findViewById(PthResources.Id.tv_item_mock_order_finished);
            titleText = itemView.findViewById(PthResources.Id.tv_item_mock_title_finished);
            participantsText = itemView.findViewById(PthResources.Id.tv_item_mock_date_number_finished);
            dateText = itemView.findViewById(PthResources.Id.tv_item_mock_duration_finished);
            resultText = itemView.findViewById(PthResources.Id.tv_item_mock_check_result_finished);
        }
    }

}
