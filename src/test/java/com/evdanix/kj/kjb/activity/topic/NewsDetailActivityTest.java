/*
 * Robolectric tests for NewsDetailActivity, the topic page shown in a WebView. open() starts the
 * stub server, builds the page and waits until postsContent belongs to the requested topicId.
 * shownPage() then fetches the HTML of the URL last loaded in the WebView, so the tests can check
 * rendered content. The tests reach the page through the study screen, a push, links inside the
 * page and the reply bar. They cover paused replies, replying to a reply, zan and collect, emoji
 * input, and walking back through followed topics.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.net.UrlBuilder;
import com.evdanix.kj.kjb.ui.PushToActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.main.StudyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Returns only once the loaded content's id matches page.topicId. This keeps later checks from
     * seeing a previous topic.
     */
    private static NewsDetailActivity open(Intent intent) throws Exception {
        server.StubServer.start();
        final NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertTrue(ForumTests.waitFor(() -> page.postsContent != null && page.postsContent.getId() == page.topicId));
        return page;
    }

    private static NewsDetailActivity open(int topicId) throws Exception {
        return open(new Intent().putExtra("topicId", topicId));
    }

    private static String shownPage(NewsDetailActivity page) throws Exception {
        // Robolectric's WebView records the URL but renders nothing. The page text is therefore
        // read by fetching that URL again.
        return ForumTests.get(shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void theStudyScreensSignUpLinkOpensItsLevelsTopic() throws Exception {
        ForumTests.signIn();
        // rl_more on the study screen starts NewsDetailActivity. That started intent is built
        // here, so the page gets exactly the extras the study screen sets.
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class,
                new Intent().putExtra("tab_choose", "PRIMARY").putExtra("home_navigation", "1")).setup().get();
        study.findViewById(R.id.rl_more).performClick();
        NewsDetailActivity page = open(ForumTests.nextStartedActivity());

        assertEquals(10718, page.topicId);
        assertTrue(shownPage(page).contains("报班咨询：中学学科知识精讲班"));
        assertEquals(View.VISIBLE, page.findViewById(ResId.jump_qq_iv).getVisibility());
        // Topic 10718 has replies paused. Sending text there produces only the paused-reply toast.
        page.responseEt.setText("想报班");
        page.findViewById(ResId.bt_send).performClick();
        assertEquals("此帖已暂停回复！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyToAReplyShowsOnTheTopicsPage() throws Exception {
        ForumTests.signOut();
        NewsDetailActivity page = open(25102);
        // Signed out, pressing send opens LoginActivity before anything is sent.
        page.findViewById(ResId.bt_send).performClick();
        assertEquals(LoginActivity.class.getName(), ForumTests.nextStartedActivity().getComponent().getClassName());

        ForumTests.signIn();
        Matcher link = Pattern.compile("kjb://reply\\?[^\"]*").matcher(shownPage(page));
        assertTrue(link.find());
        String url = link.group().replace("&amp;", "&");
        // The client must claim the link, returning true, and open the reply bar. The bar's hint
        // names the floor and author being answered.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url));
        assertEquals(View.VISIBLE, page.findViewById(ResId.news_detail_reply_layout).getVisibility());
        assertEquals("回复 2楼 阿花：", page.responseEt.getHint().toString());

        // The nanoTime suffix makes the reply text unique, so the page check cannot match a reply
        // left by an earlier run.
        String text = "口诀我也在背" + System.nanoTime();
        page.responseEt.setText(text);
        page.findViewById(ResId.bt_send).performClick();

        assertTrue(ForumTests.toastShown("回复成功"));
        assertEquals(View.GONE, page.findViewById(ResId.news_detail_reply_layout).getVisibility());
        // After a successful reply the bar hides. The reloaded page shows the hint prefix right
        // before the new text.
        assertTrue(shownPage(page).contains("回复 2楼 阿花：</span>" + text));
    }

    @Test
    public void zanOnceAndCollectThenUncollect() throws Exception {
        ForumTests.signIn();
        final NewsDetailActivity page = open(24380);
        final TextView zans = (TextView) page.findViewById(ResId.news_detail_zan_num_tv);
        final TextView collects = (TextView) page.findViewById(ResId.news_detail_collect_num_tv);
        // The counts are read before any tap, so the expected values are relative to whatever the
        // server already holds.
        final int zan = page.postsContent.getUpNum();
        final int collect = page.postsContent.getCollectCount();

        page.findViewById(ResId.news_detail_zan_layout).performClick();
        assertTrue(ForumTests.waitFor(() -> zans.getText().toString().equals(String.valueOf(zan + 1))));
        // A second zan from the same user is refused with a toast and adds nothing.
        page.findViewById(ResId.news_detail_zan_layout).performClick();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

        page.findViewById(ResId.news_detail_collect_layout).performClick();
        assertTrue(ForumTests.toastShown("收藏成功"));
        assertEquals(String.valueOf(collect + 1), collects.getText().toString());
        // Collect toggles. The second tap undoes the first, restoring the count and setting
        // getIsCollect back to 0.
        page.findViewById(ResId.news_detail_collect_layout).performClick();
        assertTrue(ForumTests.toastShown("已取消收藏"));
        assertEquals(String.valueOf(collect), collects.getText().toString());
        assertEquals(0, page.postsContent.getIsCollect());
    }

    @Test
    public void anEmojiTappedInThePanelGoesIntoTheReply() throws Exception {
        NewsDetailActivity page = open(25101);
        page.findViewById(ResId.news_detail_face_itv).performClick();
        assertEquals(View.VISIBLE, page.newsDetailFaceVpLayput.getVisibility());
        // The face grid is added after the panel opens, so the test waits for face_frag_gv. Item 2
        // inserts the third emoji code.
        assertTrue(ForumTests.waitFor(() -> page.findViewById(ResId.face_frag_gv) != null));

        GridView faces = (GridView) page.findViewById(ResId.face_frag_gv);
        faces.performItemClick(faces.getChildAt(2), 2, 2);
        assertTrue(ForumTests.waitFor(() -> page.responseEt.getText().toString().equals("[emoji_003]")));
    }

    @Test
    public void backWalksDownTheTopicsFollowedThenCloses() throws Exception {
        final NewsDetailActivity page = open(25101);
        // A topic URL built by UrlBuilder is left for the WebView to load, returning false. The
        // activity appends 25102 to toipcIds after 25101 and loads that topic's content.
        String related = UrlBuilder.getInstance().getNewsDetailUrl(25102, 0, 1);
        assertFalse(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, related));
        assertEquals(Arrays.asList(25101, 25102), page.toipcIds);
        assertTrue(ForumTests.waitFor(() -> page.postsContent.getId() == 25102));

        // With the WebView reporting history, the first back press returns to topic 25101 and
        // keeps the activity open. The second press closes it.
        shadowOf(page.webView).setCanGoBack(true);
        page.findViewById(ResId.bar_back).performClick();
        assertEquals(25101, page.topicId);
        assertTrue(ForumTests.waitFor(() -> page.postsContent.getId() == 25101));
        assertFalse(page.isFinishing());

        page.findViewById(ResId.bar_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPushedPostOpensItsTopic() throws Exception {
        // PushToActivity forwards push_id as the topicId of a NewsDetailActivity intent and
        // finishes itself.
        PushToActivity push = Robolectric.buildActivity(PushToActivity.class,
                new Intent().putExtra("push_id", 24380).putExtra("isRun", true)).setup().get();
        Intent opened = ForumTests.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(24380, opened.getIntExtra("topicId", 0));
        assertTrue(push.isFinishing());
    }
}
