/*
 * Checks another user's space, opened with a "bundle" extra that carries the user id under
 * "intValue" and the name under "stringValue". The screen must show the name, the topic count text
 * and the topics, and the back icon must finish it. After a load more fails, tapping the list
 * footer must ask for the same page again.
 */
package com.evdanix.kj.kjb.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HeCenterActivityTest {

    @Test
    public void anotherUsersSpaceShowsTheirNameTopicCountAndTopics() throws Exception {
        // No post call starts the server here, so it is started directly.
        server.StubServer.start();
        Bundle bundle = new Bundle();
        // The server's data is expected to give this user one topic, 25101.
        bundle.putInt("intValue", 9003);
        bundle.putString("stringValue", "李老师");
        final HeCenterActivity space = Robolectric.buildActivity(HeCenterActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        // The name is shown at once, from the extra.
        assertEquals("李老师", ((TextView) space.findViewById(ResId.imglistview_user_name_tv)).getText().toString());
        assertTrue(ForumTests.waitFor(() -> space.myTopicAdapter != null
                && "共1个帖子".equals(((TextView) space.findViewById(ResId.imgListView_tpoicnum_tv)).getText().toString())));
        assertEquals(1, space.myTopicAdapter.getCount());
        assertEquals(25101, space.myTopicAdapter.getItem(0).getId());

        space.findViewById(ResId.imgListView_back_itv).performClick();
        assertTrue(space.isFinishing());
    }

    @Test
    public void loadMoreThatFailsAsksForTheSamePageWhenTappedAgain() throws Exception {
        int userId = ForumTests.freshServerWith21OfEach();
        Bundle bundle = new Bundle();
        // Only the id is passed here; no name is given.
        bundle.putInt("intValue", userId);
        final HeCenterActivity space = Robolectric.buildActivity(HeCenterActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // The footer exists only after the first load, and tapping it drives load more.
        assertTrue(ForumTests.waitFor(() -> space.xListViewFooter != null));
        ForumTests.assertFailedLoadMoreAsksForTheSamePage(userId, () -> space.xListViewFooter.performClick(),
                () -> space.myTopicAdapter.getCount());
    }
}
