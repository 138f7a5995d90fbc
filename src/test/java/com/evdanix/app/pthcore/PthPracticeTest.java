/*
 * Checks the practice-by-type path from the home tile down to one row. A result is submitted for a
 * logged-in user before the home activity is built. The double-syllable tile's intent then opens
 * the practice screen, and the test polls its fragments for the type-2 list. The first row must
 * show the submitted score, the time and the section's full mark. A tap on the row must start the
 * grid practice for that content.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.GroupDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's practice by type, on the shipped question bank and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthPracticeTest {

    /**
     * A fresh application per test instance, the context for the login record, the DAOs and the
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started once; the submit call and every screen below go to this server.
        StubServer.start();
    }

    @Test
    public void theHomeTileOpensThePracticeOfItsTypeWithTheUsersScoresAndARowOpensItsPractice() throws Exception {
        User user = new User();
        user.setId(77);
        user.setUsername("mei");
        user.setVip("0");
        // User 77 must be saved before the home screen loads, because the score shown in the row
        // is the one submitted for this id.
        LoginRecord.save(app, user, "secret1");
        // the double-syllable practice: the second group of module 2, its first content scored 18.5
        List<PTHGroup> groups = GroupDao.getInstance().getGroupIdByModuleSortByOrder(app, 2);
        List<PTHContent> contents = ContentDao.getInstance().getByModuleSortByOrder(app, groups.get(1).getId());
        // Submits 18.5 points and 95 seconds for the first content; 95 s is what appears below as
        // 1分35秒, one minute and 35 seconds.
        MandarinApi.getService().submitExerciseResult(groups.get(1).getId(), contents.get(0).getId(), 77, 18.5, 95)
                .blockingFirst();

        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        // The home fragment sits in pth_container, and its tiles live in a child fragment that
        // appears only later, hence the poll.
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = homeFragment.getChildFragmentManager().getFragments().get(0);
        // Tapping this tile is expected to start the practice screen whose intent is popped next.
        page.getView().findViewById(R.id.prime_linear_syj).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();

        PTHExamPracticeActivity practice = Robolectric.buildActivity(PTHExamPracticeActivity.class, tile).setup().get();
        assertEquals("双音节", ((TextView) practice.findViewById(R.id.tv)).getText().toString());
        // A one-slot array so the polling lambda can hand the found list out, since a captured
        // local must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : practice.getSupportFragmentManager().getFragments()) {
                // Only the fragment whose arguments carry PRACTICE_TYPE_KEY 2 and whose view
                // already exists is used; other type pages may be present too.
                if (f.getArguments().getInt("PRACTICE_TYPE_KEY") == 2 && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.pth_rv_exam_content);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        assertEquals(contents.size(), list[0].getAdapter().getItemCount());
        // Each poll lays the list out again so the row views exist, then waits until the first row
        // shows the submitted 18.5.
        await(() -> {
            list[0].measure(0, 0);
            list[0].layout(0, 0, 1000, 4000);
            return "18.5".equals(((TextView) list[0].getChildAt(0).findViewById(R.id.textView36)).getText().toString());
        });
        assertEquals("用时：1分35秒", ((TextView) list[0].getChildAt(0).findViewById(R.id.textView37)).getText().toString());
        // The full mark shown is 20 for this section.
        assertEquals("满分：20分", ((TextView) list[0].getChildAt(0).findViewById(R.id.textView35)).getText().toString());

        list[0].getChildAt(0).performClick();
        // The row's start is popped from the application's shadow.
        Intent row = shadowOf(app).getNextStartedActivity();
        assertEquals(PTHPracticeActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(contents.get(0).getId(), row.getLongExtra("CONTENT_ID_INTENT_KEY", 0));
        assertEquals(2, row.getIntExtra("PRACTICE_TYPE_KEY", 0));
    }
}
