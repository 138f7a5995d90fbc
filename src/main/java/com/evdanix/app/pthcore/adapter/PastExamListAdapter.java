/*
 * Lists past exams in a RecyclerView and decides, per row, what the row shows and which
 * ExamClickListener callback a tap triggers. setData replaces the rows together with the purchase
 * flag, the open flag and the listener, and convert reads those flags on every bind. Rows whose
 * state is 1 show a rounded score and grade level; other rows show the alternative layout.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.vip.exam.Exam2;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PastExamListAdapter extends CommonAdapter<Exam2> {

    /**
     * The listener and both flags change only through setData.
     */
    private ExamClickListener listener;
    private boolean isPurchased;
    private boolean isOpen = false;

    public PastExamListAdapter(Context context) {
        super(context, PthResources.Layout.pth_layout_past_exam_item, new ArrayList<>());
    }

    public void setData(List<Exam2> list, boolean isPurchased, boolean isOpen,
            ExamClickListener listener) {
        // A null or empty list is ignored entirely: the old rows, flags and listener all stay, so
        // the flags cannot be changed without also passing rows.
        if (list != null && list.size() > 0) {
            getDatas().clear();
            this.isOpen = isOpen;
            this.isPurchased = isPurchased;
            this.listener = listener;
            getDatas().addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, Exam2 exam, final int position) {
        holder.setText(PthResources.Id.past_exam_item_title, exam.getExamName());
        int state = exam.getState(); // 状态 1 有效
        final View validLayout = holder.getView(PthResources.Id.past_exam_item_valid);
        final View voidLayout = holder.getView(PthResources.Id.past_exam_item_void);
        final View ivTryout = holder.getView(PthResources.Id.iv_past_exam_item_tryout);
        final View ivLocked = holder.getView(PthResources.Id.iv_past_exam_item_locked);
        // Only state 1 shows score and level; any other value shows the void layout.
        if (1 == state) {
            setViewVisible(validLayout, true);
            setViewVisible(voidLayout, false);
            holder.setText(PthResources.Id.tv_past_exam_item_score, String.valueOf(PthUtils
                    .roundToTwoDecimals(exam.getScore())));
            holder.setText(PthResources.Id.tv_past_exam_item_level, PthUtils
                    .getGradeLevel(exam.getScore()));
        } else {
            setViewVisible(validLayout, false);
            setViewVisible(voidLayout, true);
        }
        // Tap routing: purchased and open sends every row to onExamClick; purchased but not open
        // sends row 0 to onFreeTrialExamClick and the rest to onLockedExamClick; not purchased
        // sends row 0 to onFreeTrialClick and the rest to onLockedExamClick. Row 0 shows the
        // tryout badge in every case except purchased and open, where no row shows a badge.
        if (isPurchased) {
            if (isOpen) {
                setViewVisible(ivTryout, false);
                setViewVisible(ivLocked, false);
                holder.itemView.setOnClickListener(v -> onReviewClick(exam, v));
            } else {
                if (position == 0) {
                    setViewVisible(ivTryout, true);
                    setViewVisible(ivLocked, false);
                    holder.itemView.setOnClickListener(v -> onStartClick(exam, v));
                } else {
                    setViewVisible(ivTryout, false);
                    setViewVisible(ivLocked, true);
                    holder.itemView.setOnClickListener(v -> onTryoutClick(exam, v));
                }
            }
        } else {
            // 仅第一项可试做，其余显示锁定
            if (position == 0) {
                setViewVisible(ivTryout, true);
                setViewVisible(ivLocked, false);
                holder.itemView.setOnClickListener(v -> onLockedClick(v));
            } else {
                setViewVisible(ivTryout, false);
                setViewVisible(ivLocked, true);
                holder.itemView.setOnClickListener(v -> onExamClick(exam, v));
            }
        }
    }

    private void onReviewClick(Exam2 exam, View view) {
        // These handlers call the listener directly, so a listener must have been set through
        // setData before any row is tapped.
        listener.onExamClick(exam);
    }

    private void onStartClick(Exam2 exam, View view) {
        listener.onFreeTrialExamClick(exam);
    }

    /**
     * Routes to onLockedExamClick, the same callback onExamClick below uses.
     */
    private void onTryoutClick(Exam2 exam, View view) {
        listener.onLockedExamClick(exam);
    }

    private void onLockedClick(View view) {
        listener.onFreeTrialClick();
    }

    private void onExamClick(Exam2 exam, View view) {
        listener.onLockedExamClick(exam);
    }

    private void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps hidden badges and layouts taking space, so row
            // height does not change with what is shown.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public interface ExamClickListener {

        void onLockedExamClick(Exam2 exam);

        void onExamClick(Exam2 exam);

        void onFreeTrialExamClick(Exam2 exam);

        void onFreeTrialClick();
    }

}
