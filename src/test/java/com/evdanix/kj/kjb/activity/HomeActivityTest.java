/*
 * Robolectric tests for the forum home screen, run end to end. Each test builds HomeActivity with
 * open() and waits on categories_guolv through ForumTests.waitFor. It then reads list rows through
 * row(), or taps views and checks the intent that ForumTests.nextStartedActivity hands back.
 * Sign-in state and the stored category rows are set through ForumTests and DB before the activity
 * is built, because the activity reads them while open() runs its lifecycle. The four tests cover
 * the server-loaded categories, local categories, posting a question, and the reply notice.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.topic.SendNewsActivity;
import com.evdanix.kj.kjb.activity.topic.TopicListActivity;
import com.evdanix.kj.kjb.db.CategoryDao;
import com.evdanix.kj.kjb.db.DB;
import com.evdanix.kj.kjb.entity.KjbCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * setup() drives the activity through create, start and resume. So anything done in onResume
     * has already happened when this returns, and the reply-notice test relies on that.
     */
    private static HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Inflates a fresh row from the list's adapter, with no convertView, instead of reading a
     * laid-out child. This works whether or not the ListView has drawn its children. The position
     * is the ListView's own adapter position.
     */
    private static String row(HomeActivity home, int position, int id) {
        ListView list = (ListView) home.findViewById(ResId.kjb_home_lv);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesComeFromTheServerWithTheBestFirstAndAreKeptForNextTime() throws Exception {
        // Categories come from the server in this test, so the stub server starts before the
        // activity asks for them.
        server.StubServer.start();
        final HomeActivity home = open();

        // Loading is asynchronous, so the test waits for eight filtered categories before reading
        // rows 0 and 1. Each row has its own name and description views.
        assertTrue(ForumTests.waitFor(() -> home.categories_guolv.size() == 8));
        assertEquals("精华", row(home, 0, ResId.kjb_item_home_name_tv));
        assertEquals("那些被大家热捧的话题", row(home, 0, ResId.kjb_item_home_des_tv));
        assertEquals("求助", row(home, 1, ResId.kjb_item_home_name_tv));
        assertEquals("一人有感，全帮支援", row(home, 1, ResId.kjb_item_home_des_tv));
        // Waits separately for the stored copy. It holds seven categories under gid 1 while eight
        // rows show, and the save may finish after the list does.
        assertTrue(ForumTests.waitFor(() -> CategoryDao.getCategoryIdByGid(1).size() == 7));

        ((ListView) home.findViewById(ResId.kjb_home_lv)).performItemClick(null, 1, 1);
        Intent list = ForumTests.nextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(151, ((KjbCategory) list.getSerializableExtra("category_bean")).getId());
        assertTrue(list.getBooleanExtra("IsShowSendBt", false));
    }

    @Test
    public void categoriesInTheLocalTableShowWithoutAskingTheServer() throws Exception {
        // The stub server is never started here. The saved category has id 152 and gid 1, and the
        // description asserted later is not among the constructor arguments.
        DB.getDB().save(new KjbCategory(152, "本地吐槽", 0, 1));
        HomeActivity home = open();

        // Checked right after setup() with no wait, so the local rows must be in place by the end
        // of the lifecycle: one fixed entry plus the saved one at row 1.
        assertEquals(2, home.categories_guolv.size());
        assertEquals("本地吐槽", row(home, 1, ResId.kjb_item_home_name_tv));
        assertEquals("那些犀利的口水话", row(home, 1, ResId.kjb_item_home_des_tv));
    }

    @Test
    public void askingNeedsASignedInUser() throws Exception {
        // Signed out, tapping kjb_home_yjtw_layout shows popDialog. Confirming it closes the
        // dialog and starts LoginActivity.
        ForumTests.signOut();
        HomeActivity home = open();
        home.findViewById(ResId.kjb_home_yjtw_layout).performClick();
        assertTrue(home.popDialog.isShowing());
        home.popDialog.getContentView().findViewById(ResId.pop_confirm_tv).performClick();
        assertFalse(home.popDialog.isShowing());
        assertEquals(LoginActivity.class.getName(), ForumTests.nextStartedActivity().getComponent().getClassName());

        ForumTests.signIn();
        // A new activity is opened after signing in, and the categories are loaded before the tap.
        // The tap must then start SendNewsActivity with int extra "category" set to 151.
        final HomeActivity signedIn = open();
        assertTrue(ForumTests.waitFor(() -> signedIn.categories_guolv.size() == 8));
        signedIn.findViewById(ResId.kjb_home_yjtw_layout).performClick();
        Intent send = ForumTests.nextStartedActivity();
        assertEquals(SendNewsActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(151, send.getIntExtra("category", 0));
    }

    @Test
    public void onResumeTellsOfRepliesToTheUsersTopics() throws Exception {
        // Two accounts are used. The signed-in user posts a topic in category 151 and the
        // registered helper replies to it, so the reply counts as a reply to the user's topic.
        int helper = ForumTests.register().getId();
        int userId = ForumTests.signIn();
        int topicId = ForumTests.post("http://bbs.learning.example/topic/send", "userId", String.valueOf(userId),
                "appType", "1", "title", "谁能讲讲教育学", "content", "求助", "categoryId", "151")
                .getJSONObject("resInfo").getInt("id");
        ForumTests.post("http://bbs.learning.example/topic/reply", "userId", String.valueOf(helper),
                "topicId", String.valueOf(topicId), "content", "我来", "type", "0", "floorNo", "0", "replyId", "0");
        // commit() writes the notice flag at once, so onResume inside open() already sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("shareName", 0).edit()
                .putBoolean("isReceverReplyMe", true).commit();

        HomeActivity home = open();

        // Exactly one reply was posted above, so both the toast text and replyNum carry the count
        // 1.
        assertTrue(ForumTests.toastShown("您有1条回复"));
        assertEquals(1, home.replyNum);
    }
}
