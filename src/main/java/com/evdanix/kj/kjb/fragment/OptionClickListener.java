/*
 * Turns a tap on an answer option into the fragment's answer state. The position becomes a letter.
 * A 多选题 (type code 2) builds up a set of tapped positions, while any other type stores one letter,
 * writes the question to the database and tells the host's handler. The option list is redrawn in
 * both cases.
 */
package com.evdanix.kj.kjb.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an option of an AnswerFragment. A 多选题 toggles the option's letter in the answer; any
 * other question takes the letter as its answer and tells the fragment's handler
 * ({@link #MSG_ANSWERED}, arg1 = the option's position, obj = the question) so the host can move
 * on. The answer is saved to the local database either way.
 */
public class OptionClickListener implements AdapterView.OnItemClickListener {

    public static final int MSG_ANSWERED = 0x2501;

    private final AnswerFragment fragment;

    public OptionClickListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives "A", 1 gives "B", 2 gives "C".
        String flag = String.valueOf((char) ('A' + position));
        if (fragment.question.getTypeCode() == 2) {
            fragment.abortCheckBoxOptionOptions(flag);
            // remove returns false when the position was not in the set, so a first tap adds the
            // option and a second tap on it takes it out again.
            if (!fragment.optionClickPositions.remove(position)) {
                fragment.optionClickPositions.add(position);
            }
        } else {
            fragment.optionClickPosition = position;
            fragment.question.setSelectAnswer(flag);
            fragment.updateQuestionToDb(fragment.question);
            fragment.answerOptionAdapter.selectAnswer = flag;
            // The message is sent after the database write, so the host moves on with the saved
            // answer.
            if (fragment.prevHandler != null) {
                fragment.prevHandler.sendMessage(
                        fragment.prevHandler.obtainMessage(MSG_ANSWERED, position, 0, fragment.question));
            }
        }
        // Both branches reach this line, so the adapter's selection marks always follow the tap.
        fragment.answerOptionAdapter.notifyDataSetChanged();
    }
}
