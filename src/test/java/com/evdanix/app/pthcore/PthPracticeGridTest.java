/*
 * Drives the listen/read practice grid in Robolectric against the server that StubServer starts
 * once per class. The first test builds the grid from the intent a practice-list row sends and
 * checks its title, cell count and column count. It then taps play and polls cell colours to see
 * playback move from title to title, and checks what the practice button hands to the test loader.
 * The second test checks the repeat button's toast for a content with no titles. The third walks
 * the guide: each step's activity is built from the intent the previous one fired, ending in one
 * test holding all three contents' titles.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.activity.practice.PTHGuideActivity;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.GroupDao;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.view.guide.GuideView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The listen/read practice grid and the new-user guide that leads through it. */
@RunWith(RobolectricTestRunner.class)
public class PthPracticeGridTest {

    /**
     * A fresh application per test instance; it is the context for the DAOs, intents, resources
     * and the files written below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, so every screen built here can reach the server's
     * endpoints.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Measures and lays the list out at 1000 by 4000 pixels so the RecyclerView binds and attaches
     * its cells, then reads the text colour of the character in the given cell. The layout is
     * repeated on every call, which lets it serve as a poll inside await and catch rebinding after
     * playback changes a cell.
     */
    private static int playingColor(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // findViewByPosition returns null for a cell outside the laid-out area, so only cells
        // within the first 4000 pixels can be read; positions 0 and 1 are enough here.
        return ((TextView) grid.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.pth_tv_practice_content_char)).getCurrentTextColor();
    }

    @Test
    public void aPracticeRowsGridPlaysEachTitlesLocalAudioInTurnAndStartsItsTest() throws Exception {
        // the intent a row of the single-syllable practice list sends (PthPracticeTest follows the list to it)
        List<PTHGroup> groups = GroupDao.getInstance().getGroupIdByModuleSortByOrder(app, 2);
        // The first content of the first group of module 2 in sort order; the bank must hold at
        // least one group and one content there.
        PTHContent first = ContentDao.getInstance().getByModuleSortByOrder(app, groups.get(0).getId()).get(0);
        // IM_SOURCE 3 and PRACTICE_TYPE_KEY 1 are expected back unchanged in the test intent at
        // the end, so they must agree with those assertions.
        Intent row = new Intent(app, PTHPracticeActivity.class).putExtra("IM_SOURCE", 3)
                .putExtra("CONTENT_ID_INTENT_KEY", first.getId()).putExtra("PRACTICE_TYPE_KEY", 1)
                .putExtra("PRACTICE_IS_SHOW_TEST", true).putExtra("TITLE_NAME_KEY", first.getTitle());
        // Read back from the intent so the titles are loaded for exactly the id the activity will
        // receive.
        long contentId = row.getLongExtra("CONTENT_ID_INTENT_KEY", 0);
        // At least two titles are needed, because the loop below indexes titles 0 and 1.
        List<PTHTitle> titles = new TitleDao().getTitleByContentId(app, contentId);

        // the audio package is installed and holds the first two titles' files
        PthBaseUtils.setSecondPackageVersion(app, "1");
        // The directory suffix repeats the version string set just above; the two together make up
        // the installed package the comment above describes.
        new File(PthBaseUtils.getPackageDir(app) + "1").mkdirs();
        // Only two files are created, which is enough to see playback pass from cell 0 to cell 1.
        for (int i = 0; i < 2; i++) {
            String url = titles.get(i).getAudio_url();
            // The file name is the last segment of the audio URL, so ".../x/b.mp3" becomes
            // "b.mp3", placed under the root path plus the sub-directory name.
            File audio = new File(PthBaseUtils.getRootPath(app) + PthBaseUtils.getSubDirName(app),
                    url.substring(url.lastIndexOf('/') + 1));
            // createNewFile returns false for an existing file, so this also fails if the two
            // titles share one file name.
            assertTrue(audio.createNewFile());
            // Gives that path a 1000 ms duration and no preparation delay in ShadowMediaPlayer, so
            // the shadow player completes after one simulated second; that completion is what
            // moves playback on to the next cell.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }

        PTHPracticeActivity grid = Robolectric.buildActivity(PTHPracticeActivity.class, row).setup().get();
        RecyclerView cells = grid.findViewById(R.id.pth_rv_practice_content);
        assertEquals(row.getStringExtra("TITLE_NAME_KEY"),
                ((TextView) grid.findViewById(R.id.pth_tv_practice_title)).getText().toString());
        // One cell per title.
        assertEquals(titles.size(), cells.getAdapter().getItemCount());
        // Seven columns for this practice row, against the five the guide's first step shows
        // below.
        assertEquals(7, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());

        // The colour the playing cell's character turns, as the polls below require.
        int red = app.getResources().getColor(R.color.pthcolor1);
        grid.findViewById(R.id.pth_iv_practice_play_state).performClick();
        // The first poll waits for cell 0 to light up; the second, below it, needs cell 1 lit and
        // cell 0 no longer lit, so both colours change together once the first file completes.
        await(() -> playingColor(cells, 0) == red);
        // the first title ends: the second plays
        await(() -> playingColor(cells, 1) == red && playingColor(cells, 0) != red);

        grid.findViewById(R.id.pth_iv_practice_lianxi).performClick();
        // Pops the most recent started intent, so a second call would not return the same one.
        Intent test = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImTestLoadingActivity.class.getName(), test.getComponent().getClassName());
        // The content id travels on to the loader under ISE_ID_INTENT_KEY instead of its original
        // key.
        assertEquals(contentId, test.getLongExtra("ISE_ID_INTENT_KEY", 0));
        assertEquals(3, test.getIntExtra("IM_SOURCE", 0));
        assertEquals(1, test.getIntExtra("PRACTICE_TYPE_KEY", 0));
        // The grid closes itself once it has launched the test.
        assertTrue(grid.isFinishing());
    }

    /**
     * Content id 999999 is expected to have no titles in the bank, so the repeat button has
     * nothing to play.
     */
    @Test
    public void repeatOnAContentWithoutTitlesSaysThereIsNoData() {
        Intent row = new Intent(app, PTHPracticeActivity.class).putExtra("IM_SOURCE", 3)
                .putExtra("CONTENT_ID_INTENT_KEY", 999999L).putExtra("PRACTICE_TYPE_KEY", 1);
        PTHPracticeActivity grid = Robolectric.buildActivity(PTHPracticeActivity.class, row).setup().get();

        grid.findViewById(R.id.pth_iv_practice_play_xunhuan).performClick();
        // Runs the main looper's pending tasks so the toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theGuideLeadsThroughItsThreeContentsToTheTestOfAllTheirTitles() throws Exception {
        // Built with no extras; the guide's own button decides where the walk starts.
        PTHGuideActivity guide = Robolectric.buildActivity(PTHGuideActivity.class).setup().get();
        guide.findViewById(R.id.pth_tv_guide_button).performClick();
        // The first step opens the content the DAO lists as guide step 1.
        Intent step1 = shadowOf(guide).getNextStartedActivity();
        assertEquals(ContentDao.getInstance().getContentByGuide(app, 1).getId(),
                step1.getLongExtra("CONTENT_ID_INTENT_KEY", 0));

        // visible() attaches the window, which the overlay awaited below needs in order to be
        // added to the content frame.
        PTHPracticeActivity grid = Robolectric.buildActivity(PTHPracticeActivity.class, step1).setup().visible().get();
        assertEquals(5, ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.pth_rv_practice_content))
                .getLayoutManager()).getSpanCount());
        TextView next = grid.findViewById(R.id.pth_tv_practice_lianxi);
        // The label check uses the text view, while the click further down goes to the image view
        // beside it.
        assertEquals("下一步", next.getText().toString());
        ViewGroup content = grid.findViewById(android.R.id.content);
        // Polls until the topmost child of android.R.id.content is a GuideView, that is, until the
        // overlay sits above the grid's layout.
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof GuideView);

        grid.findViewById(R.id.pth_iv_practice_lianxi).performClick();
        Intent step2 = shadowOf(grid).getNextStartedActivity();
        assertEquals(PTHPracticeActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals(ContentDao.getInstance().getContentByGuide(app, 2).getId(),
                step2.getLongExtra("CONTENT_ID_INTENT_KEY", 0));
        // Each step advances the practice type: 2 here, then 3 for the passage.
        assertEquals(2, step2.getIntExtra("PRACTICE_TYPE_KEY", 0));

        // the second step's next leads to the passage, whose next is the test of the three steps' titles
        grid = Robolectric.buildActivity(PTHPracticeActivity.class, step2).setup().visible().get();
        grid.findViewById(R.id.pth_iv_practice_lianxi).performClick();
        Intent step3 = shadowOf(grid).getNextStartedActivity();
        assertEquals(3, step3.getIntExtra("PRACTICE_TYPE_KEY", 0));
        long passage = step3.getLongExtra("CONTENT_ID_INTENT_KEY", 0);
        assertEquals(ContentDao.getInstance().getContentByGuide(app, 3).getId(), passage);
        grid = Robolectric.buildActivity(PTHPracticeActivity.class, step3).setup().visible().get();
        grid.findViewById(R.id.pth_iv_practice_lianxi).performClick();
        Intent test = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImTestLoadingActivity.class.getName(), test.getComponent().getClassName());
        // The extra is a raw Serializable, hence the unchecked cast allowed on the method.
        List<PTHTitle> titles = (List<PTHTitle>) test.getSerializableExtra("ISE_DATA_INTENT_KEY");
        // The total must equal the sum of the three contents' titles, so no step's titles are
        // dropped or counted twice.
        assertEquals(new TitleDao().getTitleByContentId(app, step1.getLongExtra("CONTENT_ID_INTENT_KEY", 0)).size()
                + new TitleDao().getTitleByContentId(app, step2.getLongExtra("CONTENT_ID_INTENT_KEY", 0)).size()
                + new TitleDao().getTitleByContentId(app, passage).size(), titles.size());
        // The passage's titles come last in the combined list.
        assertEquals(passage, titles.get(titles.size() - 1).getContent_id());
    }
}
