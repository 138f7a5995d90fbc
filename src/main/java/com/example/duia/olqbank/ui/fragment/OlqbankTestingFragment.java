/*
 * Runs the practice flow of one tab in three panels that swap places: the set list, one question,
 * and the score. loadSets fills the list through getSets. A tap on a row calls openSet, which
 * loads the questions and jumps to the first one not yet answered. An option tap calls submit,
 * which sends the choice and shows the server's verdict, and nextQuestion either moves on to the
 * next unanswered question or shows the score. Every callback returns early once the view has been
 * destroyed, and the status line doubles as a retry button when retryOnStatus is set.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.example.duia.olqbank.api.QbankApi;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.utils.QbankSelection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import duia.com.ssx.utils.PrefUtils;

/**
 * The practice page of one tab: the tab's question sets for the screen's level and subject, as
 * the server lists them with the user's progress and last score. Tapping a set opens its
 * multiple-choice questions one by one, from the first one not yet answered; each answer is
 * checked by the server, which shows right or wrong with the right answer, and after the last
 * one the score. The first answer also marks the home card's practice button as 继续练习.
 */
public class OlqbankTestingFragment extends OlqbankBaseFragment {

    /**
     * Row keys that SimpleAdapter maps to text1 and text2 of simple_list_item_2.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_INFO = "info";

    private final QbankApi api = new QbankApi();

    private ListView setList;
    private TextView status;
    private View questionPanel;
    private TextView questionTitle;
    private TextView stem;
    private LinearLayout options;
    private TextView feedback;
    private Button next;
    private View scorePanel;
    private TextView score;

    /**
     * setRows and setIds are parallel lists: row i opens the set with the id setIds.get(i).
     * loadSets clears and refills both together.
     */
    private final List<Map<String, String>> setRows = new ArrayList<Map<String, String>>();
    private final List<Integer> setIds = new ArrayList<Integer>();
    private SimpleAdapter adapter;
    /** True while the status line offers a retry of the list. */
    private boolean retryOnStatus;

