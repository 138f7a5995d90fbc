/*
 * Checks the question page built by AnswerFragment.newInstance with a question index, the paper,
 * 30 and a host handler. Tapping an option must save the chosen letters to that Question's row in
 * DB and notify the host handler. A single-choice question takes one letter, while a
 * multiple-choice question toggles letters. After the screen is recreated, the restored fragment
 * must have no view.
 */
package com.evdanix.kj.kjb.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.db.DB;
import com.evdanix.kj.kjb.entity.Question;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentTest {

    private static final Gson GSON = new Gson();

    /**
     * A typeCode of 1 gives the single-choice title that the first test checks, and the second
     * test uses 2. The HTML in des shows in the title without its tags.
     */
    private static Question question(int id, int typeCode) {
        return GSON.fromJson("{\"id\":" + id + ",\"typeCode\":" + typeCode + ",\"des\":\"<p>下列说法正确的是</p>\","
                + "\"itemA\":\"甲\",\"itemB\":\"乙\",\"itemC\":\"丙\",\"itemD\":\"丁\"}", Question.class);
    }

    /**
     * Returns the first row with this id, or null if the question was never saved.
     */
    private static Question saved(int id) throws Exception {
        return DB.getDB().findFirst(Selector.from(Question.class).where("id", "=", id));
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns; each call
     * builds a new host activity.
     */
    private static ListView show(AnswerFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ListView) fragment.getView().findViewById(IdRes.answer_fg_options_lv);
    }

    @Test
    public void aSingleChoiceIsSavedAndTheHostIsTold() throws Exception {
        final List<Message> told = new ArrayList<Message>();
        // The looper recycles a message once handleMessage returns, so a copy is kept.
        Handler host = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(Message.obtain(msg));
            }
        };
        List<Question> paper = Arrays.asList(question(7001, 1), question(7002, 1));
        // Index 1 shows the second of two questions, so the title starts with "2/2".
        AnswerFragment fragment = AnswerFragment.newInstance(1, paper, 30, host);
        ListView options = show(fragment);
        assertEquals("2/2 (单选题) 下列说法正确的是",
                ((TextView) fragment.getView().findViewById(IdRes.answer_fg_title_tv)).getText().toString());

        // Position 2 is option C; idling delivers the message to the host.
        options.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("C", saved(7002).getSelectAnswer());
        assertEquals(1, told.size());
        // Exactly one message is expected, with 2 in arg1.
        assertEquals(2, told.get(0).arg1);
        // Only the question that was answered is saved.
        assertNull(saved(7001));
    }

    @Test
    public void aMultipleChoiceTogglesLettersInTheOrderTapped() throws Exception {
        // A null handler means no host is notified.
        AnswerFragment fragment = AnswerFragment.newInstance(0, Arrays.asList(question(7003, 2)), 30, null);
        ListView options = show(fragment);

        // The taps go C, A, B, C: C is turned on and then off, leaving A then B, which is saved as
        // "AB" with two positions kept.
        options.performItemClick(null, 2, 2);
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 1, 1);
        options.performItemClick(null, 2, 2);

        assertEquals("AB", saved(7003).getSelectAnswer());
        assertEquals(2, fragment.optionClickPositions.size());
    }

    @Test
    public void aQuestionShownWhenItsScreenIsRecreatedLeavesAnEmptyPage() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The tag lets the restored fragment be found after recreation.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AnswerFragment.newInstance(0, Arrays.asList(question(7004, 1)), 30, null), "answer")
                .commitNow();

        // The fragment manager restores the fragment under the same tag; if it were missing, the
        // next line would throw.
        screen.recreate();

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("answer").getView());
    }
}
