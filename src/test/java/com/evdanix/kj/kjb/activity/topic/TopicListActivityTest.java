/*
 * Robolectric tests for TopicListActivity, the topic list of one category. openFromHome() opens
 * the home screen, taps a category and builds the list from the intent home started. loaded()
 * waits until the list either has an adapter or shows mrlcontent. lists() searches the loaded
 * values for a title. The tests post a topic and find it after a refresh, narrow the list by
 * teacher, and switch category through the classify popup, which arrives as a new intent on the
 * same activity.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.HomeActivity;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.KjbTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    /** The topic list of the category at that place of the forum's home, opened as home opens it. */
    private static TopicListActivity openFromHome(int position) throws Exception {
        // Home must finish loading its eight categories before the tap, or the position would
        // point at the wrong row or none.
        server.StubServer.start();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView categories = (ListView) home.findViewById(ResId.kjb_home_lv);
        ForumTests.waitFor(() -> categories.getAdapter() != null && categories.getCount() == 8);
        categories.performItemClick(null, position, position);
        // Robolectric does not launch started intents, so the list is built from the intent home
        // produced. It thus carries exactly the extras home sets.
        return loaded(Robolectric.buildActivity(TopicListActivity.class, ForumTests.nextStartedActivity()));
    }

    private static TopicListActivity loaded(ActivityController<TopicListActivity> controller) throws Exception {
        final TopicListActivity list = controller.setup().get();
        // The wait ends on either result of the first load: an adapter holding topics, or
        // mrlcontent becoming visible.
        ForumTests.waitFor(() -> list.adapter != null || list.mrlcontent.getVisibility() == View.VISIBLE);
        return list;
    }

    private static boolean lists(TopicListActivity list, String title) {
        // values holds the topics the activity has loaded, and titles are compared exactly.
        for (KjbTopic t : list.values) {
            if (title.equals(t.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPostedTopicIsFoundInItsCategorysList() throws Exception {
        ForumTests.signIn();
        final TopicListActivity list = openFromHome(3);
        // Home position 3 must be the category whose title is asserted. Its footer button starts
        // SendNewsActivity with category 153.
        assertEquals("晒证", ((TextView) list.findViewById(ResId.bar_title)).getText().toString());

        list.findViewById(ResId.shaixuan_news_foot).performClick();
        Intent write = ForumTests.nextStartedActivity();
        assertEquals(153, write.getIntExtra("category", 0));
        final SendNewsActivity send = Robolectric.buildActivity(SendNewsActivity.class, write).setup().get();
        final String title = "笔试过了来晒证" + System.nanoTime();
        ((EditText) send.findViewById(ResId.notename)).setText(title);
        ((EditText) send.findViewById(ResId.noteprescription)).setText("两科都过了");
        send.findViewById(ResId.bar_right).performClick();
        assertTrue(ForumTests.waitFor(send::isFinishing));

        // onRefresh reloads the list. The new topic may take a while to appear, so the test waits
        // for its title.
        list.onRefresh();
        assertTrue(ForumTests.waitFor(() -> lists(list, title)));
        // Scans backwards from the last loaded topic. lists() has already proved the title is
        // present, so the scan stops on it.
        int position = list.values.size() - 1;
        while (!title.equals(list.values.get(position).getTitle())) {
            position--;
        }
        // The header count is added because ListView click positions count header rows before
        // topics.
        list.xListView.performItemClick(null, position + list.xListView.getHeaderViewsCount(), 0);
        assertEquals(list.values.get(position).getId(),
                ForumTests.nextStartedActivity().getIntExtra("topicId", 0));
    }

    @Test
    public void theTeacherFilterListsOnlyThatTeachersTopics() throws Exception {
        int userId = ForumTests.signIn();
        // A topic the user posts in category 157 must not appear in this list, while a known topic
        // does.
        ForumTests.post("http://bbs.learning.example/topic/send", "userId", String.valueOf(userId), "appType", "1",
                "title", "作业第三题怎么做", "content", "求讲解", "categoryId", "157");
        final TopicListActivity list = openFromHome(7);
        assertEquals(View.VISIBLE, list.findViewById(ResId.shaixuan_teacher_layout).getVisibility());
        assertTrue(lists(list, "综合素质作文怎么写才能拿高分？"));
        assertTrue(!lists(list, "作业第三题怎么做"));

        list.findViewById(ResId.shaixuan_teacher_layout).performClick();
        assertTrue(ForumTests.waitFor(() -> list.shaiXuanTeacerPop != null));
        ListView teachers = (ListView) list.shaiXuanTeacerPop.getContentView().findViewById(ResId.pop_list_lv);
        // The teacher popup offers two entries. Position 1 selects teacher "9003", whose label
        // replaces the filter text.
        assertEquals(2, teachers.getCount());
        teachers.performItemClick(null, 1, 1);
        assertEquals("9003", list.teacherId);
        assertEquals("李老师", list.shaixuanSelectTv.getText().toString());
        // After filtering, exactly one topic remains, and its author id is 9003.
        assertTrue(ForumTests.waitFor(() -> list.values.size() == 1 && list.values.get(0).getUserId() == 9003));
    }

    @Test
    public void theClassifyPopupSwitchesTheListToAnotherCategory() throws Exception {
        // A type-5 category with id 0 is built directly, so the list opens without going through
        // home.
        KjbCategory best = new KjbCategory(0, "精华", 0, 1);
        best.setType(5);
        ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class,
                new Intent().putExtra("category_bean", best));
        final TopicListActivity list = loaded(controller);
        assertTrue(lists(list, "各省教师资格证考试时间汇总（笔试、面试、报名）"));
        assertTrue(!lists(list, "教育知识与能力：记忆口诀分享"));

        list.findViewById(ResId.rl_classify).performClick();
        // rl_classify shows postpopupwindow. Its first entry is the whole-community choice.
        PopupWindow popup = list.postpopupwindow;
        assertTrue(popup.isShowing());
        ListView choices = (ListView) popup.getContentView().findViewById(ResId.pop_list_lv);
        assertEquals("答疑社区", choices.getItemAtPosition(0));
        choices.performItemClick(null, 0, 0);
        Intent all = ForumTests.nextStartedActivity();
        // The popup's choice starts an intent that is fed back into the same activity through
        // newIntent. The existing screen must then switch its title and topics.
        controller.newIntent(all);

        assertEquals("答疑社区", ((TextView) list.findViewById(ResId.bar_title)).getText().toString());
        assertTrue(ForumTests.waitFor(() -> lists(list, "教育知识与能力：记忆口诀分享")));
    }
}
