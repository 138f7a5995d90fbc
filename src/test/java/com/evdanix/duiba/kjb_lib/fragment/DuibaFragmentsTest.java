/*
 * Hosts the library's emoji page and voice panel fragments in a bare FragmentActivity under
 * Robolectric and drives them through their real views. Each test registers a listener on its
 * fragment before adding it with add. It then finds child views through the fragment's view and
 * checks what the listener received. The voice test also reads the fragment's recodeTime and
 * voiceTimeTx fields directly, and it drains the main looper after every touch so work the
 * fragment posts to the main thread has run before the checks.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.duiba.kjb_lib.R.DrawableIds;
import com.evdanix.duiba.kjb_lib.R.ViewIds;
import com.evdanix.duiba.kjb_lib.entity.LuYin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam library's emoji page and voice panel in a host screen. */
@RunWith(RobolectricTestRunner.class)
public class DuibaFragmentsTest {

    /**
     * JUnit builds a new test object for each test, so every test gets its own freshly set-up host
     * screen with no fragments left from another test.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * commitNow attaches the fragment synchronously, so its view exists as soon as this returns.
     */
    private void add(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void anEmojiTapInsertsItsImage() {
        final EditText box = new EditText(host);
        FaceFragment lastPage = new FaceFragment(new FaceFragment.FaceFragmentListener() {
            public void onFaceClick(SpannableString face) {
                // Inserts at the cursor; the box starts empty, so its whole text ends up as just
                // the picked emoji's span.
                box.getText().insert(box.getSelectionStart(), face);
            }
        }, 4);
        // The page index goes both to the constructor and into the facePageIndex argument; index 4
        // is the last page.
        Bundle args = new Bundle();
        args.putInt("facePageIndex", 4);
        lastPage.setArguments(args);
        add(lastPage);

        GridView grid = lastPage.getView().findViewById(ViewIds.face_frag_gv);
        // the last page holds emoji 97..103
        assertEquals(7, grid.getAdapter().getCount());
        // Position 6 on a page that starts at 97 picks 97 + 6 = 103.
        grid.performItemClick(null, 6, 6);
        Editable text = box.getText();
        assertEquals("[emoji_103]", text.toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The span's drawable must have been created from the emoji_103 resource, which the shadow
        // records.
        assertEquals(DrawableIds.emoji_103, shadowOf(images[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void holdingRecordKeepsAClipOfAtLeastASecond() throws Exception {
        // Each listener call appends the clip on success and null otherwise, so the list keeps the
        // order of successes and failures.
        final List<LuYin> clips = new ArrayList<LuYin>();
        LuYinFragment voice = new LuYinFragment();
        voice.setLuYinListener(new LuYinFragment.LuYinListener() {
            public void luYinListenrt(boolean isSucess, LuYin luYin) {
                clips.add(isSucess ? luYin : null);
            }
        });
        add(voice);
        View record = voice.getView().findViewById(ViewIds.bt_recorder);

        press(record, MotionEvent.ACTION_DOWN);
        // Pressing down opens a dialog at once, before any recording time has passed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polls up to 40 rounds of 100 ms, about 4 s, until recodeTime passes 1.2, clearly over a
        // second, so the release lands in the kept case rather than the too-short one.
        for (int i = 0; i < 40 && voice.recodeTime < 1.2f; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        press(record, MotionEvent.ACTION_UP);
        LuYin clip = clips.get(0);
        // A clip a little over 1.2 s long is reported with a duration of 1 and shown as 1″ below.
        assertEquals(1, clip.getLuYinDurationn());
        assertTrue(clip.getLuYinSavePath().endsWith(".aac"));
        assertEquals(View.VISIBLE, voice.getView().findViewById(ViewIds.voice_play_ll).getVisibility());
        assertEquals("1″", voice.voiceTimeTx.getText().toString());

        // record again: the clip is dropped, and a tap too short keeps none
        voice.getView().findViewById(ViewIds.bt_repeat_layout).performClick();
        // The repeat button reports a failure, which the listener stores as null at index 1.
        assertNull(clips.get(1));
        press(record, MotionEvent.ACTION_DOWN);
        // Waits up to 40 × 10 ms for recodeTime to drop below 1, so the previous clip's time
        // cannot make this quick press count as long enough.
        for (int i = 0; i < 40 && voice.recodeTime >= 1f; i++) {
            Thread.sleep(10); // the level thread starts the new clip's time at 0
        }
        press(record, MotionEvent.ACTION_UP);
        // Releasing before a second shows this toast instead of calling the listener, so the list
        // stays at two entries and the record layout is shown again.
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(2, clips.size());
        assertEquals(View.VISIBLE, voice.getView().findViewById(ViewIds.voice_ll).getVisibility());
    }

    /**
     * A touch at (0, 0) with equal down and event times; draining the looper afterwards runs
     * whatever the fragment posted in response.
     */
    private static void press(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
