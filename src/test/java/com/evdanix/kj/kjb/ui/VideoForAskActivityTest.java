/*
 * Starts VideoForAskActivity with an address under "video_url". Through ShadowVideoView it checks
 * that the VideoView received that URI and was started. It then checks that tapping the title
 * layout finishes the activity.
 */
package com.evdanix.kj.kjb.ui;

import android.content.Intent;

import com.evdanix.kj.kjb.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoForAskActivityTest {

    @Test
    public void theAnswersVideoPlaysAndTheTitleBarCloses() {
        String url = "http://union.bokecc.com/file/answer/9001.mp4";
        VideoForAskActivity player = Robolectric.buildActivity(VideoForAskActivity.class,
                new Intent().putExtra("video_url", url)).setup().get();

        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(url, video.getVideoURIString());
        // START is the last state ShadowVideoView recorded, so start() was called during setup();
        // no real decoding takes place.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.findViewById(IdRes.title_layout).performClick();
        assertTrue(player.isFinishing());
    }
}
