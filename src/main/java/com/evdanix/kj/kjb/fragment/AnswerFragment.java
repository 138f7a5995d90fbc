/*
 * Shows one question from a shared list as a title and a list of options, and saves the user's
 * choice to the database each time it changes. onCreate must run before onCreateView because it
 * sets the context that the view and the adapter use. onCreateView picks the question at
 * answerPosition and loads its saved answer into optionsFlagStrs. It then builds the option
 * adapter and attaches the click listener only if the question is not yet submitted. Option clicks
 * go through OptionClickListener, which is built with this fragment; abortCheckBoxOptionOptions
 * toggles a letter and writes it back.
 */
package com.evdanix.kj.kjb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdanix.kj.kjb.ColorRes;
import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.LayoutRes;
import com.evdanix.kj.kjb.util.DescriptionFormatter;
import com.evdanix.kj.kjb.db.DB;
import com.evdanix.kj.kjb.entity.Question;
import com.evdanix.kj.kjb.view.ListViewForScrollView;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Shows a single question from a shared list. Create it through newInstance: the no-arg
 * constructor, which the system uses to recreate the fragment, leaves questions null, and the
 * fragment then shows nothing.
 */
public class AnswerFragment extends Fragment {
	public static String QUESTION_PSITION = "questionPosition";
	public List<Question> questions;
	private Resources resources;
	private Context context;
	private View fragmentView;
	private TextView answerFgTitleTv;
	private ListViewForScrollView answerFgOptionsLv;
	Question question;
	Handler prevHandler;
	private int answerPosition;
	private int paperId;
	int optionClickPosition = -1;
	HashSet<Integer> optionClickPositions = null;
	/** 已选选项的字母串，如 "AC" */
	private String optionsFlagStrs = "";
	/**
	 * Created once per fragment with a reference to it, and attached to the list only when the
	 * question's isSubmit is not 1.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new OptionClickListener(
			this);
	AnswerOptionAdapter answerOptionAdapter;

	public AnswerFragment() {
	}

	@SuppressLint("ValidFragment")
	public AnswerFragment(Handler handler, int questionPosition,
			List<Question> questionsList, int examPaperId) {
		this.prevHandler = handler;
		questions = questionsList;
		answerPosition = questionPosition;
		paperId = examPaperId;
	}

	/**
	 * 切换某个选项字母的选中状态，并保存到数据库
	 * 
	 * @param flag
	 *            本选项的字母
	 */
	final void abortCheckBoxOptionOptions(String flag) {
		// Toggles the letter by appending or removing it, so the order reflects click order and is
		// not sorted: "AC" with "B" gives "ACB", and "ACB" with "A" gives "CB". Only the first
		// occurrence of flag is removed.
		StringBuffer cboSB = new StringBuffer(optionsFlagStrs);

		if (!optionsFlagStrs.contains(flag)) {
			optionsFlagStrs = cboSB.append(flag).toString();
		} else {
			optionsFlagStrs = cboSB.deleteCharAt(cboSB.indexOf(flag))
					.toString();
		}
		// Updates the shared Question object and the database on every toggle, so other fragments
		// holding the same list see the new answer.
		question.setSelectAnswer(optionsFlagStrs);
		updateQuestionToDb(question);
	}

	private void abortCheckBoxSelectedOpration(int position) {
	}

