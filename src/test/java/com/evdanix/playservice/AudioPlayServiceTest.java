/*
 * Drives the playback service under Robolectric through intents: start() creates it with an init
 * action, binds to it and subscribes to its state stream, and command() sends play or stop batches
 * as later start commands to the same instance. The static create listener captures the shadow of
 * the player the service makes, so tests can read its state, data source and position. Every state
 * the service reports lands in the states list as a (state, batch type) pair. Simulated playback
 * moves only while the main looper is idled, so await() keeps idling it until a condition holds or
 * five seconds pass.
 */
package com.evdanix.playservice;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback service: a queued batch plays through MediaPlayer and reports its states. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Thread-safe list, so the subscriber can append while await polls it from the test thread;
     * each entry pairs a PlayState with the audioSourcesType of the batch it belongs to.
     */
    private final List<Pair<AudioPlayer.PlayState, Integer>> states = new CopyOnWriteArrayList<>();
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener in start().
     */
    private ShadowMediaPlayer player;
    private ServiceController<AudioPlayService> controller;

    @After
    public void tearDown() {
        // Null when a test failed before start(), so only a built service is destroyed.
        if (controller != null) controller.destroy();
    }

    private AudioPlayService start() {
        // Set before the service is built so the player it creates is caught; the listener is
        // static and fires for every MediaPlayer created.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
        controller = Robolectric.buildService(AudioPlayService.class,
                new Intent(app, AudioPlayService.class).setAction("com.evdanix.app.putonghua.audio.ACTION_INIT"))
                .create().startCommand(0, 1);
        AudioPlayService service = ((AudioPlayService.ServiceBinder) controller.get().onBind(new Intent())).getService();
        service.getStateProcessor().subscribe(states::add);
        return service;
    }

    private void command(String action, int type, String... paths) {
        // The type is sent even with stop, and it comes back in the STOPED state, as the second
        // test checks with type 1.
        Intent intent = new Intent(app, AudioPlayService.class).setAction(action).putExtra("audioSourcesType", type);
        if (paths.length > 0) {
            ArrayList<AudioSource> sources = new ArrayList<>();
            for (String path : paths) sources.add(new AudioSource(path, 0, 0, false, false));
            intent.putExtra("audioSources", sources);
        }
        // Reuses the one service instance with start id 2; the service is not created again.
        controller.withIntent(intent).startCommand(0, 2);
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            // Each pass moves the main looper's clock by 10 ms, which advances playback; the sleep
            // gives other threads a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Fails here if the five seconds ran out first.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aQueuedFilePlaysToItsEndAndTheBatchEndsStopped() throws Exception {
        // Durations of 1000 ms and 600 ms with zero preparation delay, so each file prepares at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/b.wav"), new ShadowMediaPlayer.MediaInfo(600, 0));
        start();

        command("com.evdanix.app.putonghua.audio.ACTION_PLAY", 3, "/sdcard/a.wav", "/sdcard/b.wav");
        await(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(new Pair<>(AudioPlayer.PlayState.PLAYING, 3), states.get(0));
        // After 400 ms the first file is at least at 400 of its 1000 ms and short of its end, so
        // it is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(player.getCurrentPositionRaw() >= 400 && player.getCurrentPositionRaw() < 1000);

        // Three states: PLAYING for each of the two files, then STOPED once the batch runs out.
        await(() -> states.size() == 3);
        assertEquals(new Pair<>(AudioPlayer.PlayState.PLAYING, 3), states.get(1));
        assertEquals(new Pair<>(AudioPlayer.PlayState.STOPED, 3), states.get(2));
        assertEquals(DataSource.toDataSource("/sdcard/b.wav"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
    }

    @Test
    public void stopClearsTheQueueAndANewBatchPlaysAtOnce() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/c.wav"), new ShadowMediaPlayer.MediaInfo(500, 0));
        start();

        // The same file twice, so the second copy is still queued when stop arrives.
        command("com.evdanix.app.putonghua.audio.ACTION_PLAY", 1, "/sdcard/a.wav", "/sdcard/a.wav");
        await(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        command("com.evdanix.app.putonghua.audio.ACTION_STOP", 1);
        await(() -> states.size() == 2);
        assertEquals(new Pair<>(AudioPlayer.PlayState.STOPED, 1), states.get(1));
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());

        command("com.evdanix.app.putonghua.audio.ACTION_PLAY", 2, "/sdcard/c.wav");
        // Indexes 2 and 3 must both carry type 2, so the queued second a.wav never reported
        // PLAYING after the stop.
        await(() -> states.size() == 4);
        assertEquals(new Pair<>(AudioPlayer.PlayState.PLAYING, 2), states.get(2));
        assertEquals(new Pair<>(AudioPlayer.PlayState.STOPED, 2), states.get(3));
        assertEquals(DataSource.toDataSource("/sdcard/c.wav"), player.getDataSource());
    }

    @Test
    public void aPartWithOnlyAStartPlaysFromThereToTheEnd() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/d.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        start();

        ArrayList<AudioSource> sources = new ArrayList<>();
        // Second argument 400 and third 0; the checks below expect playback to run to the file's
        // end rather than stop at 0.
        sources.add(new AudioSource("/sdcard/d.wav", 400, 0, false, false));
        controller.withIntent(new Intent(app, AudioPlayService.class).setAction("com.evdanix.app.putonghua.audio.ACTION_PLAY")
                .putExtra("audioSourcesType", 1).putExtra("audioSources", sources)).startCommand(0, 2);
        await(() -> states.size() == 2);

        // PLAYBACK_COMPLETED rather than STOPPED shows the player ran on to the end of the 1000 ms
        // file.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
    }
}
