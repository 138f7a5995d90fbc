/*
 * Lists a question's options for an AnswerFragment, labelling each row with its letter and
 * coloring the chosen ones. It reads the fragment's question type and its letter-to-number
 * conversion, and it shares the positions set with its caller. Changes to selectAnswer or to the
 * set show after notifyDataSetChanged.
 */
package com.evdanix.kj.kjb.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.ColorRes;
import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.LayoutRes;

import java.util.HashSet;
import java.util.List;

/**
 * The options of an AnswerFragment's question, lettered A, B, ... in list order; the chosen ones
 * are marked: for a 多选题 the positions in the set, else the one letter of selectAnswer.
 */
public class AnswerOptionAdapter extends BaseAdapter {

    private final AnswerFragment fragment;
    private final List<String> options;
    private final Context context;
    /**
     * Package-visible so the fragment can change the answer and refresh; the positions set is
     * likewise kept by reference.
     */
    String selectAnswer;
    private final HashSet<Integer> positions;

    public AnswerOptionAdapter(AnswerFragment fragment, List<String> options, Context context,
                               String selectAnswer, HashSet<Integer> positions) {
        this.fragment = fragment;
        this.options = options;
        this.context = context;
        this.selectAnswer = selectAnswer;
        this.positions = positions;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether the option at the position is chosen. */
    boolean isChosen(int position) {
        // A 多选题 (type 2) keeps its choices as positions, e.g. {0, 2} marks A and C; other types
        // compare one position with formatSelectAnswerToNum(selectAnswer).
        if (fragment.question.getTypeCode() == 2) {
            return positions.contains(position);
        }
        return fragment.formatSelectAnswerToNum(selectAnswer) == position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutRes.kjb_item_answer_option, parent, false);
        TextView flag = (TextView) view.findViewById(IdRes.option_flag_tv);
        TextView content = (TextView) view.findViewById(IdRes.option_content_tv);
        // The letter follows the position: 0 gives 'A', 2 gives 'C'.
        flag.setText(String.valueOf((char) ('A' + position)));
        content.setText(options.get(position));
        // The color is set on every call, so a recycled row never keeps the previous row's chosen
        // color; unchosen rows get opaque dark grey.
        int color = isChosen(position) ? context.getResources().getColor(ColorRes.yello_l) : 0xff333333;
        flag.setTextColor(color);
        content.setTextColor(color);
        return view;
    }
}