    /** The open set, its questions and the one shown. */
    private int setId;
    private String setTitle;
    private JSONArray questions;
    /**
     * The position of the question shown; nextQuestion may push it to questions.length() once the
     * set is done.
     */
    private int index;
    /** The last answer's reply: whether it finished the set, with its score. */
    private boolean finished;
    /**
     * finalScore, finalCorrect and finalTotal hold meaningful values only while finished is true.
     */
    private int finalScore;
    private int finalCorrect;
    private int finalTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_olqbank_testing, container, false);
        setList = (ListView) view.findViewById(R.id.olqbank_set_list);
        status = (TextView) view.findViewById(R.id.olqbank_status);
        questionPanel = view.findViewById(R.id.olqbank_question_panel);
        questionTitle = (TextView) view.findViewById(R.id.olqbank_question_title);
        stem = (TextView) view.findViewById(R.id.olqbank_stem);
        options = (LinearLayout) view.findViewById(R.id.olqbank_options);
        feedback = (TextView) view.findViewById(R.id.olqbank_feedback);
        next = (Button) view.findViewById(R.id.olqbank_next);
        scorePanel = view.findViewById(R.id.olqbank_score_panel);
        score = (TextView) view.findViewById(R.id.olqbank_score);

        // The adapter holds setRows itself, so refilling that list and calling
        // notifyDataSetChanged is enough to redraw the rows.
        adapter = new SimpleAdapter(getActivity(), setRows, android.R.layout.simple_list_item_2,
                new String[]{KEY_TITLE, KEY_INFO}, new int[]{android.R.id.text1, android.R.id.text2});
        setList.setAdapter(adapter);
        setList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes setIds, which lines up with setRows.
                openSet(setIds.get(position));
            }
        });
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always goes back to loadSets, so a failed openSet returns to the list
                // instead of reloading that set.
                if (retryOnStatus) {
                    loadSets();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        // Returning to the list fetches it again, so the progress and scores shown are current.
        view.findViewById(R.id.olqbank_back_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSets();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every newly created view starts by loading the list.
        loadSets();
    }

    @Override
    public void refresh() {
        // Before onCreateView has run there are no views to fill, and onViewCreated does the load
        // later.
        if (getView() != null) {
            loadSets();
        }
    }

    /** Shows the set list and asks the server for this tab's sets. */
    private void loadSets() {
        // The old rows stay visible under the loading text until the reply arrives.
        showPanel(setList);
        showStatus("加载中...", false);
        QbankSelection selection = getSelection();
        api.getSets(selection.getLevelId(), selection.getSubject(), getTabIndex(), new QbankApi.Callback() {
            @Override
            public void onReply(int state, String info, Object resInfo) {
                // A reply that arrives after onDestroyView is dropped, because the view fields
                // would point at discarded views.
                if (getView() == null) {
                    return;
                }
                // A reply that succeeds but has no array counts as a failure; failure() then shows
                // the server's info or the generic network text.
                if (state != QbankApi.STATE_OK || !(resInfo instanceof JSONArray)) {
                    showStatus(failure(state, info) + "，点击重试", true);
                    return;
                }
                JSONArray sets = (JSONArray) resInfo;
                setRows.clear();
                setIds.clear();
                for (int i = 0; i < sets.length(); i++) {
                    JSONObject s = sets.optJSONObject(i);
                    Map<String, String> row = new HashMap<String, String>();
                    row.put(KEY_TITLE, s.optString("title"));
                    row.put(KEY_INFO, setInfo(s));
                    setRows.add(row);
                    setIds.add(s.optInt("id"));
                }
                adapter.notifyDataSetChanged();
                // An empty list shows a plain notice without retry.
                if (setRows.isEmpty()) {
                    showStatus("暂无题目", false);
                } else {
                    status.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Given total 20 and progress 5, this gives "共20题，已答5题，点击继续". With progress 0 and times 3, it
     * gives the last score, best score and count. When both are 0, it gives "未练习".
     */
    private static String setInfo(JSONObject s) {
        StringBuilder sb = new StringBuilder("共").append(s.optInt("total")).append("题");
        int progress = s.optInt("progress");
        if (progress > 0) {
            sb.append("，已答").append(progress).append("题，点击继续");
        } else if (s.optInt("times") > 0) {
            sb.append("，上次得分").append(s.optInt("lastScore")).append("分，最高")
                    .append(s.optInt("bestScore")).append("分，已练习").append(s.optInt("times")).append("次");
        } else {
            sb.append("，未练习");
        }
        return sb.toString();
    }

    /** Loads a set's questions and shows the first one not answered yet. */
    private void openSet(int id) {
        // The status line covers the list while the questions load; the panel changes only when
        // the reply succeeds.
        showStatus("加载中...", false);
        api.getQuestions(id, new QbankApi.Callback() {
            @Override
            public void onReply(int state, String info, Object resInfo) {
                if (getView() == null) {
                    return;
                }
                if (state != QbankApi.STATE_OK || !(resInfo instanceof JSONObject)) {
                    showStatus(failure(state, info) + "，点击重试", true);
                    return;
                }
                JSONObject set = (JSONObject) resInfo;
                setId = set.optInt("id");
                setTitle = set.optString("title");
                questions = set.optJSONArray("questions");
                // Reset so that a finished flag left by the previous set does not carry over into
                // this one.
                finished = false;
                // With answered flags [true, true, false], index becomes 2, and the title then
                // reads 第3/3题.
                index = firstUnanswered(0);
                // This covers a set with no questions or with every question answered. The retry
                // flag makes a tap on the status line reload the list.
                if (questions == null || index >= questions.length()) {
                    showStatus("暂无题目，点击返回", true);
                    return;
                }
                status.setVisibility(View.GONE);
                showPanel(questionPanel);
                showQuestion();
            }
        });
    }

    /**
     * Returns from itself when that question is unanswered, questions.length() when every
     * remaining question is answered, and from unchanged when questions is null.
     */
    private int firstUnanswered(int from) {
        int i = from;
        while (questions != null && i < questions.length()
                && questions.optJSONObject(i).optBoolean("answered")) {
            i++;
        }
        return i;
    }

    private void showQuestion() {
        // q is final so each option's listener sends the id of the question it was built for.
        final JSONObject q = questions.optJSONObject(index);
        questionTitle.setText(setTitle + "  第" + (index + 1) + "/" + questions.length() + "题");
        stem.setText(q.optString("stem"));
        // The child index of each button equals the choice it sends, which is what markOption and
        // setOptionsEnabled depend on.
        options.removeAllViews();
        JSONArray opts = q.optJSONArray("options");
        for (int i = 0; opts != null && i < opts.length(); i++) {
            final int choice = i;
            Button option = new Button(getActivity());
            option.setAllCaps(false);
            option.setText(letter(i) + ". " + opts.optString(i));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit(q.optInt("id"), choice);
                }
            });
            options.addView(option, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Hides the feedback and the next button that the previous answer left showing.
        feedback.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
    }

    /** Sends the chosen option and shows whether it was right. */
    private void submit(int questionId, final int choice) {
        // The options are disabled while the answer is pending, so it cannot be sent twice. They
        // are enabled again only on failure; on success they stay disabled until showQuestion
        // builds new buttons.
        setOptionsEnabled(false);
        api.answer(setId, questionId, choice, new QbankApi.Callback() {
            @Override
            public void onReply(int state, String info, Object resInfo) {
                if (getView() == null) {
                    return;
                }
                // After a failure the same question stays on screen with its options enabled
                // again, so the user can answer once more.
                if (state != QbankApi.STATE_OK || !(resInfo instanceof JSONObject)) {
                    Toast.makeText(getActivity(), failure(state, info), Toast.LENGTH_SHORT).show();
                    setOptionsEnabled(true);
                    return;
                }
                // Runs on every successful answer and writes the same false value each time.
                markPractised();
                JSONObject r = (JSONObject) resInfo;
                boolean correct = r.optBoolean("correct");
                int answer = r.optInt("answer");
                // The right answer is always coloured. A wrong choice is also coloured in the
                // wrong colour, so both stand out.
                markOption(answer, R.color.olqbank_right_bg);
                if (!correct) {
                    markOption(choice, R.color.olqbank_wrong_bg);
                }
                // letter(answer) turns a server index of 2, for example, into "C".
                String text = correct ? "回答正确" : "回答错误，正确答案是 " + letter(answer);
                String analysis = r.optString("analysis");
                if (analysis.length() > 0) {
                    text += "\n解析：" + analysis;
                }
                feedback.setText(text);
                feedback.setTextColor(getResources().getColor(
                        correct ? R.color.olqbank_right_text : R.color.olqbank_wrong_text));
                feedback.setVisibility(View.VISIBLE);
                // The score fields are kept from this reply, because nextQuestion shows them
                // without another request.
                finished = r.optBoolean("finished");
                if (finished) {
                    finalScore = r.optInt("score");
                    finalCorrect = r.optInt("correctCount");
                    finalTotal = r.optInt("total");
                }
                next.setText(finished ? "查看成绩" : "下一题");
                next.setVisibility(View.VISIBLE);
            }
        });
    }

    private void nextQuestion() {
        if (finished) {
            score.setText("本次得分：" + finalScore + "分\n答对 " + finalCorrect + " / " + finalTotal + " 题");
            showPanel(scorePanel);
            return;
        }
        // Starts after the current question, so a question answered just now is not shown again.
        index = firstUnanswered(index + 1);
        // Running past the end without a finished reply returns to the list instead of showing the
        // score.
        if (index >= questions.length()) {
            loadSets();
            return;
        }
        showQuestion();
    }

    /** The home card of this level and subject now says 继续练习. */
    private void markPractised() {
        // When the selection has no key, nothing is written.
        String key = getSelection().getFirstPracticeKey();
        if (key != null) {
            PrefUtils.putBoolean(getActivity(), key, false);
        }
    }

    private void setOptionsEnabled(boolean enabled) {
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).setEnabled(enabled);
        }
    }

    private void markOption(int i, int colorRes) {
        // An index outside the buttons shown, for example a server answer beyond the options, is
        // ignored.
        if (i >= 0 && i < options.getChildCount()) {
            options.getChildAt(i).setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    private void showPanel(View panel) {
        // Exactly one of the three panels is visible afterwards; the status line is handled on its
        // own.
        setList.setVisibility(panel == setList ? View.VISIBLE : View.GONE);
        questionPanel.setVisibility(panel == questionPanel ? View.VISIBLE : View.GONE);
        scorePanel.setVisibility(panel == scorePanel ? View.VISIBLE : View.GONE);
    }

    private void showStatus(String text, boolean retry) {
        // The flag is set again on every call, so a later plain status turns off retry.
        retryOnStatus = retry;
        status.setText(text);
        status.setVisibility(View.VISIBLE);
    }

    private static String failure(int state, String info) {
        // A network error, or a refusal with empty info, shows "网络连接失败"; any other refusal shows
        // the server's own text.
        return state == QbankApi.NETWORK_ERROR || info == null || info.length() == 0 ? "网络连接失败" : info;
    }

    private static String letter(int i) {
        // Counts up from 'A': 0 gives "A" and 3 gives "D".
        return String.valueOf((char) ('A' + i));
    }
}
