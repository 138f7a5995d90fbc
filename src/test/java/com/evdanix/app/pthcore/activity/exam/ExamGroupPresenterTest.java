package com.evdanix.app.pthcore.activity.exam;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        TitleListContract.Presenter view = presenter -> presenter.getTitlesSubject().subscribe(titles -> sizes.add(titles.size()));
        new ExamGroupPresenter(view).selectTitleType(202);
        for (int i = 0; i < 100 && sizes.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // the second set of monosyllables, then the phrases, then the essay
        assertEquals(Arrays.asList(6, 6, 4), sizes);
    }
}
