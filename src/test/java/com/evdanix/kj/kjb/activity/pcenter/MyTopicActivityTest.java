/*
 * Checks the my-topics screen. Two topics posted for the signed-in user must be listed and stored
 * in MyTopicDao, and tapping one must open NewsDetailActivity with its id. With no active network,
 * a new screen must show the offline toast and still list both topics. A load more that fails must
 * ask for the same page again.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.evdanix.kj.kjb.db.MyTopicDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest {

    @Test
    public void myTopicsListWhatTheUserPostedAndStayReadableOffline() throws Exception {
        int userId = ForumTests.signIn();
        JSONObject older = ForumTests.post("http://bbs.learning.example/topic/send", "userId", String.valueOf(userId),
                "appType", "1", "title", "第一次发帖", "content", "大家好", "categoryId", "151");
        ForumTests.post("http://bbs.learning.example/topic/send", "userId", String.valueOf(userId),
                "appType", "1", "title", "笔试心得", "content", "分享一下", "categoryId", "154");

        final MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        assertTrue(ForumTests.waitFor(() -> mine.myTopicAdapter != null && mine.myTopicAdapter.getCount() == 2));
        assertEquals(2, MyTopicDao.getMyTopicByPsAndPd(20, 1).size());
        // Header views come before the rows in listViewLv, so a click position is the header count
        // plus the adapter index.
        int header = mine.listViewLv.getHeaderViewsCount();
        // The order of the two topics is not asserted, so the older one's index is found by
        // comparing ids.
        int olderAt = mine.myTopicAdapter.getItem(0).getId() == older.getJSONObject("resInfo").getInt("id") ? 0 : 1;
        assertEquals("第一次发帖", mine.myTopicAdapter.getItem(olderAt).getTitle());
        // Clicks the older topic's row.
        mine.listViewLv.performItemClick(null, header + olderAt, 0);
        Intent page = ForumTests.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(older.getJSONObject("resInfo").getInt("id"), page.getIntExtra("topicId", 0));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyTopicActivity offline = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        assertTrue(ForumTests.toastShown("网络不可用，请检查网络设置"));
        // Right after the toast, the offline screen lists two topics, the same count MyTopicDao
        // held.
        assertEquals(2, offline.myTopicAdapter.getCount());
    }

    @Test
    public void loadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        // 21 topics: one full page of 20 and one more.
        int userId = ForumTests.freshServerWith21OfEach();
        final MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        ForumTests.assertFailedLoadMoreAsksForTheSamePage(userId, mine::onLoadMore,
                () -> mine.myTopicAdapter == null ? 0 : mine.myTopicAdapter.getCount());
    }
}
