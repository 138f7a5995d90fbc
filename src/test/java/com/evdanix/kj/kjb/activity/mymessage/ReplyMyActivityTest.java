/*
 * Checks the screen listing replies to the signed-in user's topics, using the stub server through
 * ForumTests. A reply from another account must appear in replyMyAdapter, and a signed-out user
 * must be sent to LoginActivity. A load more that fails must ask for the same page again.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import com.evdanix.kj.kjb.ForumTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.bean.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReplyMyActivityTest {

    @Test
    public void aReplyToTheUsersTopicIsListed() throws Exception {
        // Registering this account does not sign it in; the session belongs to the account that
        // signIn creates next.
        User other = ForumTests.register();
        String userId = String.valueOf(ForumTests.signIn());
        // The new topic's id is read from resInfo in the send reply.
        String topicId = ForumTests.post("http://bbs.learning.example/topic/send", "userId", userId, "appType", "1",
                "title", "求助：面试怎么准备", "content", "谢谢", "categoryId", "151")
                .getJSONObject("resInfo").getString("id");
        // The other account replies to the signed-in user's topic.
        ForumTests.post("http://bbs.learning.example/topic/reply", "userId", String.valueOf(other.getId()),
                "topicId", topicId, "content", "多练试讲", "type", "0", "floorNo", "0", "replyId", "0",
                "voiceSeconds", "0", "picCount", "0");

        final ReplyMyActivity replies = Robolectric.buildActivity(ReplyMyActivity.class).setup().get();
        // The adapter is created only after the asynchronous load, so waitFor polls the main
        // looper for up to 6 s.
        assertTrue(ForumTests.waitFor(() -> replies.replyMyAdapter != null));
        assertEquals(1, replies.replyMyAdapter.getCount());
        assertEquals(other.getUsername(), replies.replyMyAdapter.getItem(0).getReplyUserName());
        assertEquals("多练试讲", replies.replyMyAdapter.getItem(0).getReplyContent());
        assertEquals(Integer.parseInt(topicId), replies.replyMyAdapter.getItem(0).getTopicId());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        // The session is static, so a user left by an earlier test is cleared first.
        ForumTests.signOut();
        ReplyMyActivity replies = Robolectric.buildActivity(ReplyMyActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), ForumTests.nextStartedActivity().getComponent().getClassName());
        assertTrue(replies.isFinishing());
    }

    @Test
    public void loadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        // 21 replies: one full page of 20 and one more.
        int userId = ForumTests.freshServerWith21OfEach();
        final ReplyMyActivity replies = Robolectric.buildActivity(ReplyMyActivity.class).setup().get();
        // The count reads 0 until the adapter exists.
        ForumTests.assertFailedLoadMoreAsksForTheSamePage(userId, replies::onLoadMore,
                () -> replies.replyMyAdapter == null ? 0 : replies.replyMyAdapter.getCount());
    }
}