	/**
	 * 将单个选项字母转换为位置，无法识别时返回 -1
	 */
	final int formatSelectAnswerToNum(String selectAnswer) {
		// Only a single-character answer maps: "A" to "D" give 0 to 3, while "AB", "E", "" or null
		// all give -1.
		int selectOptionFlag = -1;
		if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.length() == 1) {
			if ("A".equals(selectAnswer)) {
				selectOptionFlag = 0;
			}
			if ("B".equals(selectAnswer)) {
				selectOptionFlag = 1;
			}
			if ("C".equals(selectAnswer)) {
				selectOptionFlag = 2;
			}
			if ("D".equals(selectAnswer)) {
				selectOptionFlag = 3;
			}
		}
		return selectOptionFlag;
	}

	private HashSet<Integer> formatSelectAnswerToSet(String selectAnswer) {
		HashSet<Integer> selectOptionsFlagSet = new HashSet<Integer>();
		// Characters outside A to D are skipped and repeats collapse in the set, so "CAC" gives
		// {0, 2}. The caller passes a non-empty string here.
		char[] chars = selectAnswer.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if ('A' == c) {
				selectOptionsFlagSet.add(0);
			} else if ('B' == c) {
				selectOptionsFlagSet.add(1);
			} else if ('C' == c) {
				selectOptionsFlagSet.add(2);
			} else if ('D' == c) {
				selectOptionsFlagSet.add(3);
			}
		}
		return selectOptionsFlagSet;
	}

	private void initLvAdapter() {
		List<String> optionsList = new ArrayList<String>();
		// Question type 3 always shows two fixed options. Other types list only the non-empty
		// items, in A to D order.
		if (question.getTypeCode() != 3) {
			String itemA = question.getItemA();
			String itemB = question.getItemB();
			String itemC = question.getItemC();
			String itemD = question.getItemD();
			if (!TextUtils.isEmpty(itemA)) {
				optionsList.add(itemA);
			}
			if (!TextUtils.isEmpty(itemB)) {
				optionsList.add(itemB);
			}
			if (!TextUtils.isEmpty(itemC)) {
				optionsList.add(itemC);
			}
			if (!TextUtils.isEmpty(itemD)) {
				optionsList.add(itemD);
			}
		} else {
			// 判断题只有正确、错误两个选项
			optionsList.add("正确");
			optionsList.add("错误");
		}

		String selectAnswer = question.getSelectAnswer();

		// Starts from an empty set so the adapter never receives null, even when nothing has been
		// selected.
		optionClickPositions = new HashSet<Integer>();
		if (!TextUtils.isEmpty(optionsFlagStrs)) {
			optionClickPositions = formatSelectAnswerToSet(optionsFlagStrs);
		}
		answerOptionAdapter = new AnswerOptionAdapter(this, optionsList,
				context, selectAnswer, optionClickPositions);
		answerFgOptionsLv.setAdapter(answerOptionAdapter);

	}

	private void initOpration() {
		// title
		question = questions.get(answerPosition);
		// A null saved answer becomes "" so the contains and StringBuffer calls in the toggle
		// method work on the first click.
		optionsFlagStrs = question.getSelectAnswer();
		if (optionsFlagStrs == null) {
			optionsFlagStrs = "";
		}
		String titlePre = "";
		// Only type codes 1, 2 and 3 get a "position/total (label)" prefix: position 0 of 10 with
		// code 1 gives "1/10 (单选题)". Any other code leaves the prefix empty.
		if (question.getTypeCode() == 1) {
			titlePre = (answerPosition + 1) + "/" + questions.size()
					+ " (单选题)";
		} else if (question.getTypeCode() == 2) {
			titlePre = (answerPosition + 1) + "/" + questions.size()
					+ " (多选题)";
		} else if (question.getTypeCode() == 3) {
			titlePre = (answerPosition + 1) + "/" + questions.size()
					+ " (判断题)";
		}
		String title = titlePre + " " + DescriptionFormatter.format(question.getDes());
		SpannableStringBuilder style = new SpannableStringBuilder(title);
		// Colours the text from the start up to and including the first ')' in the whole title.
		// With a prefix, that is the end of the type label; with no ')' at all, indexOf returns -1
		// and the span is empty.
		style.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						ColorRes.yello_l)), 0, title.indexOf(")") + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		answerFgTitleTv.setText(style);

		initLvAdapter();

		// 题目未提交时，设置选项点击监听
		if (question.getIsSubmit() != 1) {
			answerFgOptionsLv.setOnItemClickListener(onItemClickListener);
		}
	}

	private void initView() {
		// Inflated with no parent, so the layout is not attached here; onCreateView returns it and
		// the fragment machinery adds it.
		View fragmentV = LayoutInflater.from(context).inflate(
				LayoutRes.kjb_fragment_answer, null);
		fragmentView = fragmentV;
		answerFgTitleTv = (TextView) fragmentV
				.findViewById(IdRes.answer_fg_title_tv);
		answerFgOptionsLv = (ListViewForScrollView) fragmentV
				.findViewById(IdRes.answer_fg_options_lv);
	}

	private void intResources() {
		// Needs an attached activity, which is why this runs from onCreate rather than at
		// construction time.
		context = getActivity().getBaseContext();
		resources = getResources();
	}

	/**
	 * Takes the handler last, while the constructor takes it first; the arguments are reordered
	 * here.
	 */
	public static AnswerFragment newInstance(int questionPosition,
			List<Question> questionsList, int examPaperId, Handler handler) {
		return new AnswerFragment(handler, questionPosition, questionsList,
				examPaperId);
	}

	final void updateQuestionToDb(Question question) {
		try {
			// A DbException is only printed. The in-memory question and optionsFlagStrs keep the
			// new answer even when the save fails.
			DB.getDB().saveOrUpdate(question);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intResources();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (questions == null) {
			return null;
		}
		// Must come before initOpration, which writes into the title view and the list view that
		// are looked up here.
		initView();
		initOpration();
		return fragmentView;

	}
}
