/*
 * Covers two picture pagers that share a RadioGroup of page dots. ShowLocalPicListActivity is fed
 * file paths and a start index, and ShowImageArrayActivity is fed web addresses whose pictures
 * appear later. Each test checks that the checked dot follows the ViewPager's current page. The
 * pager must then finish, by a back press in the first test and by a single tap on a picture in
 * the second. The checked helper reads one dot so the assertions stay short.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.view.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureViewersTest {

    /**
     * Assumes the group holds one RadioButton per page in page order; a non-RadioButton child at
     * index i would throw ClassCastException.
     */
    private static boolean checked(RadioGroup dots, int i) {
        return ((RadioButton) dots.getChildAt(i)).isChecked();
    }

    @Test
    public void theLocalPicturePagerPagesAndLeavesOnBack() throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        // The assertions only cover paging, so each file just has to exist in the app's files
        // directory and holds a single byte.
        for (String name : Arrays.asList("a.jpg", "b.jpg")) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(1);
            }
            paths.add(f.getPath());
        }
        // vagerIndex 1 opens the second of the two pages, so dot 1 must start checked and the
        // pager's current item must be 1.
        final ShowLocalPicListActivity pager = Robolectric.buildActivity(ShowLocalPicListActivity.class,
                new Intent().putStringArrayListExtra("imgUriArray", paths).putExtra("vagerIndex", 1)).setup().get();
        RadioGroup dots = (RadioGroup) pager.findViewById(ResId.viewGroup);
        ViewPager viewPager = (ViewPager) pager.findViewById(ResId.ioc_viewpager);
        assertEquals(2, dots.getChildCount());
        assertEquals(1, viewPager.getCurrentItem());
        assertTrue(checked(dots, 1));

        // The dot assertions right after this call rely on the pager's page-change handling
        // running within setCurrentItem, without idling the looper.
        viewPager.setCurrentItem(0);
        assertTrue(checked(dots, 0));
        assertFalse(checked(dots, 1));

        pager.onBackPressed();
        assertTrue(ForumTests.waitFor(pager::isFinishing));
    }

    @Test
    public void thePicturePagerShowsTheAddressesPicturesAndATapOnOneClosesIt() throws Exception {
        server.StubServer.start();
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(
                "http://bbs.learning.example/emoji/emoji_001.png", "http://bbs.learning.example/emoji/emoji_002.png"));
        final ShowImageArrayActivity pager = Robolectric.buildActivity(ShowImageArrayActivity.class,
                new Intent().putStringArrayListExtra("imgUriArray", urls)).setup().get();
        // map holds the ZoomableImageView for each page index. Waiting until page 0 has both a
        // view and a drawable ensures the tap below lands on a loaded picture.
        assertTrue(ForumTests.waitFor(() -> pager.map.get(0) != null && pager.map.get(0).getDrawable() != null));
        assertTrue(checked((RadioGroup) pager.findViewById(ResId.viewGroup), 0));

        ZoomableImageView picture = pager.map.get(0);
        // A DOWN then an UP 50 ms later at the same point (50, 50) forms a single tap. Idling the
        // main looper for 500 ms lets any delayed tap handling run before the finish check.
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ForumTests.waitFor(pager::isFinishing));
    }
}
