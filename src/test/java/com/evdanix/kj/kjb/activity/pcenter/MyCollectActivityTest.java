/*
 * Checks the collections screen against the stub server. Collected topics must be listed newest
 * first and stored in MyCollectDao, and edit mode lets a topic be taken out through the confirm
 * pop. A signed-out user must be sent to login, and a load more that fails must ask for the same
 * page again.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.db.MyCollectDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.com.ssx.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void collectionsListWhatTheUserCollectedAndATopicCanBeTakenOut() throws Exception {
        String userId = String.valueOf(ForumTests.signIn());
        // 25101 is collected first and 24380 second, so 24380 is the latest collection.
        ForumTests.post("http://bbs.learning.example/topic/collect", "userId", userId, "topicId", "25101", "collect", "1");
        ForumTests.post("http://bbs.learning.example/topic/collect", "userId", userId, "topicId", "24380", "collect", "1");

        final MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        assertTrue(ForumTests.waitFor(() -> collects.myCollectAdapter != null && collects.myCollectAdapter.getCount() == 2));
        // the latest collected first
        assertEquals(24380, collects.myCollectAdapter.getItem(0).getId());
        assertEquals(25101, collects.myCollectAdapter.getItem(1).getId());
        // The local store holds the same two rows when asked for page size 20, page 1.
        assertEquals(2, MyCollectDao.getMyCollectByPsAndPd(20, 1).size());

        // The right bar switches to edit mode, and its text turns into "完成".
        collects.rightBar.performClick();
        assertEquals("完成", collects.rightBar.getText().toString());
        // A row for position 0, topic 24380, is built straight from the adapter; its cancel button
        // opens confirmConcelCollectPop.
        View row = collects.myCollectAdapter.getView(0, null, collects.listViewLv);
        row.findViewById(ResId.item_collect_cancel_tv).performClick();
        collects.confirmConcelCollectPop.getContentView().findViewById(ResId.pop_confirm_tv).performClick();

        // After confirming, the adapter, the local store and the server each keep only 25101.
        assertTrue(ForumTests.waitFor(() -> collects.myCollectAdapter.getCount() == 1));
        assertEquals(25101, collects.myCollectAdapter.getItem(0).getId());
        assertEquals(25101, MyCollectDao.getMyCollectByPsAndPd(20, 1).get(0).getId());
        assertEquals(1, ForumTests.post("http://bbs.learning.example/topic/myCollects", "userId", userId,
                "pageSize", "20", "pageIndex", "1").getJSONArray("resInfo").length());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        // This test makes no post call, and post is what starts the server, so the server is
        // started here.
        server.StubServer.start();
        ForumTests.signOut();
        MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), ForumTests.nextStartedActivity().getComponent().getClassName());
        assertTrue(collects.isFinishing());
    }

    @Test
    public void loadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        // 21 collections: one full page of 20 and one more.
        int userId = ForumTests.freshServerWith21OfEach();
        final MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ForumTests.assertFailedLoadMoreAsksForTheSamePage(userId, collects::onLoadMore,
                () -> collects.myCollectAdapter == null ? 0 : collects.myCollectAdapter.getCount());
    }
}
