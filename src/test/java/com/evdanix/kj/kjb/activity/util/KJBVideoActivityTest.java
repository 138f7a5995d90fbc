/*
 * Runs KJBVideoActivity's local video player under Robolectric. A ShadowMediaPlayer entry gives
 * the file path a two-minute duration, and the test fires the surface callbacks by hand so
 * playback can begin. It then checks the total-time label and the seek bar range, the play/pause
 * toggle, and that the lock icon makes back presses do nothing until it is clicked again. The
 * controller is driven through pause, stop and destroy at the end so the player's teardown
 * callbacks run.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KJBVideoActivityTest {

    @Test
    public void theVideoPlaysPausesAndTheLockHoldsTheBackKey() throws Exception {
        String path = "/sdcard/duiakj/video/answer.mp4";
        // ShadowMediaPlayer needs media info registered for a data source before it is prepared.
        // The 120000 ms duration gives the "02:00" label (120 s = 2 min 0 s) and the seek bar max
        // of 120000, and the 0 means preparation has no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ActivityController<KJBVideoActivity> controller = Robolectric.buildActivity(KJBVideoActivity.class,
                new Intent().putExtra("VideoPlayPath", path)).setup();
        final KJBVideoActivity player = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(ResId.sv))
                .getFakeSurfaceHolder();
        // Robolectric's fake holder never creates a surface by itself, so each registered callback
        // is told surfaceCreated; the playing state is only awaited after this call.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(ForumTests.waitFor(() -> player.mp != null && player.mp.isPlaying()
                && "02:00".equals(((TextView) player.findViewById(ResId.time_total)).getText().toString())));
        assertEquals(120000, player.sb.getMax());

        player.findViewById(ResId.iv_play).performClick();
        assertFalse(player.mp.isPlaying());

        // The first lock click must make the next back press leave the activity running. The
        // second click unlocks it, so the back press after that finishes the activity.
        player.findViewById(ResId.iv_lock).performClick();
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.findViewById(ResId.iv_lock).performClick();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }
}
