/*
 * Checks the order in which ExamGroupPresenter emits a paper's title groups. A lambda stands in
 * for the view and records the size of each list that the presenter's titles subject sends out.
 */
package com.evdanix.app.pthcore.activity.exam;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;

/** A paper's title groups, as ExamGroupPresenter hands them to its view (no screen implements that package-private view yet). */
@RunWith(RobolectricTestRunner.class)
public class ExamGroupPresenterTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void aPapersTitleGroupsComeInTheirPartsOrder() throws Exception {
        List<Integer> sizes = new ArrayList<>();
        // The contract's one method receives the presenter. Subscribing there records each emitted
        // list's size in the order it arrives.
        TitleListContract.Presenter view = presenter -> presenter.getTitlesSubject().subscribe(titles -> sizes.add(titles.size()));
        // Title type 202 makes the presenter ask the stub server, so the lists arrive later.
        new ExamGroupPresenter(view).selectTitleType(202);
        // Waits for exactly three emissions; a fourth would only show up in the list equality
        // check.
        await(() -> sizes.size() == 3);
        // the second set of monosyllables, then the phrases, then the essay
        assertEquals(Arrays.asList(6, 6, 4), sizes);
    }
}
